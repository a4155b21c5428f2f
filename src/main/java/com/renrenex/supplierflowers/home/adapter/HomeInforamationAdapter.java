/*
 * Feeds a list with information items, each row showing a rounded, cropped image, a title and a
 * synopsis. Taps go to a listener as the item id in string form. The size and image options are
 * built once in the constructor and shared by all rows. Each bind resets every field of a recycled
 * row and its click listener, and setNewData refreshes the list at once.
 */
package com.renrenex.supplierflowers.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.bean.HomeInforamationBean;
import com.renrenex.supplierflowers.utils.DensityUtil;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HomeInforamationAdapter<T> extends BaseAdapter{

    private RelativeLayout.LayoutParams         params;
    private ImageOptions build;

    public HomeInforamationAdapter(Activity act, List listData) {
        super(act, listData);
        // Half of the width less 20 dp, with the height at 0.62 of that and +0.5 rounding. A width
        // of 1080 and a margin of 60 give w = 510 and h = 316.
        int  width= (DensityUtil.getWidth(act) - DensityUtil.dip2px(act, 20));
        int w = width/2;
        int h= (int) (w*0.62f+0.5f);
        params = new RelativeLayout.LayoutParams(w,h);
        //图片展示
        build = new ImageOptions.Builder()
                .setRadius(org.xutils.common.util.DensityUtil.dip2px( 5))//圆角
                .setFailureDrawableId(R.drawable.icon_rect_default_bg)
                .setCrop(true)//设置图片剪切
                .build();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView   = View.inflate(act, R.layout.item_home_info_list, null);
            holder        = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        HomeInforamationBean.DataBean.ItemsBean itemsBean = (HomeInforamationBean.DataBean.ItemsBean) listData.get(position);
        // Replaces the image size from the XML with the shared params object.
        holder.image.setLayoutParams(params);//进行图片的重新定义大小
        //图片展示
        String picUrl = itemsBean.getPicUrl();
        // A null or empty path sets the default drawable directly. A non-empty path is appended to
        // the server host and loaded with the rounded crop options, which fall back to the same
        // drawable if the load fails.
        if (!TextUtils.isEmpty(picUrl)) {
            x.image().bind(holder.image,"http://www.vendor.example"+picUrl,build);
        } else {
            holder.image.setImageResource(R.drawable.icon_rect_default_bg);
        }
        //名字
        String title = itemsBean.getTitle();
        // A null title or synopsis shows as the text "null" because of the string concatenation.
        holder.name.setText(""+title);

        //摘要
        String synopsis = itemsBean.getSynopsis();
        holder.synops.setText(synopsis+"");

        //设置item层的点击事件
        int id = itemsBean.getId();
        String ids = id+"";
        // Rebinding replaces the listener, so a recycled row never reports the id of the item it
        // showed before.
        setOnLayoutClick(holder.item_home_layout_view,ids);
        return convertView;
    }

    private void setOnLayoutClick(RelativeLayout item_home_layout_view, final String ids) {
        item_home_layout_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so a listener registered after rows are bound
                // still receives taps.
                if (item!=null) {
                    item.onItemClick(ids);
                }
            }
        });
    }

    public void setNewData(List<HomeInforamationBean.DataBean.ItemsBean> shopLifes) {
        listData = shopLifes;
        // Redraws the visible rows with the new list at once.
        notifyDataSetChanged();
    }

    private onHomeItemLayoutClick item;
    /**
     * Receives the tapped item's numeric id converted to a string.
     */
    public interface onHomeItemLayoutClick{
        void onItemClick(String id);
    }
    public void setOnHomeItemLayoutClick( onHomeItemLayoutClick l) {
        this.item  = l;
    }
    class   ViewHolder
    {
        private TextView   synops;
        private TextView   name;
        private ImageView  image;
        private RelativeLayout   item_home_layout_view;
        public ViewHolder(View convertView) {
            synops            = (TextView) convertView.findViewById(R.id.item_home_list_synops);
            name            = (TextView) convertView.findViewById(R.id.item_home_list_name);
            image           = (ImageView) convertView.findViewById(R.id.item_home_list_image);
            item_home_layout_view           = (RelativeLayout) convertView.findViewById(R.id.item_home_layout_view);

        }


    }
}
