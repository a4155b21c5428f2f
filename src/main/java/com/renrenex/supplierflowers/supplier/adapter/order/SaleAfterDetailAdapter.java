/*
 * Renders the return lines of an after-sale record, showing each item's product name, sale price,
 * returned quantity, refund amount and return type. A fallback text is used when the product name
 * or type is blank. The item list is static, so every instance and the static getList() share
 * whichever list was last passed through a constructor or setList.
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
import com.renrenex.supplierflowers.supplier.bean.order.SaleAfterDetailBean;
import com.renrenex.supplierflowers.tools.FormatUtils;

import java.util.List;

/**
 * 售后
 */
public class SaleAfterDetailAdapter extends BaseAdapter
{
	/**
	 * A null list yields a count of 0, since getCount checks for it.
	 */
	private static List<SaleAfterDetailBean.DataBean.OrderReturnDetaillistBean> list;
	private Context context;
	private String mState;

	public SaleAfterDetailAdapter() {
		super();
	}

	public SaleAfterDetailAdapter(Context context, List<SaleAfterDetailBean.DataBean.OrderReturnDetaillistBean> list) {
		super();
		this.context = context;
		this.list = list;
	}

	/**
	 * Appends in place to the caller's list and redraws; a list must be set first.
	 */
	public  void addMoreDataToAdapter(List<SaleAfterDetailBean.DataBean.OrderReturnDetaillistBean> moreDatas) {
		list.addAll(moreDatas);
		notifyDataSetChanged();
	}

	/**
	 * Replaces the shared list for all instances without redrawing any of them.
	 */
	public  void setList(Context context, List<SaleAfterDetailBean.DataBean.OrderReturnDetaillistBean> list) {
		this.context = context;
		this.list = list;
	}

	public static List<SaleAfterDetailBean.DataBean.OrderReturnDetaillistBean> getList()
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

			conertView=LayoutInflater.from(context).inflate(R.layout.supplier_order_detail_three2, null);
			viewHolder=new ViewHolder();
			viewHolder.name=(TextView) conertView.findViewById(R.id.detail_tv_name);
			viewHolder.price=(TextView) conertView.findViewById(R.id.detail_tv_price);
			viewHolder.num=(TextView) conertView.findViewById(R.id.detail_tv_num);
			viewHolder.money=(TextView) conertView.findViewById(R.id.detail_tv_money);
			viewHolder.type=(TextView) conertView.findViewById(R.id.detail_tv_type);
			conertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder) conertView.getTag();
		}


		if (!TextUtils.isEmpty(list.get(position).getProductName())) {
			viewHolder.name.setText(list.get(position).getProductName());
		}else {
			viewHolder.name.setText("商品名称：无");
		}
		if (!TextUtils.isEmpty(list.get(position).getSalePrice()+"")) {
			// The sale price is shown after an x, not a currency sign, and its digits come from
			// FormatUtils.formatTosepara.
			viewHolder.price.setText("x"+FormatUtils.formatTosepara(list.get(position).getSalePrice()));
		}else {
			viewHolder.price.setText("x0");
		}

		if (!TextUtils.isEmpty(list.get(position).getReturnCount()+"")) {
			// A return count of 3 shows as x3.
			viewHolder.num.setText("x"+list.get(position).getReturnCount());
		}else {
			viewHolder.num.setText("x0");
		}

		if (!TextUtils.isEmpty(list.get(position).getReturnPrice()+"")) {
			// The refund amount gets a ¥ prefix ahead of the formatted value.
			viewHolder.money.setText("¥"+FormatUtils.formatTosepara(list.get(position).getReturnPrice()));
		}else {
			viewHolder.money.setText("¥0.00");
		}

		if (!TextUtils.isEmpty(list.get(position).getReturnType())) {
			// A blank type is cleared so a recycled row does not keep the previous item's type.
			viewHolder.type.setText(list.get(position).getReturnType());
		}else {
			viewHolder.type.setText("");
		}
		return conertView;
	}

	class ViewHolder{
		public TextView name;
		public TextView price;
		public TextView num;
		public TextView money;
		public TextView type;
	}

}
