/*
 * Shows records as list rows with a date, order id, total price and actual purchased quantity.
 * Rows are inflated once and then reused through a ViewHolder stored in the view tag, and getView
 * reads every field from the list item on each bind. Data comes in through the constructor or
 * setList, and addMoreDataToAdapter appends further pages and redraws.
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
import com.renrenex.supplierflowers.farmer.Bean.mycount.MyCountBean;
import com.renrenex.supplierflowers.tools.FormatUtils;

import java.util.List;

public class MyCountAdapter extends BaseAdapter {
    private Context context;
    private List<MyCountBean.DataBean.ItemsBean> list;
    private boolean isOK;
    private int selectorPosition = -1;

    public MyCountAdapter() {
    }

    public MyCountAdapter(Context context, List<MyCountBean.DataBean.ItemsBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends in place, so the list passed earlier must be non-null and modifiable.
     */
    public void addMoreDataToAdapter(List<MyCountBean.DataBean.ItemsBean> moreDatas) {
        list.addAll(moreDatas);
        notifyDataSetChanged();
    }

    /**
     * Swaps the list reference without notifying observers; call notifyDataSetChanged afterwards
     * if the list is already on screen.
     */
    public void setList(Context context, List<MyCountBean.DataBean.ItemsBean> list) {
        this.context = context;
        this.list = list;
    }

    public List<MyCountBean.DataBean.ItemsBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested before data is set.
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
    public View getView(final int position, View conertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (conertView == null) {
            conertView = LayoutInflater.from(context).inflate(R.layout.myconunt_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.time = (TextView) conertView.findViewById(R.id.tv_time);
            viewHolder.price = (TextView) conertView.findViewById(R.id.tv_price);
            viewHolder.orderid = (TextView) conertView.findViewById(R.id.tv_orderid);
            viewHolder.realNum = (TextView) conertView.findViewById(R.id.tv_real_num);
            conertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) conertView.getTag();
        }
        // The date is cleared when empty so a reused row does not keep the previous record's date.
        if (!TextUtils.isEmpty(list.get(position).getDATE())) {
            viewHolder.time.setText(list.get(position).getDATE());
        } else {
            viewHolder.time.setText("");
        }
        // Appending "" turns any value into a non-empty string, so this check and the two below
        // always pass and each of these fields is rewritten on every bind.
        if (!TextUtils.isEmpty(list.get(position).getId() + "")) {
            viewHolder.orderid.setText("订单号：" + list.get(position).getId());
        }
        if (!TextUtils.isEmpty(list.get(position).getTotalPrice() + "")) {
            // The total price goes through FormatUtils.formatTosepara and gets a ¥ prefix.
            viewHolder.price.setText("¥" + FormatUtils.formatTosepara(list.get(position).getTotalPrice()));
        }
        if (!TextUtils.isEmpty(list.get(position).getTotalCount() + "")) {
            viewHolder.realNum.setText("实采量：" + list.get(position).getTotalCount());
        }

        return conertView;
    }

    /**
     * Stores the chosen position and redraws all rows.
     */
    public void changeState(int pos) {
        selectorPosition = pos;
        notifyDataSetChanged();
    }

    class ViewHolder {
        public TextView time;

        public TextView orderid;
        public TextView price;
        public TextView realNum;
    }


}
