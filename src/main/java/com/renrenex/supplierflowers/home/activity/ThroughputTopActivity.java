/*
 * Shows a capacity ranking screen. onCreate sets up the title bar, binds the three summary boxes,
 * the tab strip and the pager, sizes the boxes to the screen, and then posts one request. A
 * successful response fills three counters and builds one pager page per returned item. The items
 * field links that response to onClick. Until data has been parsed it is null, so tab clicks only
 * swap tab backgrounds. Each tab click moves the pager to page 0, 1 or 2 when that many items
 * exist.
 */
package com.renrenex.supplierflowers.home.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.base.BaseFragmentActivity;
import com.renrenex.supplierflowers.home.adapter.ThroughputAdapter;
import com.renrenex.supplierflowers.home.adapter.ThroughputViewpagerAdapter;
import com.renrenex.supplierflowers.home.bean.TestBean;
import com.renrenex.supplierflowers.home.bean.ThroughputTopBean;
import com.renrenex.supplierflowers.home.view.ThroughputTopItemView;
import com.renrenex.supplierflowers.http.HttpUrl;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.IsSuccess;
import com.renrenex.supplierflowers.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

//首页产能榜
public class ThroughputTopActivity extends BaseFragmentActivity {
    //tableType
    private static final int table_type_tomrrow = 0;
    /**
     * Tab type for the second tab; the third tab has no constant and is passed as the literal 2 in
     * both onClick and swapTableState.
     */
    private static final int table_type_nextweek = 1;
    private LinearLayout throughput_shop_layout1,throughput_shop_layout2,throughput_shop_layout3;
    //table
    private TextView throughput_tomorrow,throughput_lastweek,throughput_producter;
    //产品产量列表
    private TextView throughput_shop_txt1,throughput_shop_txt2,throughput_shop_txt3;
    private ViewPager threoughput_viewpager;
    //适配器
    private ThroughputViewpagerAdapter viewpagerAdapter;
    private TextView title_txt;//标题
    private RelativeLayout title_back;//返回
    private ThroughputTopBean bean;
    private ThroughputAdapter adapter;
    /**
     * Written by fillData and read by onClick to decide whether a page index exists; it stays null
     * until a successful response with non-null data arrives.
     */
    private List<TestBean.DataBean.ItemsBean> items;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_throughput);
        // initView must run before initData, because the response callback calls fillData, which
        // writes to the views bound there.
        initTitle();
        initView();
        initData();
    }
    private void initTitle() {
        title_back = (RelativeLayout) findViewById(R.id.title_back);

        title_txt = (TextView) findViewById(R.id.title_txt);
        title_txt.setText("产能榜");

        // The back button and the tabs all use this activity as their listener, so every click is
        // routed through the switch in onClick.
        title_back.setOnClickListener(this);
    }
    private void initView() {
        throughput_shop_layout1 = (LinearLayout) findViewById(R.id.throughput_shop_layout1);
        throughput_shop_layout2 = (LinearLayout) findViewById(R.id.throughput_shop_layout2);
        throughput_shop_layout3 = (LinearLayout) findViewById(R.id.throughput_shop_layout3);

        throughput_tomorrow = (TextView) findViewById(R.id.throughput_tomorrow);
        throughput_lastweek = (TextView) findViewById(R.id.throughput_lastweek);
        throughput_producter = (TextView) findViewById(R.id.throughput_producter);

        throughput_shop_txt1 = (TextView) findViewById(R.id.throughput_shop_txt1);
        throughput_shop_txt2 = (TextView) findViewById(R.id.throughput_shop_txt2);
        throughput_shop_txt3 = (TextView) findViewById(R.id.throughput_shop_txt3);

        threoughput_viewpager = (ViewPager) findViewById(R.id.threoughput_viewpager);


        throughput_tomorrow.setOnClickListener(this);
        throughput_lastweek.setOnClickListener(this);
        throughput_producter.setOnClickListener(this);
        //设置当前为明日
        throughput_lastweek.setVisibility(View.GONE);
        throughput_producter.setVisibility(View.GONE);

        setLayoutStateAndSize();
    }
    /**
     * 设置布局大小
     */
    private void setLayoutStateAndSize() {
        // Three equal boxes share the screen width minus 60dp. For example, if dip2px(60) gives
        // 180 on a 1080-pixel-wide screen, then w = (1080 - 180) / 3 = 300 and h = (int)(300 *
        // 0.94) = 282.
        int w = (DensityUtil.getWidth(this) - DensityUtil.dip2px(this, 60)) / 3;
        int h = (int) (w * 0.94f);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(w, h);
        // Only the first two boxes get a 10dp right margin, so there is a gap between boxes but
        // none after the third.
        params1.setMargins(0, 0, DensityUtil.dip2px(this, 10), 0);
        throughput_shop_layout1.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(w, h);
        params2.setMargins(0, 0, DensityUtil.dip2px(this, 10), 0);
        throughput_shop_layout2.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(w, h);
        throughput_shop_layout3.setLayoutParams(params3);
    }
    /**
     * 加载数据
     */
    private void initData() {
        // When there is no connection, no dialog is shown and no request is made, and the pager
        // keeps no adapter.
        if (MyHttpUtils.isConnnected(this)) {
            mLoadingDialog.show();
            RequestParams requestParams = new RequestParams(HttpUrl.THROUGHPUT_TOP);
            LogUtil.show("----------------" + HttpUrl.THROUGHPUT_TOP);
            // With no stored cookie, the default is null, and string concatenation sends the
            // header value "JSESSIONID=null".
            String cookie = MySharedPreferences.getString(this, "Cookie", null);
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            requestParams.addBodyParameter("app", "android");
            SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams,
                    MyApplication.getInstance().getDeviceId_2());
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    // close is called in onSuccess, onError and onFinished, so one request can
                    // close the dialog more than once.
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  产能榜详情   " + result);
                    if (IsSuccess.isSuccess(result,ThroughputTopActivity.this)) {
                        // The response is parsed as ThroughputTopBean, but its data is typed
                        // TestBean.DataBean. The screen is filled only when that data is non-null.
                        bean = gson.fromJson(result, ThroughputTopBean.class);
                        TestBean.DataBean data = bean.getData();
                        if(data!=null){
                            fillData(data);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  产能榜失败   " + ex.getMessage());
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  产能榜完成   ");
                }
            });
        }
    }
    /**
     * Writes the three counters with their unit suffixes, then builds one ThroughputTopItemView
     * per item, passing the item's list index as its position, and hands them to a new pager
     * adapter.
     */
    private void fillData(TestBean.DataBean data) {
        List<ThroughputTopItemView> views=new ArrayList<>();
        int skuCount = data.getSkuCount();
        // Values above 99999, meaning six or more digits, switch to text size 16. Smaller values
        // keep the size set in the layout.
        if(skuCount>99999){
            throughput_shop_txt1.setTextSize(16f);
        }
        // Concatenation with an empty string turns the int into text; for example, 1200 becomes
        // "1200个".
        throughput_shop_txt1.setText(""+skuCount+"个");
        int farmerCount = data.getFarmerCount();
        if(farmerCount>99999){
            throughput_shop_txt2.setTextSize(16f);
        }
        throughput_shop_txt2.setText(""+farmerCount+"位");
        int sumYeild = data.getSumYeild();
        if(sumYeild>99999){
            throughput_shop_txt3.setTextSize(16f);
        }
        throughput_shop_txt3.setText(""+sumYeild+"扎");
         items = data.getItems();
        // A null or empty item list still reaches the adapter step below, with no pages.
        if(items!=null&&items.size()>0){
            for (int i=0;i<items.size();i++) {
                ThroughputTopItemView itemView=new ThroughputTopItemView(this,items.get(i).getItem(),i);
                views.add(itemView);
            }
        }
    // A new adapter is built on each call and replaces any adapter set earlier.
    viewpagerAdapter=new ThroughputViewpagerAdapter(this,views);
        threoughput_viewpager.setAdapter(viewpagerAdapter);
    }
    @Override
    public void onClick(View v) {
     switch (v.getId()) {
         case R.id.throughput_tomorrow:
             // Each case checks the list size first so it only selects a page that exists. With 2
             // items, for example, the third tab changes backgrounds but leaves the pager where it
             // is.
             if(items!=null&&items.size()>0){
                 threoughput_viewpager.setCurrentItem(0);
             }
             swapTableState(table_type_tomrrow);
             break;
         case R.id.throughput_lastweek:
             if(items!=null&&items.size()>1){
                 threoughput_viewpager.setCurrentItem(1);
             }
             swapTableState(table_type_nextweek);
             break;
         case R.id.throughput_producter:
             if(items!=null&&items.size()>2){
                 threoughput_viewpager.setCurrentItem(2);
             }
             // The literal 2 matches the third branch in swapTableState.
             swapTableState(2);
             break;
         case R.id.title_back:
             finish();
             break;
     }
    }
    /**
     * 几个table 切换
     * @param type 选中的table
     */
    private void swapTableState(int type) {

        Drawable checkDrawable = ContextCompat.getDrawable(this,R.drawable.table_check_bg);
        Drawable uncheckDrawable = ContextCompat.getDrawable(this,R.drawable.table_uncheck_bg);
        // Exactly one tab gets the checked background and the other two get the unchecked one. A
        // type other than 0, 1 or 2 leaves every background as it was.
        if (type == table_type_tomrrow) {
            throughput_tomorrow.setBackground(checkDrawable);
            throughput_lastweek.setBackground(uncheckDrawable);
            throughput_producter.setBackground(uncheckDrawable);

        } else if (type == table_type_nextweek) {
            throughput_tomorrow.setBackground(uncheckDrawable);
            throughput_lastweek.setBackground(checkDrawable);
            throughput_producter.setBackground(uncheckDrawable);
        }else if (type == 2) {
            throughput_tomorrow.setBackground(uncheckDrawable);
            throughput_lastweek.setBackground(uncheckDrawable);
            throughput_producter.setBackground(checkDrawable);
        }
    }







}
