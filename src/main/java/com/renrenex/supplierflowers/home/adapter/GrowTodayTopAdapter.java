package com.renrenex.supplierflowers.home.adapter;

import android.app.Activity;

import com.renrenex.supplierflowers.home.bean.ProtifGrowTopBean;

import java.util.List;

/**
 * 种植者收入榜 of today: the same rows as the home's income list.
 */
public class GrowTodayTopAdapter extends HomeGrowPortifAdapter {

    public GrowTodayTopAdapter(Activity act, List<ProtifGrowTopBean.DataBean.TodayItemsBean> listData) {
        super(act, listData);
    }
}
