/*
 * Shows an agricultural-training screen whose tabs come from a server list of titles. onCreate
 * builds the title bar and the empty lists, then posts the title request. On success,
 * fillTitledata makes one tab per title and a fragment list for the LazyViewPager. adapterListener
 * then links the tabs and the pages in both directions. Every selection path ends in
 * showPositionPager, which gives the fragment at that index its tab title as a tag.
 */
package com.renrenex.supplierflowers.farmer.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.farmer.adapter.AgriculturalFragmentAdapter;
import com.renrenex.supplierflowers.farmer.fragment.AgriculturalBaseFragment;
import com.renrenex.supplierflowers.farmer.fragment.AgriculturalNomalFragment;
import com.renrenex.supplierflowers.home.bean.AgriculturalTecTitleBean;
import com.renrenex.supplierflowers.http.HttpUrl;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.IsSuccess;
import com.renrenex.supplierflowers.view.LazyViewPager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 农技培训
 */

public class AgriculturalTecActivity extends FragmentActivity implements View.OnClickListener {
    private TabLayout agricultural_tab;
    private LazyViewPager agricultural_tab_viewpager;

    private List<String> tabList;
    private List<AgriculturalBaseFragment> viewList;
    private AgriculturalTecTitleBean bean;
    private Gson gson;
    private RelativeLayout title_back;
    private TextView title_txt;


    /**
     * The loading dialog is shown before the request starts and closed in each callback.
     */
    public LoadingDialog mLoadingDialog;

    private AgriculturalFragmentAdapter fregmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agricultural_tec);

        gson = new Gson();
        mLoadingDialog = new LoadingDialog(this);

        // initView must run before initData, because the response handler adds to the tabList and
        // viewList that initView creates.
        initTitle();
        initView();
        initData();
    }

    public void initTitle(){
        title_back = (RelativeLayout) findViewById(R.id.title_back);
        title_txt = (TextView) findViewById(R.id.title_txt);
        title_txt.setText("农技培训");
        title_back.setOnClickListener(this);
    }
    public void initView() {
        agricultural_tab = (TabLayout) findViewById(R.id.agricultural_tab);
        agricultural_tab_viewpager = (LazyViewPager) findViewById(R.id.agricultural_tab_viewpager);

        tabList = new ArrayList<>();
        viewList = new ArrayList<>();
    }

    public void initData() {
        // With no network the request is skipped, so the screen keeps an empty tab bar and pager.
        if (MyHttpUtils.isConnnected(AgriculturalTecActivity.this)) {
            mLoadingDialog.show();
            RequestParams params = new RequestParams(HttpUrl.AGRICULTURALTEC_TITLE);
            LogUtil.show("----------------"+HttpUrl.AGRICULTURALTEC_TITLE);
            // Sends the stored session id as a JSESSIONID cookie, along with the shared device
            // headers, so the server can match the request to the logged-in session.
            String JSESSIONID = MySharedPreferences.getString(AgriculturalTecActivity.this, "Cookie", null);
            params.addHeader("Cookie", "JSESSIONID=" + JSESSIONID);
            params.setUseCookie(true);
            SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), params, MyApplication.getInstance().getDeviceId_2());

            x.http().post(params, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  农技资讯   " + result);
                    // The reply is parsed only after IsSuccess accepts it; if data is null, no
                    // tabs or pages are built.
                    if (IsSuccess.isSuccess(result, AgriculturalTecActivity.this)) {
                        bean = gson.fromJson(result, AgriculturalTecTitleBean.class);
                        if(bean.getData()!=null) {
                            fillTitledata(bean.getData());
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  农技资讯失败   " + ex.getMessage());
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // onFinished runs after success or error, so the dialog is closed even when
                    // neither handler reaches its own close call.
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  农技资讯完成   ");
                }
            });

        }

    }

    /**
     * 填充数据，生产tab数据
     * <p>
     * 放入 三个 viewpage
     */
    private void fillTitledata(AgriculturalTecTitleBean.DataBean data) {
        List<String> items = data.getItems();
        // The titles are copied in their server order, so tab i, tabList entry i and viewList
        // entry i all refer to the same category.
        for (int i = 0; i < items.size(); i++) {
            tabList.add(items.get(i));
        }

        for (int i = 0; i < tabList.size(); i++) {
            agricultural_tab.addTab(agricultural_tab.newTab().setText(tabList.get(i)));
        }

        // At least three pages are created, plus one for each tab beyond the third. Tab position i
        // selects viewList entry i.
        AgriculturalNomalFragment nomal_one = AgriculturalNomalFragment.getInstance();
        AgriculturalNomalFragment nomal_two = AgriculturalNomalFragment.getInstance();
        AgriculturalNomalFragment nomal_three = AgriculturalNomalFragment.getInstance();

        nomal_one.setActivity(this);
        nomal_two.setActivity(this);
        nomal_three.setActivity(this);

        viewList.add(nomal_one);
        viewList.add(nomal_two);
        viewList.add(nomal_three);
        // Starts after the three fixed pages; for example, 5 titles add 2 more fragments for 5 in
        // all, while 2 titles add none and leave 3 fragments, one with no tab.
        for (int i = viewList.size(); i < tabList.size(); i++) {
            AgriculturalNomalFragment nomal_more = AgriculturalNomalFragment.getInstance();
            nomal_more.setActivity(this);
            viewList.add(nomal_more);
        }
        FragmentManager fm = getSupportFragmentManager();
        // Runs any pending fragment transactions before the adapter is built on this manager.
        fm.executePendingTransactions();
        fregmentAdapter = new AgriculturalFragmentAdapter(fm, viewList);
        agricultural_tab_viewpager.setAdapter(fregmentAdapter);

        adapterListener();
    }


    private void adapterListener() {
        // A tab tap moves the pager, and a page swipe selects the tab, which calls onTabSelected
        // again. Selecting a tab that is already selected calls onTabReselected instead, which
        // does nothing, so the two listeners do not loop.
        agricultural_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtil.show(" -------------- onTabSelected " + tab.getText() + " " + tab.getPosition() + " " + tab.getTag());

                showPositionPager(tabList.get(tab.getPosition()), tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        agricultural_tab_viewpager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                agricultural_tab.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens on the first title so that fragment 0 gets its tag without a user action.
        showPositionPager(tabList.get(0), 0);
    }

    /**
     * 显示指定位置的页面，并给对应的fragment设置类型
     *
     * @param curPosi 当前显示viewpager的position
     */
    private void showPositionPager(String type, int curPosi) {


        // Tags the fragment before making it current, so the page knows its category when it is
        // shown, whether it was reached by a tap or a swipe.
        AgriculturalBaseFragment showPagerInstance = viewList.get(curPosi);
        showPagerInstance.setTag(type);

        agricultural_tab_viewpager.setCurrentItem(curPosi);
        agricultural_tab.getTabAt(curPosi).select();
    }

    @Override
    public void onClick(View v) {
        // Only the back area of the title bar is handled; it closes the screen.
        switch (v.getId()){
            case R.id.title_back:
                quitPage();
                break;
            default:
                break;
        }
    }

    private void quitPage() {
        finish();
    }
}
