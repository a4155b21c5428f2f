package com.renrenex.supplierflowers.home.adapter;

import android.app.Activity;

import com.renrenex.supplierflowers.home.bean.ProtifShopTopBean;

import java.util.List;

/**
 * 批花商收入榜 of this week: the same rows as the home's income list.
 */
public class ShopWeekTopAdapter extends HomeShopPortifAdapter {

    public ShopWeekTopAdapter(Activity act, List<ProtifShopTopBean.DataBean.WeekItemsBean> listData) {
        super(act, listData);
    }
}
