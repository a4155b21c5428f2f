/*
 * Shows the supplier's bid result and three ranking tables, all filled from one POST request.
 * setActivity must run first, because it supplies the context and the loading dialog that initData
 * and onPause use. initData sends the session cookie and device headers, parses an accepted reply
 * with Gson and passes a non-null data block to fillData. fillData sets the result icon, hint and
 * visible sections by isBid, fills the order line and item list through setBiddingListData, and
 * builds the three ranking pages. The today, week and month tabs move the pager to pages 0, 1 and
 * 2 and move the selected background with it.
 */
package com.renrenex.supplierflowers.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.farmer.activity.history.HistoryPriceActivity;
import com.renrenex.supplierflowers.home.activity.BiddingTopActivity;
import com.renrenex.supplierflowers.home.adapter.BiddingMiddleDataAdapter;
import com.renrenex.supplierflowers.home.adapter.BiddingWinMonthAdapter;
import com.renrenex.supplierflowers.home.adapter.BiddingWinTodayAdapter;
import com.renrenex.supplierflowers.home.adapter.BiddingWinWeekAdapter;
import com.renrenex.supplierflowers.home.adapter.CommonViewpagerAdapter;
import com.renrenex.supplierflowers.home.bean.BiddingWinBean;
import com.renrenex.supplierflowers.home.bean.DateRankingListBean;
import com.renrenex.supplierflowers.home.bean.MonthRankingListBean;
import com.renrenex.supplierflowers.home.bean.WeekRankingListBean;
import com.renrenex.supplierflowers.home.view.SwitchTableTextView;
import com.renrenex.supplierflowers.http.HttpUrl;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.IsSuccess;
import com.renrenex.supplierflowers.view.CustomViewPager;
import com.renrenex.supplierflowers.view.MyListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BiddingWinFragment extends BiddingBaseFragment implements View.OnClickListener {

    private TextView bidding_show_histroy;
    private MyListView bidding_win_middle_lv;
    /**
     * Overwritten by each getInstance call, so only the most recently created fragment is
     * referenced here.
     */
    private static BiddingWinFragment instance;
    /**
     * Host activity set by setActivity. It is the context for drawables, adapters, the cookie
     * lookup and the history intent, so it must be set before initData runs.
     */
    private BiddingTopActivity act;

    private ImageView bidding_fragment_image;
    private TextView bidding_fragment_txt_hint;
    private SwitchTableTextView bidding_fragment_today;
    private SwitchTableTextView bidding_fragment_week;
    private SwitchTableTextView bidding_fragment_month;
    private CustomViewPager bidding_win_top_vp;

    private LoadingDialog mLoadingDialog;
    /**
     * Request started by the latest initData call; onPause cancels it if one was started.
     */
    Callback.Cancelable call;
    /**
     * Last parsed reply; replaced on each accepted load.
     */
    BiddingWinBean biddingWinBean;

    private BiddingWinTodayAdapter todayAdapter;
    private BiddingWinWeekAdapter weekAdapter;
    private BiddingWinMonthAdapter monthAdapter;
    private CommonViewpagerAdapter pagerAdapter;

    private TextView fragment_bidding_order;
    private TextView fragment_bidding_context;
    /**
     * Created on the first fill that has items and reused afterwards, so later loads only swap its
     * data.
     */
    private BiddingMiddleDataAdapter middleAdapter;
    private LinearLayout bidding_fragment_info_layout;

    private Gson gson;

    /**
     * Returns a new fragment on every call and drops the previous one from the static field.
     */
    public static BiddingWinFragment getInstance(){
        instance = new BiddingWinFragment();
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.show(" ---------------------- onCreate ");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        LogUtil.show(" ---------------------- onCreateView ");

        // Inflated against the container without attaching, so the root's layout params apply and
        // the fragment manager adds the view itself.
        View view = inflater.inflate(R.layout.fragment_bidding_win,container,false);
        bidding_show_histroy = (TextView) view.findViewById(R.id.bidding_show_histroy);
        bidding_win_middle_lv = (MyListView) view.findViewById(R.id.bidding_win_middle_lv);
        bidding_fragment_image = (ImageView) view.findViewById(R.id.bidding_fragment_image);
        bidding_fragment_txt_hint = (TextView) view.findViewById(R.id.bidding_fragment_txt_hint);
        bidding_fragment_today = (SwitchTableTextView) view.findViewById(R.id.bidding_fragment_today);
        bidding_fragment_week = (SwitchTableTextView) view.findViewById(R.id.bidding_fragment_week);
        bidding_fragment_month = (SwitchTableTextView) view.findViewById(R.id.bidding_fragment_month);
        bidding_win_top_vp = (CustomViewPager) view.findViewById(R.id.bidding_win_top_vp);
        fragment_bidding_order = (TextView) view.findViewById(R.id.fragment_bidding_order);
        fragment_bidding_context = (TextView) view.findViewById(R.id.fragment_bidding_context);
        bidding_fragment_info_layout = (LinearLayout) view.findViewById(R.id.bidding_fragment_info_layout);

        bidding_show_histroy.setOnClickListener(this);
        bidding_fragment_today.setOnClickListener(this);
        bidding_fragment_week.setOnClickListener(this);
        bidding_fragment_month.setOnClickListener(this);

        // Created here, so the success callback's parse depends on onCreateView having run.
        gson = new Gson();
        return view;
    }

    /**
     * Must precede initData and onPause: both use mLoadingDialog, which exists only after this
     * call.
     */
    public void setActivity(BiddingTopActivity activity) {
        act = activity;

        mLoadingDialog = new LoadingDialog(act);
    }


    @Override
    public void initData() {

        LogUtil.show(" ---------------------- inidata ");


        // Offline, no request is sent and no dialog is shown, so the screen keeps what it showed
        // before.
        if (MyHttpUtils.isConnnected(act)){
            mLoadingDialog.show();
            RequestParams params = new RequestParams(HttpUrl.BIDDING_WIN_INFO);
            LogUtil.show("----------------" + HttpUrl.BIDDING_WIN_INFO);
            // The stored session id goes back as the JSESSIONID cookie, so the server can tie the
            // request to that session.
            String cookie = MySharedPreferences.getString(act,"Cookie",null);
            params.addHeader("Cookie", "JSESSIONID="+cookie);
            params.setUseCookie(true);
            params.addBodyParameter("app","android");
            SetRequestHeader.setRequestParamsHeaders(getContext(),params,
                    MyApplication.getInstance().getDeviceId_2());
            call = x.http().post(params, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    // Each callback closes the dialog, so whichever of them runs leaves it shut.
                    mLoadingDialog.close();
                    // The reply is logged in two halves split at length/2. For a 9-character reply
                    // that is characters 0–3, then 4–8.
                    LogUtil.show(" json ===  中标信息标题  1 " + result.substring(0,result.length()/2));
                    LogUtil.show(" json ===  中标信息标题  2 " + result.substring(result.length()/2,result.length()));

                    // Only a reply that IsSuccess accepts is parsed; otherwise this callback
                    // changes nothing on screen.
                    if (IsSuccess.isSuccess(result,act)){
                        biddingWinBean = gson.fromJson(result, BiddingWinBean.class);
                        BiddingWinBean.DataBean data = biddingWinBean.getData();
                        // A reply without a data block leaves the view as it was.
                        if (data != null){
                            fillData(data);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  中标信息失败   " + ex.getMessage());
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  中标完成   ");
                }
            });
        }
    }

    /**
     * Called only with non-null data. The tab highlight is reset to today to match the first page
     * of the pager built below.
     */
    private void fillData(BiddingWinBean.DataBean data) {
        // The info block becomes visible only once data has arrived.
        bidding_fragment_info_layout.setVisibility(View.VISIBLE);

        bidding_fragment_today.showSelectBg();
        bidding_fragment_week.hideSelectBg();
        bidding_fragment_month.hideSelectBg();


        // isBid picks the state. 0 and 1 show the order line and item list, and 1 also shows the
        // highlighted hint. -1 and 2 hide all three. Any other value leaves the icon, text and
        // sections as they were.
        int isBid = data.getIsBid();

        Drawable drawable;

        if (isBid == 0){
            drawable = ContextCompat.getDrawable(act,R.drawable.bg_icon_bid_fail);
            bidding_fragment_image.setBackground(drawable);
            bidding_fragment_txt_hint.setText("很遗憾,竞标失败");

            fragment_bidding_order.setVisibility(View.VISIBLE);
            fragment_bidding_context.setVisibility(View.GONE);
            bidding_win_middle_lv.setVisibility(View.VISIBLE);
            //数据显示
            setBiddingListData(data);


        }else if (isBid == -1){
            drawable = ContextCompat.getDrawable(act,R.drawable.bg_icon_bid_fail);
            bidding_fragment_image.setBackground(drawable);
            bidding_fragment_txt_hint.setText("选标中,请稍后");

            fragment_bidding_order.setVisibility(View.GONE);
            fragment_bidding_context.setVisibility(View.GONE);
            bidding_win_middle_lv.setVisibility(View.GONE);

        }else if (isBid == 1){

            drawable = ContextCompat.getDrawable(act,R.drawable.bg_icon_zb_success);
            bidding_fragment_image.setBackground(drawable);
            bidding_fragment_txt_hint.setText("恭喜您竞标成功");

            fragment_bidding_order.setVisibility(View.VISIBLE);
            fragment_bidding_context.setVisibility(View.VISIBLE);

            bidding_win_middle_lv.setVisibility(View.VISIBLE);
            //数据显示
            setBiddingListData(data);

        }else if (isBid == 2){

            drawable = ContextCompat.getDrawable(act,R.drawable.bg_icon_bid_fail);
            bidding_fragment_image.setBackground(drawable);
            bidding_fragment_txt_hint.setText("未抢标");

            fragment_bidding_order.setVisibility(View.GONE);
            fragment_bidding_context.setVisibility(View.GONE);
            bidding_win_middle_lv.setVisibility(View.GONE);
        }


        // Without ranking data the pager keeps whatever adapter it already had.
        BiddingWinBean.DataBean.RankingResultBean rankingResult = data.getRankingResult();
        if (rankingResult != null){
            List<DateRankingListBean> dateRankingList = rankingResult.getDateRankingList();
            List<WeekRankingListBean> weekRankingList = rankingResult.getWeekRankingList();
            List<MonthRankingListBean> monthRankingList = rankingResult.getMonthRankingList();


            // Builds exactly three pages, in the order today, week, month; these indices must
            // match the setCurrentItem values in onClick.
            List<View> viewList = new ArrayList<View>();
            for (int i = 0; i < 3; i++) {
                View view = View.inflate(act, R.layout.item_common_listview,null);
                MyListView item_common_listview = (MyListView) view.findViewById(R.id.item_common_listview);
                if (i == 0){
                    // Each fill creates new adapters over the lists exactly as the reply returned
                    // them.
                    todayAdapter = new BiddingWinTodayAdapter(act,dateRankingList);
                    item_common_listview.setAdapter(todayAdapter);

                }else if (i == 1){
                    weekAdapter = new BiddingWinWeekAdapter(act, weekRankingList);
                    item_common_listview.setAdapter(weekAdapter);

                }else if (i == 2){
                    monthAdapter = new BiddingWinMonthAdapter(act,monthRankingList);
                    item_common_listview.setAdapter(monthAdapter);

                }
                viewList.add(view);
            }

            pagerAdapter = new CommonViewpagerAdapter(act, viewList);
            bidding_win_top_vp.setAdapter(pagerAdapter);
        }
    }

    /**
     * Fills the highlighted hint, the order line and the item list; fillData calls it only for
     * isBid 0 and 1.
     */
    private void setBiddingListData(BiddingWinBean.DataBean data) {

        String hintInformation = data.getHintInformation();
        // An empty or null hint leaves the previous text in place.
        if (!TextUtils.isEmpty(hintInformation)){

            Pattern pattern = Pattern.compile("[0-9]*");
            SpannableStringBuilder style=new SpannableStringBuilder(hintInformation);
            // Looks for a digit with at least five more characters after it. It colors that digit
            // and the next four blue, digits or not, then jumps past them. For "ab1234567xy" the
            // span covers "12345" (indexes 2–6) and scanning resumes at index 8. The "7" there has
            // too few characters left, so only one span is set.
            for(int i=0;i<style.length();i++){
                char c = style.charAt(i);
                if (c >= '0' && c <= '9' && (style.length() - i) > 5){
                    style.setSpan(new ForegroundColorSpan(Color.BLUE),i,i+5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    i += 5;
                }
            }
            fragment_bidding_context.setText(style);
        }


        String orderInfo = data.getOrderInfo();
        String orderDate = data.getOrderDate();
        // Date and order text are joined with no separator between them.
        fragment_bidding_order.setText(orderDate + orderInfo);


        //数据显示
        List<BiddingWinBean.DataBean.ItemsBean> items = data.getItems();
        // A null or empty item list leaves the rows from the previous fill on screen.
        if (items != null && items.size() > 0){

            if (middleAdapter == null){

                middleAdapter = new BiddingMiddleDataAdapter<>(act, items);
                bidding_win_middle_lv.setAdapter(middleAdapter);

            }else {

                middleAdapter.setNewdata(items);
            }
        }

    }


    /**
     * The history link opens HistoryPriceActivity. Each tab moves the pager to its fixed page and
     * shows the selected background only on the tapped tab.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.bidding_show_histroy:

                Intent historyIntent = new Intent(act, HistoryPriceActivity.class);
                startActivity(historyIntent);
                break;
            case R.id.bidding_fragment_today:

                bidding_win_top_vp.setCurrentItem(0);

                bidding_fragment_today.showSelectBg();
                bidding_fragment_week.hideSelectBg();
                bidding_fragment_month.hideSelectBg();


                break;
            case R.id.bidding_fragment_week:

                bidding_win_top_vp.setCurrentItem(1);

                bidding_fragment_today.hideSelectBg();
                bidding_fragment_week.showSelectBg();
                bidding_fragment_month.hideSelectBg();
                break;
            case R.id.bidding_fragment_month:

                bidding_win_top_vp.setCurrentItem(2);

                bidding_fragment_today.hideSelectBg();
                bidding_fragment_week.hideSelectBg();
                bidding_fragment_month.showSelectBg();
                break;
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Closes the dialog and cancels the last request, if one was ever started, whenever the
     * fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.show("------------------- onPause WinFragment");
        mLoadingDialog.close();
        if (call != null){
            call.cancel();
        }
    }
}
