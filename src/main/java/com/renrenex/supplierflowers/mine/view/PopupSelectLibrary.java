/*
 * Shows a full-screen popup that lists warehouses loaded from the server and reports the one
 * tapped. The constructor inflates and binds the views, then initData posts the list request. When
 * IsSuccess accepts the response, fillData binds the items to a PosSelectLibraryAdapter and
 * registers a tap callback. A tap passes the item's id and name to the onSelectItemResult
 * listener. The close icon or the outer layout dismisses the popup.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.http.HttpUrl;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.mine.adapter.PosSelectLibraryAdapter;
import com.renrenex.supplierflowers.mine.bean.LibraryBean;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.IsSuccess;
import com.google.gson.Gson;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 选择仓库
 */

public class PopupSelectLibrary extends PopupWindow implements View.OnClickListener {
    private Activity ctx;
    private View mMenuView;
    private ImageView pop_window_close;
    private RelativeLayout pop_select_address_layout;
    private ListView pop_select_lib_lv;


    /**
     * Last parsed response; only its data object is used, and only in fillData.
     */
    private LibraryBean bean;
    private RelativeLayout pop_progress;

    private PosSelectLibraryAdapter libraryAdapter;

    Gson gson;

    public PopupSelectLibrary(Activity context) {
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
        // The background is an ARGB colour whose alpha is 1, so it is almost fully transparent.
        ColorDrawable dw = new ColorDrawable(0x01000000);
        setBackgroundDrawable(dw);
        // Returning true consumes every touch that reaches the root view itself.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The request starts once the popup is built, after the progress view has been bound.
        initData();

    }

    /**
     * Posts the warehouse list request only when a connection is reported; otherwise the list
     * stays empty. The overlay is shown while the call runs.
     */
    public void initData() {
        if (MyHttpUtils.isConnnected(ctx)) {
            if (pop_progress != null) {
                pop_progress.setVisibility(View.VISIBLE);
            }
            RequestParams requestParams = new RequestParams(HttpUrl.GET_LIBRARY_LIST);
            LogUtil.show("----------------" + HttpUrl.GET_LIBRARY_LIST);
            // The stored session value is sent as a JSESSIONID cookie, along with the shared
            // headers from SetRequestHeader.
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
                    LogUtil.show(" json ===  前进仓信息   " + result);
                    // The list is bound only when IsSuccess accepts the body and the body contains
                    // a data object.
                    if (IsSuccess.isSuccess(result, ctx)) {
                        bean = gson.fromJson(result, LibraryBean.class);
                        LibraryBean.DataBean data = bean.getData();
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
                    LogUtil.show(" json ===  前进仓失败   " + ex.getMessage());
                }

                // onFinished follows either outcome, so the overlay is always hidden at the end.
                @Override
                public void onFinished() {
                    super.onFinished();
                    if (pop_progress != null) {
                        pop_progress.setVisibility(View.GONE);
                    }
                    LogUtil.show(" json ===  前进仓完成   ");
                }
            });
        }

    }

    /**
     * Binds the items and installs the tap callback; a null or empty list leaves the view as it
     * was. items is final, so the callback reads the same list that was given to the adapter.
     */
    private void fillData(LibraryBean.DataBean data) {
        final List<LibraryBean.DataBean.ItemsBean> items = data.getItems();
        if (items != null && items.size() > 0) {

            libraryAdapter = new PosSelectLibraryAdapter(ctx, items);
            pop_select_lib_lv.setAdapter(libraryAdapter);


            libraryAdapter.setOnItemClick(new PosSelectLibraryAdapter.OnItemClick() {
                @Override
                public void itemClick(int position) {
                    // The first argument is the item's id as a string, not its list position. The
                    // popup stays open after reporting.
                    if (itemResult != null) {
                        itemResult.itemResult(items.get(position).getId() + "", items.get(position).getName());
                    }
                }
            });


        }
    }

    /**
     * Inflates the layout without a parent, binds the views by id and routes the close icon and
     * the outer layout to onClick.
     */
    private void initView(LayoutInflater inflater) {
        mMenuView = inflater
                .inflate(R.layout.popup_select_library, null);
        pop_select_lib_lv = (ListView) mMenuView.findViewById(R.id.pop_select_lib_lv);
        pop_window_close = (ImageView) mMenuView
                .findViewById(R.id.pop_window_close);
        pop_progress = (RelativeLayout) mMenuView.findViewById(R.id.pop_progress);
        pop_select_address_layout = (RelativeLayout) mMenuView
                .findViewById(R.id.pop_select_address_layout);

        pop_select_address_layout.setOnClickListener(this);
        pop_window_close.setOnClickListener(this);
    }

    /**
     * Either view dismisses the popup without reporting a selection.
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
     * Listener for a tapped warehouse; when it is null, taps do nothing.
     */
    onSelectItemResult itemResult;


    public void setOnSelectItemResult(onSelectItemResult listener) {
        this.itemResult = listener;
    }

    /**
     * Receives the chosen warehouse's id as a string, then its name.
     */
    public interface onSelectItemResult {
        public void itemResult(String pos, String name);
    }
}
