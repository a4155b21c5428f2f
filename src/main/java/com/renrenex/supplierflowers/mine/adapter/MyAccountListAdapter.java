/*
 * Renders account order rows, each showing the order number, the order time and the total price,
 * which is formatted with the base adapter's decimalFormats. Tapping a row passes that row's order
 * id to the listener registered through setOnMyAccountListImteClick. The base adapter supplies the
 * activity and the list data.
 */
package com.renrenex.supplierflowers.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.adapter.BaseAdapter;
import com.renrenex.supplierflowers.mine.bean.MyAccountBean;

import java.util.List;

public class MyAccountListAdapter<T> extends BaseAdapter {

    public MyAccountListAdapter(Activity act, List data) {
        super(act, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Standard holder pattern: inflate and look up the views once per row view, then reuse
        // them from the tag.
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(act, R.layout.item_account_list_fragment, null);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast requires every list element to be a MyAccountBean.DataBean.ItemsBean; any other
        // element throws ClassCastException here.
        MyAccountBean.DataBean.ItemsBean listBean = (MyAccountBean.DataBean.ItemsBean) listData.get(position);
        int id = listBean.getId();
        holder.account_buy_order.setText("采购单号: " + id);
        String createDateTime = listBean.getCreateDateTime();
        holder.account_order_time.setText("订单时间: " + createDateTime);
        double totalPrice = listBean.getTotalPrice();
        holder.account_item_price.setText("¥" + decimalFormats.format(totalPrice));
        // The click listener is set again on each binding, so a recycled row reports the id of the
        // order it now shows.
        setOnItemLayoutClick(holder.item_account_layout, position,id);
        return convertView;
    }

    private void setOnItemLayoutClick(RelativeLayout item_account_layout, int position, final int id) {
        item_account_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so it may be registered after rows are
                // shown; without one, taps are ignored.
                if (item != null) {

                    // Passes the order id, not the list position.
                    item.itemClick(id);
                }
            }
        });
    }


    OnMyAccountListItemClick item;

    public void setOnMyAccountListImteClick(OnMyAccountListItemClick l) {
        this.item = l;
    }

    public interface OnMyAccountListItemClick {

        void itemClick(int id);
    }

    class ViewHolder {
        private TextView account_buy_order;//采购单号

        private TextView account_order_time;//订单时间

        private TextView account_item_price;//价格

        private RelativeLayout item_account_layout;

        public ViewHolder(View convertView) {

            account_buy_order = (TextView) convertView.findViewById(R.id.account_buy_order);
            account_order_time = (TextView) convertView.findViewById(R.id.account_order_time);
            account_item_price = (TextView) convertView.findViewById(R.id.account_item_price);
            item_account_layout= (RelativeLayout) convertView.findViewById(R.id.item_account_layout);
        }
    }
}
