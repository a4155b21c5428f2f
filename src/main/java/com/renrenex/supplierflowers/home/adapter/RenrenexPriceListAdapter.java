/*
 * Feeds a price table with one row per SKU, showing its name and its maximum, minimum and average
 * price. The prices go through the inherited decimalFormats, and act, listData and decimalFormats
 * come from the project BaseAdapter superclass. Rows are recycled through a ViewHolder kept in the
 * view tag, and setNewData swaps the list and redraws at once.
 */
package com.renrenex.supplierflowers.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.bean.RenreNexPriceListBean;

import java.util.List;

public class RenrenexPriceListAdapter<T> extends BaseAdapter{

    public RenrenexPriceListAdapter(Activity act, List listData) {
        super(act, listData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView   = View.inflate(act, R.layout.item_renrenex_price_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        // The cast assumes listData holds RenreNexPriceListBean items, as setNewData supplies.
        RenreNexPriceListBean.DataBean.ItemsBean itemsBean = (RenreNexPriceListBean.DataBean.ItemsBean) listData.get(position);
        String skuName = itemsBean.getSkuName();
        // A null name shows as the text "null".
        holder.txt1.setText(""+skuName);

        double maxPrice = itemsBean.getMaxPrice();
        // Column order is txt2 maximum, txt3 minimum, txt4 average. Each price is formatted the
        // same way before display.
        holder.txt2.setText(""+decimalFormats.format(maxPrice));

        double minPrice = itemsBean.getMinPrice();
        holder.txt3.setText(""+decimalFormats.format(minPrice));

        double avgPrice = itemsBean.getAvgPrice();
        holder.txt4.setText(""+decimalFormats.format(avgPrice));
        return convertView;
    }

    public void setNewData(List<RenreNexPriceListBean.DataBean.ItemsBean> orderItemChildBeans) {
        listData   = orderItemChildBeans;
        notifyDataSetChanged();
    }
    class ViewHolder {
        public ViewHolder(View convertView) {
            txt1  = (TextView) convertView.findViewById(R.id.item_renrenex_price_txt1);
            txt2  = (TextView) convertView.findViewById(R.id.item_renrenex_price_txt2);
            txt3  = (TextView) convertView.findViewById(R.id.item_renrenex_price_txt3);
            txt4  = (TextView) convertView.findViewById(R.id.item_renrenex_price_txt4);
        }
        TextView   txt1;
        TextView   txt2;
        TextView   txt3;
        TextView   txt4;
    }
}
