/*
 * Builds a compound settings row with a label, a state text and a trailing arrow. The label is
 * taken from index 1 of the Persion_Item styleable when the view is built from XML. setStateText
 * and hindArrowIcon adjust the row afterwards.
 */
package com.renrenex.supplierflowers.mine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;

public class CommonItemView extends RelativeLayout {
    private Context ctx;
    private ImageView arrow;
    private TextView common_item_txt;
    private TextView common_item_state;


    /**
     * This constructor has no attributes, so the label stays as the layout defines it.
     */
    public CommonItemView(Context context) {
        super(context);
        ctx = context;
        initView();
    }

    public CommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        initView();
       setAttr(attrs);
    }


    public CommonItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ctx = context;
        initView();
        setAttr(attrs);
    }

    private void initView() {
        // Inflated without a parent and then added as the only child, so the inflated root's
        // layout_ attributes from XML do not apply.
        View view = View.inflate(ctx, R.layout.item_common_layout_view, null);
        arrow = (ImageView) view.findViewById(R.id.common_item_arrow);
        common_item_txt = (TextView) view.findViewById(R.id.common_item_txt);
        common_item_state = (TextView) view.findViewById(R.id.common_item_state);
        addView(view);
    }

   private void setAttr(AttributeSet attrs) {
       // Index 1 of Persion_Item is the label text; other indices are not read here.
       TypedArray attributes = ctx.obtainStyledAttributes(attrs, R.styleable.Persion_Item);
       if (attributes != null) {

           // index 1: item text attribute
           String item_txt = attributes.getString(1);
           // A missing or empty label attribute keeps the layout's default text.
           if (!TextUtils.isEmpty(item_txt)) {
               if (common_item_txt != null) {
                   common_item_txt.setText("" + item_txt);
               }
           }
       }
       // The TypedArray goes back to the framework's pool and must not be used afterwards.
       attributes.recycle();
   }

   public void  setStateText(String    stateText){
       // Null or empty text is ignored, so the previous state text stays. This method cannot clear
       // the state text.
       if (common_item_state!=null&&!   TextUtils.isEmpty(stateText)){
           common_item_state.setText(stateText);
       }
   }

    /**
     * Passing false does nothing, so a hidden arrow cannot be shown again here. INVISIBLE keeps
     * the arrow's space in the row.
     */
    public  void   hindArrowIcon(boolean isHide){
        if (arrow!=null&& isHide){
            arrow.setVisibility(INVISIBLE);
        }
    }



}
