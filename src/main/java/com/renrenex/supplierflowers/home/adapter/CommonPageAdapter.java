/*
 * Backs a ViewPager with NewBaseFragmentV4 pages from the list given at construction. getItem
 * hands back the stored instance for each position, and getCount is the list size. Both read the
 * list, so the two-argument constructor must be used before the pager asks for pages.
 */
package com.renrenex.supplierflowers.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renrenex.supplierflowers.home.fragment.NewBaseFragmentV4;

import java.util.List;

public class CommonPageAdapter extends FragmentPagerAdapter {
    private List<NewBaseFragmentV4> viewList;
    public CommonPageAdapter(FragmentManager fm) {
        super(fm);
    }
    public CommonPageAdapter(FragmentManager fm, List<NewBaseFragmentV4> viewList) {
        super(fm);
        this.viewList =viewList;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called only when the FragmentManager has no fragment yet for the position, so
        // the listed instance is the one attached.
        NewBaseFragmentV4 fragment = viewList.get(position);
        return fragment;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }
}
