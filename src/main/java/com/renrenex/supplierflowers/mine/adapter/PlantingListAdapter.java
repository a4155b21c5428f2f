/*
 * Shows one planting-info form row for each string in the list, but the strings' contents are
 * never displayed. Each row has six CommonItemView fields. A tap on any field is forwarded to the
 * matching OnItemLayoutClick method, and no row position is passed.
 */
package com.renrenex.supplierflowers.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.mine.view.CommonItemView;

import java.util.List;

public class PlantingListAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    private ViewHolder onItemClick;

    public PlantingListAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The row count comes from the list; a null list gives an empty view.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View conertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (conertView == null) {
            conertView = LayoutInflater.from(context).inflate(R.layout.item_planting_info, null);
            viewHolder = new ViewHolder(conertView);
            conertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) conertView.getTag();
        }
        // Listeners are attached again on each binding. The callbacks carry no position, so the
        // listener cannot tell rows apart.
        setOnItemClick(viewHolder, position);


        return conertView;
    }

    /**
     * Attaches one click listener to each of the six fields; the position argument is not passed
     * on.
     */
    public void setOnItemClick(ViewHolder holder, int position) {

        holder.rl_plant_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so taps made before one is registered are
                // ignored.
                if (itemClick != null) {
                    itemClick.ItemTypeClick();
                }
            }
        });


        holder.plant_et_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.ItemYearClick();
                }
            }
        });

        holder.plant_et_arer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.ItemarerClick();
                }
            }
        });

        holder.plant_et_remain_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.ItemRemainClick();
                }
            }
        });

        holder.plant_et_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.ItemAddressClick();
                }
            }
        });

        holder.rl_plant_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.ItemPlantClick();
                }
            }
        });
    }

    /**
     * May be set after rows are shown, because each click handler reads it when the click happens.
     */
    OnItemLayoutClick itemClick;

    public void setOnItemLayoutClick(OnItemLayoutClick l) {
        this.itemClick = l;
    }

    public interface OnItemLayoutClick {

        void ItemTypeClick();

        void ItemYearClick();

        void ItemarerClick();

        void ItemRemainClick();

        void ItemAddressClick();

        void ItemPlantClick();
    }

    class ViewHolder {

        private CommonItemView rl_plant_type;//品种类型

        private CommonItemView plant_et_year;//年

        private CommonItemView plant_et_arer;//数量

        private CommonItemView plant_et_remain_year;//剩余配送时间

        private CommonItemView plant_et_address;//地址

        private CommonItemView rl_plant_time;//上花时间

        /**
         * Each id must exist in item_planting_info; a missing view would be null, and
         * setOnItemClick would then throw when it sets the listener.
         */
        public ViewHolder(View conertView) {

            rl_plant_type = (CommonItemView) conertView.findViewById(R.id.rl_plant_type);
            plant_et_year = (CommonItemView) conertView.findViewById(R.id.plant_et_year);
            plant_et_arer = (CommonItemView) conertView.findViewById(R.id.plant_et_arer);
            plant_et_remain_year = (CommonItemView) conertView.findViewById(R.id.plant_et_remain_year);
            plant_et_address = (CommonItemView) conertView.findViewById(R.id.plant_et_address);
            rl_plant_time = (CommonItemView) conertView.findViewById(R.id.rl_plant_time);
        }
    }
}
