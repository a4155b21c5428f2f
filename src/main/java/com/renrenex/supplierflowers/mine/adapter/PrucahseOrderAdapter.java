/*
 * Renders the rows of a purchase order's details, each showing an item's SKU name, count, unit
 * price and total price. The base class from the home package supplies act, listData and
 * decimalFormats. getView reads listData by position and formats both prices through
 * decimalFormats after a ¥ sign.
 */
package com.renrenex.supplierflowers.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.adapter.BaseAdapter;
import com.renrenex.supplierflowers.mine.bean.PrucahseOrderBean;

import java.util.List;

/**
 * 代购订单详情列表
 */
public class PrucahseOrderAdapter<T> extends BaseAdapter {


    /**
     * listData is a raw List, so every element must be a PrucahseOrderBean ItemsBean, or getView
     * throws ClassCastException.
     */
    public PrucahseOrderAdapter(Activity act, List listData) {
        super(act,listData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        // On a new row, the ViewHolder constructor looks up all four TextViews once.
        if (convertView == null) {
            view = View.inflate(act, R.layout.item_purchase_order, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        PrucahseOrderBean.DataBean.ItemsBean bean = (PrucahseOrderBean.DataBean.ItemsBean) listData.get(position);

        String skuName = bean.getSkuName();
        holder.txt1.setText("" + skuName);
        int count = bean.getCount();
        // The count is an int shown as plain digits, while the two prices go through
        // decimalFormats.
        holder.txt2.setText(""+count);
        double price = bean.getUnitPrice();
        holder.txt3.setText("¥"+decimalFormats.format(price));
        double totalPrice = bean.getTotalPrice();
        // The total is shown as the bean gives it and is not computed here from count times unit
        // price.
        holder.txt4.setText("¥"+decimalFormats.format(totalPrice));

        return view;
    }

    /**
     * Caches the four TextViews of item_purchase_order so a recycled row skips the lookups.
     */
    class ViewHolder {
        TextView txt1;
        TextView txt2;
        TextView txt3;
        TextView txt4;

        public ViewHolder(View convertView) {
            txt1 = (TextView) convertView.findViewById(R.id.pruchase_name);
            txt2 = (TextView) convertView.findViewById(R.id.pruchase_count);
            txt3 = (TextView) convertView.findViewById(R.id.pruchase_sigle_price);
            txt4 = (TextView) convertView.findViewById(R.id.pruchase_total_price);
        }


    }
}
