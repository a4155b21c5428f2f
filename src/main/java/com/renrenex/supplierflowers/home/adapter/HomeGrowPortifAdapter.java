/*
 * Feeds a list of farmer income entries into three-column rows: the id, the trade count, and the
 * total price as "¥" followed by the value from the inherited decimalFormats. The fields act,
 * listData and decimalFormats come from the project BaseAdapter superclass. Rows are recycled
 * through a ViewHolder kept in the view tag.
 */
package com.renrenex.supplierflowers.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.bean.FragmentHomeBean;

import java.util.List;

public class HomeGrowPortifAdapter<T> extends BaseAdapter {

    public HomeGrowPortifAdapter(Activity act, List listData) {
        super(act, listData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView   = View.inflate(act, R.layout.item_view_grow_protif, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        // The cast assumes listData holds FarmerIncomeBean entries, as setNewData supplies.
        FragmentHomeBean.DataBean.FarmerIncomeBean farmerIncomeBean = (FragmentHomeBean.DataBean.FarmerIncomeBean) listData.get(position);
        String id = farmerIncomeBean.getId();
        int tradeCount = farmerIncomeBean.getTradeCount();
        double tradeTotalPrice = farmerIncomeBean.getTradeTotalPrice();

        holder.txt1.setText(""+id);
        holder.txt2.setText(tradeCount+"");
        holder.txt3.setText("¥"+decimalFormats.format(tradeTotalPrice));

        return convertView;
    }

    /**
     * Only swaps the list reference, so the caller has to request the redraw.
     */
    public void setNewData(List<FragmentHomeBean.DataBean.FarmerIncomeBean>  farmerIncome) {
        listData   = farmerIncome;
    }

    class   ViewHolder
    {
        public ViewHolder(View convertView) {
            txt1  = (TextView) convertView.findViewById(R.id.item_view_grow_txt1);
            txt2  = (TextView) convertView.findViewById(R.id.item_view_grow_txt2);
            txt3  = (TextView) convertView.findViewById(R.id.item_view_grow_txt3);
        }
        TextView txt1;
        TextView txt2;
        TextView txt3;
    }
}
