package com.renrenex.supplierflowers.home.adapter;

import android.app.Activity;

import com.renrenex.supplierflowers.home.bean.ProtifShopTopBean;

import java.util.List;

/**
 * 批花商收入榜 of today: the same rows as the home's income list.
 */
public class ShopToDayTopAdapter extends HomeShopPortifAdapter {

    public ShopToDayTopAdapter(Activity act, List<ProtifShopTopBean.DataBean.TodayItemsBean> listData) {
        super(act, listData);
    }
}
