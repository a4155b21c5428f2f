/*
 * Supplies the three after-sale tabs to a ViewPager. The constructor builds one instance of each
 * page fragment up front, getCount reports three pages, and getItem hands back the prebuilt
 * instance for positions 0 to 2. Each call returns the same fragment objects rather than new ones,
 * so any state a page fragment holds lasts as long as this adapter.
 */
package com.renrenex.supplierflowers.supplier.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renrenex.supplierflowers.supplier.fragment.order.saleafter.ArbitrationFragment;
import com.renrenex.supplierflowers.supplier.fragment.order.saleafter.FinishFragment;
import com.renrenex.supplierflowers.supplier.fragment.order.saleafter.SaleUnDealFragment;

/**
 * 售后Adapter: unhandled, arbitration, finished, matching SaleAfterFragment's PAGE1 to PAGE3.
 */
public class SaleAfterPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must equal the number of cases handled in getItem.
     */
    private final int PAGER_COUNT = 3;
    private SaleUnDealFragment mSaleUnDealFragment;
    private ArbitrationFragment mArbitrationFragment;
    private FinishFragment mFinishFragment;

    public SaleAfterPagerAdapter(FragmentManager fm) {
        super(fm);
        mSaleUnDealFragment = new SaleUnDealFragment();
        mArbitrationFragment = new ArbitrationFragment();
        mFinishFragment = new FinishFragment();
    }

    @Override
    public int getCount() {
        return PAGER_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // A position outside 0 to 2 matches no case and returns null; getCount keeps the pager
        // within range.
        switch (position) {
            case 0:
                fragment = mSaleUnDealFragment;
                break;
            case 1:
                fragment = mArbitrationFragment;
                break;
            case 2:
                fragment = mFinishFragment;
                break;
        }
        return fragment;
    }
}
