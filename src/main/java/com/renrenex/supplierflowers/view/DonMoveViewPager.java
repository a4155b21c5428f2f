package com.renrenex.supplierflowers.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ViewPager that never swipes: its screens switch pages from their tabs only, so tab and page
 * always match.
 */
public class DonMoveViewPager extends NoScrollViewPager {

    public DonMoveViewPager(Context context) {
        super(context);
    }

    public DonMoveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
