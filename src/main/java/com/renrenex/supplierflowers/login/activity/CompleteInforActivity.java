/*
 * Collects a user's profile after sign-in and hands them to the home screen for their role. On
 * start it posts a request for the list of flower categories, shows them in a grid, and shows a
 * retry panel if the request fails. Two popups fill the warehouse id and the three region ids,
 * which are kept in fields until submit reads them. Submit checks the form fields in a fixed
 * order, posts them, and routes by the user type the server returns. The request callbacks use
 * mLoadingDialog and gson inherited from the base activity.
 */
package com.renrenex.supplierflowers.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.base.BaseFragmentActivity;
import com.renrenex.supplierflowers.home.activity.MainActivity;
import com.renrenex.supplierflowers.http.HttpUrl;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.adapter.CompleteInfoTypeAdapter;
import com.renrenex.supplierflowers.login.bean.CompleteInfoBean;
import com.renrenex.supplierflowers.login.bean.CompleteSaveBean;
import com.renrenex.supplierflowers.mine.view.PopupSelectAddress;
import com.renrenex.supplierflowers.mine.view.PopupSelectLibrary;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.supplier.activity.SupplierMainActivity;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.tools.SharedPrefHelper;
import com.renrenex.supplierflowers.url.IsSuccess;
import com.renrenex.supplierflowers.utils.jsonUtils;
import com.renrenex.supplierflowers.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Extends BaseFragmentActivity and acts as the click listener for every view registered in
 * initView and initTitle, so all of their clicks arrive in onClick.
 */
public class CompleteInforActivity extends BaseFragmentActivity {

    private TextView title_txt;
    private RelativeLayout title_back;
    /**
     * Taken from the "AdminUserId" intent extra; it is sent as a body parameter and also passed
     * into the JSON built in submit.
     */
    private String adminUserId;
    /**
     * Taken from the "Phone" extra; it is shown in the header and sent with the submit request.
     */
    private String phone;
    /**
     * Holds the parsed category response; only its data is used, and only to fill the grid.
     */
    private CompleteInfoBean bean;
    private MyGridView complete_info_type;
    private CompleteInfoTypeAdapter adapter;
    private TextView complete_submit;
    private RelativeLayout complete_layout;
    private PopupSelectLibrary libPop;
    private RadioButton complete_rb_have;
    private RadioButton complete_rb_n_have;
    private boolean isHaveArea = false;
    private PopupSelectAddress addressPop;
    private LinearLayout complete_org_layout;
    private TextView complete_org_txt;
    private EditText complete_final_address;
    private EditText complete_name;
    private EditText complete_brand;
    /**
     * Set only by the warehouse popup callback; submit refuses to send while it is null or empty.
     */
    private String selectLibraryId;
    /**
     * These three region ids are set together by the address popup callback and are sent as
     * provinceId, cityId and areaId.
     */
    private String provincesId;
    private String cityId;
    private String regionsId;
    /**
     * Marks that the address popup has returned a choice; submit checks this flag rather than the
     * region ids themselves.
     */
    private boolean isSelectAddress = false;
    private CompleteSaveBean savebean;
    private TextView complete_repe_txt_sel;
    private TextView complete_repe_txt;
    private RelativeLayout complete_net_state;
    private TextView repeat_connent_txt;
    private boolean canSubmit;
    private TextView comlete_info_user_phone;

    /**
     * The extras are read before initView because initView writes phone into a text view. initData
     * runs last because its callbacks touch views bound in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_infor);
        Intent intent = getIntent();
        adminUserId = intent.getStringExtra("AdminUserId");
        phone = intent.getStringExtra("Phone");
        initTitle();
        initView();
        initData();
    }

    /**
     * Binds the form views and registers this activity for their clicks. The grid's item taps are
     * wired later, in fillData, once data exists.
     */
    private void initView() {
        complete_info_type = (MyGridView) findViewById(R.id.complete_info_type);
        complete_submit = (TextView) findViewById(R.id.complete_submit);
        complete_layout = (RelativeLayout) findViewById(R.id.complete_layout);
        complete_rb_have = (RadioButton) findViewById(R.id.complete_rb_have);
        complete_rb_n_have = (RadioButton) findViewById(R.id.complete_rb_n_have);
        complete_org_layout = (LinearLayout) findViewById(R.id.complete_org_layout);
        complete_org_txt = (TextView) findViewById(R.id.complete_org_txt);
        complete_final_address = (EditText) findViewById(R.id.complete_final_address);
        complete_name = (EditText) findViewById(R.id.complete_name);
        complete_brand = (EditText) findViewById(R.id.complete_brand);
        complete_repe_txt = (TextView) findViewById(R.id.complete_repe_txt);
        complete_repe_txt_sel = (TextView) findViewById(R.id.complete_repe_txt_sel);
        complete_net_state = (RelativeLayout) findViewById(R.id.complete_net_state);
        repeat_connent_txt = (TextView) findViewById(R.id.repeat_connent_txt);
        comlete_info_user_phone = (TextView) findViewById(R.id.comlete_info_user_phone);
        complete_org_layout.setOnClickListener(this);
        complete_rb_have.setOnClickListener(this);
        complete_rb_n_have.setOnClickListener(this);
        complete_submit.setOnClickListener(this);
        complete_repe_txt_sel.setOnClickListener(this);
        // Concatenating with an empty string turns a missing Phone extra into the text "null"
        // instead of failing.
        comlete_info_user_phone.setText("" + phone);
    }

    /**
     * Leaves the title text empty and routes the back button to quitPage through onClick.
     */
    private void initTitle() {
        title_back = (RelativeLayout) findViewById(R.id.title_back);
        title_txt = (TextView) findViewById(R.id.title_txt);
        title_txt.setText("");
        title_back.setOnClickListener(this);
    }

    /**
     * Runs only when a connection is present. When offline it does nothing: no request is sent and
     * the retry panel is not shown, because only the callbacks below change that panel.
     */
    private void initData() {

        if (MyHttpUtils.isConnnected(this)) {
            mLoadingDialog.show();
            RequestParams requestParams = new RequestParams(HttpUrl.GET_COMPLETE_INFO);
            LogUtil.show("----------------" + HttpUrl.GET_COMPLETE_INFO);
            String cookie = MySharedPreferences.getString(this, "Cookie", null);
            // The session id comes from preferences. If none was stored, the header is sent as
            // "JSESSIONID=null".
            requestParams.addHeader("Cookie", "JSESSIONID" + "=" + cookie);
            requestParams.setUseCookie(true);
            requestParams.addBodyParameter("app", "android");
            SetRequestHeader.setRequestParamsHeaders(this, requestParams, MyApplication.getInstance().getDeviceId_2());
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  完善个人信息   " + result);
                    // IsSuccess decides whether the response is parsed. A successful reply with no
                    // data leaves both the retry panel and the grid as they were.
                    if (IsSuccess.isSuccess(result, CompleteInforActivity.this)) {
                        bean = gson.fromJson(result, CompleteInfoBean.class);
                        CompleteInfoBean.DataBean data = bean.getData();
                        if (data != null) {
                            swapNetConnentState(0);
                            fillData(data);
                        }
                    }
                }

                // Any failure shows the retry panel, and its button calls initData again.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    mLoadingDialog.close();
                    swapNetConnentState(1);
                    LogUtil.show(" json ===  完善个人信息失败   " + ex.getMessage());
                }

                // The dialog is closed here as well as in onSuccess and onError, so it is closed
                // whatever the outcome.
                @Override
                public void onFinished() {
                    super.onFinished();
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  完善个人信息完成   ");
                }
            });
        }
    }

    /**
     * State 0 hides the retry panel and state 1 shows it. Any other value changes nothing. Each
     * failure sets the retry listener again, replacing the previous one.
     */
    private void swapNetConnentState(int state) {
        if (state == 0) {
            complete_net_state.setVisibility(View.GONE);
        } else if (state == 1) {
            complete_net_state.setVisibility(View.VISIBLE);
            repeat_connent_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
        }
    }

    /**
     * With null or empty items no adapter is created, so adapter stays null. Submit then finds no
     * chosen category and stops with a toast.
     */
    private void fillData(CompleteInfoBean.DataBean data) {
        final List<CompleteInfoBean.DataBean.ItemsBean> items = data.getItems();
        if (items != null && items.size() > 0) {
            adapter = new CompleteInfoTypeAdapter(this, items);
            complete_info_type.setAdapter(adapter);
            // The item-click hook only logs. Which categories are chosen is kept in each item's
            // isCheck flag, which submit reads back from adapter.getData().
            adapter.setOnLayoutItemClick(new CompleteInfoTypeAdapter.onLayoutItemClick() {
                @Override
                public void itemClick(int position) {
                    LogUtil.show(" -------------- position = " + position + " " + items.get(position).getName());
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete_submit:
                submit();
                break;
            case R.id.complete_rb_have:
                // A click marks the pressed button checked. Submit reads isChecked on both buttons
                // rather than any field of its own.
                complete_rb_have.setChecked(true);
                break;
            case R.id.complete_rb_n_have:
                complete_rb_n_have.setChecked(true);
                break;
            case R.id.complete_repe_txt_sel:
                popSelectLibrary();
                break;
            case R.id.complete_org_layout:
                popSelectAddress();
                break;
            case R.id.title_back:
                quitPage();
                break;
        }
    }

    /**
     * The popup is built once and reused. On later opens initData is called before it is shown
     * again. The result listener is set after showing on every call, so the newest listener
     * replaces the old one.
     */
    private void popSelectLibrary() {
        if (libPop == null) {
            libPop = new PopupSelectLibrary(this);
            libPop.showAtLocation(complete_layout, Gravity.CENTER, 0, 0);
        } else {
            libPop.initData();
            libPop.showAtLocation(complete_layout, Gravity.CENTER, 0, 0);
        }
        libPop.setOnSelectItemResult(new PopupSelectLibrary.onSelectItemResult() {
            @Override
            public void itemResult(String Id, String name) {
                // The chosen name is shown on the same text view that opened the popup, and the id
                // is kept for submit.
                complete_repe_txt_sel.setText("" + name);
                selectLibraryId = Id;
                libPop.dismiss();
            }
        });
    }

    /**
     * Follows the same pattern as popSelectLibrary: build once, reload on later opens, and set the
     * listener again each time.
     */
    private void popSelectAddress() {
        if (addressPop == null) {
            addressPop = new PopupSelectAddress(this);
            addressPop.showAtLocation(complete_layout, Gravity.CENTER, 0, 0);
        } else {
            addressPop.initData();
            addressPop.showAtLocation(complete_layout, Gravity.CENTER, 0, 0);
        }
        addressPop.setPopSelectAddressItem(new PopupSelectAddress.PopSelectAddressItem() {
            @Override
            public void selectItem(String address, String provincesId, String cityId, String regionsId) {
                complete_org_txt.setText("" + address);
                CompleteInforActivity.this.provincesId = provincesId;
                CompleteInforActivity.this.cityId = cityId;
                CompleteInforActivity.this.regionsId = regionsId;
                // All three ids are stored before the flag is set, so submit never sees the flag
                // without the ids from the same choice.
                isSelectAddress = true;
                addressPop.dismiss();
            }
        });
    }

    /**
     * Checks the form in order: name, land choice, warehouse, region, detail address, then at
     * least one category. The first failure shows a toast and sends nothing. For example, if a
     * name is entered and a radio button checked but no warehouse is picked, the warehouse toast
     * appears and the address is not checked.
     */
    private void submit() {
        // The push registration id is fetched before validation and sent as registerId.
        String registration = JPushInterface.getRegistrationID(this);
        String name = complete_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
        } else {
            boolean haveChecked = complete_rb_have.isChecked();
            boolean nHaveChecked = complete_rb_n_have.isChecked();
            if (!haveChecked && !nHaveChecked) {
                Toast.makeText(this, "请选择是否有地", Toast.LENGTH_SHORT).show();
            } else {
                // Gives 1 when the "have" button is checked and 0 when only the other one is. If
                // both were checked, "have" would win, because it is tested first.
                int haveArea = 0;
                if (haveChecked) {
                    haveArea = 1;
                } else if (nHaveChecked) {
                    haveArea = 0;
                }
                if (TextUtils.isEmpty(selectLibraryId)) {
                    Toast.makeText(this, "请选择前进仓", Toast.LENGTH_SHORT).show();
                } else if (!isSelectAddress) {
                    Toast.makeText(this, "请选择原产地", Toast.LENGTH_SHORT).show();
                } else {
                    String detailAddress = complete_final_address.getText().toString().trim();
                    if (TextUtils.isEmpty(detailAddress)) {
                        Toast.makeText(this, "请填写详细地址", Toast.LENGTH_SHORT).show();
                    } else {
                        // Collects the checked items in adapter order. isSelectType becomes true
                        // on the first one, so one checked item is enough to pass.
                        List<CompleteInfoBean.DataBean.ItemsBean> tempData = new ArrayList<>();
                        boolean isSelectType = false;
                        if (adapter != null) {
                            List<CompleteInfoBean.DataBean.ItemsBean> data = adapter.getData();
                            for (int i = 0; i < data.size(); i++) {
                                CompleteInfoBean.DataBean.ItemsBean itemsBean = data.get(i);
                                if (itemsBean.isCheck()) {
                                    isSelectType = true;
                                    tempData.add(itemsBean);
                                }
                            }
                        }
                        if (!isSelectType) {
                            Toast.makeText(this, "请选择花材品类", Toast.LENGTH_SHORT).show();
                        } else {
                            String brand = complete_brand.getText().toString().trim();
                            // Builds a JSON array from the same form values plus the chosen items,
                            // and sends it as the "params" body parameter next to the separate
                            // fields below.
                            JSONArray jsonObject = jsonUtils.generateCompleteInfoJson(adminUserId, phone, name, haveArea, selectLibraryId, provincesId, cityId, regionsId, detailAddress, "" + brand, tempData);
                            LogUtil.show(" ----------------  detailAddress " + detailAddress);
                            // The form is checked even when offline, but nothing is sent and no
                            // message is shown in that case.
                            if (MyHttpUtils.isConnnected(this)) {
                                mLoadingDialog.show();
                                RequestParams requestParams = new RequestParams(HttpUrl.SUBMIT_COMPLETE_INFO);
                                LogUtil.show("----------------" + HttpUrl.SUBMIT_COMPLETE_INFO);
                                String cookie = MySharedPreferences.getString(this, "Cookie", null);
                                requestParams.addHeader("Cookie", "JSESSIONID" + "=" + cookie);
                                requestParams.setUseCookie(true);
                                requestParams.addBodyParameter("app", "android");
                                requestParams.addBodyParameter("adminUserId", adminUserId);
                                requestParams.addBodyParameter("phone", phone);
                                // The empty-string concatenation sends an empty brand field as ""
                                // and a missing one as "null". The same applies to isLand, which
                                // turns the int into text.
                                requestParams.addBodyParameter("brandName", "" + brand);
                                requestParams.addBodyParameter("forwardPositionId", selectLibraryId);
                                requestParams.addBodyParameter("provinceId", provincesId);
                                requestParams.addBodyParameter("cityId", cityId);
                                requestParams.addBodyParameter("areaId", regionsId);
                                requestParams.addBodyParameter("address", detailAddress);
                                requestParams.addBodyParameter("isLand", "" + haveArea);
                                requestParams.addBodyParameter("userName", name);
                                requestParams.addBodyParameter("registerId", registration);
                                requestParams.addBodyParameter("params", jsonObject.toString());
                                LogUtil.show(" --------------------MyApplication.getInstance().getDeviceId() =  " + MyApplication.getInstance().getDeviceId_2());
                                SetRequestHeader.setRequestParamsHeaders(this, requestParams, MyApplication.getInstance
                                        ().getDeviceId_2());
                                // On success the response is parsed and the user is routed. On
                                // error only the dialog closes, and the form keeps its values so
                                // the user can submit again.
                                x.http().post(requestParams, new HttpCommonCallbackLitener() {
                                    @Override
                                    public void onSuccess(String result) {
                                        super.onSuccess(result);
                                        mLoadingDialog.close();
                                        LogUtil.show(" json ===  保存完善个人信息   " + result);
                                        if (IsSuccess.isSuccess(result, CompleteInforActivity.this)) {
                                            savebean = gson.fromJson(result, CompleteSaveBean.class);
                                            CompleteSaveBean.DataBean data = savebean.getData();
                                            if (data != null) {
                                                fillSvaeData(data);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        super.onError(ex, isOnCallback);
                                        mLoadingDialog.close();
                                        LogUtil.show(" json ===  保存完善个人信息失败   " + ex.getMessage());
                                    }

                                    @Override
                                    public void onFinished() {
                                        super.onFinished();
                                        mLoadingDialog.close();
                                        LogUtil.show(" json ===  保存完善个人信息完成   ");
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks login as successful and saves the returned user type before branching. A "farmer" goes
     * to MainActivity and a "supplier" to SupplierMainActivity. Any other type starts no screen
     * but still closes the login screen and this one.
     */
    private void fillSvaeData(CompleteSaveBean.DataBean data) {
        String userType = data.getUserType();
        SharedPrefHelper.getInstance().setLoginSuccess(true);
        SharedPrefHelper.getInstance().setLoginUserType(userType);
        if ("farmer".equals(userType)) {
            // Writes the same two values already saved just above, so removing these calls would
            // not change the stored state.
            SharedPrefHelper.getInstance().setLoginSuccess(true);
            SharedPrefHelper.getInstance().setLoginUserType(userType);
            Intent intent = new Intent(CompleteInforActivity.this, MainActivity.class);
            startActivity(intent);
        } else if ("supplier".equals(userType)) {
            SharedPrefHelper.getInstance().setLoginSuccess(true);
            SharedPrefHelper.getInstance().setLoginUserType(userType);
            Intent intent = new Intent(CompleteInforActivity.this, SupplierMainActivity.class);
            startActivity(intent);
        }
        // The application object keeps the password login screen. Finishing it and clearing the
        // reference means that Back from the new home screen does not return to login.
        LoginPasswordActivity loginActivity = MyApplication.getInstance().getLoginActivity();
        if (loginActivity != null) {
            loginActivity.finish();
            MyApplication.getInstance().setLoginActivity(null);
        }
        finish();
    }

    /**
     * Closes the screen without saving anything entered in the form.
     */
    private void quitPage() {
        finish();
    }
}
