/*
 * Backs a fragment pager with a fixed list of AgriculturalBaseFragment pages: getItem returns the
 * fragment at the requested index and getCount reports the list size, so the list has to come
 * through the two-argument constructor before the pager asks for any page.
 */
package com.renrenex.supplierflowers.farmer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renrenex.supplierflowers.farmer.fragment.AgriculturalBaseFragment;

import java.util.List;

public class AgriculturalFragmentAdapter extends FragmentPagerAdapter {
   private List<AgriculturalBaseFragment> viewList;

    public AgriculturalFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public AgriculturalFragmentAdapter(FragmentManager fm, List<AgriculturalBaseFragment> viewList) {
        super(fm);
        this.viewList = viewList;
    }

    @Override
    public Fragment getItem(int position) {
        AgriculturalBaseFragment fragment = viewList.get(position);
        return fragment;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }
}
