package com.renrenex.supplierflowers.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.bean.ProtifShopTopBean;

import java.util.List;

/**
 * 店铺收益榜, all time: id and total income of each supplier.
 */
public class ShopAllTopAdapter extends BaseAdapter {

    public ShopAllTopAdapter(Activity act, List<ProtifShopTopBean.DataBean.AllItemsBean> listData) {
        super(act, listData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(act, R.layout.item_view_grow_protif, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProtifShopTopBean.DataBean.AllItemsBean bean = (ProtifShopTopBean.DataBean.AllItemsBean) listData.get(position);
        String id = bean.getId();
        double tradeTotalPrice = bean.getTradeTotalPrice();
        holder.txt1.setText(id + "");
        // Supplier rows have no trade count column.
        holder.txt2.setVisibility(View.GONE);
        holder.txt3.setText("¥" + decimalFormats.format(tradeTotalPrice));
        return convertView;
    }

    public void setNewData(List<ProtifShopTopBean.DataBean.AllItemsBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView txt1;
        TextView txt2;
        TextView txt3;

        public ViewHolder(View convertView) {
            txt1 = (TextView) convertView.findViewById(R.id.item_view_grow_txt1);
            txt2 = (TextView) convertView.findViewById(R.id.item_view_grow_txt2);
            txt3 = (TextView) convertView.findViewById(R.id.item_view_grow_txt3);
        }
    }
}
