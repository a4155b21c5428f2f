/*
 * Shows a product's daily high and low prices as a two-line chart, plus a price list, with a popup
 * to pick another product. onCreate reads optional "ID" and "SKUNAME" extras, then sends two POST
 * requests: one for the price list and one for the product name list. When the name request
 * finishes, the chart request runs for the passed id. If no id was passed, it runs instead for the
 * first name returned, through fillListNameData. A chart response sets the high and low labels
 * from its first point and draws both lines. Choosing a product in the popup requests that
 * product's chart again.
 */
package com.renrenex.supplierflowers.home.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.MPChartsLib.charts.LineChart;
import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.base.BaseFragmentActivity;
import com.renrenex.supplierflowers.home.adapter.RenrenexPriceListAdapter;
import com.renrenex.supplierflowers.home.bean.RenreNexNameListBean;
import com.renrenex.supplierflowers.home.bean.RenreNexPriceLineBean;
import com.renrenex.supplierflowers.home.bean.RenreNexPriceListBean;
import com.renrenex.supplierflowers.home.view.CalendarDataUtils;
import com.renrenex.supplierflowers.home.view.RenrenexPriecPopwindow;
import com.renrenex.supplierflowers.http.HttpUrl;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.IsSuccess;
import com.renrenex.supplierflowers.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class RenreNexPriceActivity extends BaseFragmentActivity {
  private RelativeLayout title_back;
  private TextView title_txt, renrenex_pop_txt, renrenex_low_price, renrenex_high_price;
  private LinearLayout renrenex_pop_btn;
  private RenrenexPriecPopwindow pop;
  private LineChart easy_line_chart;
  private CalendarDataUtils calendarUtils;
  private RenrenexPriceListAdapter listAdapter;
  private MyListView renrenex_line_listView;
  private RenreNexPriceListBean listBean;
  private RenreNexPriceLineBean bean;
  private RenreNexNameListBean nameListBean;
  /**
   * Product names from the server; null until the name request succeeds, and popWindow does
   * nothing while it is null.
   */
  private List<RenreNexNameListBean.DataBean> data;
  /**
   * Taken from the intent and possibly null; a non-empty id fixes which product's chart loads
   * first.
   */
  private String id,skuName;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_renrenex_price);
    Intent intent = getIntent();
    id = intent.getStringExtra("ID");
    skuName = intent.getStringExtra("SKUNAME");
    LogUtil.show(" ---------------------  id " + id + "  " + skuName);
    initTitle();
    initView();
    initData();
    initProductListData();
  }

  /**
   * 宜花商品名字列表
   */
  private void initProductListData() {
    // With no connection nothing is requested and the screen stays empty; this is the only place
    // the loading dialog is shown.
    if (MyHttpUtils.isConnnected(this)) {
      mLoadingDialog.show();
      RequestParams requestParams = new RequestParams(HttpUrl.EASY_PRICE_INFORMATION_LIST_NAME);
      LogUtil.show("----------------" + HttpUrl.EASY_PRICE_INFORMATION_LIST_NAME);
      String cookie = MySharedPreferences.getString(this, "Cookie", null);
      // The saved "Cookie" value is sent as the JSESSIONID cookie on every request in this class.
      requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
      requestParams.setUseCookie(true);
      requestParams.addBodyParameter("app", "android");
      SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, MyApplication.getInstance().getDeviceId_2());
      x.http().post(requestParams, new HttpCommonCallbackLitener() {

        @Override
        public void onSuccess(String result) {
          super.onSuccess(result);
          mLoadingDialog.close();
          LogUtil.show(" json ===  宜花价格商品名字列表详情   " + result);
          if (IsSuccess.isSuccess(result, RenreNexPriceActivity.this)) {
            nameListBean = gson.fromJson(result, RenreNexNameListBean.class);
            data = nameListBean.getData();
            fillListNameData(data);
          }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
          super.onError(ex, isOnCallback);
          mLoadingDialog.close();
          LogUtil.show(" json ===  宜花价格商品名字列表失败   " + ex.getMessage());
        }

        @Override
        public void onFinished() {
          super.onFinished();
          LogUtil.show(" json ===  宜花价格商品名字列表完成   ");
          if (!TextUtils.isEmpty(id)) {
            initLineData(id);
          }
          if (!TextUtils.isEmpty(skuName)) {
            // The passed name is shown as the current product, because the name list is only used
            // to fill this label when no id was passed.
            renrenex_pop_txt.setText(skuName + "");
          }
        }
      });
    }
  }

  private void fillListNameData(List<RenreNexNameListBean.DataBean> data) {
    // Acts only when no id was passed; otherwise onFinished requests the chart. Exactly one of the
    // two paths requests the first chart.
    if (data != null && data.size() > 0 && TextUtils.isEmpty(id)) {
      // Appending "" turns the skuId into the string the request body needs.
      initLineData(data.get(0).getSkuId() + "");
      renrenex_pop_txt.setText(data.get(0).getSkuName() + "");
    }
  }

  /**
   * 价格线图
   *
   * @param id
   */
  private void initLineData(String id) {

    if (MyHttpUtils.isConnnected(this)) {
      LogUtil.show(" --------------------- 接口 id " + id);
      RequestParams requestParams = new RequestParams(HttpUrl.EASY_PRICE_INFORMATION);
      LogUtil.show("----------------" + HttpUrl.EASY_PRICE_INFORMATION);
      String cookie = MySharedPreferences.getString(this, "Cookie", null);
      requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
      requestParams.setUseCookie(true);
      requestParams.addBodyParameter("app", "android");
      requestParams.addBodyParameter("skuId", id + "");
      SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, MyApplication.getInstance().getDeviceId_2());
      x.http().post(requestParams, new HttpCommonCallbackLitener() {

        @Override
        public void onSuccess(String result) {
          super.onSuccess(result);
          mLoadingDialog.close();
          LogUtil.show(" json ===  宜花价格线图详情   " + result);
          if (IsSuccess.isSuccess(result, RenreNexPriceActivity.this)) {
            bean = gson.fromJson(result, RenreNexPriceLineBean.class);
            RenreNexPriceLineBean.DataBean dataBean = bean.getData();
            if (dataBean != null) {
              fillLineData(dataBean);
            }
          }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
          super.onError(ex, isOnCallback);
          mLoadingDialog.close();
          LogUtil.show(" json ===  宜花价格线图失败   " + ex.getMessage());
        }

        @Override
        public void onFinished() {
          super.onFinished();
          mLoadingDialog.close();
          LogUtil.show(" json ===  宜花价格线图完成   ");
        }
      });
    }
  }

  /**
   * Runs alongside the name request and shows no dialog itself. Its callbacks still close the
   * shared loading dialog, so whichever request finishes first closes it.
   */
  private void initData() {
    if (MyHttpUtils.isConnnected(this)) {
      LogUtil.show(" ------------------  MyApplication.getInstance().getDeviceId() = " + MyApplication.getInstance().getDeviceId_2());
      RequestParams requestParams = new RequestParams(HttpUrl.EASY_PRICE_INFORMATION_LIST);
      LogUtil.show("----------------" + HttpUrl.EASY_PRICE_INFORMATION_LIST);
      String cookie = MySharedPreferences.getString(this, "Cookie", null);
      requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
      requestParams.setUseCookie(true);
      requestParams.addBodyParameter("app", "android");
      SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, MyApplication.getInstance().getDeviceId_2());
      x.http().post(requestParams, new HttpCommonCallbackLitener() {

        @Override
        public void onSuccess(String result) {
          super.onSuccess(result);
          mLoadingDialog.close();
          LogUtil.show(" json ===  宜花价格列表数据123   " + result);
          if (IsSuccess.isSuccess(result, RenreNexPriceActivity.this)) {
            listBean = gson.fromJson(result, RenreNexPriceListBean.class);
            RenreNexPriceListBean.DataBean dataBean = listBean.getData();
            if (dataBean != null) {
              fillListData(dataBean);
            }
          }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
          super.onError(ex, isOnCallback);
          mLoadingDialog.close();
          LogUtil.show(" json ===  宜花价格列表数据失败   " + ex.getMessage());
        }

        @Override
        public void onFinished() {
          super.onFinished();
          mLoadingDialog.close();
          LogUtil.show(" json ===  宜花价格列表数据完成   ");
        }
      });
    }
  }

  /**
   * The adapter is built on the first non-empty response and refilled after that. A null or empty
   * items list leaves the current rows in place.
   */
  private void fillListData(RenreNexPriceListBean.DataBean dataBean) {
    List<RenreNexPriceListBean.DataBean.ItemsBean> items = dataBean.getItems();
    if (items != null && items.size() > 0) {
      if (listAdapter == null) {
        listAdapter = new RenrenexPriceListAdapter(this, items);
        renrenex_line_listView.setAdapter(listAdapter);
      } else {
        listAdapter.setNewData(items);
      }
    }
  }

  private void fillLineData(RenreNexPriceLineBean.DataBean data) {
    List<RenreNexPriceLineBean.DataBean.ItemBean> item = data.getItem();
    if (item != null && item.size() > 0) {
      // The labels start at the first point's values. For example, max 3.5 and min 1.2 give "¥"
      // followed by each value formatted by decimalFormats.
      renrenex_high_price.setText("¥" + decimalFormats.format(item.get(0).getMaxvalue()));
      renrenex_low_price.setText("¥" + decimalFormats.format(item.get(0).getMinvalue()));
      // Calls the List overload below, which builds the chart series.
      fillLineData(item);
    }
  }

  private void initView() {
    easy_line_chart = (LineChart) findViewById(R.id.easy_line_chart);
    renrenex_line_listView = (MyListView) findViewById(R.id.renrenex_line_listView);
    renrenex_pop_btn = (LinearLayout) findViewById(R.id.renrenex_pop_btn);
    renrenex_pop_txt = (TextView) findViewById(R.id.renrenex_pop_txt);
    renrenex_low_price = (TextView) findViewById(R.id.renrenex_low_price);
    renrenex_high_price = (TextView) findViewById(R.id.renrenex_high_price);
    renrenex_pop_btn.setOnClickListener(this);

  }

  private void initTitle() {
    title_back = (RelativeLayout) findViewById(R.id.title_back);
    title_txt = (TextView) findViewById(R.id.title_txt);
    title_txt.setText("宜花价格行情");
    title_back.setOnClickListener(this);
  }

  /**
   * Splits the points into three parallel lists by index. For example, {day "01", max 5, min 2}
   * and {day "02", max 6, min 3} give maxima [5, 6], minima [2, 3] and labels ["01", "02"].
   */
  public void fillLineData(List<RenreNexPriceLineBean.DataBean.ItemBean> item) {
    List<Double> xs = new ArrayList<Double>();
    List<Double> lineData = new ArrayList<Double>();
    List<String> lineXais = new ArrayList<>();
    for (int i = 0; i < item.size(); i++) {
      String day = item.get(i).getDay();
      double maxvalue = item.get(i).getMaxvalue();
      double minvalue = item.get(i).getMinvalue();
      xs.add(maxvalue);
      lineData.add(minvalue);
      lineXais.add(day + "");
    }
    setChartData(xs, lineData, lineXais);
  }

  private void setChartData(List<Double> maxlineData, List<Double> minlineData, List<String> lineXais) {
    // A new helper in "day" mode is made on every chart load and replaces the previous one.
    calendarUtils = new CalendarDataUtils(this, "day");
    // The point count comes from the maxima list, which has the same length as the other two
    // lists.
    calendarUtils.initDoubleLineState(easy_line_chart, maxlineData.size(), maxlineData, minlineData, lineXais);
    //设置图表点击监听
    calendarUtils.setOnLineChartClick(new CalendarDataUtils.onLineChartClick() {
      @Override
      public void onClick(String orgData, String compareData) {
        renrenex_low_price.setText("¥" + compareData);
        renrenex_high_price.setText("¥" + orgData);
      }

    });
    //设置线图背景
    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.hone_line_chart_bg);
    easy_line_chart.setBackground(drawable);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.title_back:
        finish();
        break;
      case R.id.renrenex_pop_btn:
        popWindow();
        break;
    }
  }

  private void popWindow() {
    // The popup is built on the first open and reused after that, refreshed with the latest name
    // list each time.
    if (data != null) {
      if (pop == null) {
        pop = new RenrenexPriecPopwindow(this, data);
        pop.showAtLocation(renrenex_pop_txt, Gravity.CENTER, 0, 0);
      } else {
        pop.setNewData(data);
        pop.showAtLocation(renrenex_pop_txt, Gravity.CENTER, 0, 0);
      }
      // The item listener is set again on every open and replaces the one set before.
      pop.setOnPopRenrenexItemClick(new RenrenexPriecPopwindow.OnPopRenrenexItemClick() {
        @Override
        public void itemClick(String id, String skuName) {
          LogUtil.show(" ---------------------- id = " + id);
          renrenex_pop_txt.setText(skuName + "");
          // A choice requests the chart for the chosen id without showing the loading dialog.
          initLineData(id);
        }
      });
    }
  }
}
