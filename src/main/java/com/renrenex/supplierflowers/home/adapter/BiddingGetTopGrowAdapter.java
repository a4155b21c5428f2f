/*
 * Lists supplier ranking entries of type RankingFamerListBean in three-column rows showing
 * supplier id, user rank and count. It extends the framework BaseAdapter directly and keeps its
 * own activity and list. getCount reports 0 rows for a null list, and getView indexes that same
 * list. Rows are inflated from the shared item_common_txt3 layout and recycled through a
 * ViewHolder kept in the view tag.
 */
package com.renrenex.supplierflowers.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.bean.BiddingGetBean;

import java.util.List;

/**
 * 获取报价排行榜--土农头
 */
public class BiddingGetTopGrowAdapter extends android.widget.BaseAdapter {

    private Activity act;
    private List<BiddingGetBean.DataBean.RankingFamerListBean> RankingList;

    public BiddingGetTopGrowAdapter(Activity act, List<BiddingGetBean.DataBean.RankingFamerListBean> RankingList) {
        this.act = act;
        this.RankingList = RankingList;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list view never asks getView for a position in it.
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
            convertView = View.inflate(act, R.layout.item_common_txt3, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BiddingGetBean.DataBean.RankingFamerListBean rankingFamerListBean = RankingList.get(position);
        rankingFamerListBean.getName();
        int supplierId = rankingFamerListBean.getSupplierId();
        // The int is appended to "" so that setText(CharSequence) is chosen. Passing the int alone
        // would call setText(int) and look it up as a string resource id.
        holder.txt1.setText(supplierId + "");
        String userRank = rankingFamerListBean.getUserRank();
        // A null userRank is displayed as the text "null".
        holder.txt2.setText(userRank + "");
        int count = rankingFamerListBean.getCount();
        holder.txt3.setText(count + "");

        return convertView;
    }

    class ViewHolder {
        TextView txt1;
        TextView txt2;
        TextView txt3;

        /**
         * These ids come from item_common_txt3, the same layout the month, week and today win
         * adapters use, so a change to it affects all of them.
         */
        public ViewHolder(View convertView) {
            txt1 = (TextView) convertView.findViewById(R.id.item_common_txt1);
            txt2 = (TextView) convertView.findViewById(R.id.item_common_txt2);
            txt3 = (TextView) convertView.findViewById(R.id.item_common_txt3);
        }
    }
}
