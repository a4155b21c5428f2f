package com.renrenex.supplierflowers.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.bean.ProtifGrowTopBean;

import java.util.List;

/**
 * 种植者收入榜, today: id, trade count and total income of each farmer.
 */
public class GrowTodayTopAdapter extends BaseAdapter {

    public GrowTodayTopAdapter(Activity act, List<ProtifGrowTopBean.DataBean.TodayItemsBean> listData) {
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
        ProtifGrowTopBean.DataBean.TodayItemsBean bean = (ProtifGrowTopBean.DataBean.TodayItemsBean) listData.get(position);
        String id = bean.getId();
        int tradeCount = bean.getTradeCount();
        double tradeTotalPrice = bean.getTradeTotalPrice();
        holder.txt1.setText(id + "");
        holder.txt2.setText(tradeCount + "");
        holder.txt3.setText("¥" + decimalFormats.format(tradeTotalPrice));
        return convertView;
    }

    public void setNewData(List<ProtifGrowTopBean.DataBean.TodayItemsBean> listData) {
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
