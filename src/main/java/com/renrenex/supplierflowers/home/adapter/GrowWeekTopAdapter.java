package com.renrenex.supplierflowers.home.adapter;

import android.app.Activity;

import com.renrenex.supplierflowers.home.bean.ProtifGrowTopBean;

import java.util.List;

/**
 * 种植者收入榜 of this week: the same rows as the home's income list.
 */
public class GrowWeekTopAdapter extends HomeGrowPortifAdapter {

    public GrowWeekTopAdapter(Activity act, List<ProtifGrowTopBean.DataBean.WeekItemsBean> listData) {
        super(act, listData);
    }
}
