/*
 * Backs a list of messages, binding each entry's text and time into a recycled row and showing the
 * row's position in a counter field. Rows are cached through a ViewHolder tag, and
 * addMoreDataToAdapter appends items in place and then redraws. The list field is static, so every
 * instance and getList refer to the list most recently stored.
 */
package com.renrenex.supplierflowers.farmer.adapter.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.farmer.Bean.mime.MyMessageBean;

import java.util.List;

/**
 * 我的消息
 */
public class MyMessageAdapter extends BaseAdapter {




    private Context context;
    /**
     * Shared across instances because it is static. setList does not notify, so callers must
     * trigger the redraw themselves after replacing it.
     */
    private static List<MyMessageBean.DataBean.ListBean> list;

    public MyMessageAdapter() {
    }

    public MyMessageAdapter(Context context, List<MyMessageBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void addMoreDataToAdapter(List<MyMessageBean.DataBean.ListBean> moreDatas) {
        list.addAll(moreDatas);
        notifyDataSetChanged();
    }

    public void setList(Context context, List<MyMessageBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public static List<MyMessageBean.DataBean.ListBean> getList() {
        return list;
    }


    @Override
    public int getCount() {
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
        if (conertView == null) {
            conertView = LayoutInflater.from(context).inflate(R.layout.message_item, null);
            viewHolder = new ViewHolder();
            viewHolder.content = (TextView) conertView.findViewById(R.id.tv_content);
            viewHolder.time = (TextView) conertView.findViewById(R.id.tv_time);
            viewHolder.count = (TextView) conertView.findViewById(R.id.tv_count);
            conertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) conertView.getTag();
        }

        // Empty or null message text is written as blank, so a recycled row does not keep an
        // earlier message.
        if (!TextUtils.isEmpty(list.get(position).getMsg())) {
            viewHolder.content.setText(list.get(position).getMsg());
        } else {
            viewHolder.content.setText("");
        }

        if (!TextUtils.isEmpty(list.get(position).getCtime())) {
            viewHolder.time.setText(list.get(position).getCtime());
        } else {
            viewHolder.time.setText("");
        }
        // Shows the zero-based position rather than an item field, so the first row reads 0 and
        // the fifth reads 4.
        viewHolder.count.setText(position+"");

        return conertView;
    }


    class ViewHolder {
        public TextView content;
        public TextView time;
        public TextView count;
    }
}
