/*
 * Backs a list view of bid-win history rows, where each item of the held list becomes one row. A
 * row shows the SKU name, the unit price with a ¥ prefix, and the won and answered bid counts.
 * Callers build it with a context and a list, or set both through setList, then page in more rows
 * with addMoreDataToAdapter. That method appends to the same list object and redraws. getView
 * inflates the row layout only when no recycled view is passed, and keeps the four text views in a
 * ViewHolder tag so later binds skip the lookups.
 */
package com.renrenex.supplierflowers.farmer.adapter.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.farmer.Bean.history.HistoryDetailBean;

import java.util.List;

/**
 * 中标记录详情
 */
public class HistoryDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so the caller's list and this adapter see the same additions. getCount
     * treats null as empty, but getItem, getView and addMoreDataToAdapter assume the list is set.
     */
    private List<HistoryDetailBean.DataBean.HistoriesBean> list;

    private boolean isOK;

    private int selectorPosition = -1;

    public HistoryDetailAdapter() {
    }

    public HistoryDetailAdapter(Context context,
                                List<HistoryDetailBean.DataBean.HistoriesBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends in place, so both moreDatas and the held list must be non-null; notifyDataSetChanged
     * makes the attached view re-query getCount and rebind the visible rows.
     */
    public void addMoreDataToAdapter(List<HistoryDetailBean.DataBean.HistoriesBean> moreDatas) {
        list.addAll(moreDatas);
        notifyDataSetChanged();
    }

    /**
     * Unlike addMoreDataToAdapter, this does not notify, so an attached view keeps showing the old
     * rows until the caller calls notifyDataSetChanged.
     */
    public void setList(Context context, List<HistoryDetailBean.DataBean.HistoriesBean> list) {
        this.context = context;
        this.list = list;
    }

    public List<HistoryDetailBean.DataBean.HistoriesBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View conertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // text views are cached in the tag; otherwise the cached holder is reused.
        if (conertView == null) {
            conertView = LayoutInflater.from(context).inflate(R.layout.hisrory_detial_item, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) conertView.findViewById(R.id.tv_name);
            viewHolder.price = (TextView) conertView.findViewById(R.id.tv_price);
            viewHolder.num = (TextView) conertView.findViewById(R.id.tv_num);
            viewHolder.realNum = (TextView) conertView.findViewById(R.id.tv_real_num);
            conertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) conertView.getTag();
        }

        if (!TextUtils.isEmpty(list.get(position).getSkuName())) {
            viewHolder.name.setText(list.get(position).getSkuName());
        } else {
            // An empty name is written as blank text, because a recycled row would otherwise still
            // show the previous item's name.
            viewHolder.name.setText("");
        }

        if (!TextUtils.isEmpty(list.get(position).getUnitPrice())) {
            viewHolder.price.setText("¥" + list.get(position).getUnitPrice());
        } else {
            viewHolder.price.setText("");
        }

        if (!TextUtils.isEmpty(list.get(position).getBidCount() + "")) {
            viewHolder.num.setText("中标量：" + list.get(position).getBidCount());
        }

        if (!TextUtils.isEmpty(list.get(position).getBidRealCount() + "")) {
            viewHolder.realNum.setText("应标量：" + list.get(position).getBidRealCount());
        }

        return conertView;
    }

    public void changeState(int pos) {
        selectorPosition = pos;
        notifyDataSetChanged();
    }


    class ViewHolder {
        public TextView name;
        public TextView price;
        public TextView num;
        public TextView realNum;
    }
}
