/*
 * Lists product names from RenreNexNameListBean.DataBean items and reports taps to a listener.
 * getView sets each row's text and attaches a new click listener that carries that row's sku id,
 * as a string, and its name. A recycled view therefore always reports the item it currently shows.
 * The listener is registered through setOnItemClick, and taps while it is null are ignored.
 * setNewData replaces the whole list and triggers a redraw.
 */
package com.renrenex.supplierflowers.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.bean.RenreNexNameListBean;

import java.util.List;

/**
 * listData items must be RenreNexNameListBean.DataBean, or the cast in getView throws.
 */
public class RenrenexPopAdapter<T> extends BaseAdapter {
    /**
     * Receives tap callbacks; it stays null until setOnItemClick is called.
     */
    OnItemClick item;

    public RenrenexPopAdapter(Activity act, List listData) {
        super(act, listData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            convertView=View.inflate(act, R.layout.item_renrenex_pop_view,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        RenreNexNameListBean.DataBean bean = (RenreNexNameListBean.DataBean) listData.get(position);
        int id = bean.getSkuId();
        final String skuName = bean.getSkuName();
        holder.txt.setText(""+skuName);

        // Rebinding on every getView call replaces the listener left over from the item this
        // recycled view showed before.
        setOnItemTxtClick(holder.txt,id+"",skuName);
        return convertView;
    }

    /**
     * The final parameters are captured by the anonymous listener. The item field is read at tap
     * time, so a listener registered after the row was drawn still receives its clicks.
     */
    private void setOnItemTxtClick(TextView txt, final String id, final String skuName) {
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item !=null){
                    item.itemclick(id,skuName);
                }
            }
        });
    }

    class ViewHolder{
        TextView txt;
        public ViewHolder(View convertView) {
            txt = (TextView) convertView.findViewById(R.id.item_renrenex_pop_txt);
        }
    }
    /**
     * The list is assigned without copying and must hold DataBean items, or getView's cast fails.
     */
    public void setNewData(List<RenreNexNameListBean.DataBean> listData){
        this.listData=listData;
        notifyDataSetChanged();
    }
    /**
     * Called with the sku id as a decimal string and the sku name of the tapped row.
     */
    public interface OnItemClick{
        void itemclick(String id,String skuName);
    }
    public void setOnItemClick(OnItemClick listener){
        this.item=listener;
    }
}
