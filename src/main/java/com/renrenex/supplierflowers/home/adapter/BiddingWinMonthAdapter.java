/*
 * Lists monthly ranking entries of type MonthRankingListBean as three-column rows of supplier id,
 * user rank and count, inflated from item_common_txt3. It extends the framework BaseAdapter and
 * keeps its own activity and list. getCount reports 0 rows for a null list, and getView recycles
 * row views through a ViewHolder kept in the view tag. Apart from the bean type it matches
 * BiddingWinTodayAdapter and BiddingWinWeekAdapter.
 */
package com.renrenex.supplierflowers.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.bean.MonthRankingListBean;

import java.util.List;

public class BiddingWinMonthAdapter extends android.widget.BaseAdapter{
    private Activity act;
    private List<MonthRankingListBean> RankingList;

    public BiddingWinMonthAdapter(Activity act, List<MonthRankingListBean> RankingList) {
        this.act = act;
        this.RankingList = RankingList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is only called for valid indexes.
        return RankingList != null ?RankingList.size():0;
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
        if (convertView==null){
            convertView= View.inflate(act, R.layout.item_common_txt3,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        MonthRankingListBean baseBean = RankingList.get(position);
        baseBean.getName();
        int supplierId = baseBean.getSupplierId();
        // The "" concatenation makes setText take a CharSequence; a bare int would be treated as a
        // string resource id.
        holder.txt1.setText(supplierId+"");
        String userRank = baseBean.getUserRank();
        // A null userRank shows as the text "null".
        holder.txt2.setText(userRank+"");
        int count = baseBean.getCount();
        holder.txt3.setText(count+"");

        return convertView;
    }
    class ViewHolder {
        TextView txt1;
        TextView txt2;
        TextView txt3;

        public ViewHolder(View convertView) {
            txt1 = (TextView) convertView.findViewById(R.id.item_common_txt1);
            txt2 = (TextView) convertView.findViewById(R.id.item_common_txt2);
            txt3 = (TextView) convertView.findViewById(R.id.item_common_txt3);
        }
    }
}
