/*
 * Binds a list of after-sale order items to rows of a ListView, showing each item's order alias,
 * return status, consignee, phone and address. The list is supplied through the constructor or
 * setList, and addMoreDataToAdapter grows it in place for paged loading. getView reads the list by
 * position on every bind and reuses inflated rows through a ViewHolder stored as the view's tag.
 */
package com.renrenex.supplierflowers.supplier.adapter.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.supplier.bean.order.SaleAfterListBean;

import java.util.List;

public class SaleAfterListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each instance's own list: the after-sale tabs show their lists side by side.
     */
    private List<SaleAfterListBean.DataBean.ItemBean> list;
    private int selectorPosition = -1;
    private boolean isOK;

    public SaleAfterListAdapter() {

    }

    public SaleAfterListAdapter(Context context, List<SaleAfterListBean.DataBean.ItemBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends to the current list object itself, so the list the caller passed in grows too; the
     * list must already be set, then attached rows are redrawn.
     */
    public void addMoreDataToAdapter(List<SaleAfterListBean.DataBean.ItemBean> moreDatas) {
        list.addAll(moreDatas);
        notifyDataSetChanged();
    }

    /**
     * Swaps context and list without notifying, so the caller must call notifyDataSetChanged for
     * the new list to appear.
     */
    public void setList(Context context, List<SaleAfterListBean.DataBean.ItemBean> list) {
        this.context = context;
        this.list = list;
    }

    public List<SaleAfterListBean.DataBean.ItemBean> getList() {
        return list;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data has been
        // set.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names a slot in the list rather than a
        // particular order.
        return i;
    }

    @Override
    public View getView(int position, View conertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Rows are inflated and their child views looked up only when no recycled row is handed
        // in; otherwise the cached holder is reused.
        if (conertView == null) {
            conertView = LayoutInflater.from(context).inflate(R.layout.supplier_order_item,
                    null);
            viewHolder = new ViewHolder();
            viewHolder.orderId = (TextView) conertView.findViewById(R.id.order_tv_orderid);
            viewHolder.state = (TextView) conertView.findViewById(R.id.order_tv_status);
            viewHolder.name = (TextView) conertView.findViewById(R.id.order_tv_name);
            viewHolder.phone = (TextView) conertView.findViewById(R.id.order_tv_phone);
            viewHolder.adress = (TextView) conertView.findViewById(R.id.order_tv_adress);
            viewHolder.ll = (LinearLayout) conertView.findViewById(R.id.item_ll);

            conertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) conertView.getTag();
        }
        // Each field falls back to a placeholder when its value is null or empty, which
        // TextUtils.isEmpty both covers, so a recycled row never keeps the previous item's text;
        // only the order number gets a label prefix before a real value.
        if (!TextUtils.isEmpty(list.get(position).getOrderAlias())) {
            viewHolder.orderId.setText("订单号：" + list.get(position).getOrderAlias());
        } else {
            viewHolder.orderId.setText("订单号：无");
        }
        if (!TextUtils.isEmpty(list.get(position).getReturnStatus())) {
            viewHolder.state.setText(list.get(position).getReturnStatus());
        } else {
            viewHolder.state.setText("状态");
        }
        if (!TextUtils.isEmpty(list.get(position).getConsignee())) {
            viewHolder.name.setText(list.get(position).getConsignee());
        } else {
            viewHolder.name.setText("联系人：无");
        }
        if (!TextUtils.isEmpty(list.get(position).getLinkPhone())) {
            viewHolder.phone.setText(list.get(position).getLinkPhone());
        } else {
            viewHolder.phone.setText("电话：无");
        }
        if (!TextUtils.isEmpty(list.get(position).getAddress())) {
            viewHolder.adress.setText(list.get(position).getAddress());
        } else {
            viewHolder.adress.setText("地址：无");
        }

        return conertView;
    }

    /**
     * Records pos as the selected position and redraws every visible row.
     */
    public void changeState(int pos) {
        selectorPosition = pos;
        notifyDataSetChanged();
    }


    /**
     * Holds the row's child views so findViewById runs once per inflated row instead of on every
     * bind.
     */
    class ViewHolder {
        private LinearLayout ll;
        public TextView orderId;
        public TextView state;
        public TextView adress;
        public TextView name;
        public TextView phone;

    }
}
