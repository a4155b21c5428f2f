/*
 * Shows ProtifGrowTopFragment and ProtifShopTopFragment in a pager under the title "收入榜" and
 * switches between them through two UnderLineTextView tabs. onCreate runs initTitle, initView and
 * then initData. initData builds the fragment list in position order, so indices 0 and 1 match the
 * TITLE_TABLE constants. Each tab selection goes through setFragmentPosition, which reloads that
 * fragment's data, moves the pager and moves the underline.
 */
package com.renrenex.supplierflowers.home.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.base.BaseFragmentActivity;
import com.renrenex.supplierflowers.home.adapter.CommonPageAdapter;
import com.renrenex.supplierflowers.home.fragment.NewBaseFragmentV4;
import com.renrenex.supplierflowers.home.fragment.ProtifGrowTopFragment;
import com.renrenex.supplierflowers.home.fragment.ProtifShopTopFragment;
import com.renrenex.supplierflowers.home.view.UnderLineTextView;
import com.renrenex.supplierflowers.view.DonMoveViewPager;

import java.util.ArrayList;
import java.util.List;

public class ProtifTopActivity extends BaseFragmentActivity {
    /**
     * These are pager indices and also positions in fragments, so the add order in initData must
     * match them.
     */
    private static final int TITLE_TABLE_PAGE1 = 0;
    private static final int TITLE_TABLE_PAGE2 = 1;

    private TextView title_txt;
    private RelativeLayout title_back;

    private UnderLineTextView top_grow_protif;
    private UnderLineTextView top_shop_protif;

    private DonMoveViewPager top_protif_vp;
    private List<NewBaseFragmentV4> fragments;
    private CommonPageAdapter adapter;

    private ProtifGrowTopFragment growFragment;
    private ProtifShopTopFragment shopFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protif_top);

        initTitle();
        initView();
        initData();
    }

    private void initTitle() {
        title_back = (RelativeLayout) findViewById(R.id.title_back);
        title_txt = (TextView) findViewById(R.id.title_txt);

        title_txt.setText("收入榜");

        // Passing this compiles because the base class is a View.OnClickListener; onClick handles
        // the back button and both tabs.
        title_back.setOnClickListener(this);
    }

    private void initView() {
        top_grow_protif = (UnderLineTextView) findViewById(R.id.top_grow_protif);
        top_shop_protif = (UnderLineTextView) findViewById(R.id.top_shop_protif);
        top_protif_vp = (DonMoveViewPager) findViewById(R.id.top_protif_vp);

        top_grow_protif.setOnClickListener(this);
        top_shop_protif.setOnClickListener(this);

        top_grow_protif.showUnderLine();
    }

    private void initData() {
        fragments = new ArrayList<>();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        growFragment = ProtifGrowTopFragment.getInstance();
        shopFragment = ProtifShopTopFragment.getInstance();

        // Each fragment is given this activity before it is added to the list.
        growFragment.setActivity(this);
        shopFragment.setActivity(this);

        fragments.add(growFragment);
        fragments.add(shopFragment);

        // Runs any queued fragment transactions right away, before the adapter is built and
        // attached.
        supportFragmentManager.executePendingTransactions();
        adapter = new CommonPageAdapter(supportFragmentManager, fragments);

        top_protif_vp.setAdapter(adapter);

        // Selects the first tab, which also runs the grow fragment's initData at startup.
        setFragmentPosition(TITLE_TABLE_PAGE1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_grow_protif:
                setFragmentPosition(TITLE_TABLE_PAGE1);
                break;
            case R.id.top_shop_protif:
                setFragmentPosition(TITLE_TABLE_PAGE2);
                break;
            case R.id.title_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * fragments.get throws for any position other than 0 or 1. initData runs on every selection,
     * even when that page is already current; for example, tapping the first tab twice reloads it
     * twice. Any value other than 0 underlines the second tab.
     */
    public void setFragmentPosition(int fragmentPosition) {
        NewBaseFragmentV4 newBaseFragmentV4 = fragments.get(fragmentPosition);

        newBaseFragmentV4.initData();
        top_protif_vp.setCurrentItem(fragmentPosition);

        if (fragmentPosition == TITLE_TABLE_PAGE1) {
            top_grow_protif.showUnderLine();
            top_shop_protif.hindunderLine();
        } else {
            top_grow_protif.hindunderLine();
            top_shop_protif.showUnderLine();
        }
    }
}
