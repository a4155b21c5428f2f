/*
 * Shows a list of views built by the caller as ViewPager pages, adding a view to the pager when
 * its page is created and removing it when the page is destroyed.
 */
package com.renrenex.supplierflowers.home.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over ready-made views: page i is viewList entry i.
 */
public class CommonViewpagerAdapter extends PagerAdapter {
    private List<View> viewList;

    public CommonViewpagerAdapter(Activity act, List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the view itself, so matching is by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        // The same view instance is added again each time its page is recreated, which works
        // because destroyItem removes it from the container first.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
