/*
 * Draws one row per ranking entry from the inherited listData. Each item is cast to
 * BiddingGetBean.DataBean.RankingListBean, so the list given to the constructor may hold nothing
 * else. getView reuses recycled row views through a ViewHolder stored as the view tag. It fills
 * four text fields with the name, current price, old price and proportion, then tints the
 * proportion text from the entry's color code. The act and listData fields come from the project's
 * own BaseAdapter superclass.
 */
package com.renrenex.supplierflowers.home.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.bean.BiddingGetBean;

import java.util.List;

public class BiddingGetTodayAdapter<T> extends BaseAdapter {
    public BiddingGetTodayAdapter(Activity act, List listData) {
        super(act, listData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the findViewById lookups run only for a new row. A recycled row takes its
        // holder from the tag, which is why the tag must be set right after inflating.
        if (convertView == null) {
            convertView = View.inflate(act, R.layout.item_bodding_today_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A wrong element type in listData fails here with ClassCastException when the row is
        // drawn, not when the list is passed in.
        BiddingGetBean.DataBean.RankingListBean bean = (BiddingGetBean.DataBean.RankingListBean) listData.get(position);
        String skuName = bean.getSkuName();
        // Concatenating with "" makes a null skuName show as the text "null" instead of handing
        // null to setText.
        holder.txt1.setText("" + skuName);
        double price = bean.getPrice();
        // A double is rendered by Java's default conversion, so 12.5 shows as "12.5" and 12 shows
        // as "12.0".
        holder.txt2.setText(price + "");
        double priceOld = bean.getPriceOld();
        holder.txt3.setText("" + priceOld);
        /**
         * 涨跌情况
         */
        String proportion = bean.getProportion();
        holder.txt4.setText(proportion + "");
        int colorType = bean.getColor();
        int color = 0;
        // Color code 0 maps to red, 1 to black and 2 to green. Any other value leaves color at 0,
        // which setTextColor applies as fully transparent ARGB.
        switch (colorType) {
            case 0:
                color = ContextCompat.getColor(act, R.color.red);
                break;
            case 1:
                color = ContextCompat.getColor(act, R.color.black);
                break;
            case 2:
                color = ContextCompat.getColor(act, R.color.green);
                break;
        }
        holder.txt4.setTextColor(color);
        return convertView;
    }

    /**
     * 条目设置
     */
    class ViewHolder {
        TextView txt1;
        TextView txt2;
        TextView txt3;
        TextView txt4;

        public ViewHolder(View convertView) {
            txt1 = (TextView) convertView.findViewById(R.id.item_bidding_today_txt1);
            txt2 = (TextView) convertView.findViewById(R.id.item_bidding_today_txt2);
            txt3 = (TextView) convertView.findViewById(R.id.item_bidding_today_txt3);
            txt4 = (TextView) convertView.findViewById(R.id.item_bidding_today_txt4);
        }
    }
}
