/*
 * Shows a full-screen popup for picking a province, a city and a district from three cascading
 * lists. The constructor inflates and binds the views, then initData posts one request for the
 * whole address tree. When the response is accepted, fillData binds the province list and installs
 * the click handlers. Choosing a province loads and shows the city list and hides the district
 * list; choosing a city loads and shows the district list. Choosing a district reports the joined
 * names and the three ids to the PopSelectAddressItem listener. The chosen names and ids are kept
 * in fields shared by the handlers, so each level relies on the level above having been chosen
 * first.
 */
package com.renrenex.supplierflowers.mine.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.http.HttpUrl;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.mine.adapter.PosAreaSelectAdapter;
import com.renrenex.supplierflowers.mine.adapter.PosCitySelectAdapter;
import com.renrenex.supplierflowers.mine.adapter.PosProvSelectAdapter;
import com.renrenex.supplierflowers.mine.bean.SelectAddressBean;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.IsSuccess;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class PopupSelectAddress extends PopupWindow implements View.OnClickListener {
    private Activity ctx;
    private View mMenuView;
    //省市县布局
    private ImageView pop_window_close;
    private RelativeLayout pop_select_address_layout;
    private ListView pop_address_prov_list;
    private ListView pop_address_city_list;
    private ListView pop_address_area_list;
    private LinearLayout pop_address_layout;
    private TextView pop_select_table_city;
    private TextView pop_select_table_area;

    /**
     * Province tree from the last accepted response; the province click handler reads it by the
     * clicked position, so it must stay in the same order that was given to the province adapter.
     */
    List<SelectAddressBean.DataBean.ProvincesBean> provinces;
    SelectAddressBean addressBean;

    DecimalFormat decimalFormats = new DecimalFormat("######0.00");

    private PosProvSelectAdapter provAdapter;
    private PosCitySelectAdapter cityAdapter;
    private PosAreaSelectAdapter areaAdapter;
    /**
     * Names of the chosen province, city and district, joined with single spaces for the label and
     * for the listener.
     */
    private String pos1, pos2, pos3;
    /**
     * Cities of the most recently clicked province; the city click handler indexes into this list,
     * so it changes on every province click.
     */
    List<SelectAddressBean.DataBean.ProvincesBean.CitysBean> citys;
    private TextView pop_address_selected;
    /**
     * Districts of the most recently clicked city, indexed by the district click handler.
     */
    private List<SelectAddressBean.DataBean.ProvincesBean.CitysBean.RegionsBean> regions;
    /**
     * Loading overlay, shown while the address request is running.
     */
    private RelativeLayout pop_progress;
    //省份Id
    private String provincesId;
    //市Id
    private String cityId;
    //县Id
    private String regionsId;

    Gson gson ;

    public PopupSelectAddress(Activity context) {
        super(context);
        ctx = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        gson = new Gson();
        initView(inflater);
        setContentView(mMenuView);
        // Matching the parent in both directions makes the popup cover the whole window.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setFocusable(true);
        setAnimationStyle(R.style.popupAnimation);
        // A background drawable is set with an ARGB colour whose alpha is 1, so it is almost fully
        // transparent.
        ColorDrawable dw = new ColorDrawable(0x01000000);
        setBackgroundDrawable(dw);
        // Returning true consumes every touch that reaches the root view itself; child views still
        // get their own touches first.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Loading starts as soon as the popup is built, and it runs after initView so pop_progress
        // is already bound.
        initData();

    }

    /**
     * Fetches the whole address tree in one POST. When MyHttpUtils reports no connection, nothing
     * happens and the lists stay empty; because the method is public, a caller can run it again
     * later.
     */
    public void initData() {
        if (MyHttpUtils.isConnnected(ctx)) {
            if (pop_progress != null) {
                pop_progress.setVisibility(View.VISIBLE);
            }
            RequestParams requestParams = new RequestParams(HttpUrl.GET_ADDRESS_LIST);
            LogUtil.show("----------------" + HttpUrl.GET_ADDRESS_LIST);
            // The stored session value is sent as a JSESSIONID cookie, along with the shared
            // headers added by SetRequestHeader.
            String cookie = MySharedPreferences.getString(ctx, "Cookie", null);
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            requestParams.addBodyParameter("app", "android");
            SetRequestHeader.setRequestParamsHeaders(ctx, requestParams, MyApplication.getInstance().getDeviceId_2());
            x.http().post(requestParams, new HttpCommonCallbackLitener() {

                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    if (pop_progress != null) {
                        pop_progress.setVisibility(View.GONE);
                    }
                    LogUtil.show(" json ===  地址信息   " + result);
                    // The body is parsed only when IsSuccess accepts the response, and the lists
                    // are filled only when the response carries a data object.
                    if (IsSuccess.isSuccess(result, ctx)) {
                        addressBean = gson.fromJson(result, SelectAddressBean.class);
                        SelectAddressBean.DataBean data = addressBean.getData();
                        if (data != null) {
                            fillData(data);
                        }
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    if (pop_progress != null) {
                        pop_progress.setVisibility(View.GONE);
                    }
                    LogUtil.show(" json ===  地址信息失败   " + ex.getMessage());
                }

                // onFinished runs after either onSuccess or onError, so the overlay is hidden
                // whatever the outcome.
                @Override
                public void onFinished() {
                    super.onFinished();
                    if (pop_progress != null) {
                        pop_progress.setVisibility(View.GONE);
                    }
                    LogUtil.show(" json ===  地址信息完成   ");
                }
            });
        }

    }

    /**
     * Binds the province list and installs the three click handlers, starting with only the
     * province level visible. A null or empty province list leaves the views and handlers
     * untouched.
     */
    private void fillData(SelectAddressBean.DataBean data) {
        provinces = data.getProvinces();
        if (provinces != null && provinces.size() != 0) {
            provAdapter = new PosProvSelectAdapter(ctx, provinces);
            pop_address_prov_list.setAdapter(provAdapter);

            //隐藏市县列表
            pop_address_city_list.setVisibility(View.GONE);
            pop_select_table_city.setVisibility(View.GONE);
            pop_address_area_list.setVisibility(View.GONE);
            pop_select_table_area.setVisibility(View.GONE);


            // On a province click, its name and id are stored, the label shows only the province,
            // the district level is hidden and the city list is loaded from that province. The
            // city adapter is created once and later given new data, so the list view keeps the
            // same adapter.
            provAdapter.setOnProvItemClick(new PosProvSelectAdapter.OnProvItemClick() {
                @Override
                public void itemClick(String name, String id, int position) {
                    pos1 = name;
                    provincesId = id;
                    pop_address_layout.setVisibility(View.VISIBLE);
                    pop_address_layout.setVisibility(View.VISIBLE);
                    pop_address_selected.setText("" + pos1);
                    pop_address_area_list.setVisibility(View.GONE);
                    pop_select_table_area.setVisibility(View.GONE);
                    //展示市列表
                    pop_address_city_list.setVisibility(View.VISIBLE);
                    pop_select_table_city.setVisibility(View.VISIBLE);
                    citys = provinces.get(position).getCitys();
                    if (cityAdapter == null) {
                        cityAdapter = new PosCitySelectAdapter(ctx, citys);
                        pop_address_city_list.setAdapter(cityAdapter);
                    } else {
                        cityAdapter.setNewData(citys);
                    }

                }
            });

            // A city click keeps exactly one city checked. If the clicked city is not yet checked,
            // every flag is cleared, that city alone is set and the adapter is refreshed. Clicking
            // a city that is already checked skips this step.
            pop_address_city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    boolean check = citys.get(position).isCheck();
                    if (!check && cityAdapter != null) {
                        for (int i = 0; i < citys.size(); i++) {
                            citys.get(i).setCheck(false);
                        }
                        citys.get(position).setCheck(true);
                        cityAdapter.setNewData(citys);
                    }

                    pos2 = citys.get(position).getName();
                    // Concatenating with an empty string turns the id into its string form.
                    cityId = citys.get(position).getId() + "";
                    //展示区域列表并设置数据
                    pop_address_area_list.setVisibility(View.VISIBLE);
                    pop_select_table_area.setVisibility(View.VISIBLE);
                    // Example: after choosing province A and then city B, the label reads "A B".
                    pop_address_selected.setText(pos1 + " " + pos2);

                    regions = citys.get(position).getRegions();
                    // The district adapter follows the same pattern as the city adapter: it is
                    // created once, then updated with setNewData.
                    if (areaAdapter == null) {
                        areaAdapter = new PosAreaSelectAdapter(ctx, regions);
                        pop_address_area_list.setAdapter(areaAdapter);
                    } else {
                        areaAdapter.setNewData(regions);
                    }

                }
            });

            // A district click completes the selection. With province A, city B and district C,
            // the label and the listener both get "A B C", together with the three ids. The popup
            // is not dismissed here.
            pop_address_area_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    pos3 = regions.get(position).getAreaName();
                    regionsId = regions.get(position).getAreaId() + "";
                    pop_address_selected.setText(pos1 + " " + pos2 + " " + pos3);

                    if (itemClick != null) {
                        itemClick.selectItem(pos1 + " " + pos2 + " " + pos3, provincesId, cityId, regionsId);
                    }
                }
            });

            setAdapterState();

        }
    }

    private void setAdapterState() {

    }

    /**
     * Inflates the layout without a parent, binds each view by id and routes the close icon and
     * the surrounding layout to onClick.
     */
    private void initView(LayoutInflater inflater) {
        mMenuView = inflater
                .inflate(R.layout.popup_select_address, null);
        pop_window_close = (ImageView) mMenuView
                .findViewById(R.id.pop_window_close);
        pop_select_address_layout = (RelativeLayout) mMenuView
                .findViewById(R.id.pop_select_address_layout);
        pop_address_prov_list = (ListView) mMenuView
                .findViewById(R.id.pop_address_prov_list);
        pop_address_city_list = (ListView) mMenuView
                .findViewById(R.id.pop_address_city_list);
        pop_address_area_list = (ListView) mMenuView
                .findViewById(R.id.pop_address_area_list);
        pop_address_layout = (LinearLayout) mMenuView.findViewById(R.id.pop_address_layout);
        pop_select_table_area = (TextView) mMenuView.findViewById(R.id.pop_select_table_area);
        pop_select_table_city = (TextView) mMenuView.findViewById(R.id.pop_select_table_city);
        pop_address_selected = (TextView) mMenuView.findViewById(R.id.pop_address_selected);
        pop_progress = (RelativeLayout) mMenuView.findViewById(R.id.pop_progress);

        pop_window_close.setOnClickListener(this);
        pop_select_address_layout.setOnClickListener(this);
    }

    /**
     * Both the close icon and pop_select_address_layout dismiss the popup without reporting any
     * selection.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.pop_select_address_layout:
                dismiss();
                break;
            case R.id.pop_window_close:
                dismiss();
                break;
        }
    }

    /**
     * Listener for a completed selection; when it is null, district clicks only update the label.
     */
    PopSelectAddressItem itemClick;

    public void setPopSelectAddressItem(PopSelectAddressItem listener) {
        this.itemClick = listener;
    }

    /**
     * Receives the space-joined names plus the province, city and district ids as strings.
     */
    public interface PopSelectAddressItem {
        public void selectItem(String address, String provinceId, String cityId, String regionId);
    }
}
