/*
 * Shows detail lines as list rows: SKU name, total price as income, unit price and actual
 * quantity, with bid price and bid quantity always shown as placeholders. Rows are reused through
 * a ViewHolder kept in the view tag. Each bind reads the item at the given position from the list
 * passed to the constructor. addMoreDataToAdapter appends further items and redraws.
 */
package com.renrenex.supplierflowers.farmer.adapter.mycount;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.farmer.Bean.mycount.MyCountDetailBean;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.FormatUtils;

import java.util.List;

public class MyCountDetailAdapter extends BaseAdapter {
    private Context context;
    private List<MyCountDetailBean.DataBean.ItemsBean> list;

    public MyCountDetailAdapter() {
    }

    public MyCountDetailAdapter(Context context, List<MyCountDetailBean.DataBean.ItemsBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends in place, so the constructor must have received a non-null, modifiable list.
     */
    public void addMoreDataToAdapter(List<MyCountDetailBean.DataBean.ItemsBean> moreDatas) {
        list.addAll(moreDatas);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested until data is present.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View conertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (conertView == null) {
            conertView = LayoutInflater.from(context).inflate(R.layout.myconunt_detail_item, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) conertView.findViewById(R.id.tv_count_detail_name);
            viewHolder.income = (TextView) conertView.findViewById(R.id.tv_count_detail_price);
            viewHolder.bidPrice = (TextView) conertView.findViewById(R.id.tv_count_detail_bid_price);
            viewHolder.bidNum = (TextView) conertView.findViewById(R.id.tv_count_detail_num);
            viewHolder.realPrice = (TextView) conertView.findViewById(R.id.ll_count_detail_real_price);
            viewHolder.realNum = (TextView) conertView.findViewById(R.id.tv_count_detail_real_price);

            conertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) conertView.getTag();
        }
        // The name is set only when non-empty; otherwise the TextView keeps the text it already
        // holds.
        if (!TextUtils.isEmpty(list.get(position).getSkuName())) {
            viewHolder.name.setText(list.get(position).getSkuName());
            // Logs the bound name through AntLog on every bind.
            AntLog.e(" viewHolder.name", list.get(position).getSkuName());
        }
        // Appending "" always yields a non-empty string, so this check and the ones for unit price
        // and quantity always pass.
        if (!TextUtils.isEmpty(list.get(position).getTotalPrice() + "")) {
            viewHolder.income.setText("¥" + FormatUtils.formatTosepara(list.get(position).getTotalPrice()));
            // Logs the raw total price next to the formatted one shown in the row.
            AntLog.e(" viewHolder.income", list.get(position).getTotalPrice() + "");
        }
        // Bid price and bid quantity are fixed to "--" for every row; no item field feeds them.
        viewHolder.bidPrice.setText("竞标价：--");

        viewHolder.bidNum.setText("应标量：--");

        if (!TextUtils.isEmpty(list.get(position).getUnitPrice() + "")) {
            // Unit price uses the same FormatUtils formatting and ¥ prefix as the income line.
            viewHolder.realPrice.setText("¥" + FormatUtils.formatTosepara(list.get(position).getUnitPrice()));
        }
        if (!TextUtils.isEmpty(list.get(position).getWcount() + "")) {
            viewHolder.realNum.setText("实采量：" + list.get(position).getWcount());
        }

        return conertView;
    }

    class ViewHolder {
        public TextView name;
        public TextView income;
        public TextView bidPrice;

        public TextView bidNum;
        public TextView realPrice;
        public TextView realNum;
    }


}
