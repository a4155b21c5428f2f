/*
 * Runs a three-tab after-sale screen in which TextView children of a LinearLayout inside a
 * horizontal scroll view select pages of a LazyViewPager backed by SaleAfterPagerAdapter.
 * onCreateView creates the adapter, wires the tab clicks, starts on page 0 and styles the first
 * tab directly. Later page changes go through selectOrder, which restyles every tab and scrolls
 * the strip to centre the chosen one. A tab's child index is used as its page index, so the order
 * of the children must match the order of the pages.
 */
package com.renrenex.supplierflowers.supplier.fragment.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.supplier.adapter.SaleAfterPagerAdapter;
import com.renrenex.supplierflowers.supplier.fragment.order.saleafter.ArbitrationFragment;
import com.renrenex.supplierflowers.supplier.fragment.order.saleafter.FinishFragment;
import com.renrenex.supplierflowers.supplier.fragment.order.saleafter.SaleUnDealFragment;
import com.renrenex.supplierflowers.view.LazyViewPager;

public class SaleAfterFragment extends Fragment {
    private HorizontalScrollView mHorizontalScrollView;
    private LinearLayout mOrderLinearLayout;
    private TextView mTvUndeal;
    private LazyViewPager mViewPager;

    private FragmentPagerAdapter mFragmentPagerAdapter;

    private LinearLayout.LayoutParams mIndicateParams;
    private TextView mIndiVate;

    public static final int PAGE1 = 0;    // 未处理
    public final static int PAGE2 = 1;
    /**
     * PAGE1 to PAGE3 match pager indices 0 to 2 and the tag indices set on the tabs.
     */
    public final static int PAGE3 = 2;  // 结束


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sale_after, container, false);

        mHorizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.sale_after_hScrollViewId);
        mOrderLinearLayout = (LinearLayout) view.findViewById(R.id.sale_after_ll);
        mTvUndeal = (TextView) view.findViewById(R.id.sale_after_tv_undeal);
        mViewPager = (LazyViewPager) view.findViewById(R.id.sale_after_viewPager);

        mFragmentPagerAdapter = new SaleAfterPagerAdapter(getChildFragmentManager());

        initFragment();
        mViewPager.setAdapter(mFragmentPagerAdapter);
        mViewPager.setCurrentItem(0);
        // The page listener is attached only afterwards, so page 0's tab gets its 16sp bold style
        // here rather than from selectOrder.
        mTvUndeal.setTextSize(16);
        mTvUndeal.getPaint().setFakeBoldText(true);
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
     * Builds three page fragments whose bundles carry sale 1 to 3, with isOrder true only for the
     * first, then wires the tab clicks.
     */
    private void initFragment() {

        SaleUnDealFragment saleOrderFragment = new SaleUnDealFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sale", 1);
        bundle.putBoolean("isOrder", true);
        saleOrderFragment.setArguments(bundle);
        ArbitrationFragment arbitration = new ArbitrationFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("sale", 2);
        bundle2.putBoolean("isOrder", false);
        arbitration.setArguments(bundle2);
        FinishFragment finishFragment = new FinishFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("sale", 3);
        bundle3.putBoolean("isOrder", false);
        finishFragment.setArguments(bundle3);


        // 初始化默认 tab 点击事件
        setOrderClick();
    }

    /**
     * Needs mOrderLinearLayout and mViewPager already bound. Each child is cast to TextView and
     * tagged with its index, so the i-th tab opens page i.
     */
    private void setOrderClick() {
        for (int i = 0; i < mOrderLinearLayout.getChildCount(); i++) {
            TextView tv = (TextView) mOrderLinearLayout.getChildAt(i);
            tv.setTag(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    mViewPager.setCurrentItem(index);
                }
            });
        }
    }

    /**
     * Requires position to be below the child count. The chosen tab becomes main-colored, 16sp and
     * bold, and every other tab deep gray, 14sp and not bold. No tab is treated specially here.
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

        // Centres the tab on the display width using integer halves. Example: left 300, right 460,
        // width 1080 gives 300-540+80 = -160, which the scroll view clamps to 0, leaving the strip
        // at its start.
        mHorizontalScrollView.smoothScrollTo(left - sw / 2 + (right - left) / 2, 0);
    }

}
