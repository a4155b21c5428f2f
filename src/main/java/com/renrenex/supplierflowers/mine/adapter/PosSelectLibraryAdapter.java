/*
 * Backs a list of LibraryBean ItemsBean entries, showing each entry's name in a TextView. A tap on
 * the text passes only its row position to the OnItemClick registered with the public
 * setOnItemClick, and the caller looks the entry up in its own list. No selection state is kept
 * here.
 */
package com.renrenex.supplierflowers.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.mine.bean.LibraryBean;

import java.util.List;

/**
 * 基地分类列表适配器
 */


public class PosSelectLibraryAdapter extends BaseAdapter {
    /**
     * May be null, which getCount turns into zero rows.
     */
    private List<LibraryBean.DataBean.ItemsBean> list;
    Activity act;

    public PosSelectLibraryAdapter(Activity act, List<LibraryBean.DataBean.ItemsBean> list) {
        this.act = act;
        this.list = list;

    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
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
        View view = null;
        ViewHolder holder = null;
        // A new row is inflated only without a recycled view; otherwise the cached ViewHolder is
        // taken from the tag.
        if (convertView == null) {
            view = View.inflate(act, R.layout.item_pos_select_library, null);
            holder = new ViewHolder();
            holder.tv = (TextView) view.findViewById(R.id.item_select_library_txt);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        LibraryBean.DataBean.ItemsBean bean = list.get(position);
        // A null name is shown as the text null.
        holder.tv.setText("" + bean.getName());

        // The click handler is re-attached on each bind so a recycled row reports its current
        // position.
        setOnItemClick(holder.tv, position);
        return view;
    }

    private void setOnItemClick(TextView tv, final int position) {
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, taps are ignored.
                if (item != null) {
                    item.itemClick(position);
                }

            }
        });
    }

    OnItemClick item;

    //定义接口,自定义暴露方法
    public interface OnItemClick {
        void itemClick(int position);
    }

    /**
     * This public overload takes the listener, while the private overload with a TextView attaches
     * the per-row handler.
     */
    public void setOnItemClick(OnItemClick l) {
        item = l;
    }

    class ViewHolder {
        TextView tv;
    }
}
