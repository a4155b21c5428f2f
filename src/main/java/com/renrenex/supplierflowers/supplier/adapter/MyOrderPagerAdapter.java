/*
 * Feeds a ViewPager four order-list pages through a FragmentPagerAdapter, with positions 0 to 3
 * mapped to UnDealFragment, DeliveredFragment, GotGoodsFragment and CanceledFragment. The four
 * fragments are built in the constructor and reused by getItem, so the same instances back the
 * pages every time they are requested. The two-argument constructor hands its order string only to
 * CanceledFragment.
 */
package com.renrenex.supplierflowers.supplier.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.renrenex.supplierflowers.supplier.fragment.order.myorder.CanceledFragment;
import com.renrenex.supplierflowers.supplier.fragment.order.myorder.DeliveredFragment;
import com.renrenex.supplierflowers.supplier.fragment.order.myorder.GotGoodsFragment;
import com.renrenex.supplierflowers.supplier.fragment.order.myorder.UnDealFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单Adapter
 */
public class MyOrderPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must equal the number of cases in getItem; a position past 3 would get null.
     */
    private final int PAGER_COUNT = 4;
    private List<String> mDatas;
    private List<String> tagList = new ArrayList<>();


    //4个Fragment
    private UnDealFragment mUnDealFragment;
    private DeliveredFragment mDeliveredFragment;
    private GotGoodsFragment mGotGoodsFragment;
    private CanceledFragment mCanceledFragment;
    private String order;

    public MyOrderPagerAdapter(FragmentManager fm) {
        super(fm);
        mUnDealFragment = new UnDealFragment();
        mDeliveredFragment = new DeliveredFragment();
        mGotGoodsFragment = new GotGoodsFragment();
        mCanceledFragment = new CanceledFragment();
    }

    public MyOrderPagerAdapter(FragmentManager fm, String order) {
        super(fm);
        this.order = order;
        mUnDealFragment = new UnDealFragment();
        mDeliveredFragment = new DeliveredFragment();
        mGotGoodsFragment = new GotGoodsFragment();
        mCanceledFragment = new CanceledFragment(order);
    }

    @Override
    public int getCount() {
        return PAGER_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    // 每次数据刷新时都重新创建页面
    @Override
    public int getItemPosition(Object object) {
        // With FragmentPagerAdapter, POSITION_NONE makes notifyDataSetChanged destroy each page,
        // which only detaches it, and then run instantiateItem, which reattaches the fragment
        // already stored under the same tag rather than calling getItem.
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * Builds a tag of the form android:switcher:<viewId>:<id>; viewId 5 and id 2 give
     * "android:switcher:5:2". This matches the tag FragmentPagerAdapter gives the fragments it
     * adds.
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = mUnDealFragment;
                break;
            case 1:
                fragment = mDeliveredFragment;
                break;
            case 2:
                fragment = mGotGoodsFragment;
                break;
            case 3:
                fragment = mCanceledFragment;
                break;
        }
        return fragment;
    }
}
