/*
 * Shows a row for each list element. Each row displays the fixed text "A" whatever the data holds.
 * A tap on the text is forwarded to OnItemLayoutClick without a position, so the listener cannot
 * tell which row was tapped.
 */
package com.renrenex.supplierflowers.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.adapter.BaseAdapter;

import java.util.List;

public class PlantingTypeAdapter<T> extends BaseAdapter {


    public PlantingTypeAdapter(Activity act, List listData) {
        super(act, listData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(act, R.layout.item_planting_type, null);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The text is the same for every row and does not come from the list element.
        holder.txt.setText("A");
        setOnItemCLick(holder.txt, position);
        return convertView;
    }

    private void setOnItemCLick(TextView txt, int position) {

        // Set again on each binding; the position parameter is not used by the handler.
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener the tap is ignored.
                if (itemClick != null) {

                    itemClick.OnItemClick();
                }
            }
        });

    }


    OnItemLayoutClick itemClick;

    public void setOnItemLayoutClick(OnItemLayoutClick l) {
        this.itemClick = l;
    }

    public interface OnItemLayoutClick {

        void OnItemClick();
    }

    class ViewHolder {
        TextView txt;

        public ViewHolder(View convertView) {

            txt = (TextView) convertView.findViewById(R.id.item_planting_type_view);
        }
    }
}
