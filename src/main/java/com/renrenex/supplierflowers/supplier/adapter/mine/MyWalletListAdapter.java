/*
 * Binds wallet ledger rows for a ListView from MyWalletBean.DataBean.RowsBean, showing each row's
 * source, add time and a signed, coloured amount. The static list is shared by every instance and
 * by getList, and addMoreDataToAdapter appends to it in place and refreshes. Each ViewHolder keeps
 * the amount view's original ColorStateList, so a row tinted by an earlier binding can be restored
 * when it is recycled.
 */
package com.renrenex.supplierflowers.supplier.adapter.mine;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.supplier.bean.mine.MyWalletBean;
import com.renrenex.supplierflowers.tools.FormatUtils;

import java.util.List;

public class MyWalletListAdapter extends BaseAdapter {
    private Context context;
    private static List<MyWalletBean.DataBean.RowsBean> list;
    private int selectorPosition = -1;
    private boolean isOK;

    public MyWalletListAdapter() {
    }

    public MyWalletListAdapter(Context context, List<MyWalletBean.DataBean.RowsBean> list) {

        this.context = context;
        this.list = list;
    }

    /**
     * 添加更多
     *
     * @param moreDatas
     */
    public void addMoreDataToAdapter(List<MyWalletBean.DataBean.RowsBean> moreDatas) {
        list.addAll(moreDatas);
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the shared list for all instances without notifyDataSetChanged; the caller must
     * refresh an attached ListView itself.
     */
    public void setList(Context context, List<MyWalletBean.DataBean.RowsBean> list) {
        this.context = context;
        this.list = list;
    }

    public static List<MyWalletBean.DataBean.RowsBean> getList() {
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
            viewHolder.type = (TextView) conertView.findViewById(R.id.mine_tv_order_type);
            viewHolder.time = (TextView) conertView.findViewById(R.id.mine_tv_order_time);
            viewHolder.money = (TextView) conertView.findViewById(R.id.mine_tv_order_noney);
            // Captured once per inflated row, before any binding changes the colour, so it holds
            // the layout's default colours.
            viewHolder.moneyColors = viewHolder.money.getTextColors();

            conertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) conertView.getTag();
        }
        if (!TextUtils.isEmpty(list.get(position).getSource())) {
            viewHolder.type.setText(list.get(position).getSource());
        } else {
            // A missing source or time falls back to the placeholder texts "支付类型" (payment type)
            // and "时间" (time).
            viewHolder.type.setText("支付类型");
        }

        if (!TextUtils.isEmpty(list.get(position).getAddTime())) {
            viewHolder.time.setText(list.get(position).getAddTime());
        } else {
            viewHolder.time.setText("时间");
        }
        if (!TextUtils.isEmpty("" + list.get(position).getAmount())) {
            // The sign picks the prefix and colour. An amount of 12.5 shows "+  ¥" plus
            // formatTosepara(12.5) in the positive colour. An amount of -12.5 is turned into its
            // absolute value and shows "-  ¥" plus formatTosepara(12.5) in the negative colour.
            // Both branches put two spaces after the sign.
            if (list.get(position).getAmount()>=0) {
                // Exactly zero shows "+ ¥0.00" in the layout's original text colour.
                if (list.get(position).getAmount() == 0.0) {
                    viewHolder.money.setTextColor(viewHolder.moneyColors);
                    viewHolder.money.setText("+ ¥0.00");
                } else {
                    viewHolder.money.setTextColor(Color.parseColor("#2e8b57"));
                    viewHolder.money.setText("+  ¥" + FormatUtils.formatTosepara(list.get(position).getAmount()));
                }
            } else {
                double minus = Math.abs(list.get(position).getAmount());
                viewHolder.money.setTextColor(Color.parseColor("#ff0000"));
                viewHolder.money.setText("-  ¥" + FormatUtils.formatTosepara(minus));
            }
        } else {
            // This fallback changes only the text, so the row keeps whatever colour its previous
            // binding set.
            viewHolder.money.setText("价格");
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
        public ColorStateList moneyColors;

    }
}
