/*
 * Binds withdrawal records from WithdrawBean.DataBeanX.DataBean into rows of the
 * supplier_wallet_item layout, showing the amount, add time and a coloured state text. The static
 * list is shared by every instance and by getList. addMoreDataToAdapter appends to it in place and
 * refreshes. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.renrenex.supplierflowers.supplier.adapter.mine;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.supplier.bean.mine.WithdrawBean;
import com.renrenex.supplierflowers.tools.FormatUtils;

import java.util.List;

public class WithdrawListAdapter extends BaseAdapter {
    private Context context;
    private static List<WithdrawBean.DataBeanX.DataBean> list;
    private int selectorPosition = -1;
    private boolean isOK;

    public WithdrawListAdapter() {
    }

    public WithdrawListAdapter(Context context, List<WithdrawBean.DataBeanX.DataBean> list) {

        this.context = context;
        this.list = list;
    }

    /**
     * 添加更多
     *
     * @param moreDatas
     */
    public void addMoreDataToAdapter(List<WithdrawBean.DataBeanX.DataBean> moreDatas) {
        list.addAll(moreDatas);
        this.notifyDataSetChanged();
    }

    public void setList(Context context, List<WithdrawBean.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public static List<WithdrawBean.DataBeanX.DataBean> getList() {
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
            conertView = LayoutInflater.from(context).inflate(R.layout.supplier_wallet_item, null);

            viewHolder = new ViewHolder();
            // The holder's field names do not follow the layout ids: money holds the view with id
            // mine_tv_order_type and type holds mine_tv_order_noney. The amount therefore appears
            // where the wallet adapter shows the source, and the state appears where it shows the
            // amount.
            viewHolder.money = (TextView) conertView.findViewById(R.id.mine_tv_order_type);
            viewHolder.time = (TextView) conertView.findViewById(R.id.mine_tv_order_time);
            viewHolder.type = (TextView) conertView.findViewById(R.id.mine_tv_order_noney);

            conertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) conertView.getTag();
        }
        // Size and fake bold are set on every bind, so the amount view has this style whether the
        // row is new or recycled.
        viewHolder.money.setTextSize(18);
        viewHolder.money.getPaint().setFakeBoldText(true);

        if (!TextUtils.isEmpty("" + list.get(position).getAmount())) {
            viewHolder.money.setText("¥ " + FormatUtils.formatTosepara(list.get(position).getAmount()));
        }
        if (!TextUtils.isEmpty(list.get(position).getAddTime())) {
            viewHolder.time.setText(list.get(position).getAddTime());
        } else {
            viewHolder.time.setText("");
        }
        if (!TextUtils.isEmpty(list.get(position).getState())) {
            // Only the exact text "已通过" (approved) gets the first colour; any other non-empty
            // state text gets the second. An empty state clears the text but leaves the colour
            // from the row's previous binding.
            if(list.get(position).getState().equals("已通过")){
                viewHolder.type.setTextColor(Color.parseColor("#2e8b57"));
            }else{
                viewHolder.type.setTextColor(Color.parseColor("#ff0000"));
            }
            viewHolder.type.setText(list.get(position).getState());
        } else {
            viewHolder.type.setText("");
        }

        return conertView;
    }

    public void changeState(int pos) {
        selectorPosition = pos;
        notifyDataSetChanged();
    }

    class ViewHolder {
        public TextView type;
        public TextView time;
        public TextView money;

    }
}
