/*
 * Shows a two-tab order screen: a pager holding an order page and an after-sale page, topped by
 * two header tabs whose backgrounds and text colours mark the current page. The optional order
 * string from the constructor is read once in initFindVIew, called from onCreateView, to pick the
 * adapter and the starting page. Tab taps, pager page changes and the starting choice all apply
 * the same selected and unselected styling. A tap on the header message area opens the message
 * list.
 */
package com.renrenex.supplierflowers.supplier.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.supplier.activity.msg.MsgListActivity;
import com.renrenex.supplierflowers.supplier.adapter.OrderPagerAdapter;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.view.NoScrollViewPager;

/**
 * The one-argument constructor keeps order only in a field, not in the arguments Bundle, so when
 * the system recreates the fragment through the empty constructor order is null and the default
 * branch of initFindVIew runs.
 */
@SuppressLint("ValidFragment")
public class OrderFragment extends Fragment implements View.OnClickListener {


    //布局
    private LinearLayout mMessage;
    private LinearLayout mLlOrder;
    private TextView mTvOrder;
    private LinearLayout mLlSaleAfter;
    private TextView mTvSaleAfter;
    private NoScrollViewPager mViewPager;
    /**
     * Only "cancel" and "after" are acted on; null or empty takes the default setup.
     */
    private String order;

    private OrderPagerAdapter mAdapter;

    /**
     * Pager indices matching the two header tabs: PAGE1 is the order tab, PAGE2 the after-sale
     * tab.
     */
    public static final int PAGE1 = 0;
    public static final int PAGE2 = 1;


    public OrderFragment(){}

    public OrderFragment(String order){
        this.order = order;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        initFindVIew(view);


        return view;
    }


    private void initFindVIew(View view){

        mMessage = (LinearLayout) view.findViewById(R.id.tool_back);

        mLlOrder = (LinearLayout) view.findViewById(R.id.ll_order);
        mLlSaleAfter = (LinearLayout) view.findViewById(R.id.ll_sale_after);

        mTvOrder = (TextView) view.findViewById(R.id.tv_order);
        mTvSaleAfter = (TextView) view.findViewById(R.id.tv_sale_after);

        mViewPager = (NoScrollViewPager) view.findViewById(R.id.order_viewPager);
        mViewPager.setNoScroll(false);
        // Restyles both tabs whenever the pager reports a newly selected page, so a swipe leaves
        // the header in step with the visible page.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position PAGE1 highlights the order tab (selected background, white text); any
                // other position highlights the after-sale tab, e.g. position 1 gives the order
                // tab the main colour and the after-sale tab white text.
                boolean first = position == PAGE1;
                mLlOrder.setBackgroundResource(first ? R.mipmap.top_order_selected : R.mipmap.top_order_unselect);
                mTvOrder.setTextColor(getResources().getColor(first ? R.color.white : R.color.main));
                mLlSaleAfter.setBackgroundResource(first ? R.mipmap.top_sale_after_unselect : R.mipmap.top_sale_after_selected);
                mTvSaleAfter.setTextColor(getResources().getColor(first ? R.color.main : R.color.white));
            }
        });

        // A non-empty order other than "cancel" or "after" matches neither branch, so no adapter
        // is set and the tabs keep their layout styling.
        if(!TextUtils.isEmpty(order)){
            if(order.equals("cancel")){

                AntLog.e("jphsh————222");
                // Only this branch passes the order string to the adapter; the other two use the
                // two-argument constructor.
                mAdapter = new OrderPagerAdapter(getChildFragmentManager(), getContext(),order);
                mViewPager.setAdapter(mAdapter);
                mViewPager.setCurrentItem(PAGE1);

                // Tab backgrounds and text colours are set by hand next to each setCurrentItem
                // call, and the page change listener restyles them on a swipe. These three blocks and the two
                // click cases must stay in step.
                mLlOrder.setBackgroundResource(R.mipmap.top_order_selected);
                mTvOrder.setTextColor(getResources().getColor(R.color.white));

                mLlSaleAfter.setBackgroundResource(R.mipmap.top_sale_after_unselect);
                mTvSaleAfter.setTextColor(getResources().getColor(R.color.main));


            } else if(order.equals("after")){

                AntLog.e("jphsh————333");
                // Opens on the after-sale page with a default adapter, so the tabs are styled the
                // other way round.
                mAdapter = new OrderPagerAdapter(getChildFragmentManager(), getContext());
                mViewPager.setAdapter(mAdapter);
                mViewPager.setCurrentItem(PAGE2);

                mLlOrder.setBackgroundResource(R.mipmap.top_order_unselect);
                mTvOrder.setTextColor(getResources().getColor(R.color.main));

                mLlSaleAfter.setBackgroundResource(R.mipmap.top_sale_after_selected);
                mTvSaleAfter.setTextColor(getResources().getColor(R.color.white));

            }
        }else{

            mAdapter = new OrderPagerAdapter(getChildFragmentManager(), getContext());
            mViewPager.setAdapter(mAdapter);
            mViewPager.setCurrentItem(PAGE1);

            mLlOrder.setBackgroundResource(R.mipmap.top_order_selected);
            mTvOrder.setTextColor(getResources().getColor(R.color.white));

            mLlSaleAfter.setBackgroundResource(R.mipmap.top_sale_after_unselect);
            mTvSaleAfter.setTextColor(getResources().getColor(R.color.main));
        }


        // Listeners are attached after the pager has its adapter, so a tap always has pages to
        // move to.
        mLlOrder.setOnClickListener(this);
        mLlSaleAfter.setOnClickListener(this);
        mMessage.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        // Routes taps by view id; ids other than the three registered views fall to default and do
        // nothing.
        switch (v.getId()){

            case R.id.tool_back:

                Intent intent = new Intent(getActivity(), MsgListActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_order:

                // Moves to the order page; the styling below repeats the PAGE1 case of the page
                // change listener.
                mViewPager.setCurrentItem(PAGE1);

                mLlOrder.setBackgroundResource(R.mipmap.top_order_selected);
                mTvOrder.setTextColor(getResources().getColor(R.color.white));

                mLlSaleAfter.setBackgroundResource(R.mipmap.top_sale_after_unselect);
                mTvSaleAfter.setTextColor(getResources().getColor(R.color.main));
                break;

            case R.id.ll_sale_after:

                // Moves to the after-sale page and applies the PAGE2 styling.
                mViewPager.setCurrentItem(PAGE2);

                mLlOrder.setBackgroundResource(R.mipmap.top_order_unselect);
                mTvOrder.setTextColor(getResources().getColor(R.color.main));

                mLlSaleAfter.setBackgroundResource(R.mipmap.top_sale_after_selected);
                mTvSaleAfter.setTextColor(getResources().getColor(R.color.white));
                break;

            default:
                break;
        }
    }


}
