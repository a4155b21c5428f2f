/*
 * Supplies a ViewPager with BiddingBaseFragment pages taken from the list given at construction.
 * getItem returns the stored instance for a position, and getCount is the list size. getCount and
 * getItem both read the list, so the adapter needs the two-argument constructor before any page is
 * requested.
 */
package com.renrenex.supplierflowers.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renrenex.supplierflowers.home.fragment.BiddingBaseFragment;

import java.util.List;

public class BiddingTopViewPageAdapter extends FragmentPagerAdapter {
    private List<BiddingBaseFragment> viewList;

    public BiddingTopViewPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public BiddingTopViewPageAdapter(FragmentManager fm, List<BiddingBaseFragment> viewList) {
        super(fm);
        this.viewList = viewList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for
        // that position yet. The list's instance is therefore the one that gets attached.
        BiddingBaseFragment fragment = viewList.get(position);
        return fragment;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }
}
