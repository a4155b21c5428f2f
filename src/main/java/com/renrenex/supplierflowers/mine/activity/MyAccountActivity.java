/*
 * Shows the account book as two pager pages, this week and next week, switched by two underlined
 * tab labels. initData builds two MyAccountFragment objects and an adapter, then
 * setViewPosition(0) selects the first page. Each tab click calls setViewPosition with its index,
 * which tags that fragment, moves the pager and moves the underline.
 */
package com.renrenex.supplierflowers.mine.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.base.BaseActivity;
import com.renrenex.supplierflowers.home.view.UnderLineTextView;
import com.renrenex.supplierflowers.mine.adapter.MyAccountViewPagerAdapter;
import com.renrenex.supplierflowers.mine.fragment.MyAccountFragment;
import com.renrenex.supplierflowers.view.DonMoveViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的账本
 */
public class MyAccountActivity extends BaseActivity {

    private DonMoveViewPager account_view_pager;
    private UnderLineTextView account_tab_week;//本周标签
    private UnderLineTextView account_tab_nextweek;//下周标签

    private MyAccountViewPagerAdapter adapter;
    private int viewPosition;
    /**
     * Holds two fragments: index 0 for this week, 1 for next week; setViewPosition indexes into
     * it.
     */
    List<MyAccountFragment> viewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_account_);
    }

    @Override
    public void initView() {
        account_tab_week = (UnderLineTextView) findViewById(R.id.account_tab_week);
        account_tab_nextweek = (UnderLineTextView) findViewById(R.id.account_tab_nextweek);
        account_view_pager = (DonMoveViewPager) findViewById(R.id.account_view_pager);
        account_tab_week.showUnderLine();
        account_tab_nextweek.hindunderLine();
        account_tab_week.setOnClickListener(this);
        account_tab_nextweek.setOnClickListener(this);
    }

    @Override
    public void initTitle() {
        title_back = (RelativeLayout) findViewById(R.id.title_back);
        title_txt = (TextView) findViewById(R.id.title_txt);
        title_txt.setText("我的账本");
        title_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        fillData();
    }

    private void fillData() {
        viewList = new ArrayList<>();
        // Each fragment receives this activity through setActivity before it is added.
        for (int i = 0; i < 2; i++) {
            MyAccountFragment fragment = MyAccountFragment.getInstance();
            fragment.setActivity(this);
            viewList.add(fragment);
        }
        FragmentManager fm = getSupportFragmentManager();
        // Any queued fragment transactions are run before the adapter is built on the same
        // manager.
        fm.executePendingTransactions();
        adapter = new MyAccountViewPagerAdapter(fm, viewList);
        account_view_pager.setAdapter(adapter);
        setViewPosition(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_tab_week:
                setViewPosition(0);
                break;
            case R.id.account_tab_nextweek:
                setViewPosition(1);
                break;
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Valid only after fillData and for 0 or 1; any other value fails in viewList.get because the
     * list has two entries. The fragment is tagged with its position before the pager moves to it.
     */
    public void setViewPosition(int position) {
        MyAccountFragment fragment = viewList.get(position);
        fragment.setTag(position);
        account_view_pager.setCurrentItem(position);
        if (position == 0) {
            account_tab_week.showUnderLine();
            account_tab_nextweek.hindunderLine();
        } else if (position == 1) {
            account_tab_nextweek.showUnderLine();
            account_tab_week.hindunderLine();
        }
    }


}
