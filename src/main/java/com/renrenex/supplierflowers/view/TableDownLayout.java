/*
 * LinearLayout holding one text label inflated from view_table_down_layout. Every constructor
 * stores the context and then inflates, so setText can fill the label at any time after
 * construction.
 */
package com.renrenex.supplierflowers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;

public class TableDownLayout extends LinearLayout {

    private Context ctx;
    TextView view_table_down_txt;

    public TableDownLayout(Context context) {
        super(context);
        ctx = context;
        initView();
    }

    public TableDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        initView();
    }

    public TableDownLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ctx = context;
        initView();
    }

    private void initView() {
        View view = View.inflate(ctx, R.layout.view_table_down_layout, null);
        view_table_down_txt = (TextView) view.findViewById(R.id.view_table_down_txt);
        addView(view);
    }

    public void setText(String str) {
        // Prefixing "" turns a null argument into the visible text "null" instead of clearing the
        // label.
        view_table_down_txt.setText("" + str);
    }

}
