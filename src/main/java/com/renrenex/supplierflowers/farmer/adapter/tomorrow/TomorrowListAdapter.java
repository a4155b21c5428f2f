/*
 * Shows product names with tomorrow's yield as read-only text in a list. The backing list is a
 * static field, so every instance shares it, and the constructor or setList on any instance swaps
 * the data for all of them. The static getList hands that list out without needing an instance.
 */
package com.renrenex.supplierflowers.farmer.adapter.tomorrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.farmer.Bean.tomorrow.TomorrowProductBean;

import java.util.List;

/**
 * 查看明日产量的adapter
 */
public class TomorrowListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Static, so it is shared by every TomorrowListAdapter, and the constructor and setList
     * replace it rather than copy into it.
     */
    private static List<TomorrowProductBean.DataBean.ListBean> list;

    public TomorrowListAdapter(Context context, List<TomorrowProductBean.DataBean.ListBean> list) {
        this.context = context;
        TomorrowListAdapter.list = list;
    }

    /**
     * Appends into the current list object itself, so the list passed earlier to the constructor
     * or setList grows too, then redraws.
     */
    public void addMoreDataToAdapter(List<TomorrowProductBean.DataBean.ListBean> moreDatas) {
        list.addAll(moreDatas);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the view; call notifyDataSetChanged after swapping.
     */
    public void setList(Context context, List<TomorrowProductBean.DataBean.ListBean> list) {
        this.context = context;
        TomorrowListAdapter.list = list;
    }

    public static List<TomorrowProductBean.DataBean.ListBean> getList() {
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
        ViewHolder viewHolder;
        if (conertView == null) {
            conertView = LayoutInflater.from(context).inflate(R.layout.tomorrow_item_list, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) conertView.findViewById(R.id.tv_tomorrow_list_name);
            viewHolder.num = (TextView) conertView.findViewById(R.id.tv_tomorrow_list_num);
            conertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) conertView.getTag();
        }
        // Empty or null names are cleared so a recycled row does not show the previous name.
        if (!TextUtils.isEmpty(list.get(position).getSkuName())) {
            viewHolder.name.setText(list.get(position).getSkuName());
        } else {
            viewHolder.name.setText("");
        }
        // The long yield is shown as decimal text, e.g. 120 as "120".
        if (!TextUtils.isEmpty("" + list.get(position).getTomorrowYield())) {
            viewHolder.num.setText("" + list.get(position).getTomorrowYield());
        }
        return conertView;
    }


    class ViewHolder {
        public TextView name;
        public TextView num;
    }
}
