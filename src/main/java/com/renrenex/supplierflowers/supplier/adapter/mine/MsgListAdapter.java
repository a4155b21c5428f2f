/*
 * Binds message rows for a ListView from MsgBean.DataBean.ItemBean entries, showing each message's
 * text and its ctime string. The backing list is static, so all instances and getList share the
 * list most recently set. addMoreDataToAdapter appends to it in place before refreshing. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.renrenex.supplierflowers.supplier.adapter.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.supplier.bean.msg.MsgBean;

import java.util.List;

public class MsgListAdapter extends BaseAdapter {
    private Context context;
    private static List<MsgBean.DataBean.ItemBean> list;
    private int selectorPosition = -1;
    private boolean isOK;

    public MsgListAdapter() {
    }

    public MsgListAdapter(Context context, List<MsgBean.DataBean.ItemBean> list) {

        this.context = context;
        this.list = list;
    }

    /**
     * 添加更多
     *
     * @param moreDatas
     */
    public void addMoreDataToAdapter(List<MsgBean.DataBean.ItemBean> moreDatas) {
        list.addAll(moreDatas);
        this.notifyDataSetChanged();
    }

    public void setList(Context context, List<MsgBean.DataBean.ItemBean> list) {
        this.context = context;
        // Replaces the shared list without notifyDataSetChanged, so an attached ListView keeps
        // showing the old rows until the caller triggers a refresh.
        this.list = list;
    }

    public static List<MsgBean.DataBean.ItemBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View conertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        if (conertView == null) {
            conertView = LayoutInflater.from(context).inflate(R.layout.msg_item_layout, null);

            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) conertView.findViewById(R.id.tv_msg_item_content);
            viewHolder.time = (TextView) conertView.findViewById(R.id.tv_msg_item_time);

            conertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) conertView.getTag();
        }

        // Empty or null values fall back to the placeholder texts "标题" (title) and "时间" (time)
        // rather than blank. Every branch sets the text, so a recycled row never keeps a previous
        // message.
        if (!TextUtils.isEmpty(list.get(position).getMsg())) {
            viewHolder.title.setText(list.get(position).getMsg());
        } else {
            viewHolder.title.setText("标题");
        }
        if (!TextUtils.isEmpty(list.get(position).getCtime())) {
            viewHolder.time.setText(list.get(position).getCtime());
        } else {
            viewHolder.time.setText("时间");
        }
        return conertView;
    }

    public void changeState(int pos) {
        selectorPosition = pos;
        notifyDataSetChanged();
    }

    class ViewHolder {
        public TextView title;
        public TextView time;

    }
}
