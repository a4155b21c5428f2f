/*
 * Supplies the two pages of a ViewPager, the won offers and the rest, each fragment created once
 * in the constructor and returned on every request for its page.
 */
package com.renrenex.supplierflowers.farmer.adapter.mycount;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renrenex.supplierflowers.farmer.activity.history.HistoryDetialActivity;
import com.renrenex.supplierflowers.farmer.fragment.History.FailBiddingFragment;
import com.renrenex.supplierflowers.farmer.fragment.History.WinBiddingFragment;

/**
 * 历史报价详情Adapter: page PAGE1 lists the won offers (中标), page PAGE2 the others (未中标).
 */
public class HistoryDetailPagerAdapter extends FragmentPagerAdapter {

    private WinBiddingFragment mWinBiddingFragment;
    private FailBiddingFragment mFailBiddingFragment;

    public HistoryDetailPagerAdapter(FragmentManager fm) {
        super(fm);
        mWinBiddingFragment = new WinBiddingFragment();
        mFailBiddingFragment = new FailBiddingFragment();
    }

    @Override
    public Fragment getItem(int position) {
        // Only PAGE1 gives the won page; every other position, PAGE2 included, gives the other
        // fragment.
        return position == HistoryDetialActivity.PAGE1 ? mWinBiddingFragment : mFailBiddingFragment;
    }

    @Override
    public int getCount() {
        // Fixed at two pages, matching the two fragments held.
        return 2;
    }
}
