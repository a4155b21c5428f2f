/*
 * Backs a single-choice list of provinces whose rows show each name, green when the bean's check
 * flag is set and in the secondary color otherwise. Tapping a row whose flag is clear clears every
 * flag and sets the tapped one. It then reports the name, the id as a String and the position to
 * the registered OnProvItemClick, and redraws. The flags live on the beans themselves, so the
 * caller's list carries the selection state. After a tap on an unchecked row, exactly one province
 * is checked.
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

public class PosProvSelectAdapter extends BaseAdapter {
    /**
     * Held by reference, and the adapter writes selection flags into these beans.
     */
    private List<SelectAddressBean.DataBean.ProvincesBean> provinces;
    Activity act;

    public PosProvSelectAdapter(Activity act, List<SelectAddressBean.DataBean.ProvincesBean> provinces) {
        this.act = act;
        this.provinces = provinces;

    }

    @Override
    public int getCount() {
        // A null list yields 0 rows.
        return provinces != null ? provinces.size() : 0;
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
        // Recycled rows reuse the ViewHolder kept in their tag, and only new rows are inflated.
        if (convertView == null) {
            view = View.inflate(act, R.layout.item_pos_select, null);
            holder = new ViewHolder();
            holder.tv = (TextView) view.findViewById(R.id.pos_select_tv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        SelectAddressBean.DataBean.ProvincesBean bean = provinces.get(position);
        holder.tv.setText("" + bean.getName());
        boolean isCheck = bean.isCheck();

        // Both branches set a color so a recycled row never keeps its previous highlight.
        if (isCheck) {
            holder.tv.setTextColor(ContextCompat.getColor(act, R.color.list_item_green));
        } else {
            holder.tv.setTextColor(ContextCompat.getColor(act, R.color.item_sec_txt_color));
        }

        // The handler is attached on every bind, so a recycled TextView reports its current
        // position and not the one it showed before.
        setonItemClick(holder.tv, position);
        return view;
    }

    private void setonItemClick(TextView tv, final int position) {
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener, taps do nothing, and the selection does not
                // change either.
                if (item != null) {
                    boolean check = provinces.get(position).isCheck();

                    // A tap on the already checked province is ignored. Example: with province 2
                    // checked, tapping 5 clears 2, checks 5, calls itemClick(name of 5, id of 5,
                    // 5) and redraws; tapping 5 again does nothing.
                    if (!check) {
                        clearListItemCheck();
                        provinces.get(position).setCheck(true);
                        item.itemClick(provinces.get(position).getName(), provinces.get(position).getId() + "", position);
                        notifyDataSetChanged();
                    }

                }

            }
        });
    }

    /**
     * Resets every flag so only the newly tapped province ends up checked.
     */
    private void clearListItemCheck() {
        for (int i = 0; i < provinces.size(); i++) {
            provinces.get(i).setCheck(false);
        }
    }

    OnProvItemClick item;

    //定义接口,自定义暴露方法
    public interface OnProvItemClick {
        void itemClick(String provinceName, String proId, int position);
    }

    public void setOnProvItemClick(OnProvItemClick l) {
        item = l;
    }

    class ViewHolder {
        TextView tv;
    }
}
