/*
 * Runs a four-tab order screen: a row of TextView tabs inside a horizontal scroll view drives a
 * LazyViewPager backed by MyOrderPagerAdapter, and page changes restyle the tabs. onCreateView
 * binds the views, wires the tab clicks and picks the start page (index 3 when a non-empty order
 * string was passed in, otherwise 0). It styles that starting tab by hand. A tab click moves the
 * pager to the tab's child index, and the pager's page-selected callback then calls selectOrder,
 * which restyles every tab and scrolls the strip to centre the chosen one. The order of the tab
 * children must match the order of the pager pages.
 */
package com.renrenex.supplierflowers.supplier.fragment.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.supplier.adapter.MyOrderPagerAdapter;
import com.renrenex.supplierflowers.supplier.fragment.order.myorder.CanceledFragment;
import com.renrenex.supplierflowers.supplier.fragment.order.myorder.DeliveredFragment;
import com.renrenex.supplierflowers.supplier.fragment.order.myorder.GotGoodsFragment;
import com.renrenex.supplierflowers.supplier.fragment.order.myorder.UnDealFragment;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.view.LazyViewPager;

/**
 * Allows the String constructor; a fragment the system recreates goes through the no-argument
 * constructor, so order is then null and the first tab opens.
 */
@SuppressLint("ValidFragment")
public class MyOrderFragment extends Fragment {
    private HorizontalScrollView mHorizontalScrollView;
    private LinearLayout mOrderLinearLayout;
    private TextView mUndeal;
    private TextView mCancel;
    private LazyViewPager mViewPager;

    private FragmentPagerAdapter mFragmentPagerAdapter;

    private FragmentStatePagerAdapter mFragmentStatePagerAdapter;

    private LinearLayout.LayoutParams mIndicateParams;
    private TextView mIndiVate;

    public static final int PAGE1 = 0;    // 未处理
    /**
     * PAGE1 to PAGE4 match pager indices 0 to 3, which are also the tag indices given to the tabs.
     */
    public final static int PAGE2 = 1;
    public final static int PAGE3 = 2;
    public final static int PAGE4 = 3;


    public MyOrderFragment() {
    }

    /**
     * Only emptiness is checked: null or "" starts on index 0, and any other value starts on index
     * 3 whatever its content.
     */
    private String order;

    public MyOrderFragment(String order) {
        this.order = order;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_order, container, false);

        mHorizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.order_hScrollViewId);
        mOrderLinearLayout = (LinearLayout) view.findViewById(R.id.order_ll);
        mUndeal = (TextView) view.findViewById(R.id.order_tv_undeal);
        mCancel = (TextView) view.findViewById(R.id.order_tv_canceled);

        mViewPager = (LazyViewPager) view.findViewById(R.id.myorder_viewPager);

        initFragment();
        mFragmentPagerAdapter = new MyOrderPagerAdapter(getChildFragmentManager());
        mFragmentPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mFragmentPagerAdapter);
        if (!TextUtils.isEmpty(order)) {
            // Index 3 is the fourth tab, mCancel, which gets the selected size and bold below
            // while mUndeal is dimmed to 14sp gray.
            mViewPager.setCurrentItem(3);
            AntLog.e("传说",order);
            AntLog.e("jphsh———22222");
            mUndeal.setTextColor(getResources().getColor(R.color.deep_gray));
            mUndeal.setTextSize(14);
            mCancel.setTextSize(16);
            TextPaint paint = mCancel.getPaint();
            paint.setFakeBoldText(true);
        } else {
            mUndeal.setTextColor(getResources().getColor(R.color.main));
            mViewPager.setCurrentItem(0);
            mUndeal.setTextSize(16);
            TextPaint paint = mUndeal.getPaint();
            paint.setFakeBoldText(true);
        }

        // Registered after setCurrentItem, so the starting page never passes through selectOrder;
        // that is why both branches above style their tab directly.
        mViewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectOrder(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        return view;
    }


    /**
     * Builds four page fragments whose bundles carry order 1 to 4, with isOrder true only for the
     * first, then wires the tab clicks.
     */
    private void initFragment() {

        UnDealFragment unDealOrderFragment = new UnDealFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("order", 1);
        bundle.putBoolean("isOrder", true);
        unDealOrderFragment.setArguments(bundle);
        DeliveredFragment deliveredFragment = new DeliveredFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("order", 2);
        bundle2.putBoolean("isOrder", false);
        deliveredFragment.setArguments(bundle2);
        GotGoodsFragment gotGoodsFragment = new GotGoodsFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("order", 3);
        bundle3.putBoolean("isOrder", false);
        gotGoodsFragment.setArguments(bundle3);
        CanceledFragment canceledOrderFragment = new CanceledFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt("order", 4);
        bundle4.putBoolean("isOrder", false);
        canceledOrderFragment.setArguments(bundle4);


        // 初始化默认 tab 点击事件
        setOrderClick();
    }

    /**
     * Must run after mOrderLinearLayout and mViewPager are assigned, since the loop and the click
     * handlers read them. Every child must be a TextView or the cast throws.
     */
    private void setOrderClick() {
        for (int i = 0; i < mOrderLinearLayout.getChildCount(); i++) {
            TextView tv = (TextView) mOrderLinearLayout.getChildAt(i);
            tv.setTag(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the boxed child index set above, so tab i selects page i.
                    int index = (Integer) v.getTag();
                    mViewPager.setCurrentItem(index);
                }
            });
        }
        AntLog.e("itemsss", "当前条目"+mViewPager.getCurrentItem());
    }

    /**
     * Precondition: position is below the child count, or getChildAt returns null and the scroll
     * step fails. The selected tab gets the main color, 16sp and bold; every other tab gets deep
     * gray, 14sp and no bold.
     */
    private void selectOrder(int position) {
        TextView selext_Tv = null;
        for (int i = 0; i < mOrderLinearLayout.getChildCount(); i++) {
            TextView tv = (TextView) mOrderLinearLayout.getChildAt(i);
            tv.setTextColor(getResources().getColor(R.color.deep_gray));
            if (i == position) {
                selext_Tv = (TextView) mOrderLinearLayout.getChildAt(i);
                selext_Tv.setTextColor(getResources().getColor(R.color.main));
                selext_Tv.setTextSize(16);    // 设置字体大小
                TextPaint paint = selext_Tv.getPaint();
                paint.setFakeBoldText(true); //设置字体加粗

                // The fourth tab keeps the selected size and bold but is recoloured deep gray. The
                // next line undoes the main color set just above.
                if (position == 3) {    // 已取消条目

                    selext_Tv = (TextView) mOrderLinearLayout.getChildAt(i);
                    selext_Tv.setTextColor(getResources().getColor(R.color.deep_gray));
                    selext_Tv.setTextSize(16);    // 设置字体大小
                    TextPaint paint2 = selext_Tv.getPaint();
                    paint2.setFakeBoldText(true); //设置字体加粗

                }

            } else {
                selext_Tv = (TextView) mOrderLinearLayout.getChildAt(i);
                selext_Tv.setTextColor(getResources().getColor(R.color.deep_gray));
                selext_Tv.setTextSize(14);    // 设置字体大小
                TextPaint paint = selext_Tv.getPaint();
                paint.setFakeBoldText(false); //取消字体加粗
            }
        }

        // 横向滑动控件移动
        selext_Tv = (TextView) mOrderLinearLayout.getChildAt(position);
        int left = selext_Tv.getLeft();
        int right = selext_Tv.getRight();
        int sw = getResources().getDisplayMetrics().widthPixels;

        // Puts the tab's centre at the middle of the display width. Example: left 600, right 800,
        // width 1080 gives 600-540+100 = 160, so the centre at 700 lands at 540. A negative target
        // such as -140 is clamped to 0 by the scroll view.
        mHorizontalScrollView.smoothScrollTo(left-sw/2+(right-left)/2,0);
    }


}
