/*
 * Shows a list of category items as toggle buttons: a checked item is drawn green with white text,
 * any other gray. The adapter keeps the caller's list itself. A tap flips the check flag on that
 * list's bean, reports the position to the registered callback and redraws every row. The caller
 * reads the current selection back through getData.
 */
package com.renrenex.supplierflowers.login.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.login.bean.CompleteInfoBean;

import java.util.List;

/**
 * 品类多选按钮适配器
 */
public class CompleteInfoTypeAdapter extends BaseAdapter
{

    private Activity act;
    private List<CompleteInfoBean.DataBean.ItemsBean> listData;

    public CompleteInfoTypeAdapter(Activity act, List<CompleteInfoBean.DataBean.ItemsBean> listData)
    {
        this.act = act;
        this.listData = listData;
    }

    @Override
    public int getCount()
    {
        // A null list gives zero rows, so no position is ever bound.
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int i)
    {
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup)
    {
        // Rows are recycled. A view is inflated only when none is passed in, and its TextView is
        // cached in the tag so later binds skip the lookup.
        ViewHolder holder;
        if (null == convertView)
        {
            convertView = View.inflate(act, R.layout.view_complete_type, null);
            holder = new ViewHolder();
            holder.txt = (TextView) convertView.findViewById(R.id.item_view_complete_txt);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        CompleteInfoBean.DataBean.ItemsBean itemsBean = listData.get(position);
        holder.txt.setText(itemsBean.getName() + "");
        Drawable drawableBg;
        int colorTxt;
        // Background and text color are both set on every bind, because a recycled row may still
        // show the other state.
        if (itemsBean.isCheck())
        {
            drawableBg = ContextCompat.getDrawable(act, R.drawable.table_green_bg);
            colorTxt = ContextCompat.getColor(act, R.color.white);
        } else
        {
            drawableBg = ContextCompat.getDrawable(act, R.drawable.table_gray_bg);
            colorTxt = ContextCompat.getColor(act, R.color.item_fir_txt_color);
        }
        holder.txt.setBackground(drawableBg);
        holder.txt.setTextColor(colorTxt);

        // The listener is replaced on each bind, so it refers to the position this row now shows.
        setOnLayoutClick(holder.txt, position);
        return convertView;
    }

    private void setOnLayoutClick(TextView txt, final int position)
    {
        txt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Without a registered callback the tap is ignored and the flag is not toggled.
                if (null != item)
                {
                    boolean isCheck = listData.get(position).isCheck();
                    listData.get(position).setCheck(!isCheck);
                    item.itemClick(position);
                    // Redrawing after the toggle lets getView give the tapped row its new colors.
                    notifyDataSetChanged();
                }
            }
        });
    }

    public List<CompleteInfoBean.DataBean.ItemsBean> getData()
    {
        return listData;
    }

    /**
     * Callback stored by setOnLayoutItemClick; it is null until then, which disables taps.
     */
    onLayoutItemClick item;

    public interface onLayoutItemClick
    {
        void itemClick(int position);
    }

    public void setOnLayoutItemClick(onLayoutItemClick click)
    {
        this.item = click;
    }

    class ViewHolder
    {
        TextView txt;
    }
}
