/*
 * Shows two fragment pages in a pager, switched by two tab labels whose underline marks the
 * current page. onCreate sets the layout, then fills the title, views and data in that order;
 * initData needs the pager found by initView. The activity itself is the click listener for both
 * tabs and the back area. A tab click loads that page's data through the fragment's initData,
 * moves the pager and swaps the underlines; back finishes the activity.
 */
package com.renrenex.supplierflowers.home.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.base.BaseFragmentActivity;
import com.renrenex.supplierflowers.home.adapter.BiddingTopViewPageAdapter;
import com.renrenex.supplierflowers.home.fragment.BiddingBaseFragment;
import com.renrenex.supplierflowers.home.fragment.BiddingGetFragment;
import com.renrenex.supplierflowers.home.fragment.BiddingWinFragment;
import com.renrenex.supplierflowers.home.view.UnderLineTextView;
import com.renrenex.supplierflowers.view.DonMoveViewPager;

import java.util.ArrayList;
import java.util.List;

/**中标信息界面*/
public class BiddingTopActivity extends BaseFragmentActivity{
    private RelativeLayout title_back;
    private TextView title_txt,bidding_show_histroy;
    private UnderLineTextView bidding_table_1,bidding_table_2;
    private   DonMoveViewPager bidding_top_viewpage;
    private   BiddingTopViewPageAdapter adapter;
    /**
     * Index 0 holds the win fragment and index 1 the get fragment; the positions passed from
     * onClick depend on this order.
     */
    private List<BiddingBaseFragment> fragmentList;
    private  BiddingWinFragment winFragment;
    private  BiddingGetFragment getFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_top);
        initTitle();
        initView();
        initData();
    }

    private void initTitle() {
        title_back = (RelativeLayout) findViewById(R.id.title_back);
        title_txt = (TextView) findViewById(R.id.title_txt);
        title_txt.setText("抢标中标信息");
        title_back.setOnClickListener(this);
    }
    private void initData() {
        fragmentList = new ArrayList<>();
        winFragment=BiddingWinFragment.getInstance();
        getFragment=BiddingGetFragment.getInstance();
        // Each fragment is handed this activity before it is added to the pager.
        winFragment.setActivity(this);
        getFragment.setActivity(this);
        fragmentList.add(winFragment);
        fragmentList.add(getFragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Runs any queued fragment transactions right away, before the adapter is built on the
        // same manager.
        fragmentManager.executePendingTransactions();

        adapter = new BiddingTopViewPageAdapter(fragmentManager, fragmentList);
        bidding_top_viewpage.setAdapter(adapter);
        setViewPagerListener();
    }

    /**
     * 默认显示第一页
     */
    private void setViewPagerListener(){
        // Despite the name, no listener is registered; this only loads and shows page 0.
        showPositionPager(0);
    }
    /**
     * pos must be 0 or 1, the only indexes in fragmentList; any other value makes get throw.
     */
    private void showPositionPager(int pos) {
        BiddingBaseFragment fragment = fragmentList.get(pos);
        // The fragment's data is loaded on every call, including repeated clicks on the tab
        // already shown.
        fragment.initData();
        bidding_top_viewpage.setCurrentItem(pos);
    }
    private void initView() {
        bidding_top_viewpage=(DonMoveViewPager)findViewById(R.id.bidding_top_viewpage);
        bidding_table_1=(UnderLineTextView)findViewById(R.id.bidding_table_1);
        bidding_table_2=(UnderLineTextView)findViewById(R.id.bidding_table_2);
        bidding_table_1.setOnClickListener(this);
        bidding_table_2.setOnClickListener(this);
        // Underlines the first tab to match page 0, which initData shows.
        bidding_table_1.showUnderLine();

    }

    @Override
    public void onClick(View v) {
        // Ids other than the two tabs and the back area are ignored.
        switch (v.getId()){
            case R.id.bidding_table_1:
                showPositionPager(0);
                bidding_table_1.showUnderLine();
                bidding_table_2.hindunderLine();
                break;
            case R.id.bidding_table_2:
                showPositionPager(1);
                bidding_table_1.hindunderLine();
                bidding_table_2.showUnderLine();
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }
}
