/*
 * Compound LinearLayout whose only child is the inflated item_check_layout_view layout; every
 * constructor stores the context first and then inflates, so the view builds the same way from
 * code or from XML.
 */
package com.renrenex.supplierflowers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.renrenex.supplierflowers.R;

public class MyCheckView extends LinearLayout {

    public Context ctx;

    public MyCheckView(Context context) {
        super(context);
        ctx = context;
        initView();
    }

    public MyCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        initView();
    }

    public MyCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ctx = context;
        initView();
    }

    private void initView() {
        // With a null root, the layout's own root layout_ attributes are ignored, and addView
        // gives it default LinearLayout params.
        View view = View.inflate(ctx, R.layout.item_check_layout_view, null);
        addView(view);
    }

}
