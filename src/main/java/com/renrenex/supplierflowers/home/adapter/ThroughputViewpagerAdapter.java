/*
 * Pages a list of ThroughputTopItemView objects, each shown through the view HomeViewPageAdapter
 * takes from it.
 */
package com.renrenex.supplierflowers.home.adapter;

import android.app.Activity;

import com.renrenex.supplierflowers.home.view.ThroughputTopItemView;

import java.util.List;

/**
 * 产能榜 pager: one throughput page per tab.
 */
public class ThroughputViewpagerAdapter extends HomeViewPageAdapter {

    public ThroughputViewpagerAdapter(Activity act, List<ThroughputTopItemView> views) {
        super(act, views);
    }
}
