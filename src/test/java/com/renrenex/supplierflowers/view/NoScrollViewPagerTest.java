/*
 * Checks that NoScrollViewPager starts with swiping locked, so onTouchEvent declines a touch, and
 * handles it once setNoScroll(false) unlocks it.
 */
package com.renrenex.supplierflowers.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoScrollViewPagerTest {

    @Test
    public void swipesReachThePagerOnlyWhenUnlocked() {
        NoScrollViewPager pager = new NoScrollViewPager(RuntimeEnvironment.getApplication());
        // ViewPager's onTouchEvent returns false without an adapter holding pages, so this
        // two-page adapter is what lets the unlocked case return true.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // The same ACTION_DOWN is sent in both states, so only the lock differs.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        assertFalse("locked from the start", pager.onTouchEvent(down));
        pager.setNoScroll(false);
        assertTrue(pager.onTouchEvent(down));
    }
}
