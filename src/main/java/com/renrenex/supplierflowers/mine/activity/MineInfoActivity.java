/*
 * Shows and edits the supplier's own profile. initData posts to the profile endpoint, and fillData
 * copies the reply into both the row views and the matching String fields. Tapping a row opens an
 * edit screen that returns a result, or a region popup for the origin row. onActivityResult and
 * the popup callback write the new values back into those same fields. The title's right button
 * calls save, which posts the fields and ids to the update endpoint and finishes the screen once
 * the server reports success, so save sends whatever the fields hold at that moment.
 */
package com.renrenex.supplierflowers.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.base.BaseActivity;
import com.renrenex.supplierflowers.http.HttpUrl;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.bean.SaveTypeInfoBean;
import com.renrenex.supplierflowers.mine.bean.MineInfoBean;
import com.renrenex.supplierflowers.mine.view.CommonItemView;
import com.renrenex.supplierflowers.mine.view.PopupSelectAddress;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.IsSuccess;
import com.renrenex.supplierflowers.utils.jsonUtils;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的信息
 */

public class MineInfoActivity extends BaseActivity {

    private RelativeLayout title_right;
    private RelativeLayout title_back;
    private TextView title_txt;
    private CommonItemView mine_info_name;//姓名
    private CommonItemView mine_info_phone;//手机号
    private CommonItemView mine_info_brand;//品牌简称
    private CommonItemView mine_info_orig;//花卉产地
    private CommonItemView mine_info_type;//花卉种类
    private CommonItemView mine_info_age;//年龄
    private CommonItemView mine_info_address;//本端地址
    private CommonItemView mine_info_connect;//紧急联系人

    private LinearLayout mine_info_layout;// 地址选择

    /**
     * Current profile values, first set by fillData and then replaced by edit results; save sends
     * them as they stand.
     */
    private String name;
    private String phone;
    private String originAddress;
    private String brandName;
    private String address;
    private String age;
    private String emergencyContact;
    private String contactPhone;
    /**
     * Region ids kept as strings, set either from the loaded record (only when province, city and
     * area names are all present) or from the address popup.
     */
    private String provinceId;
    private String cityId;
    private String areaId;

    /**
     * Categories from the server, rebuilt from the picker result in onActivityResult and handed to
     * SelectTypeActivity as the starting selection.
     */
    private ArrayList<MineInfoBean.DataBean.ItemsBean> items;
    private MineInfoBean bean;

    /**
     * Created on the first origin tap and reused on later taps.
     */
    private PopupSelectAddress addressPop;//选择地址
    /**
     * Last picker result; when it is non-empty, save builds the items JSON from it instead of from
     * items.
     */
    private ArrayList<SaveTypeInfoBean> typeItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.acitivity_myinfo_layout);
    }

    @Override
    public void initView() {
        mine_info_name = (CommonItemView) findViewById(R.id.mine_info_name);
        mine_info_phone = (CommonItemView) findViewById(R.id.mine_info_phone);
        mine_info_orig = (CommonItemView) findViewById(R.id.mine_info_orig);
        mine_info_brand = (CommonItemView) findViewById(R.id.mine_info_brand);
        mine_info_type = (CommonItemView) findViewById(R.id.mine_info_type);
        mine_info_age = (CommonItemView) findViewById(R.id.mine_info_age);
        mine_info_address = (CommonItemView) findViewById(R.id.mine_info_address);
        mine_info_connect = (CommonItemView) findViewById(R.id.mine_info_connect);

        mine_info_layout = (LinearLayout) findViewById(R.id.mine_info_layout);

        // Every row routes to onClick, but the phone row has no case there, so tapping it does
        // nothing.
        mine_info_name.setOnClickListener(this);
        mine_info_phone.setOnClickListener(this);
        mine_info_orig.setOnClickListener(this);
        mine_info_brand.setOnClickListener(this);
        mine_info_type.setOnClickListener(this);
        mine_info_age.setOnClickListener(this);
        mine_info_address.setOnClickListener(this);
        mine_info_connect.setOnClickListener(this);
        //手机号 不能更改
        mine_info_phone.hindArrowIcon(true);
    }

    @Override
    public void initTitle() {
        title_right = (RelativeLayout) findViewById(R.id.title_right);
        title_back = (RelativeLayout) findViewById(R.id.title_back);
        title_txt = (TextView) findViewById(R.id.title_txt);
        title_txt.setText("我的信息");
        title_back.setOnClickListener(this);
        title_right.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Runs only when a connection is available; otherwise no request is made and the rows stay
        // empty.
        if (MyHttpUtils.isConnnected(this)) {
            mLoadingDialog.show();
            RequestParams params = new RequestParams(HttpUrl.MINE_INFO);
            LogUtil.show("----------------" + HttpUrl.MINE_INFO);
            // The session id stored under the Cookie preference key goes out as the JSESSIONID
            // cookie; save builds the same header.
            String cookieStr = MySharedPreferences.getString(this, "Cookie", null);
            params.addHeader("Cookie", "JSESSIONID=" + cookieStr);
            params.setUseCookie(true);
            params.addBodyParameter("app", "android");
            SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), params, MyApplication.getInstance().getDeviceId_2());
            x.http().post(params, new HttpCommonCallbackLitener() {

                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  我的信息   " + result);
                    // The body is parsed into MineInfoBean only after IsSuccess accepts it, and
                    // shown only if it has a data section.
                    if (IsSuccess.isSuccess(result, MineInfoActivity.this)) {
                        bean = gson.fromJson(result, MineInfoBean.class);
                        MineInfoBean.DataBean mineInfoData = bean.getData();
                        if (mineInfoData != null) {
                            fillData(mineInfoData);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // A failure only closes the dialog and logs, so the screen keeps whatever it
                    // already showed.
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  我的信息失败   " + ex.getMessage());
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    LogUtil.show(" json ===  我的信息完成   ");
                }
            });
        }
    }

    /**
     * Copies each profile value into its row and its field; the three region ids are taken only
     * together with a complete region name.
     */
    private void fillData(MineInfoBean.DataBean mineInfoData) {
        //用户名
        name = mineInfoData.getName();
        mine_info_name.setStateText(name + "");
        //手机号
        phone = mineInfoData.getPhone();
        mine_info_phone.setStateText(phone + "");
        //品牌名
        brandName = mineInfoData.getBrandName();
        mine_info_brand.setStateText(brandName + "");
        //花卉产地
        final String provinceName = mineInfoData.getProvinceName();
        String cityName = mineInfoData.getCityName();
        String areaName = mineInfoData.getAreaName();
        // Example: names A, B and C give the text "A B C" plus ids from the same record; if any
        // name is empty, the origin row and the ids keep their earlier values.
        if (!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(areaName)) {
            originAddress = provinceName + " " + cityName + " " + areaName;
            provinceId = mineInfoData.getProvinceId() + "";
            cityId = mineInfoData.getCityId() + "";
            areaId = mineInfoData.getAreaId() + "";
            mine_info_orig.setStateText(originAddress + "");
        }
        //花卉种类
        items = mineInfoData.getItems();
        // Each category name is followed by a space, so categories X and Y show as "X Y ".
        StringBuffer typeBuffer = new StringBuffer();
        for (int i = 0; i < items.size(); i++) {
            typeBuffer.append(items.get(i).getCategoryName());
            typeBuffer.append(" ");
        }
        mine_info_type.setStateText(typeBuffer + "");
        //年龄
        age = mineInfoData.getAge() + "";
        mine_info_age.setStateText(age + "");
        //本端地址
        address = mineInfoData.getAddress();
        mine_info_address.setStateText(address + "");
        //紧急联系人
        emergencyContact = mineInfoData.getEmergencyContact();
        contactPhone = mineInfoData.getContactPhone();
        // The contact row shows only a fixed marker, and only when both name and phone are
        // non-empty; the values stay in fields for the edit screen and for save.
        if (!TextUtils.isEmpty(emergencyContact) && !TextUtils.isEmpty(contactPhone)) {
            mine_info_connect.setStateText("已填加");
        }
    }

    @Override
    public void onClick(View v) {
        // Plain text rows only set intent here and share the single launch at the end, with
        // request code 2003; the category and contact rows start their own screens with 2005 and
        // 2004.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.mine_info_name: // 姓名
                intent = new Intent(this, ChangeBaseMineInfoActivity.class);
                // The from code tells the edit screen which value it is changing and comes back as
                // FROM_CODE: 1101 name, 1103 brand, 1104 age, 1105 address.
                intent.putExtra("from", 1101);
                intent.putExtra("originResource", name);
                break;
            case R.id.mine_info_orig: // 花卉产地
                popSelectAddress();
                break;

            case R.id.mine_info_brand: // 品牌简称
                intent = new Intent(this, ChangeBaseMineInfoActivity.class);
                intent.putExtra("from", 1103);
                intent.putExtra("originResource", brandName);
                break;
            case R.id.mine_info_type: // 花卉种类
                Intent typeIntent = new Intent(this, SelectTypeActivity.class);
                // The current list goes along as an extra so the picker can start from the
                // existing selection.
                typeIntent.putExtra("items", items);
                startActivityForResult(typeIntent, 2005);
                break;
            case R.id.mine_info_age: // 年龄
                intent = new Intent(this, ChangeBaseMineInfoActivity.class);
                intent.putExtra("from", 1104);
                intent.putExtra("originResource", age);
                break;
            case R.id.mine_info_address: // 本端地址
                intent = new Intent(this, ChangeBaseMineInfoActivity.class);
                intent.putExtra("from", 1105);
                intent.putExtra("originResource", address);
                break;
            case R.id.mine_info_connect: // 紧急联系人
                Intent connectIntent = new Intent(this, ChangeBaseConnentActivity.class);
                connectIntent.putExtra("connectIntent", contactPhone);//手机号
                connectIntent.putExtra("emergencyContact", emergencyContact);//紧急联系人
                startActivityForResult(connectIntent, 2004);
                break;

            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                // Posts all current values; the screen closes only if the server accepts them.
                save();
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivityForResult(intent, 2003);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code, not the request code, so a child screen must finish with
        // 2003, 2004 or 2005 for its data to be applied; any other code, such as a plain back,
        // changes nothing.
        switch (resultCode) {
            case 2003: //除花卉种类、花卉产地、紧急联系人外的变更返回结果

                if (data != null) {
                    String result = data.getStringExtra("RESULT");
                    // FROM_CODE defaults to -1, which matches no branch and leaves every value
                    // untouched; 1102 is handled here, though onClick never sends it.
                    int type = data.getIntExtra("FROM_CODE", -1);
                    if (type == 1101) {//名字
                        mine_info_name.setStateText(result);
                        name = result;
                    } else if (type == 1102) {//手机号
                        mine_info_phone.setStateText(result);
                        phone = result;
                    } else if (type == 1103) {//品牌简称
                        mine_info_brand.setStateText(result);
                        brandName = result;
                    } else if (type == 1104) {//年龄
                        mine_info_age.setStateText(result);
                        age = result;
                    } else if (type == 1105) {//本端地址
                        mine_info_address.setStateText(result);
                        address = result;
                    }
                }
                break;

            case 2004: //紧急联系人
                if (data != null) {
                    String connectName = data.getStringExtra("name");
                    String connectPhone = data.getStringExtra("phone");
                    // A contact reply is applied only when both name and phone are non-empty;
                    // otherwise the old contact stays.
                    if (!TextUtils.isEmpty(connectName) && !TextUtils.isEmpty(connectPhone)) {
                        mine_info_connect.setStateText("已填加");
                        emergencyContact = connectName;
                        contactPhone = connectPhone;
                    }
                }
                break;

            case 2005: // 花卉种类
                if (data != null) {
                    //返回的是中类
                    if (items == null) {
                        items = new ArrayList<MineInfoBean.DataBean.ItemsBean>();
                    }
                    // The old list is cleared and refilled from the picker result, so items and
                    // typeItems describe the same selection.
                    items.clear();
                    typeItems = data.getParcelableArrayListExtra("items");
                    StringBuffer typeBuffer = new StringBuffer();
                    for (int i = 0; i < typeItems.size(); i++) {
                        typeBuffer.append(typeItems.get(i).getName());
                        typeBuffer.append(" ");
                        MineInfoBean.DataBean.ItemsBean item = new MineInfoBean.DataBean.ItemsBean();
                        // The picker's id is a string parsed to an integer, and a non-numeric id
                        // throws NumberFormatException.
                        item.setCategoryId(Integer.valueOf(typeItems.get(i).getId()));
                        item.setCategoryName(typeItems.get(i).getName() + "");
                        items.add(item);
                    }
                    mine_info_type.setStateText(typeBuffer + "");
                }
                break;

            default:
                break;
        }

    }


    /**
     * Posts app=android, every profile value, the three region ids and the category list as JSON,
     * and finishes the screen on success.
     */
    public void save() {
        if (MyHttpUtils.isConnnected(this)) {
            mLoadingDialog.show();
            RequestParams params = new RequestParams(HttpUrl.MINE_INFO_UPDATE);
            LogUtil.show("----------------" + HttpUrl.MINE_INFO_UPDATE);
            String cookieStr = MySharedPreferences.getString(this, "Cookie", null);
            params.addHeader("Cookie", "JSESSIONID=" + cookieStr);
            params.setUseCookie(true);
            params.addBodyParameter("app", "android");

            // 已重新选择的花卉种类优先，否则使用原有种类
            String productJson = "";
            // Example: if the picker returned two entries, typeItems feeds generateTypeData; if
            // the picker was never used, the loaded items go through generateTypeDataOrigin; with
            // neither, items is sent as an empty string.
            if (typeItems != null && typeItems.size() > 0) {
                productJson = jsonUtils.generateTypeData(typeItems);
            } else {
                if (items != null && items.size() > 0) {
                    productJson = jsonUtils.generateTypeDataOrigin(items);
                }
            }
            params.addBodyParameter("username", name);//用户名
            params.addBodyParameter("phone", phone);//手机号
            params.addBodyParameter("brandName", brandName);//品牌名
            params.addBodyParameter("address", address);
            params.addBodyParameter("age", age);
            params.addBodyParameter("emergencyContact", emergencyContact);
            params.addBodyParameter("contactPhone", contactPhone);
            params.addBodyParameter("provinceId", provinceId + "");
            params.addBodyParameter("cityId", cityId + "");
            params.addBodyParameter("areaId", areaId + "");
            params.addBodyParameter("items", productJson);
            SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), params, MyApplication.getInstance().getDeviceId_2());
            x.http().post(params, new HttpCommonCallbackLitener() {

                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  更新我的信息   " + result);
                    if (IsSuccess.isSuccess(result, MineInfoActivity.this)) {
                        // finish runs only after IsSuccess accepts the reply, so a rejected update
                        // leaves the screen open with the edited values.
                        finish();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  更新我的信息失败   " + ex.getMessage());
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    LogUtil.show(" json ===  更新我的信息完成   ");
                }
            });
        }
    }

    /**
     * 选择地址
     */
    private void popSelectAddress() {
        // The popup is built once; each later tap calls initData on it before showing it again,
        // centred over mine_info_layout.
        if (addressPop == null) {
            addressPop = new PopupSelectAddress(this);
            addressPop.showAtLocation(mine_info_layout, Gravity.CENTER, 0, 0);
        } else {
            addressPop.initData();
            addressPop.showAtLocation(mine_info_layout, Gravity.CENTER, 0, 0);
        }
        // The listener is set again on every open. A selection updates the origin row text and the
        // three ids, then closes the popup; originAddress is not changed here.
        addressPop.setPopSelectAddressItem(new PopupSelectAddress.PopSelectAddressItem() {
            @Override
            public void selectItem(String resultAddress, String provinceIdTemp, String cityIdTemp, String areaIdTemp) {
                mine_info_orig.setStateText(resultAddress + "");
                provinceId = provinceIdTemp;
                cityId = cityIdTemp;
                areaId = areaIdTemp;

                addressPop.dismiss();
            }
        });
    }
}
