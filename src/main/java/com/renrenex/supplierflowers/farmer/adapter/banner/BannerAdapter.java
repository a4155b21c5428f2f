/*
 * Feeds an image carousel that appears endless: getCount reports Integer.MAX_VALUE, and getView
 * maps every position back onto the banner list with a modulo, so the list repeats. Each row shows
 * the banner image through Universal Image Loader with rounded corners. Tapping it opens
 * Html5Activity with the banner's url and a fixed title. The constructor has to receive a
 * non-empty list before any row is drawn.
 */
package com.renrenex.supplierflowers.farmer.adapter.banner;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.farmer.Bean.banner.BannerBean;
import com.renrenex.supplierflowers.farmer.activity.h5.Html5Activity;
import com.renrenex.supplierflowers.home.activity.MainActivity;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.url.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * banner适配器
 */

public class BannerAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        // Integer.MAX_VALUE 让这个图片栏可以无限循环下去.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Item and id are the raw position, not the banner index, since positions run far past the
        // list size.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 创建View方法
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_banner, null);
            mHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_banner);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }


        // Positions wrap around the list; e.g. with 3 banners, position 7 uses index 7 % 3 = 1.
        // The list must not be empty here, because the modulo divides by its size.
        final BannerBean.DataBean.ImagesBean banner = bannerList.get(position % bannerList.size());
        AntLog.e("img_url", Constants.BaseUrl + banner.getPicPath());
        ImageLoader.getInstance().displayImage("http://www.shop.example" + banner.getPicPath(), mHolder.imageView, options);
        AntLog.e("h5url", banner.getUrl());
        // The listener is set on every bind, so a recycled view opens the url of the banner it
        // shows now.
        mHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, Html5Activity.class);
                intent.putExtra("url", banner.getUrl());
                intent.putExtra("title", "详情页");
                mContext.startActivity(intent);

            }
        });
        return convertView;
    }

    private boolean isInfiniteLoop = true;
    private MainActivity mMainActivity;
    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        isInfiniteLoop = infiniteLoop;
    }

    private Context mContext;
    private LayoutInflater mInflater;
    private List<BannerBean.DataBean.ImagesBean> bannerList;

    /**
     * 构造方法
     */
    public BannerAdapter(Context mContext, List<BannerBean.DataBean.ImagesBean> bannerList) {
        this.mContext = mContext;
        this.bannerList = bannerList;
        mInflater = LayoutInflater.from(mContext);
        // The image loader is told not to cache these images in memory or on disk, and
        // RoundedBitmapDisplayer(20) rounds their corners with a 20 px radius.
        options = new DisplayImageOptions.Builder().cacheInMemory(false)
                .cacheOnDisc(false).displayer(new RoundedBitmapDisplayer(20)).build();

    }

    public void setNewData(Object newData) {

        notifyDataSetChanged();

    }

    /**
     * 新建viewHolder内部类
     */
    class ViewHolder {
        public ImageView imageView;
        public TextView textView;
    }

    DisplayImageOptions options;

}
