/*
 * Lists orders as rows of order number, state, contact name, phone and address. Each text view is
 * filled from the matching item field, or from a fixed 无 fallback when that field is blank. Views
 * are inflated once per row and reused through a ViewHolder tag. The state view is recoloured per
 * item, so its layout colours are saved at inflation and restored later.
 */
package com.renrenex.supplierflowers.supplier.adapter.order;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.supplier.bean.order.OrderListBean;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	/**
	 * Owned per instance. A null list makes getCount() return 0, while addMoreDataToAdapter needs
	 * it non-null.
	 */
	private List<OrderListBean.DataBean.ItemBean> list;
	private Context context;
	private int selectorPosition=-1;
	private boolean isOK;


	public OrderListAdapter() {
		super();
	}

	public OrderListAdapter(Context context, List<OrderListBean.DataBean.ItemBean> list) {
		super();
		this.context = context;
		this.list = list;
	}

	public  void addMoreDataToAdapter(List<OrderListBean.DataBean.ItemBean> moreDatas) {
		list.addAll(moreDatas);
		notifyDataSetChanged();
	}

	/**
	 * Swaps the list without calling notifyDataSetChanged, so the caller must refresh the view.
	 */
	public  void setList(Context context, List<OrderListBean.DataBean.ItemBean> list) {
		this.context = context;
		this.list = list;
	}

	public List<OrderListBean.DataBean.ItemBean> getList()
	{
		return list;
	}

	@Override
	public int getCount() {
		return list==null ? 0 : list.size();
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
		if (conertView==null) {

			conertView=LayoutInflater.from(context).inflate(R.layout.supplier_order_item, null);
			viewHolder=new ViewHolder();
			viewHolder.orderId=(TextView) conertView.findViewById(R.id.order_tv_orderid);
			viewHolder.state=(TextView) conertView.findViewById(R.id.order_tv_status);
			// Saved before any setTextColor call, so it holds the layout's own colours. This lets
			// a recycled row with a blank state drop the colour an earlier item gave it.
			viewHolder.stateDefaultColors=viewHolder.state.getTextColors();
			viewHolder.name=(TextView) conertView.findViewById(R.id.order_tv_name);
			viewHolder.phone=(TextView) conertView.findViewById(R.id.order_tv_phone);
			viewHolder.adress=(TextView) conertView.findViewById(R.id.order_tv_adress);
			viewHolder.ll= (LinearLayout) conertView.findViewById(R.id.item_ll);
			conertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder) conertView.getTag();
		}


		// An alias ABC shows as 订单号：ABC.
		if (!TextUtils.isEmpty(list.get(position).getAlias())) {
			viewHolder.orderId.setText("订单号："+list.get(position).getAlias());
		}else {
			viewHolder.orderId.setText("订单号：无");
		}

		if (!TextUtils.isEmpty(list.get(position).getState())) {
			// A state of 已取消 gets one fixed colour and every other non-blank state gets another;
			// the state text itself is shown unchanged.
			if (list.get(position).getState().equals("已取消")) {
				viewHolder.state.setTextColor(Color.parseColor("#A4A4A4"));
			}else {
				viewHolder.state.setTextColor(Color.parseColor("#f08200"));
			}
			viewHolder.state.setText(list.get(position).getState());
		}else {
			viewHolder.state.setTextColor(viewHolder.stateDefaultColors);
			viewHolder.state.setText("状态：无");
		}

		// Each field sets its view in both branches, so nothing from the item previously bound to
		// a recycled row stays visible.
		if (!TextUtils.isEmpty(list.get(position).getConsignee())) {
			viewHolder.name.setText(list.get(position).getConsignee());
		}else {
			viewHolder.name.setText("联系人：无");
		}
		if (!TextUtils.isEmpty(list.get(position).getMobile())) {
			viewHolder.phone.setText(list.get(position).getMobile());
		}else {
			viewHolder.phone.setText("电话：无");
		}
		if (!TextUtils.isEmpty(list.get(position).getAddress())) {
			viewHolder.adress.setText(list.get(position).getAddress());
		}else {
			viewHolder.adress.setText("地址：无");
		}

		return conertView;
	}

	public void changeState(int pos) {
		selectorPosition = pos;
		notifyDataSetChanged();
	}

	class ViewHolder{
		public TextView orderId;
		public TextView state;
		public ColorStateList stateDefaultColors;
		public TextView name;
		public TextView phone;
		public TextView adress;
		private LinearLayout ll;
	}
}
