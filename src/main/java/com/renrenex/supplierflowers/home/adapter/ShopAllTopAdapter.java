package com.renrenex.supplierflowers.home.adapter;

import android.app.Activity;

import com.renrenex.supplierflowers.home.bean.ProtifShopTopBean;

import java.util.List;

/**
 * 批花商收入榜 of all days: the same rows as the home's income list.
 */
public class ShopAllTopAdapter extends HomeShopPortifAdapter {

    public ShopAllTopAdapter(Activity act, List<ProtifShopTopBean.DataBean.AllItemsBean> listData) {
        super(act, listData);
    }
}
