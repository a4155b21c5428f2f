/*
 * Full-screen popup that lists items from a RenreNexNameListBean data list and reports the chosen
 * id and name. The constructor inflates the layout, fills the list through fillData, then sets
 * size, focus, animation and a translucent background. Choosing an item calls the registered
 * OnPopRenrenexItemClick and closes the popup, while the close icon only closes it. setNewData
 * swaps the list while the popup is alive.
 */
package com.renrenex.supplierflowers.home.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.adapter.RenrenexPopAdapter;
import com.renrenex.supplierflowers.home.bean.RenreNexNameListBean;

import java.util.List;

public class RenrenexPriecPopwindow extends PopupWindow implements View.OnClickListener {
    private List<RenreNexNameListBean.DataBean> data;
    private RenrenexPopAdapter adapter;
    private View mMenuView;
    private Activity act;
    private ListView renrenex_pop_listview;
    private ImageView renrenex_pop_close;

    public RenrenexPriecPopwindow(Activity act, List<RenreNexNameListBean.DataBean> data) {
        super(act);
        this.act = act;
        this.data = data;
        //获取LayoutInflater实例
        LayoutInflater inflater = (LayoutInflater) act
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //这里调用view层的popupwindo布局
        mMenuView = inflater.inflate(R.layout.popup_renrenex_select, null);
        renrenex_pop_listview = (ListView) mMenuView.findViewById(R.id.renrenex_pop_listview);
        renrenex_pop_close = (ImageView) mMenuView.findViewById(R.id.renrenex_pop_close);
        renrenex_pop_close.setOnClickListener(this);
        // The list is filled before the content view is set, so the adapter is in place before the
        // popup is first shown.
        fillData();
        //设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        //设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.popupAnimation);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //mMenuView消费所有触摸事件
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });

    }

    /**
     * Creates the adapter once and afterwards only passes it new data; the item listener is set
     * again on every call, and each one forwards to whatever itemClick holds at tap time.
     */
    private void fillData() {
        if (adapter == null) {
            adapter = new RenrenexPopAdapter<RenreNexNameListBean.DataBean>(act, data);
            renrenex_pop_listview.setAdapter(adapter);
        } else {
            adapter.setNewData(data);
        }
        adapter.setOnItemClick(new RenrenexPopAdapter.OnItemClick() {
            @Override
            public void itemclick(String id, String skuName) {
                // With no listener set, a tap neither reports the item nor closes the popup.
                if (itemClick != null) {
                    itemClick.itemClick(id, skuName);
                    dismiss();
                }
            }
        });
    }

    OnPopRenrenexItemClick itemClick;

    public void setOnPopRenrenexItemClick(OnPopRenrenexItemClick l) {
        itemClick = l;
    }

    public interface OnPopRenrenexItemClick {
        void itemClick(String id, String skuName);

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the close icon is wired to this listener, so any other id falls to the default
        // branch.
        switch (i) {
            case R.id.renrenex_pop_close:
                dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Replaces the held list and hands it to the adapter.
     */
    public void setNewData(List<RenreNexNameListBean.DataBean> data) {
        // The list is stored first because fillData reads the data field when it creates or
        // refreshes the adapter.
        this.data = data;
        fillData();
    }
}
