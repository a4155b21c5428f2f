/*
 * Supplies the two fragments of a ViewPager, paid at position 0 and unpaid at position 1, both
 * created once in the constructor and returned on every request.
 */
package com.renrenex.supplierflowers.farmer.adapter.mycount;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renrenex.supplierflowers.farmer.fragment.myconunt.PaidFragment;
import com.renrenex.supplierflowers.farmer.fragment.myconunt.UnPayFragment;

/**
 * 我的账本Adapter: paid, then unpaid, matching MyCountActivity's PAGE1 (已结款) and PAGE2 (未结款).
 */
public class MyCountPagerAdapter extends FragmentPagerAdapter {
    private final int PAGER_COUNT = 2;
    private PaidFragment mPaidFragment;
    private UnPayFragment mUnPayFragment;

    public MyCountPagerAdapter(FragmentManager fm) {
        super(fm);
        mPaidFragment = new PaidFragment();
        mUnPayFragment = new UnPayFragment();
    }

    @Override
    public int getCount() {
        return PAGER_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // A position other than 0 or 1 returns null; getCount keeps the pager to those two
        // positions.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = mPaidFragment;
                break;
            case 1:
                fragment = mUnPayFragment;
                break;
        }
        return fragment;
    }
}
