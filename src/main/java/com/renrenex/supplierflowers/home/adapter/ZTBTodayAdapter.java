/*
 * Supplies list rows by inflating one row layout per item and caching its four TextViews in a
 * holder stored as the view's tag. A recycled row is returned as is, after its holder is read back
 * from the tag. The list passed to the constructor goes straight to the base class.
 */
package com.renrenex.supplierflowers.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;

import java.util.List;

public class ZTBTodayAdapter<T> extends BaseAdapter {

    public ZTBTodayAdapter(Activity act, List listData) {
        super(act, listData);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a fresh row needs inflating and view lookups; the tag set here lets later recycled
        // rows skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(act, R.layout.item_ztb_today_view, null);
            ZTBTodayAdapter<T>.ViewHolder holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.item_ztb_today_name);
            holder.todayPrice = (TextView) convertView.findViewById(R.id.item_ztb_todayprice);
            holder.yestedayPrice = (TextView) convertView.findViewById(R.id.item_ztb_yestedayprice);
            holder.rate = (TextView) convertView.findViewById(R.id.item_ztb_today_rate);
            convertView.setTag(holder);
        } else {
            ViewHolder holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView todayPrice;
        TextView yestedayPrice;
        TextView rate;
    }
}
