/*
 * Shows agricultural technology articles in a list, one row per ItemsBean with a cropped, rounded
 * image, a title and a synopsis. The constructor works out one shared image size and one set of
 * xUtils image options. getView inflates a row or reuses one through ViewHolder, binds the item at
 * that position, and attaches a click listener that passes the item's id to the registered
 * onLayoutItemClick callback. setNewData swaps the list and asks the list view to redraw.
 */
package com.renrenex.supplierflowers.farmer.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.bean.AgriculturalTecListBean;
import com.renrenex.supplierflowers.utils.DensityUtil;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 农技中心的适配器
 */
public class AgriculturalNomalAdapter extends BaseAdapter {


    public  Activity act;
    //条目点击事件监听
    public interface onLayoutItemClick{
        void itemCilck(int id);
    }

    onLayoutItemClick item;
    public void setOnLayoutItemClick(onLayoutItemClick item){
        this.item=item;
    }

    private ImageOptions build;

    /**
     * One LayoutParams instance is shared by every row's image, so all images get the same size
     * and a 10 px top margin.
     */
    LinearLayout.LayoutParams params;

    public AgriculturalNomalAdapter(final Activity act, final List<AgriculturalTecListBean.DataBean.ItemsBean> list) {
        this.act = act;
        this.list = list;
        //创建图片的布局参数
        int width = DensityUtil.getWidth(act) - DensityUtil.dip2px(act, 40);
        // Image height is 55% of the width; e.g. if the computed width is 960 px, the height is
        // (int)(960*0.55f) = 528.
        int b_height= (int) (width*0.55f);
         params = new LinearLayout.LayoutParams(width,b_height);
        params.setMargins(0,10,0,0);
        //构建图片选项
        build = new ImageOptions.Builder()
                .setRadius(org.xutils.common.util.DensityUtil.dip2px(5))
                .setFailureDrawableId(R.drawable.ic_launcher)
                .setCrop(true).build();
    }

    @Override
    public int getCount() {
        // A null list, whether set in the constructor or through setNewData, gives an empty list
        // view.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private List<AgriculturalTecListBean.DataBean.ItemsBean> list;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if(convertView==null){
            convertView = View.inflate(act, R.layout.agricultural_nomal_view, null);
            holder=new ViewHolder();
            holder.image= (ImageView) convertView.findViewById(R.id.agricultural_numal_image);
            holder.title= (TextView) convertView.findViewById(R.id.agricultural_numal_title);
            holder.context= (TextView) convertView.findViewById(R.id.agricultural_numal_context);
            holder.item_agricultural_layout = (LinearLayout) convertView.findViewById(R.id.item_agricultural_layout);
            convertView.setTag(holder);
        }
        else{
            holder= (ViewHolder) convertView.getTag();
        }






        //将布局参数设置给图片
        holder.image.setLayoutParams(params);
        final int id = list.get(position).getId();
        String synopsis=list.get(position).getSynopsis();
        // A null synopsis is shown as empty text.
        holder.context.setText(synopsis == null ? "" : synopsis);
        String picUrl=list.get(position).getPicUrl();
        // An empty or null path shows a local placeholder, which also overwrites any image left on
        // a reused row; otherwise the relative path is appended to a fixed host and loaded.
        if(!TextUtils.isEmpty(picUrl)) {
            x.image().bind(holder.image, "http://www.shop.example" + picUrl, build);
        } else {
            holder.image.setImageResource(R.drawable.icon_rect_default_bg);
        }
        String title=list.get(position).getTitle();
        holder.title.setText(title == null ? "" : title);
        // The listener is replaced on every bind, so a recycled row reports the id of the item it
        // shows now, not the one it first showed.
        setOnLayoutClick(holder.item_agricultural_layout,position,id);
        return convertView;
    }

    private void setOnLayoutClick(LinearLayout item_agricultural_layout, final int position, final int id) {
        item_agricultural_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback registered, taps do nothing.
                if (item != null) {
                    item.itemCilck(id);
                }
            }
        });
    }

    //更新数据的方法
    public void setNewData(List<AgriculturalTecListBean.DataBean.ItemsBean> list){
        this.list=list;
        notifyDataSetChanged();
    }

    class ViewHolder{
        LinearLayout item_agricultural_layout;
        ImageView image;
        TextView title;
        TextView context;
    }

}
