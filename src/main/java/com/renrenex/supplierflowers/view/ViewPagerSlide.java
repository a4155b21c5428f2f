package com.renrenex.supplierflowers.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ViewPager that does not slide under the finger: IndustryInformationActivity moves it from its
 * tabs only, so tab and page always match.
 */
public class ViewPagerSlide extends NoScrollViewPager {

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
