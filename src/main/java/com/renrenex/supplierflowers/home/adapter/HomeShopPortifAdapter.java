/*
 * Feeds a list of supply income entries into the same three-column row layout used for farmer
 * income. It shows the id, and the total price as "¥" followed by the inherited decimalFormats
 * output. act, listData and decimalFormats come from the project BaseAdapter superclass.
 */
package com.renrenex.supplierflowers.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.bean.FragmentHomeBean;

import java.util.List;

public class HomeShopPortifAdapter<T> extends BaseAdapter {

    public HomeShopPortifAdapter(Activity act, List listData) {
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
        FragmentHomeBean.DataBean.SupplyIncomeBean supplyIncomeBean = (FragmentHomeBean.DataBean.SupplyIncomeBean) listData.get(position);
        String id = supplyIncomeBean.getId();
        int tradeCount = supplyIncomeBean.getTradeCount();
        double tradeTotalPrice = supplyIncomeBean.getTradeTotalPrice();
        holder.txt1.setText(id+"");
        // The hidden count column takes no space in the row. Its text is still set, so making it
        // visible would show the current count.
        holder.txt2.setVisibility(View.GONE);
        holder.txt2.setText(tradeCount+"");
        holder.txt3.setText("¥"+decimalFormats.format(tradeTotalPrice));
        return convertView;
    }

    /**
     * Swaps the reference only, so the caller has to trigger the redraw.
     */
    public void setNewData(List<FragmentHomeBean.DataBean.SupplyIncomeBean> supplyIncome) {
        listData   = supplyIncome;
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
