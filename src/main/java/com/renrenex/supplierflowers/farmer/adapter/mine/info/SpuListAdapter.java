/*
 * Binds a list of SPU items to AdapterView rows. Each row shows the category name and SPU name
 * joined by a hyphen, and at most one row is highlighted. The caller supplies the list through the
 * constructor or setList, appends pages with addMoreDataToAdapter, and marks the chosen row with
 * changeState. On each redraw, getView reads the list and selectorPosition and reuses row views
 * through a ViewHolder kept in the view tag.
 */
package com.renrenex.supplierflowers.farmer.adapter.mine.info;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.farmer.Bean.mime.info.SpuLIstBean;

import java.util.List;

public class SpuListAdapter extends BaseAdapter {
    private Context context;
    private List<SpuLIstBean.DataBean.ItemsBean> list;
    /**
     * Position of the highlighted row; -1 matches no position, so at first every row is white.
     */
    private int selectorPosition = -1;

    public SpuListAdapter() {
    }

    public SpuListAdapter(Context context, List<SpuLIstBean.DataBean.ItemsBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends to the current list in place, so a non-null, modifiable list must already be set.
     */
    public void addMoreDataToAdapter(List<SpuLIstBean.DataBean.ItemsBean> moreDatas) {
        list.addAll(moreDatas);
        notifyDataSetChanged();
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the caller must refresh a list
     * that is already on screen.
     */
    public void setList(Context context, List<SpuLIstBean.DataBean.ItemsBean> list) {
        this.context = context;
        this.list = list;
    }

    public List<SpuLIstBean.DataBean.ItemsBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View conertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (conertView == null) {
            conertView = LayoutInflater.from(context).inflate(R.layout.spu_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) conertView.findViewById(R.id.spu_name);
            viewHolder.rl = (RelativeLayout) conertView.findViewById(R.id.spu_rl);
            conertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) conertView.getTag();
        }
        // Both names must be non-empty, e.g. category "Rose" and SPU "Red" give "Rose-Red";
        // otherwise the text is cleared so a reused row does not keep the previous label.
        if (!TextUtils.isEmpty(list.get(position).getSpuName()) && !TextUtils.isEmpty(list.get(position).getCategoryName())) {
            viewHolder.name.setText(list.get(position).getCategoryName() + "-" + list.get(position).getSpuName());
        } else {
            viewHolder.name.setText("");
        }
        // The background is set in both branches because a reused view keeps the colour of the row
        // it last showed.
        if (selectorPosition == position) {
            viewHolder.rl.setBackgroundResource(R.color.gray);
        } else {
            viewHolder.rl.setBackgroundResource(R.color.white);
        }

        return conertView;
    }

    public void changeState(int pos) {
        selectorPosition = pos;
        notifyDataSetChanged();
    }

    class ViewHolder {
        public TextView name;
        public RelativeLayout rl;
    }


}
