/*
 * Binds goods rows for a ListView from a list of GoodsListBean.DataBean, showing each item's name,
 * sale price, sale count and a listed or unlisted status with matching colours and badge. The list
 * is a static field, so every instance of this adapter and the static getList share whichever list
 * was last passed to a constructor or setList. addMoreDataToAdapter appends to that shared list in
 * place and then refreshes, so the list must be non-null and allow addAll. getView recycles rows
 * through a ViewHolder stored as the view's tag.
 */
package com.renrenex.supplierflowers.supplier.adapter.goods;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.supplier.bean.goods.GoodsListBean;
import com.renrenex.supplierflowers.tools.FormatUtils;

import java.util.List;

public class GoodsListAdapter extends BaseAdapter {
    private Context context;
    private static List<GoodsListBean.DataBean> list;
    private int selectorPosition = -1;
    private boolean isOK;

    public GoodsListAdapter() {
    }

    public GoodsListAdapter(Context context, List<GoodsListBean.DataBean> list) {

        this.context = context;
        this.list = list;
    }

    /**
     * 添加更多
     *
     * @param moreDatas
     */
    public void addMoreDataToAdapter(List<GoodsListBean.DataBean> moreDatas) {
        list.addAll(moreDatas);
        this.notifyDataSetChanged();
    }

    /**
     * Swaps the shared list without calling notifyDataSetChanged, so the caller must refresh
     * afterwards for an attached ListView to show the new rows.
     */
    public void setList(Context context, List<GoodsListBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public static List<GoodsListBean.DataBean> getList() {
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
            // Inflated with a null parent, so layout_* attributes on the root of goods_list_item
            // are not applied against the ListView.
            conertView = LayoutInflater.from(context).inflate(R.layout.goods_list_item, null);

            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) conertView.findViewById(R.id.goods_items_tv_name);
            viewHolder.price = (TextView) conertView.findViewById(R.id.goods_tv_price);
            viewHolder.num = (TextView) conertView.findViewById(R.id.goods_tv_num);
            viewHolder.state = (TextView) conertView.findViewById(R.id.goods_items_tv_state);
            viewHolder.iv = (ImageView) conertView.findViewById(R.id.goods_items_state_iv);

            conertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) conertView.getTag();
        }

        if (!TextUtils.isEmpty("" + list.get(position).getIsAlive())) {
            // Status 1 shows "上架" (listed) and 0 shows "下架" (unlisted). Each branch also sets the
            // name colour, because a recycled row keeps the colours of the item it showed before.
            // Any other value leaves the row's previous status text, badge and colours.
            if (list.get(position).getIsAlive() == 1) {
                viewHolder.state.setText("上架");
                viewHolder.state.setTextColor(Color.parseColor("#f08200"));
                viewHolder.iv.setBackgroundResource(R.drawable.order_status_main);
                viewHolder.name.setTextColor(Color.parseColor("#3c3c3c"));
            } else if (list.get(position).getIsAlive() == 0) {
                viewHolder.state.setText("下架");
                viewHolder.iv.setBackgroundResource(R.drawable.order_status_gray);
                viewHolder.name.setTextColor(Color.parseColor("#A4A4A4"));
                viewHolder.state.setTextColor(Color.parseColor("#A4A4A4"));
            }
        }

        if (!TextUtils.isEmpty(list.get(position).getFullName())) {
            viewHolder.name.setText(list.get(position).getFullName());
        } else {
            viewHolder.name.setText("");
        }
        if (!TextUtils.isEmpty("" + list.get(position).getSalePrice())) {
            // Zero is written literally without the formatter. A value strictly between 0 and 1,
            // such as 0.5, becomes "¥ 0" followed by formatTosepara(0.5). A value of 1 or more, or
            // a negative value, becomes "¥ " followed by the formatted number.
            if (list.get(position).getSalePrice() == 0) {
                viewHolder.price.setText("¥ 0.00");
            } else if (list.get(position).getSalePrice() > 0 && list.get(position).getSalePrice() < 1) {
                viewHolder.price.setText("¥ 0" + FormatUtils.formatTosepara(list.get(position).getSalePrice()));
            } else {
                viewHolder.price.setText("¥ " + FormatUtils.formatTosepara(list.get(position).getSalePrice()));
            }
        } else {
            viewHolder.price.setText("");
        }
        if (!TextUtils.isEmpty("" + list.get(position).getSaleCount())) {
            viewHolder.num.setText("" + list.get(position).getSaleCount());
        } else {
            viewHolder.num.setText("");
        }

        return conertView;
    }

    public void changeState(int pos) {
        selectorPosition = pos;
        notifyDataSetChanged();
    }

    class ViewHolder {
        public TextView name;
        public TextView price;
        public TextView num;
        public TextView state;
        public ImageView iv;

    }
}
