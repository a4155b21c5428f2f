/*
 * A TextView used as a tab label with two looks: showSelectBg applies the checked background
 * drawable and the selected text color, and hideSelectBg applies the unchecked pair, so callers
 * toggle a tab with one call.
 */
package com.renrenex.supplierflowers.home.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;

public class SwitchTableTextView extends TextView {
    /**
     * Saved by each constructor because both methods resolve their color and drawable resources
     * from it.
     */
    private Context ctx;
    public SwitchTableTextView(Context context) {
        super(context);

        ctx = context;
    }

    public SwitchTableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ctx = context;
    }



    public SwitchTableTextView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ctx = context;
    }


    public void showSelectBg(){
        int checkColor = ContextCompat.getColor(ctx,R.color.selected_txt_color);
        Drawable checkDrawable = ContextCompat.getDrawable(ctx,R.drawable.table_check_bg);
        // setBackground needs API level 16 or higher.
        this.setBackground(checkDrawable);
        this.setTextColor(checkColor);
    }

    public void hideSelectBg(){
        int uncheckColor = ContextCompat.getColor(ctx,R.color.unselect_txt_color);
        Drawable uncheckDrawable = ContextCompat.getDrawable(ctx,R.drawable.table_uncheck_bg);
        this.setBackground(uncheckDrawable);
        this.setTextColor(uncheckColor);
    }


}
