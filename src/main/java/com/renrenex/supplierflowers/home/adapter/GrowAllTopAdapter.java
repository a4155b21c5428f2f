package com.renrenex.supplierflowers.home.adapter;

import android.app.Activity;

import com.renrenex.supplierflowers.home.bean.ProtifGrowTopBean;

import java.util.List;

/**
 * 种植者收入榜 of all days: the same rows as the home's income list.
 */
public class GrowAllTopAdapter extends HomeGrowPortifAdapter {

    public GrowAllTopAdapter(Activity act, List<ProtifGrowTopBean.DataBean.AllItemsBean> listData) {
        super(act, listData);
    }
}
