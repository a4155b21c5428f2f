/*
 * Shows region names from an address selection. A region whose bean is checked is drawn in the
 * green list colour, and the others in the secondary text colour. setNewData swaps the whole list
 * and refreshes the view; the check flags live in the region beans themselves.
 */
package com.renrenex.supplierflowers.mine.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.mine.bean.SelectAddressBean;

import java.util.List;

public class PosAreaSelectAdapter extends BaseAdapter {

    Activity act;
    /**
     * Can be replaced or set to null through setNewData; getCount treats null as empty.
     */
    private List<SelectAddressBean.DataBean.ProvincesBean.CitysBean.RegionsBean> regions;

    public PosAreaSelectAdapter(Activity act, List<SelectAddressBean.DataBean.ProvincesBean.CitysBean.RegionsBean> regions) {
        this.act = act;
        this.regions = regions;
    }


    @Override
    public int getCount() {
        return regions != null ? regions.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;
        final ViewHolder holder;
        if (convertView == null) {
            // A new row view is inflated only when no recycled view is offered.
            view = View.inflate(act, R.layout.item_pos_select, null);
            holder = new ViewHolder();
            holder.tv = (TextView) view.findViewById(R.id.pos_select_tv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        SelectAddressBean.DataBean.ProvincesBean.CitysBean.RegionsBean regionsBean = regions.get(position);
        String name = regionsBean.getAreaName();
        // Concatenating with "" shows the text "null" when a region has no name.
        holder.tv.setText("" + name);

        boolean check = regionsBean.isCheck();
        int color;
        // The colour follows the bean's check flag at binding time, so a changed flag shows only
        // after the adapter is refreshed.
        if (check) {
            color = ContextCompat.getColor(act, R.color.list_item_green);
        } else {
            color = ContextCompat.getColor(act, R.color.item_sec_txt_color);
        }
        holder.tv.setTextColor(color);
        setOnItemClick(holder.tv, position);
        return view;
    }

    /**
     * The body is empty, so binding attaches no click handling to the region text.
     */
    private void setOnItemClick(TextView tv, final int position) {
    }

    /**
     * Sets the check flag to false on every region in the current list; a null list throws here.
     */
    private void clearInitList() {
        for (int i = 0; i < regions.size(); i++) {
            regions.get(i).setCheck(false);
        }
    }

    public void setNewData(List<SelectAddressBean.DataBean.ProvincesBean.CitysBean.RegionsBean> regions) {
        this.regions = regions;
        // Rebinds all visible rows so names and check colours follow the new list.
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tv;
    }

    public OnAreaItemClick item;

    public void setOnAreaItemClick(OnAreaItemClick l) {
        this.item = l;
    }

    public interface OnAreaItemClick {
        void itemClick(String name, String code, int position);
    }


}
