/*
 * Binds a list of strings to a ListView, one inflated row per string, with the string as the row's
 * title.
 */
package com.renrenex.supplierflowers.farmer.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;

import java.util.List;

/**
 * 农技视频的适配器: one agricultural row per entry, titled with the entry's text.
 */
public class AgriculturalVideoAdapter extends BaseAdapter {

    public Activity act;
    private List<String> list;

    public AgriculturalVideoAdapter(Activity act, List<String> list) {
        this.act = act;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only when no recycled view is offered; a recycled row carries its
        // ViewHolder in its tag, so the title view is looked up once per row view.
        if (convertView == null) {
            convertView = View.inflate(act, R.layout.agricultural_nomal_view, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.agricultural_numal_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(list.get(position));
        return convertView;
    }

    class ViewHolder {
        TextView title;
    }
}
