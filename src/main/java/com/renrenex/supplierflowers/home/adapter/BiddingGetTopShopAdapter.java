/*
 * Shows product ranking entries of type RankingSkuListBean in four-column rows: sku id, old count,
 * current count and a proportion string. The proportion string's color follows the entry's color
 * code. It extends the framework BaseAdapter with its own activity and list and reports 0 rows
 * when the list is null. Rows are inflated from item_common_txt4 and recycled through a ViewHolder
 * stored as the view tag. The red, black and green color mapping is the same one
 * BiddingGetTodayAdapter uses.
 */
package com.renrenex.supplierflowers.home.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.bean.BiddingGetBean;

import java.util.List;

/**
 * 获取报价排行榜-商品排行
 */

public class BiddingGetTopShopAdapter extends android.widget.BaseAdapter {
    private Activity act;
    private List<BiddingGetBean.DataBean.RankingSkuListBean> RankingList;

    public BiddingGetTopShopAdapter(Activity act, List<BiddingGetBean.DataBean.RankingSkuListBean> RankingList) {
        this.act = act;
        this.RankingList = RankingList;
    }

    @Override
    public int getCount() {
        // A null list means zero rows, so getView is not reached with an index into a null list.
        return RankingList != null ? RankingList.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(act, R.layout.item_common_txt4, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BiddingGetBean.DataBean.RankingSkuListBean rankingSkuListBean = RankingList.get(position);
        rankingSkuListBean.getSkuName();
        int supplierId = rankingSkuListBean.getSkuId();
        // The first column shows the sku id. The "" concatenation selects setText(CharSequence)
        // rather than the resource-id overload setText(int).
        holder.txt1.setText(supplierId + "");
        int countOld = rankingSkuListBean.getCountOld();
        holder.txt2.setText(countOld + "");
        int count = rankingSkuListBean.getCount();
        holder.txt3.setText(count + "");


        /**
         * 涨跌情况
         */
        String proportion = rankingSkuListBean.getProportion();
        // A null proportion shows as the text "null"; otherwise the server's string is displayed
        // unchanged.
        holder.txt4.setText(proportion + "");
        int colorType = rankingSkuListBean.getColor();
        int color = 0;
        // Code 0 is red, 1 is black and 2 is green. Any other code keeps color at 0, which renders
        // the text fully transparent.
        switch (colorType) {
            case 0:
                color = ContextCompat.getColor(act, R.color.red);
                break;
            case 1:
                color = ContextCompat.getColor(act, R.color.black);
                break;
            case 2:
                color = ContextCompat.getColor(act, R.color.green);
                break;
        }
        holder.txt4.setTextColor(color);
        return convertView;
    }

    /**
     * 条目设置
     */
    class ViewHolder {
        TextView txt1;
        TextView txt2;
        TextView txt3;
        TextView txt4;

        /**
         * item_common_txt4 must define all four ids. If one is missing its field stays null and
         * the matching setText in getView throws NullPointerException.
         */
        public ViewHolder(View convertView) {
            txt1 = (TextView) convertView.findViewById(R.id.item_common_txt1);
            txt2 = (TextView) convertView.findViewById(R.id.item_common_txt2);
            txt3 = (TextView) convertView.findViewById(R.id.item_common_txt3);
            txt4 = (TextView) convertView.findViewById(R.id.item_common_txt4);
        }
    }
}
