/*
 * Under the hdpi qualifier the density is 1.5, so dip2px turns 10, 1 and 0.6 dip into 15, 1.5 and
 * 0.9, expected rounded to 15, 2 and 1.
 */
package com.renrenex.supplierflowers.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class DensityUtilTest {

    @Test
    public void dipRoundsToNearestPixel() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(15, DensityUtil.dip2px(context, 10));
        assertEquals(2, DensityUtil.dip2px(context, 1));
        assertEquals(1, DensityUtil.dip2px(context, 0.6f));
    }
}
