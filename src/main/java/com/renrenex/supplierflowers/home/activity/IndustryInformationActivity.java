/*
 * Shows industry news categories as tabs above a paging view. onCreate binds the title bar and
 * views, then requests the category titles; on success each title becomes a tab and an
 * IndustryInfoFromFragment entry, and the fragment list is handed to IndustryInfoFragmentAdapter
 * on the pager. Tabs, titleItems and fragmentList share indices, so a tab's position picks both
 * its title and its fragment. Selecting a tab runs showPositionPager, which gives the fragment its
 * title, moves the pager and selects the tab; the first position is shown right after setup.
 */
package com.renrenex.supplierflowers.home.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.base.BaseFragmentActivity;
import com.renrenex.supplierflowers.home.adapter.IndustryInfoFragmentAdapter;
import com.renrenex.supplierflowers.home.bean.IndustryInfoTitleBean;
import com.renrenex.supplierflowers.home.fragment.IndustryInfoBaseFragment;
import com.renrenex.supplierflowers.home.fragment.IndustryInfoFromFragment;
import com.renrenex.supplierflowers.http.HttpUrl;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.IsSuccess;
import com.renrenex.supplierflowers.view.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class IndustryInformationActivity extends BaseFragmentActivity {

    private TextView title_txt;
    private RelativeLayout title_back;

    /**
     * One tab per title, in the order the server returned them.
     */
    private TabLayout info_tab;
    /**
     * Pages are the entries of fragmentList, indexed like the tabs.
     */
    private ViewPagerSlide info_tab_viewpager;

    private IndustryInfoFragmentAdapter fragmentAdapter;
    /**
     * One entry per title, filled in fillData before the adapter is built.
     */
    private List<IndustryInfoBaseFragment> fragmentList;


    private IndustryInfoTitleBean infoTitleBean;
    /**
     * Category titles from the response; null until a successful response arrives.
     */
    private List<String> titleItems ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_industry_information);

        initTitle();
        initView();
        initTitleData() ;
    }

    private void initView() {
        info_tab = (TabLayout)findViewById(R.id.industru_info_tab);
        info_tab_viewpager = (ViewPagerSlide)findViewById(R.id.industru_info_tab_viewpager);
    }

    private void initTitleData() {
        // Offline means no request, so no tabs and no adapter are ever set up.
        if (MyHttpUtils.isConnnected(this)) {
            mLoadingDialog.show();

            RequestParams params = new RequestParams(HttpUrl.INDUSTRY_INFORMATION_TITLE);
            LogUtil.show("----------------" + HttpUrl.INDUSTRY_INFORMATION_TITLE);
            String cookie = MySharedPreferences.getString(this, "Cookie", null);
            params.addHeader("Cookie", "JSESSIONID=" + cookie);
            params.setUseCookie(true);// 设置为true ,下次请求的时候，会自动的把本地的Cookie带过去

            SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), params, MyApplication.getInstance().getDeviceId_2());
            x.http().post(params, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);

                    mLoadingDialog.close();

                    LogUtil.show(" json ===  资讯标题   " + result);

                    if (IsSuccess.isSuccess(result, IndustryInformationActivity.this)) {

                        infoTitleBean = gson.fromJson(result, IndustryInfoTitleBean.class);

                        fillData(infoTitleBean.getData());

                    }

                }


                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  资讯标题失败   " + ex.getMessage());
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  资讯标题完成   ");
                }
            });
        }
    }

    private void fillData(IndustryInfoTitleBean.DataBean data) {
        // Null data or an empty list leaves the screen without tabs, pages or listener.
        titleItems = data == null ? null : data.getItems();
        if (titleItems != null && titleItems.size() > 0) {

            for (int i = 0; i < titleItems.size() ;i++){
                info_tab.addTab(info_tab.newTab().setText(titleItems.get(i)));
            }

            fragmentList = new ArrayList<>();

            for (int i = 0  ; i < titleItems.size(); i++){
                // One entry is appended per title, so fragmentList.size() equals
                // titleItems.size().
                IndustryInfoFromFragment  infoFromFragment = IndustryInfoFromFragment.getInstance();
                infoFromFragment.setActivity(IndustryInformationActivity.this);
                fragmentList.add(infoFromFragment);
            }

            fillListData();

        }

    }

    private void fillListData(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Runs any queued fragment transactions before the adapter is attached to the pager.
        fragmentManager.executePendingTransactions();
        fragmentAdapter = new IndustryInfoFragmentAdapter(fragmentManager , fragmentList);
        info_tab_viewpager.setAdapter(fragmentAdapter);



        // The listener is added after the tabs, so the automatic selection of the first added tab
        // produced no callback; that is why position 0 is shown explicitly below.
        info_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtil.show(" -------------- onTabSelected " + tab.getText() + " " + tab.getPosition() + " " + tab.getTag());
                showPositionPager(titleItems.get(tab.getPosition()) , tab.getPosition() );

            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        // Index 0 exists because fillData only gets here when titleItems has at least one entry.
        showPositionPager(titleItems.get(0) , 0);
    }




    private void initTitle() {

        title_back = (RelativeLayout) findViewById(R.id.title_back);
        title_txt = (TextView) findViewById(R.id.title_txt);
        title_txt.setText("最新资讯");
        title_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.title_back:
                finish();
                break;

        }
    }

    /**
     * Example: selecting the tab at position 2 gives fragmentList.get(2) the title
     * titleItems.get(2) and moves the pager to page 2. Calling select() on a tab that is already
     * selected reaches onTabReselected, which does nothing, so the call from onTabSelected does
     * not loop.
     */
    private void showPositionPager(String title , int position){
        IndustryInfoBaseFragment baseFragment = fragmentList.get(position);
        baseFragment.setTag(title);
        info_tab_viewpager.setCurrentItem(position );
        info_tab.getTabAt(position).select();
    }


}
