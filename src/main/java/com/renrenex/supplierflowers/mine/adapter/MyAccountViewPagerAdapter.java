/*
 * Serves ViewPager pages from a list of MyAccountFragment instances supplied by the caller; the
 * page count equals the list size.
 */
package com.renrenex.supplierflowers.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renrenex.supplierflowers.mine.fragment.MyAccountFragment;

import java.util.List;

public class MyAccountViewPagerAdapter extends FragmentPagerAdapter {
    private List<MyAccountFragment> viewList;

    /**
     * This constructor leaves viewList null; getItem and getCount both dereference it and rely on
     * the two-argument constructor.
     */
    public MyAccountViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public MyAccountViewPagerAdapter(FragmentManager fm, List<MyAccountFragment> viewList) {
        super(fm);
        this.viewList = viewList;
    }

    @Override
    public Fragment getItem(int position) {

        // Returns the caller's existing instance. FragmentPagerAdapter calls getItem only when no
        // fragment for that position is attached yet.
        MyAccountFragment myAccountFragment = viewList.get(position);

        return myAccountFragment;
    }


    @Override
    public int getCount() {
        return viewList.size();
    }
}
