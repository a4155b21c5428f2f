/*
 * Builds a compound row with a label and an edit field. The label text comes from the XML
 * attribute at index 1 of the Persion_Item styleable, and getEditText hands back what the user
 * typed.
 */
package com.renrenex.supplierflowers.mine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;

public class CommonItemEditView  extends RelativeLayout {
    private Context ctx;
    private TextView common_item_txt;
    private EditText common_item_edit;


    /**
     * This constructor has no attributes, so the label keeps whatever text the layout file gives
     * it.
     */
    public CommonItemEditView(Context context) {
        super(context);
        ctx = context;
        initView();
    }

    public CommonItemEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        initView();
        setAttr(attrs);
    }


    public CommonItemEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ctx = context;
        initView();
        setAttr(attrs);
    }

    private void initView() {
        // The layout is inflated without a parent, so its root's layout_ attributes are dropped,
        // and addView gives it this RelativeLayout's default parameters.
        View view = View.inflate(ctx, R.layout.item_common_edit_layout, null);
        common_item_txt = (TextView) view.findViewById(R.id.common_item_txt);
        common_item_edit = (EditText) view.findViewById(R.id.common_item_edit);
        addView(view);
    }

    private void setAttr(AttributeSet attrs) {
        // Uses the same Persion_Item styleable as the other row views, where index 1 holds the
        // label text.
        TypedArray attributes = ctx.obtainStyledAttributes(attrs, R.styleable.Persion_Item);
        if (attributes != null) {

            // index 1: item text attribute
            String item_txt = attributes.getString(1);
            // A missing or empty attribute leaves the layout's own label text in place.
            if (!TextUtils.isEmpty(item_txt)) {
                if (common_item_txt != null) {
                    common_item_txt.setText("" + item_txt);
                }
            }
        }
        // Returns the TypedArray to the framework. It must not be read after this call.
        attributes.recycle();
    }


    /**
     * Surrounding whitespace is removed, so "  abc " returns "abc", and input made only of spaces
     * returns an empty string.
     */
    public String getEditText (){
      return   common_item_edit.getText().toString().trim();
    }

}
