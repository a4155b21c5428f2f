/*
 * Feeds a table of SKU order statistics. Each row shows the name, the previous count, the current
 * count, and a proportion string whose text color comes from a numeric color code. Rows are
 * recycled through a ViewHolder kept in the view tag, and a null list shows no rows.
 */
package com.renrenex.supplierflowers.home.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.bean.TestBean;

import java.text.DecimalFormat;
import java.util.List;

public class ThroughputAdapter extends android.widget.BaseAdapter {

	private List<TestBean.DataBean.ItemsBean.ItemBean> datas;
	public Activity act;
	DecimalFormat decimalFormats = new DecimalFormat("######0.00");

	public ThroughputAdapter(Activity act, List<TestBean.DataBean.ItemsBean.ItemBean> itemBeans) {
		this.datas = itemBeans;
		this.act = act;
	}

	@Override
	public int getCount() {
		return datas != null ? datas.size() : 0;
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
		if (convertView == null) {
			convertView = View.inflate(act, R.layout.item_throughput_view, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 获取数据
		TestBean.DataBean.ItemsBean.ItemBean itemsBean = datas.get(position);

		String skuName = itemsBean.getSkuName();
		holder.txt1.setText(""+skuName);

		// Both counts are ints and are shown as plain decimal text.
		int countOld = itemsBean.getCountOld();
		holder.txt2.setText(""+countOld);

		int count = itemsBean.getCount();
		holder.txt3.setText(""+count);

		String proportion = itemsBean.getProportion();
		// The proportion arrives as text and is shown as is, with null becoming "null".
		holder.txt4.setText(""+proportion);

		// Code 0 gives red, 1 gives black and 2 gives green. Any other code leaves color at 0,
		// which as an ARGB value is fully transparent.
		int colorType = itemsBean.getColor();
		int color=0;
		switch (colorType){
			case 0:
				color = ContextCompat.getColor(act,R.color.red);
				break;
			case 1:
				color = ContextCompat.getColor(act,R.color.black);
				break;
			case 2:
				color = ContextCompat.getColor(act,R.color.green);
				break;
		}
		// The color is set on every bind because a recycled row would otherwise keep the color of
		// the item it showed before.
		holder.txt4.setTextColor(color);
		return convertView;
	}


	class ViewHolder {
		public ViewHolder(View convertView) {
			txt1 = (TextView) convertView.findViewById(R.id.item_throughput_txt1);
			txt2 = (TextView) convertView.findViewById(R.id.item_throughput_txt2);
			txt3 = (TextView) convertView.findViewById(R.id.item_throughput_txt3);
			txt4 = (TextView) convertView.findViewById(R.id.item_throughput_txt4);
		}
		TextView txt1;// 种类
		TextView txt2;// 订单
		TextView txt3;// 下单量
		TextView txt4;// 占比
	}
}
