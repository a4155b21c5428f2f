/*
 * Row adapter for the price line-chart list built on the project's BaseAdapter, which supplies
 * act, listData and the row count. getView inflates item_renrenex_price_line for a new row and
 * keeps a ViewHolder in the view tag for recycled rows. It sets no text or chart data, so each row
 * shows what the layout itself defines. The listData items are never read, so any element type
 * works.
 */
package com.renrenex.supplierflowers.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrenex.supplierflowers.MPChartsLib.charts.LineChart;
import com.renrenex.supplierflowers.R;

import java.util.List;

/**
 * 易花价格折线图
 */

public class RenreNexLineAdapter<T> extends BaseAdapter {
    public RenreNexLineAdapter(Activity act, List listData) {
        super(act, listData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and caches its views. A recycled row takes the cached
        // holder from its tag instead of searching the view tree again.
        if (convertView == null) {
            convertView = View.inflate(act, R.layout.item_renrenex_price_line, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    /**
     * Holds the name, high, low and average price fields and the chart of
     * item_renrenex_price_line.
     */
    class ViewHolder {
        TextView item_renrenex_name;
        TextView item_renrenex_highprice;
        TextView item_renrenex_lowprice;
        TextView item_renrenex_avgerprice;

        LineChart data_chart;

        /**
         * data_chart is cast to the chart class from the project's MPChartsLib package. If the
         * layout's data_chart view is of another type, the cast throws ClassCastException when the
         * row is first inflated.
         */
        public ViewHolder(View convertView) {
            item_renrenex_name = (TextView) convertView.findViewById(R.id.item_renrenex_name);
            item_renrenex_highprice = (TextView) convertView.findViewById(R.id.item_renrenex_highprice);
            item_renrenex_lowprice = (TextView) convertView.findViewById(R.id.item_renrenex_lowprice);
            item_renrenex_avgerprice = (TextView) convertView.findViewById(R.id.item_renrenex_avgerprice);
            data_chart = (LineChart) convertView.findViewById(R.id.data_chart);
        }
    }
}
