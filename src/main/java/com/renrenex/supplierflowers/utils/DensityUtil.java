package com.renrenex.supplierflowers.utils;

import android.content.Context;

/**
 * Screen sizes in pixels for laying out list items, from the context's display metrics.
 */
public class DensityUtil {

    /** The screen width in pixels. */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** dp to pixels, rounded to the nearest pixel: 10 dp at density 1.5 gives 15. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
