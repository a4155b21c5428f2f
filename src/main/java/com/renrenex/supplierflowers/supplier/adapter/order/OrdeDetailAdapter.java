/*
 * Renders the product lines of one order, each row showing name, ordered quantity and unit price.
 * Delivered and received quantities are also shown, and their visibility depends on the order's
 * latest state. Rows come from a static item list shared by every instance, while the state comes
 * from the order bean passed to the three-argument constructor. getView reads the last entry of
 * that bean's state list on every call, so both the list and the bean must be set before the view
 * is drawn.
 */
package com.renrenex.supplierflowers.supplier.adapter.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.supplier.bean.order.OrderDetailBean2;
import com.renrenex.supplierflowers.tools.FormatUtils;

import java.util.List;

public class OrdeDetailAdapter extends BaseAdapter {
    /**
     * Static, so setList or a constructor call on any instance changes what every instance and
     * getList() see; a null list gives a count of 0.
     */
    private static List<OrderDetailBean2.DataBean.OrderItemlistBean> list;
    private Context context;
    private String mState;
    /**
     * Read in getView for the current state; the no-argument constructor leaves it null, and
     * getView then fails with NullPointerException.
     */
    private OrderDetailBean2 orderDetailBean;

    public OrdeDetailAdapter() {
        super();
    }

    public OrdeDetailAdapter(Context context, List<OrderDetailBean2.DataBean.OrderItemlistBean> list, OrderDetailBean2 orderDetailBean) {
        super();
        this.context = context;
        this.list = list;
        this.orderDetailBean = orderDetailBean;

    }

    /**
     * Adds to the list object the caller supplied, then redraws; it needs a non-null list.
     */
    public void addMoreDataToAdapter(List<OrderDetailBean2.DataBean.OrderItemlistBean> moreDatas) {
        list.addAll(moreDatas);
        notifyDataSetChanged();
    }

    /**
     * Neither redraws nor replaces orderDetailBean; call notifyDataSetChanged afterwards.
     */
    public void setList(Context context, List<OrderDetailBean2.DataBean.OrderItemlistBean> list) {
        this.context = context;
        this.list = list;
    }

    public static List<OrderDetailBean2.DataBean.OrderItemlistBean> getList() {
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
            conertView = LayoutInflater.from(context).inflate(R.layout.supplier_order_detail_three3, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) conertView.findViewById(R.id.detail_tv_name);
            viewHolder.orderNum = (TextView) conertView.findViewById(R.id.detail_tv_num1);
            viewHolder.deliveryCount = (TextView) conertView.findViewById(R.id.detail_tv_dliver_num);
            viewHolder.receiptCount = (TextView) conertView.findViewById(R.id.detail_tv_got_num);
            viewHolder.price = (TextView) conertView.findViewById(R.id.detail_tv_money);
            conertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) conertView.getTag();
        }


        // The last entry of the state list is taken as the order's current state. An empty list, a
        // blank state, or any state other than the four checked below leaves both count views as
        // the recycled row had them.
        if (orderDetailBean.getData().getStates().size() > 0) {
            int size = orderDetailBean.getData().getStates().size();

            if (!TextUtils.isEmpty(orderDetailBean.getData().getStates().get(size - 1).getState())) {
                String state = orderDetailBean.getData().getStates().get(size - 1).getState();
                // For 未处理 or 已取消 both count views are hidden; 已发货 shows only the delivered count,
                // and 已收货 shows both.
                if (state.equals("未处理") || state.equals("已取消")) {
                    viewHolder.deliveryCount.setVisibility(View.GONE);
                    viewHolder.receiptCount.setVisibility(View.GONE);
                } else if (state.equals("已发货")) {
                    viewHolder.deliveryCount.setVisibility(View.VISIBLE);
                    viewHolder.receiptCount.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(list.get(position).getDeliveryCount() + "")) {
                        // A delivered count of 5 shows as 发货量: x5.
                        viewHolder.deliveryCount.setText("发货量: x" + list.get(position).getDeliveryCount());
                    } else {
                        viewHolder.deliveryCount.setText("发货量: x0");
                    }

                } else if (state.equals("已收货")) {
                    viewHolder.deliveryCount.setVisibility(View.VISIBLE);
                    viewHolder.receiptCount.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(list.get(position).getDeliveryCount() + "")) {
                        viewHolder.deliveryCount.setText("发货量: x" + list.get(position).getDeliveryCount());
                    } else {
                        viewHolder.deliveryCount.setText("发货量: x0");
                    }

                    if (!TextUtils.isEmpty(list.get(position).getReceiptCount() + "")) {
                        viewHolder.receiptCount.setText("实收量: x" + list.get(position).getReceiptCount());
                    } else {
                        viewHolder.receiptCount.setText("实收量: x0");
                    }
                }
            }

        }

        // A blank name is cleared explicitly so a recycled row does not keep the previous item's
        // name.
        if (!TextUtils.isEmpty(list.get(position).getFullName())) {
            viewHolder.name.setText(list.get(position).getFullName());
        } else {
            viewHolder.name.setText("");
        }

        if (!TextUtils.isEmpty(list.get(position).getSaleCount() + "")) {
            viewHolder.orderNum.setText("订购量: x" + list.get(position).getSaleCount());
        }

        if (!TextUtils.isEmpty(list.get(position).getSalePrice() + "")) {
            // A price of exactly 0.0 gets a fixed text; any other price goes through
            // FormatUtils.formatTosepara, so its shown form depends on that helper.
            if (list.get(position).getSalePrice() == 0.0) {
                viewHolder.price.setText("单价: ¥ 0.00");
            } else {
                viewHolder.price.setText("单价: ¥" + FormatUtils.formatTosepara(list.get(position).getSalePrice()));
            }

        }

        return conertView;
    }

    class ViewHolder {
        public TextView name;
        public TextView price;
        public TextView orderNum;
        public TextView deliveryCount;
        public TextView receiptCount;
    }

}
