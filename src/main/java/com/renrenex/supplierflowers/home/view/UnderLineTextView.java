/*
 * A TextView for tab titles with three looks, each set in one call that changes the text color and
 * the bottom compound drawable together: selected color with a short bar under the text,
 * unselected color without the bar, and unselected color with the bar still shown.
 */
package com.renrenex.supplierflowers.home.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.utils.DensityUtil;

public class UnderLineTextView extends TextView {
    private Context ctx;

    public UnderLineTextView(Context context) {
        super(context);

        ctx = context;
    }

    public UnderLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ctx = context;
    }



    public UnderLineTextView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ctx = context;
    }


    public void showUnderLine(){
        int checkColor = ContextCompat.getColor(ctx,R.color.selected_txt_color);
        this.setTextColor(checkColor);

        Drawable drawable =  ContextCompat.getDrawable(ctx.getApplicationContext(), R.drawable.home_title_rect_today);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bar gets an
        // explicit size of 34 by 3 dp, converted to pixels for the screen density.
        drawable.setBounds(0, 0, DensityUtil.dip2px(ctx, 34), DensityUtil.dip2px(ctx, 3));
        this.setCompoundDrawables(null, null, null, drawable);
        // This 10 is in raw pixels, not dp, so the gap between text and bar looks smaller on
        // denser screens.
        this.setCompoundDrawablePadding(10);

    }

    public void hindunderLine() {

        // Passing null for all four sides also clears any left, top or right drawable set
        // elsewhere.
        this.setCompoundDrawables(null, null, null, null);
        int unCheckColor = ContextCompat.getColor(ctx,R.color.unselect_txt_color);
        this.setTextColor(unCheckColor);
    }

    public void showLineGrayColorTxt() {

        int checkColor = ContextCompat.getColor(ctx,R.color.unselect_txt_color);
        this.setTextColor(checkColor);

        Drawable drawable =  ContextCompat.getDrawable(ctx.getApplicationContext(), R.drawable.home_title_rect_today);
        drawable.setBounds(0, 0, DensityUtil.dip2px(ctx, 34), DensityUtil.dip2px(ctx, 3));
        this.setCompoundDrawables(null, null, null, drawable);
        this.setCompoundDrawablePadding(10);
    }
}
