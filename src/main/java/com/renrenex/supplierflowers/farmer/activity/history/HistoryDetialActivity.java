/*
 * Shows history quote details as pages in a swipeable pager with a row of tab labels above it.
 * Tabs and pager are kept in step both ways. Tapping a tab sets the pager's page, and each page
 * change recolours the tab labels and the two underline views. Scroll callbacks slide an indicator
 * view by changing its left margin. The underline views handle tab indices 0 and 1 only, and the
 * "date" extra is kept in a static field.
 */
package com.renrenex.supplierflowers.farmer.activity.history;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.farmer.activity.base.BaseActivity;
import com.renrenex.supplierflowers.farmer.adapter.mycount.HistoryDetailPagerAdapter;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.view.LazyViewPager;

public class HistoryDetialActivity extends BaseActivity {
    private LinearLayout mBack;
    private TextView mTitle;
    private HorizontalScrollView mHorizontalScrollView;
    private LinearLayout mOrderLinearLayout;
    private TextView mIndiVate;
    private LinearLayout.LayoutParams mIndicateParams;
    private LazyViewPager mViewPager;
    private FragmentPagerAdapter mFragmentPagerAdapter;
    private Context mContext = this;
    /**
     * Static, so it outlives this instance: when a later launch has no "date" extra, the value
     * from an earlier launch stays in place.
     */
    private static String mDate;
    /**
     * Bars shown under the two tabs; the selected tab's bar gets the main colour and the other
     * grey.
     */
    private View mView1;
    private View mView2;
    // 子页面索引
    public static final int PAGE1 = 0;
    public static final int PAGE2 = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);
        // The extra is read only when non-empty.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("date"))){
            mDate=getIntent().getStringExtra("date");
            AntLog.e("passdate",mDate);
        }
        // Views must be found first, because the listeners below use mViewPager,
        // mOrderLinearLayout and the indicator params.
        ininFindView();
        setOnPageChangeListener();
        setMessageClick();

    }

    private void setOnPageChangeListener() {
        mViewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                selectOrder(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // arg0 is the left page index and arg1 the fraction scrolled towards the next
                // page, so the indicator sits at width × (arg0 + arg1); e.g. width 200, arg0 0,
                // arg1 0.5 gives an offset of 100.
                TranslateAnimation translateAnimation = new TranslateAnimation(mIndicateParams.width * arg0,
                        mIndicateParams.width * (arg0 + arg1), 0f,
                        0f);
                // A zero-length animation is set and then cleared, so the visible movement comes
                // from the margin change below.
                translateAnimation.setDuration(0);
                mIndiVate.setAnimation(translateAnimation);

                // At rest the offset is a whole number of tab widths; mid-swipe the fractional
                // value is truncated to int.
                if (arg1 == 0) {

                    mIndicateParams.setMargins(mIndicateParams.width * arg0, 0, 0, 0);

                } else {

                    mIndicateParams.setMargins((int) (mIndicateParams.width * (arg0 + arg1)), 0, 0, 0);
                }
                mIndiVate.setLayoutParams(mIndicateParams);
                mIndiVate.clearAnimation();

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }
    //初始化
    private void ininFindView() {
        mBack=(LinearLayout)findViewById(R.id.tool_back);
        mTitle=(TextView)findViewById(R.id.tool_title);
        mView1=findViewById(R.id.view1);
        mView2=findViewById(R.id.view2);
        mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.order_hScrollViewId);
        mOrderLinearLayout = (LinearLayout) findViewById(R.id.order_ll);
        mIndiVate = (TextView) findViewById(R.id.order_indicate);
        // The cast requires the indicator's parent to be a LinearLayout; these same params are
        // edited and reapplied on every scroll.
        mIndicateParams = (LinearLayout.LayoutParams) mIndiVate.getLayoutParams();
        mViewPager = (LazyViewPager) findViewById(R.id.myorder_viewPager);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFragmentPagerAdapter = new HistoryDetailPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mFragmentPagerAdapter);
        // Page 0 is set before the page listener is attached, so selectOrder is not run here and
        // the tab colours start as the layout defines them.
        mViewPager.setCurrentItem(0);
        mTitle.setText("历史报价");
    }

    //添加菜单点击事件
    private void setMessageClick() {
        // Every child of the tab row must be a TextView; its index is stored as the tag and maps
        // directly to a pager page.
        for (int i = 0; i < mOrderLinearLayout.getChildCount(); i++) {
            TextView textView = (TextView) mOrderLinearLayout.getChildAt(i);
            textView.setTag(i);
            // 缓存循环中的i，点击时才能知道点击的是哪个位置
            final int position = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 通过 getTag() 获取被点击的子 TextView 的位置
                    int tempPos = (Integer) v.getTag();
                    // When this changes the page, onPageSelected then recolours the labels through
                    // selectOrder.
                    mViewPager.setCurrentItem(tempPos);
                    if (position == 0) {
                        mView1.setBackgroundResource(R.color.maincolor);
                        mView2.setBackgroundResource(R.color.gray);
                    } else if (position == 1) {
                        mView2.setBackgroundResource(R.color.maincolor);
                        mView1.setBackgroundResource(R.color.gray);
                    }
                }
            });
        }
    }
    // 对当前选中按钮的样式修改
    private void selectOrder(int pos) {
        // All labels are reset to black first, then only the one at pos gets the main colour; a
        // pos beyond the row leaves every label black.
        for (int j = 0; j < mOrderLinearLayout.getChildCount(); j++) {
            TextView checkView = (TextView) mOrderLinearLayout.getChildAt(j);
            checkView.setTextColor(getResources().getColor(R.color.black));

            if (j == pos) {
                TextView selext_Tv = checkView;
                selext_Tv.setTextColor(getResources().getColor(R.color.maincolor));
                if (j == 0) {
                    mView1.setBackgroundResource(R.color.maincolor);
                    mView2.setBackgroundResource(R.color.gray);
                } else if (j == 1) {
                    mView2.setBackgroundResource(R.color.maincolor);
                    mView1.setBackgroundResource(R.color.gray);
                }
            }
        }
    }
}
