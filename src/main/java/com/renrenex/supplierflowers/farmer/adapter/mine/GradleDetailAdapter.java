/*
 * Backs a list of credit score change records, one row each with the order date, the change type
 * and a signed score. The score text depends on the direction field: an increase shows in green
 * with a plus sign, a decrease in red with a minus sign, and any other non-empty direction in
 * black as zero points. The list field is static, so every instance and the static getList share
 * whichever list the latest constructor or setList call stored.
 */
package com.renrenex.supplierflowers.farmer.adapter.mine;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.farmer.Bean.mime.GradleDetailBean;

import java.util.List;

public class GradleDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Static, so assigning through this.list in the constructor or setList replaces the list for
     * every instance at once.
     */
    private static List<GradleDetailBean.DataBean.CreditScoreListBean> list;

    public GradleDetailAdapter() {
    }

    public GradleDetailAdapter(Context context, List<GradleDetailBean.DataBean.CreditScoreListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends into the shared list in place and redraws, so the list must already be set.
     */
    public void addMoreDataToAdapter(List<GradleDetailBean.DataBean.CreditScoreListBean> moreDatas) {
        list.addAll(moreDatas);
        notifyDataSetChanged();
    }

    public void setList(Context context, List<GradleDetailBean.DataBean.CreditScoreListBean> list) {
        this.context = context;
        this.list = list;
    }

    public static List<GradleDetailBean.DataBean.CreditScoreListBean> getList() {
        return list;
    }


    @Override
    public int getCount() {
        // A null list is treated as zero rows, so the view can be attached before data arrives.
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
    public View getView(int position, View conertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates the layout and caches its text views only when the list view has no recycled
        // row to pass back.
        if (conertView == null) {
            conertView = LayoutInflater.from(context).inflate(R.layout.gradle_detail_item, null);
            viewHolder = new ViewHolder();

            viewHolder.time = (TextView) conertView.findViewById(R.id.tv_time);
            viewHolder.content = (TextView) conertView.findViewById(R.id.tv_describle);
            viewHolder.gradle = (TextView) conertView.findViewById(R.id.tv_gradle);
            conertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) conertView.getTag();
        }

        if (!TextUtils.isEmpty(list.get(position).getOrderDate())) {
            viewHolder.time.setText(list.get(position).getOrderDate());
        } else {
            viewHolder.time.setText("");
        }

        if (!TextUtils.isEmpty(list.get(position).getType())) {
            viewHolder.content.setText(list.get(position).getType());
        } else {
            viewHolder.content.setText("");
        }

        // Example: direction 增加 with count 5 shows green "+5分", and 减少 with count 2 shows red
        // "-2分". Any other text shows black "0分" and ignores the count.
        if (!TextUtils.isEmpty(list.get(position).getDirection())) {
            if (list.get(position).getDirection().equals("增加")) {
                viewHolder.gradle.setTextColor(Color.GREEN);
                viewHolder.gradle.setText("+" + list.get(position).getCount() + "分");
            } else if(list.get(position).getDirection().equals("减少")){
                viewHolder.gradle.setTextColor(Color.RED);
                viewHolder.gradle.setText("-" + list.get(position).getCount() + "分");
            }else{
                viewHolder.gradle.setTextColor(Color.BLACK);
                viewHolder.gradle.setText("0" + "分");
            }
        } else {
            viewHolder.gradle.setText("");
        }

        return conertView;
    }

    class ViewHolder {
        public TextView time;
        public TextView content;
        public TextView gradle;
    }
}
