/*
 * Builds a compound profile row with an icon, a label, a state text and a trailing arrow. The icon
 * and label are taken from indices 0 and 1 of the Persion_Item styleable when the view is built
 * from XML. Setters afterwards change the state text, its color and the arrow's visibility; each
 * one ignores empty input, so calling it cannot reset a value.
 */
package com.renrenex.supplierflowers.mine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;

public class PersionItemView extends RelativeLayout {
    private Context ctx;
    private ImageView persion_item_icon;
    private TextView persion_item_txt;
    private TextView persion_item_state;
    private ImageView arrow;
    private int  stateTextColor;


    /**
     * This constructor has no attributes, so the icon and label stay as the layout defines them.
     */
    public PersionItemView(Context context) {
        super(context);
        ctx = context;
        initView();
    }

    public PersionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        initView();
       setAttr(attrs);
    }


    public PersionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ctx = context;
        initView();
        setAttr(attrs);
    }

    private void initView() {
        // Inflated without a parent and added as the only child, so the inflated root's own
        // layout_ attributes are not applied.
        View view = View.inflate(ctx, R.layout.item_persion_layout_view, null);
        persion_item_icon = (ImageView) view.findViewById(R.id.persion_item_icon);
        arrow = (ImageView) view.findViewById(R.id.persion_item_arrow);
        persion_item_txt = (TextView) view.findViewById(R.id.persion_item_txt);
        persion_item_state = (TextView) view.findViewById(R.id.persion_item_state);
        addView(view);
    }

   private void setAttr(AttributeSet attrs) {
       TypedArray attributes = ctx.obtainStyledAttributes(attrs, R.styleable.Persion_Item);
       if (attributes != null) {
           // index 0: item icon attribute
           Drawable icon = attributes.getDrawable(0);
           if (icon != null) {
               if (persion_item_icon != null) {
                   // The drawable is set as the image view's background rather than its image
                   // source, so it is stretched to the view's bounds.
                   persion_item_icon.setBackground(icon);
               }
           }

           // index 1: item text attribute
           String item_txt = attributes.getString(1);
           if (!TextUtils.isEmpty(item_txt)) {
               if (persion_item_txt != null) {
                   persion_item_txt.setText("" + item_txt);
               }
           }
       }
       // Recycled after reading; the TypedArray must not be touched after this.
       attributes.recycle();
   }

   public void setStateText (String stateText){
       // Null or empty text is skipped, so the last state text stays visible.
       if (persion_item_state!=null &&!TextUtils.isEmpty(stateText)){
           persion_item_state.setText(stateText);
       }
   }

    public void setStateTextColor (int stateTextColor){
        // A color of 0 is skipped, so fully transparent black (0x00000000) cannot be applied, and
        // the current color stays.
        if (persion_item_state!=null &&  stateTextColor!=0){
            persion_item_state.setTextColor(stateTextColor);
        }
    }

    /**
     * Only true has an effect, and it hides the arrow while keeping its space. False does not make
     * the arrow visible again.
     */
    public void  hideArrowIcon(boolean  isHide){
        if (arrow!=null&&isHide){
            arrow.setVisibility(INVISIBLE);
        }
    }




}
