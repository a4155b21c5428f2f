/*
 * Shows a list of BasePage objects as ViewPager pages, each page being the view returned by that
 * object's getView.
 */
package com.renrenex.supplierflowers.home.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.renrenex.supplierflowers.home.view.BasePage;

import java.util.List;

/**
 * Pager over pages: page i shows the view of listPage entry i.
 */
public class HomeViewPageAdapter extends PagerAdapter {
    private List<? extends BasePage> listPage;

    public HomeViewPageAdapter(Activity act, List<? extends BasePage> listPage) {
        this.listPage = listPage;
    }

    @Override
    public int getCount() {
        return listPage.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view, so a view matches only itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // getView is asked again each time a page is created; the view is added to the container
        // here and removed in destroyItem.
        View view = listPage.get(position).getView();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
