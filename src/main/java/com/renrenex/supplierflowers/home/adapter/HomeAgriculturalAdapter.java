/*
 * Feeds a list with agricultural items, each row showing a rounded, cropped image, a synopsis and
 * a title, and reporting taps as the item id in string form. The constructor computes one shared
 * image size and one set of image-loading options, and getView reuses them for every row. Rows are
 * recycled through a ViewHolder kept in the view tag, so every bind resets the image, the texts
 * and the click listener.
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
import com.renrenex.supplierflowers.home.bean.HomeAgriculturalBean;
import com.renrenex.supplierflowers.home.homeinter.HomeAdapterInterface;
import com.renrenex.supplierflowers.utils.DensityUtil;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HomeAgriculturalAdapter<T> extends BaseAdapter{

    /**
     * Tap target. While it is null, taps are ignored.
     */
    private HomeAdapterInterface                item;
    private RelativeLayout.LayoutParams         params;
    private ImageOptions build;

    public HomeAgriculturalAdapter(Activity act, List listData) {
        super(act, listData);
        // The row image is half of the width less 20 dp. If getWidth gives 1080 and dip2px(act,
        // 20) gives 60, then w = 510 and h = (int)(510 * 0.62 + 0.5) = (int)316.7 = 316; the +0.5
        // rounds to the nearest pixel.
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
        HomeAgriculturalBean.DataBean.ItemsBean itemsBean = (HomeAgriculturalBean.DataBean.ItemsBean) listData.get(position);
        // Applies the computed size in place of whatever size the row layout gives the image. One
        // params object is shared by every row.
        holder.image.setLayoutParams(params);//进行图片的重新定义大小
        //图片展示
        String picUtil = itemsBean.getPicUrl();
        // A null or empty path shows the default picture without starting a load. Otherwise the
        // path is appended to the server host.
        if (!TextUtils.isEmpty(picUtil)) {
            x.image().bind(holder.image,"http://www.vendor.example"+picUtil,build);
        } else {
            holder.image.setImageResource(R.drawable.icon_rect_default_bg);
        }
        //摘要
        String synopsis = itemsBean.getSynopsis();
        // String concatenation turns a null value into the text "null".
        holder.synops.setText(synopsis+"");

        //名字
        String title = itemsBean.getTitle();
        holder.name.setText(""+title);

        //设置item层的点击事件
        int id = itemsBean.getId();
        String ids = id+"";
        // The listener is replaced on every bind, so a recycled row always reports the id of its
        // current position.
        setOnItemLayoutClick(holder.item_home_layout_view,ids);

        return convertView;
    }

    private void setOnItemLayoutClick(RelativeLayout item_home_layout_view, final String  id) {
        item_home_layout_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item!=null) {
                    item.onItemClick(id);
                }
            }
        });
    }

    /**
     * Only replaces the reference held in listData. No notifyDataSetChanged is called here, so the
     * caller has to trigger the redraw.
     */
    public void setNewData(List<HomeAgriculturalBean.DataBean.ItemsBean> shopLifess) {
        listData = shopLifess;
    }

    public void setOnHomeItemAgriculLayoutClick(HomeAdapterInterface l) {
        this.item = l;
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
