/*
 * Backs a list of district and township entries (CitysBean items), showing each entry's name in a
 * TextView. A name is green when its bean's check flag is set and in the secondary text color
 * otherwise. The adapter holds the list by reference, so flags changed on the beans appear at the
 * next redraw. setNewData swaps in a new list and calls notifyDataSetChanged to rebuild the rows,
 * and a listener can be registered through setOnCityItemClick.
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

/**
 * 区县，乡镇选择列表
 */
public class PosCitySelectAdapter extends BaseAdapter {
    /**
     * Shared by reference with the caller and may be null, in which case getCount reports zero
     * rows.
     */
    private List<SelectAddressBean.DataBean.ProvincesBean.CitysBean> citys;
    Activity act;

    public PosCitySelectAdapter(Activity act, List<SelectAddressBean.DataBean.ProvincesBean.CitysBean> citys) {
        this.act = act;
        this.citys = citys;

    }

    @Override
    public int getCount() {
        // A null list yields 0, so the ListView shows no rows instead of failing on size().
        return citys != null ? citys.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Every position returns a null item and id 0, because getView reads rows straight from
        // the list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is offered; otherwise the ViewHolder
        // kept in the view's tag is reused, which saves a findViewById per row.
        if (convertView == null) {
            view = View.inflate(act, R.layout.item_pos_select, null);
            holder = new ViewHolder();
            holder.tv = (TextView) view.findViewById(R.id.pos_select_tv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // getView is reached only when getCount is above 0, so the list is non-null here and the
        // position is below its size.
        SelectAddressBean.DataBean.ProvincesBean.CitysBean bean = citys.get(position);
        String name = bean.getName();
        // String concatenation shows a null name as the text null instead of throwing.
        holder.tv.setText("" + name);
        boolean isCheck = bean.isCheck();

        // The color is set in both branches because a recycled row may still carry the other
        // color.
        if (isCheck) {
            holder.tv.setTextColor(ContextCompat.getColor(act, R.color.list_item_green));
        } else {
            holder.tv.setTextColor(ContextCompat.getColor(act, R.color.item_sec_txt_color));
        }

        setOnItemClick(holder.tv, position);
        return view;
    }

    private void setOnItemClick(TextView tv, final int position) {
    }

    private void clearSelectCityList() {
        for (int i = 0; i < citys.size(); i++) {
            citys.get(i).setCheck(false);
        }
    }

    /**
     * Replaces the held list and triggers a redraw; passing null shows an empty list.
     */
    public void setNewData(List<SelectAddressBean.DataBean.ProvincesBean.CitysBean> citys) {
        this.citys = citys;
        notifyDataSetChanged();
    }

    OnCityItemClick item;

    //定义接口,自定义暴露方法
    public interface OnCityItemClick {
        void itemClick(String villageName, String proId, int position);
    }

    public void setOnCityItemClick(OnCityItemClick l) {
        item = l;
    }

    class ViewHolder {
        TextView tv;
    }
}
