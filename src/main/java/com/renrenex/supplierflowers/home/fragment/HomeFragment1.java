/*
 * Builds the supplier home screen: a banner carousel, a shortcut grid, a price line chart, two
 * swipeable income pages, and two short article lists. onCreateView finds the views first, then
 * starts the banner request and a separate chain of four POST requests. Each request in the chain
 * starts the next one from its onFinished callback: home data, then line chart, then industry
 * news, then agricultural articles. Because of this, a later request runs even when an earlier one
 * fails. Each successful response is parsed with Gson and passed to a fill method that updates the
 * views found in initView. Clicks on all registered views go to one onClick, which either opens an
 * activity or switches the income tab.
 */
package com.renrenex.supplierflowers.home.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.MPChartsLib.charts.LineChart;
import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.farmer.Bean.banner.BannerBean;
import com.renrenex.supplierflowers.farmer.activity.AgriculturalTecActivity;
import com.renrenex.supplierflowers.farmer.activity.order.RobOrderActivity;
import com.renrenex.supplierflowers.farmer.activity.tomorrow.TomorrowProductActivity;
import com.renrenex.supplierflowers.farmer.adapter.banner.BannerAdapter;
import com.renrenex.supplierflowers.gson.GsonBuildTool;
import com.renrenex.supplierflowers.home.activity.BiddingTopActivity;
import com.renrenex.supplierflowers.home.activity.RenreNexPriceActivity;
import com.renrenex.supplierflowers.home.activity.IndustryInfoDetailActivity;
import com.renrenex.supplierflowers.home.activity.IndustryInformationActivity;
import com.renrenex.supplierflowers.home.activity.ProtifTopActivity;
import com.renrenex.supplierflowers.home.activity.ThroughputTopActivity;
import com.renrenex.supplierflowers.home.adapter.HomeAgriculturalAdapter;
import com.renrenex.supplierflowers.home.adapter.HomeInforamationAdapter;
import com.renrenex.supplierflowers.home.adapter.HomeViewPageAdapter;
import com.renrenex.supplierflowers.home.bean.FragmentHomeBean;
import com.renrenex.supplierflowers.home.bean.HomeAgriculturalBean;
import com.renrenex.supplierflowers.home.bean.HomeInforamationBean;
import com.renrenex.supplierflowers.home.bean.HomeLineBean;
import com.renrenex.supplierflowers.home.homeinter.HomeAdapterInterface;
import com.renrenex.supplierflowers.home.view.BasePage;
import com.renrenex.supplierflowers.home.view.CalendarDataUtils;
import com.renrenex.supplierflowers.home.view.HomeGrowPortifView;
import com.renrenex.supplierflowers.home.view.HomeShopProfigView;
import com.renrenex.supplierflowers.home.view.UnderLineTextView;
import com.renrenex.supplierflowers.http.HttpUrl;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.mine.activity.MineCenterActivity;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.JudgeLogin;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.url.Constants;
import com.renrenex.supplierflowers.url.IsSuccess;
import com.renrenex.supplierflowers.utils.DensityUtil;
import com.renrenex.supplierflowers.view.CircleFlowIndicator;
import com.renrenex.supplierflowers.view.CustomViewPager;
import com.renrenex.supplierflowers.view.MyListView;
import com.renrenex.supplierflowers.view.MyViewFlow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 首页
 */

public class HomeFragment1 extends NewBaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    // 首页菜单栏目
    private LinearLayout home_fun_tomorrow_capacity;
    /**
     * Opens RobOrderActivity when clicked. setLayoutSize gives it a square size with a 10 px right
     * margin.
     */
    private LinearLayout home_fun_ztb;
    private LinearLayout home_fun_zb_info;
    // 头部： 当日成交、供应商盈利、切换按钮
    private UnderLineTextView home_grow_protify_txt;
    /**
     * Tab label for income page 1 (the supplier page). The page index and the label highlight are
     * kept in step by onClick and swapTableState.
     */
    private UnderLineTextView home_shop_protify_txt;
    /**
     * Floating button that also opens RobOrderActivity, the same screen as home_fun_ztb.
     */
    private ImageView fragment_home_float_qb;
    private LinearLayout home_top_capacity;
    private LinearLayout home_top_protif;


    /**
     * Banner carousel. Its adapter, timer and indicator are only set once the banner response has
     * at least one image.
     */
    private MyViewFlow viewflow;
    private CircleFlowIndicator home_viewflowindic;
    /**
     * Holds the two BasePage income pages that setAllListData builds, at index 0 and index 1.
     */
    private CustomViewPager fragment_home1_viewpager;

    private HomeGrowPortifView growPortifView;
    private HomeShopProfigView shopProfigView;
    // 易花价格名称
    private TextView home_renrenex_price_table;

    /**
     * Recreated on every chart fill, so it holds no state between responses.
     */
    CalendarDataUtils calendarUtils;
    private LineChart home_line_chart;

    private RelativeLayout fragment_home_easyfower_price;
    private RelativeLayout fragment_home_info;
    private RelativeLayout fragment_home_agricultural;

    private ImageView center_personal_imgs;
    private MyListView  home_inforamtion_list; // 行业资讯
    private MyListView  home_agricultrual_listview; // 农技专业
    private View view;

    /**
     * Last parsed banner response. It is only read inside the success callback that assigns it.
     */
    private BannerBean mBannerBean;
    private BannerAdapter bannerAdapter;
    private HomeViewPageAdapter viewPageAdapter;
    /**
     * Holds the cancel handle for the banner request only. The four chained requests keep no
     * handle.
     */
    private Callback.Cancelable call;

    /**
     * Last parsed home response. Its data is handed to fillData.
     */
    private FragmentHomeBean fragmentHomeBean;
    public Gson gson;
    private HomeLineBean lineBean;
    /**
     * Chart values for the y axis. It is rebuilt from scratch on each non-empty line response,
     * index-aligned with lineXais.
     */
    List<Double> lineData;
    /**
     * X-axis day labels, one per entry in lineData.
     */
    List<String> lineXais;
    /**
     * Stays 0 until a line response arrives. It is sent as the string "0" if the price panel is
     * tapped before then.
     */
    private int skuId = 0;
    /**
     * SKU name shown above the chart and passed to the price screen. It starts empty.
     */
    private String skuName = "";
    private HomeInforamationBean bean;
    /**
     * Created on the first non-empty news response. Later responses reuse it through setNewData
     * instead of replacing the ListView adapter.
     */
    private HomeInforamationAdapter infoAdapter;
    private HomeAgriculturalBean agriculturalBean;
    /**
     * Same create-once, then setNewData pattern as infoAdapter, for the agricultural list.
     */
    private HomeAgriculturalAdapter agriculturalAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent returns the layout root without attaching it. The returned
        // view becomes the fragment's view.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_1,null);
        // Must run before the requests, because their callbacks write into the views that initView
        // looks up.
        initView();
        // The banner request runs on its own, alongside the chain started by initData. Neither
        // waits for the other.
        getBannerDate();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Null when the device was offline in getBannerDate, since no banner request was sent
        // then.
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Takes no arguments, so every instance starts with the same defaults and loads everything
     * over the network.
     */
    public static HomeFragment1 newInstance() {
        final HomeFragment1 fragment = new HomeFragment1();
        return fragment;
    }
    /**
     * 初始化 布局 和 UI
     */
    private void initView() {
        // 图标
        home_fun_tomorrow_capacity = (LinearLayout) view.findViewById(R.id.home_fun_tomorrow_capacity);
        // Every view looked up here is later used without a null check, so each of these ids must
        // exist in fragment_home_1.
        home_fun_ztb = (LinearLayout) view.findViewById(R.id.home_fun_ztb);
        home_fun_zb_info = (LinearLayout) view.findViewById(R.id.home_fun_zb_info);

        home_grow_protify_txt = (UnderLineTextView) view.findViewById(R.id.home_grow_protify_txt);
        home_shop_protify_txt = (UnderLineTextView) view.findViewById(R.id.home_shop_protify_txt);
        fragment_home_float_qb = (ImageView) view.findViewById(R.id.fragment_home_float_qb);
        home_top_capacity = (LinearLayout) view.findViewById(R.id.home_top_capacity);
        home_top_protif = (LinearLayout) view.findViewById(R.id.home_top_protif);
        viewflow = (MyViewFlow) view.findViewById(R.id.home_viewflow);
        home_viewflowindic = (CircleFlowIndicator) view.findViewById(R.id.home_viewflowindic);
        fragment_home_easyfower_price = (RelativeLayout) view.findViewById(R.id.fragment_home_easyfower_price);
        fragment_home_info = (RelativeLayout) view.findViewById(R.id.fragment_home_info);
        fragment_home_agricultural = (RelativeLayout) view.findViewById(R.id.fragment_home_agricultural);
        center_personal_imgs = (ImageView) view.findViewById(R.id.center_personal_imgs);
        fragment_home1_viewpager = (CustomViewPager) view.findViewById(R.id.fragment_home1_viewpager);
        home_line_chart = (LineChart) view.findViewById(R.id.home_line_chart);
        home_renrenex_price_table = (TextView) view.findViewById(R.id.home_renrenex_price_table);
        home_inforamtion_list = (MyListView) view.findViewById(R.id.home_inforamtion_list);
        home_agricultrual_listview = (MyListView) view.findViewById(R.id.home_agricultrual_listview);

        // This fragment is the single click listener. onClick tells the views apart by their id.
        center_personal_imgs.setOnClickListener(this);
        fragment_home_easyfower_price.setOnClickListener(this);
        fragment_home_info.setOnClickListener(this);
        fragment_home_agricultural.setOnClickListener(this);
        fragment_home_float_qb.setOnClickListener(this);

        home_fun_tomorrow_capacity.setOnClickListener(this);
        home_fun_ztb.setOnClickListener(this);
        home_fun_zb_info.setOnClickListener(this);

        home_top_capacity.setOnClickListener(this);
        home_top_protif.setOnClickListener(this);
        home_grow_protify_txt.setOnClickListener(this);
        home_shop_protify_txt.setOnClickListener(this);

        // 设置布局 大小
        setLayoutSize();
        // 设置第一个盈利 选中
        swapTableState(0);



    }

    /**
     * Sizes two shortcut cells as equal squares and the chart as nearly full width, both from the
     * screen width minus 30 dp.
     */
    private void setLayoutSize() {
        // Worked example: on a 1080 px wide screen where 30 dp converts to 90 px, w = (1080 - 90)
        // / 2 = 495, giving two 495×495 cells.
        int w = (DensityUtil.getWidth(getActivity()) - DensityUtil.dip2px(getActivity(),30)) / 2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w,w);
        // The 10 px right margin here and the 10 px left margin on params2 make a gap between the
        // two cells. These margins are in pixels, not dp.
        params.setMargins(0,0,10,0);
        home_fun_ztb.setLayoutParams(params);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(w,w);
        params2.setMargins(10,0,0,0);
        home_fun_tomorrow_capacity.setLayoutParams(params2);

        // Chart width is the screen width minus 30 dp. It is centered, with a 10 dp top margin and
        // height set by its content.
        int linew = DensityUtil.getWidth(getActivity()) - DensityUtil.dip2px(getActivity(),30);
        LinearLayout.LayoutParams paramsLine = new LinearLayout.LayoutParams(linew, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsLine.gravity = Gravity.CENTER;
        paramsLine.setMargins(0,DensityUtil.dip2px(getActivity(),10),0,0);
        home_line_chart.setLayoutParams(paramsLine);
    }

    /**
     * Fetches the banner images and, if there are any, starts the auto-scrolling carousel and its
     * dot indicator. When offline, nothing is requested and call stays unchanged.
     */
    public void getBannerDate() {
        if (MyHttpUtils.isConnnected(getActivity())) {
            RequestParams params = new RequestParams(Constants.BaseUrl + "/supply/ef/loadPic.do");
            AntLog.e("Banner_url", Constants.BaseUrl + "/supply/ef/loadPic.do");

            String cookie = MySharedPreferences.getString(getActivity(), "Cookie", null);
            // The handle is kept in call so onDestroyView can cancel this request.
            call = x.http().post(params, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("Banner", result);
                    // The result chooses the branch: "ok" parses the banner, "login" sends the
                    // user to log in, and any other string is shown as a toast.
                    String getCode = JudgeLogin.isData(result, getActivity());
                    if (getCode.equals("ok")) {
                        Gson gson = GsonBuildTool.newGsonBuilder().create();
                        Type type = new TypeToken<BannerBean>() {
                        }.getType();
                        mBannerBean = gson.fromJson(result, type);
                        // The banner only changes when the code field equals "0000". Any other
                        // code leaves the views as they are.
                        if (mBannerBean.getCode().equals("0000")) {
                            //有数据
                            if (mBannerBean.getData().getImages() != null) {
                                if (mBannerBean.getData().getImages().size() > 0) {
                                    //赋值viewflow
                                    BannerAdapter bannerAdapter = new BannerAdapter(getActivity(), mBannerBean.getData().getImages());
                                    viewflow.setAdapter(bannerAdapter);
                                    // Infinite looping is only turned on for two or more images,
                                    // so a single image does not scroll to copies of itself.
                                    if (mBannerBean.getData().getImages().size() > 1) {
                                        bannerAdapter.setInfiniteLoop(true);
                                    } else {
                                        bannerAdapter.setInfiniteLoop(false);
                                    }

                                    // Starts at a large multiple of the image count. For example,
                                    // 3 images gives position 3000, which is 0 modulo 3.
                                    viewflow.setSelection(mBannerBean.getData().getImages().size() * 1000);
                                    //开始自动翻页
                                    viewflow.setTimeSpan(1000);
                                    // Tells the carousel the real number of images, as opposed to
                                    // the large virtual start position set above.
                                    viewflow.setCount(mBannerBean.getData().getImages().size());
                                    viewflow.startAutoFlowTimer();

                                    //小圆圈显示
                                    home_viewflowindic.setVisibility(View.VISIBLE);
                                    // The indicator is made visible before it is attached. The
                                    // empty and null branches below hide it instead.
                                    viewflow.setFlowIndicator(home_viewflowindic);
                                } else {
                                    //无数据
                                    home_viewflowindic.setVisibility(View.GONE);
                                }
                            } else {
                                //无数据
                                home_viewflowindic.setVisibility(View.GONE);
                            }
                        }
                    } else if (getCode.equals("login")) {
                        // Broadcasts "exit_app" before opening the login screen. Receivers of that
                        // action are expected to close the other screens.
                        Intent et = new Intent();
                        et.setAction("exit_app");
                        getActivity().sendBroadcast(et);
                        Intent intent2 = new Intent(getActivity(), LoginPasswordActivity.class);
                        startActivity(intent2);
                    } else {
                        // Shows the raw string returned by JudgeLogin.isData as the message.
                        Toast.makeText(getActivity(), getCode, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }


    /**
     * 获取首页数据数据
     */
    public void initData(){
        // First link of the request chain. If the device is offline here, none of the four chained
        // requests are sent.
        if(MyHttpUtils.isConnnected(getActivity())){
            LogUtil.show(" ---------------- 首页列表接口 = " + HttpUrl.MAIN_HOME);
            RequestParams params = new RequestParams(HttpUrl.MAIN_HOME);
            // "" + turns the device id into a string. A null id would be sent as "null".
            params.addBodyParameter("deviceId", "" + MyApplication.getInstance().getDeviceId_2());
            String cookie = MySharedPreferences.getString(getActivity(), "Cookie", null);
            // Sends the stored session as JSESSIONID. If no cookie is stored, the header value
            // becomes "JSESSIONID=null".
            params.addHeader("Cookie", "JSESSIONID=" + cookie);
            params.setUseCookie(true);
            params.addBodyParameter("app","android");

            x.http().post(params, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    Gson gson = GsonBuildTool.newGsonBuilder().create();

                    LogUtil.show(" ---------------- 首页列表数据 = " + result);

                    // Only a response that IsSuccess accepts is parsed. Otherwise the views keep
                    // their previous content.
                    if (IsSuccess.isSuccess(result, getActivity())) {
                        fragmentHomeBean = gson.fromJson(result, FragmentHomeBean.class);
                            // Calls getData without a null check here. fillData handles a null
                            // data object itself.
                            fillData(fragmentHomeBean.getData());
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    LogUtil.show(" ---------------- 首页列表数据失败 = ");
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    LogUtil.show(" ---------------- 首页列表数据完成 = ");
                    // Starts the chart request from onFinished, so it runs after either a success
                    // or an error.
                    initLineData();
                }
            });

        }
    }

    /**
     * 线图请求
     */
    private void initLineData() {
        // Second link: loads the daily price series for one SKU, then hands off to the news
        // request.
        if(MyHttpUtils.isConnnected(getActivity())){
            LogUtil.show(" ---------------- 首页线图接口 = " + HttpUrl.MAIN_HOME_LINE);
            RequestParams params = new RequestParams(HttpUrl.MAIN_HOME_LINE);
            params.addBodyParameter("deviceId", "" + MyApplication.getInstance().getDeviceId_2());
            String cookie = MySharedPreferences.getString(getActivity(), "Cookie", null);
            params.addHeader("Cookie", "JSESSIONID=" + cookie);
            params.setUseCookie(true);
            params.addBodyParameter("app","android");

            x.http().post(params, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    Gson gson = GsonBuildTool.newGsonBuilder().create();

                    LogUtil.show(" ---------------- 首页线图数据 = " + result);

                    if (IsSuccess.isSuccess(result, getActivity())) {
                        lineBean = gson.fromJson(result, HomeLineBean.class);
                        HomeLineBean.DataBean mdata = lineBean.getData();
                        // A response without data leaves the chart, skuId and skuName unchanged.
                        if (mdata != null)
                            fillLineData(mdata);
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    LogUtil.show(" ---------------- 首页线图数据失败 = ");
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    LogUtil.show(" ---------------- 首页线图数据完成 = ");
                    // Moves on to the news request whether or not the chart loaded.
                    initInfotmationData();
                }
            });

        }

    }

    /**
     * Turns the response items into two parallel lists and draws them. It also records which SKU
     * the chart shows.
     */
    private void fillLineData(HomeLineBean.DataBean mdata) {
        List<HomeLineBean.DataBean.ItemsBean> items = mdata.getItems();
        if (items != null && items.size() > 0) {
            lineData = new ArrayList<>();
            lineXais = new ArrayList<>();
            // Example: items [("01", 2.5), ("02", 3.0)] give lineData [2.5, 3.0] and lineXais
            // ["01", "02"], so the chart gets two points.
            for (int i = 0; i < items.size(); i++) {
                String day = items.get(i).getDay();
                double value = items.get(i).getValue();
                lineData.add(value);
                lineXais.add(day);
            }
            setLineChartData(lineData, lineXais);
        }
        // 数据
        skuId = mdata.getSkuId();
        // The SKU id and name are updated even when the item list is empty, so the title can
        // change while the chart keeps its old points.
        skuName = mdata.getSkuName();
        home_renrenex_price_table.setText("" + skuName );
    }

    /**
     * Third link: loads the industry news list, then starts the agricultural request from
     * onFinished.
     */
    private void initInfotmationData() {
        if(MyHttpUtils.isConnnected(getActivity())){
            LogUtil.show(" ---------------- 首页资讯接口 = " + HttpUrl.MAIN_HOME_INFO);
            RequestParams params = new RequestParams(HttpUrl.MAIN_HOME_INFO);
            params.addBodyParameter("deviceId", "" + MyApplication.getInstance().getDeviceId_2());
            String cookie = MySharedPreferences.getString(getActivity(), "Cookie", null);
            params.addHeader("Cookie", "JSESSIONID=" + cookie);
            params.setUseCookie(true);
            params.addBodyParameter("app","android");

            x.http().post(params, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    Gson gson = GsonBuildTool.newGsonBuilder().create();

                    LogUtil.show(" ---------------- 首页资讯数据 = " + result);

                    if (IsSuccess.isSuccess(result, getActivity())) {
                        bean = gson.fromJson(result, HomeInforamationBean.class);
                        // News data can be missing. In that case the list keeps whatever it showed
                        // before.
                        if (bean.getData() != null) {
                            fillInformationData(bean.getData());
                        }
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    LogUtil.show(" ---------------- 首页资讯数据失败 = ");
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    LogUtil.show(" ---------------- 首页资讯数据完成 = ");
                    initAgirculturalData();

                }
            });

        }

    }

    /**
     * Shows the news items and makes each row open the detail screen. Empty or missing items leave
     * the list unchanged.
     */
    private void fillInformationData(HomeInforamationBean.DataBean data) {
        List<HomeInforamationBean.DataBean.ItemsBean> items = data.getItems();
        if (items != null && items.size() > 0) {
            if(infoAdapter == null) {
                infoAdapter = new HomeInforamationAdapter(getActivity(), items);
                home_inforamtion_list.setAdapter(infoAdapter);
            }else{
                infoAdapter.setNewData(items);
            }
            // The click handler is set again after every fill. This is harmless because it only
            // depends on the id passed back for each row.
            infoAdapter.setOnHomeItemLayoutClick(new HomeInforamationAdapter.onHomeItemLayoutClick() {
                @Override
                public void onItemClick(String id) {
                    Intent intent = new Intent(getActivity(),IndustryInfoDetailActivity.class);
                    intent.putExtra("ID",id);
                    intent.putExtra("from",1002); // 1001 农技， 1002 资讯
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Last link of the chain. Its onFinished starts no further request.
     */
    private void initAgirculturalData() {
        if(MyHttpUtils.isConnnected(getActivity())){
            LogUtil.show(" ---------------- 首页农技接口 = " + HttpUrl.MAIN_HOME_AGRICULTURAL);
            RequestParams params = new RequestParams(HttpUrl.MAIN_HOME_AGRICULTURAL);
            params.addBodyParameter("deviceId", "" + MyApplication.getInstance().getDeviceId_2());
            String cookie = MySharedPreferences.getString(getActivity(), "Cookie", null);
            params.addHeader("Cookie", "JSESSIONID=" + cookie);
            params.setUseCookie(true);
            params.addBodyParameter("app","android");

            x.http().post(params, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    Gson gson = GsonBuildTool.newGsonBuilder().create();

                    LogUtil.show(" ---------------- 首页农技数据 = " + result);

                    if (IsSuccess.isSuccess(result, getActivity())) {
                        agriculturalBean = gson.fromJson(result, HomeAgriculturalBean.class);
                        HomeAgriculturalBean.DataBean data = agriculturalBean.getData();
                        if (data != null)
                            fillAgriculturalData(data);
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    LogUtil.show(" ---------------- 首页农技数据失败 = ");
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    LogUtil.show(" ---------------- 首页农技数据完成 = ");

                }
            });

        }

    }

    /**
     * Works like fillInformationData, but for the agricultural list, using HomeAdapterInterface as
     * the row callback.
     */
    private void fillAgriculturalData(HomeAgriculturalBean.DataBean data) {
        List<HomeAgriculturalBean.DataBean.ItemsBean> items = data.getItems();
        if (items != null && items.size() > 0) {
            if(agriculturalAdapter == null) {
                agriculturalAdapter = new HomeAgriculturalAdapter(getActivity(), items);
                home_agricultrual_listview.setAdapter(agriculturalAdapter);
            }else{
                agriculturalAdapter.setNewData(items);
            }
            agriculturalAdapter.setOnHomeItemAgriculLayoutClick(new HomeAdapterInterface() {
                @Override
                public void onItemClick(String id) {
                    Intent intent = new Intent(getActivity(),IndustryInfoDetailActivity.class);
                    intent.putExtra("ID",id);
                    intent.putExtra("from",1001); // 1001 农技， 1002 资讯
                    startActivity(intent);
                }
            });
        }
    }
    /**
     * 填充 数据
     */
    private void fillData(FragmentHomeBean.DataBean data) {
        // Guards against a response that arrives after the fragment has left its activity, because
        // the color lookups need a context.
        if (getActivity() == null) {
            return;
        }
        // 设置 表格 切换效果
        int color = ContextCompat.getColor(getActivity(),R.color.unselect_txt_color);
        // Greys out the page 1 label again after the data arrives. The page 0 label keeps the
        // color that swapTableState gave it.
        home_shop_protify_txt.setTextColor(color);
        if(data != null){
            // 列表数据
            setAllListData(data);
        }

    }




    /**
     * 设置报表 数据
     *
     */
    private void setLineChartData(List<Double> data, List<String> xaiX) {

        // Builds a new CalendarDataUtils in "day" mode for each fill. The point count passed to it
        // is the size of the value list.
        calendarUtils = new CalendarDataUtils(getActivity(),"day");
        calendarUtils.initSingeLineState(home_line_chart,data.size(),data,xaiX);
        Drawable drawable = ContextCompat.getDrawable(getActivity(),R.drawable.hone_line_chart_bg);
        // Applies the chart background after the series is set up.
        home_line_chart.setBackground(drawable);
    }

    /**
     * 设置 盈利 切换页面
     */
    private void setAllListData(FragmentHomeBean.DataBean data ) {
        // Rebuilds both income pages from one response. Page 0 is farmer income and page 1 is
        // supplier income, matching the indices used in onClick and swapTableState.
        List<BasePage> listPage = new ArrayList<BasePage>();
        growPortifView = new HomeGrowPortifView(getActivity(), data.getFarmerIncome());
        shopProfigView = new HomeShopProfigView(getActivity(), data.getSupplyIncome());
        listPage.add(growPortifView);
        listPage.add(shopProfigView);
        // Sets a new adapter each time, so the pager can reset to its first page while the tab
        // highlight stays where it was.
        viewPageAdapter = new HomeViewPageAdapter(getActivity(), listPage);
        fragment_home1_viewpager.setAdapter(viewPageAdapter);
        setAdapterListener();
    }

    /**
     * Has an empty body. It is called after each pager adapter is set.
     */
    private void setAdapterListener() {

    }

    /**
     * Each case either builds an Intent or switches the income page. Ids with no case do nothing.
     */
    @Override
    public void onClick(View v) {
        // Stays null for the two tab labels, so the startActivity call below is skipped for them.
        Intent intent = null;
        switch (v.getId()){
            case R.id.center_personal_imgs: // 个人信息
                intent = new Intent(getActivity(), MineCenterActivity.class);
                break;
            case R.id.home_top_capacity: // 产能
                intent = new Intent(getActivity(), ThroughputTopActivity.class);
                break;
            case R.id.home_fun_zb_info:
                intent = new Intent(getActivity(), BiddingTopActivity.class);
                break;
            case R.id.home_top_protif:
                intent = new Intent(getActivity(), ProtifTopActivity.class);
                break;
            case R.id.home_fun_ztb:
                intent = new Intent(getActivity(), RobOrderActivity.class);

                break;
            case R.id.home_fun_tomorrow_capacity:
                intent = new Intent(getActivity(), TomorrowProductActivity.class);
                break;

            case R.id.fragment_home_easyfower_price:
                intent = new Intent(getActivity(), RenreNexPriceActivity.class);
                // skuId is sent as a string. Before any line data arrives this is "0", together
                // with an empty SKUNAME.
                intent.putExtra("ID",""+skuId);
                intent.putExtra("SKUNAME",skuName);
                break;
            case R.id.fragment_home_info:
                intent = new Intent(getActivity(), IndustryInformationActivity.class);
                break;
            case R.id.fragment_home_agricultural:
                intent = new Intent(getActivity(), AgriculturalTecActivity.class);
                break;
            // The pager page and the label highlight are both changed here, so the two stay in
            // step.
            case R.id.home_grow_protify_txt: // 农户盈利
                fragment_home1_viewpager.setCurrentItem(0);
                swapTableState(0);
                break;
            case R.id.home_shop_protify_txt: // 批花盈利
                fragment_home1_viewpager.setCurrentItem(1);
                swapTableState(1);
                break;
            case R.id.fragment_home_float_qb: // 抢单
                intent = new Intent(getActivity(), RobOrderActivity.class);
                break;
        }
        if(intent != null){
            startActivity(intent);
        }
    }

    /**
     * 切换 表格切换 盈利
     * @param i
     */
    private void swapTableState(int i) {
        // Only 0 and 1 are handled. Any other value leaves both labels unchanged.
        if(i == 0) {
            int color = ContextCompat.getColor(getActivity(), R.color.selected_txt_color);
            home_grow_protify_txt.setTextColor(color);
            color = ContextCompat.getColor(getActivity(), R.color.unselect_txt_color);
            home_shop_protify_txt.setTextColor(color);
            home_grow_protify_txt.showUnderLine();
            home_shop_protify_txt.hindunderLine();
        }else if(i == 1){

            int color = ContextCompat.getColor(getActivity(), R.color.unselect_txt_color);
            home_grow_protify_txt.setTextColor(color);
            color = ContextCompat.getColor(getActivity(), R.color.selected_txt_color);
            home_shop_protify_txt.setTextColor(color);
            home_shop_protify_txt.showUnderLine();
            home_grow_protify_txt.hindunderLine();
        }
    }

    /**
     * Only logs the refresh. No request is sent again here.
     */
    @Override
    public void onRefresh() {
        LogUtil.show(" --------------------- 刷新 ");

    }
}
