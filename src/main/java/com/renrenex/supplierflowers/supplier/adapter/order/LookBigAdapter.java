/*
 * Feeds an adapter view of zoomable after-sale pictures that seems endless: the count is reported
 * as the largest int, and each position wraps onto the picture list by modulo. Each row inflates a
 * PhotoView layout once and reuses it through a ViewHolder tag. Pictures load through Universal
 * Image Loader's singleton, using the options built in the constructor.
 */
package com.renrenex.supplierflowers.supplier.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.activity.MainActivity;
import com.renrenex.supplierflowers.supplier.bean.order.SaleAfterDetailBean;
import com.renrenex.supplierflowers.tools.AntLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class LookBigAdapter extends BaseAdapter {

    private Context mContext;
    private List<SaleAfterDetailBean.DataBean.PicList> bannerList;
    private boolean isInfiniteLoop = true;
    private LayoutInflater mInflater;
    DisplayImageOptions options;
    private MainActivity mMainActivity;

    public LookBigAdapter(Context mContext, List<SaleAfterDetailBean.DataBean.PicList> bannerList) {
        this.mContext = mContext;
        this.bannerList = bannerList;
        this.mInflater = LayoutInflater.from(mContext);
        // Pictures are kept in neither the memory cache nor the disc cache, and the rounded
        // displayer's radius of 0 leaves the corners square.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)                //不使用内存缓存
                .cacheOnDisc(false)                    //不使用外存缓存
                .displayer(new RoundedBitmapDisplayer(0))    //设置用户加载图片task(这里是圆角图片显示)
                .build();

    }

    @Override
    public int getCount() {
        // Reported as the largest int so that scrolling almost never reaches an end; getView maps
        // each position back onto the real list.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw position rather than a picture, since positions run far past the size of
        // the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_look_big_img, null);
            mHolder.imageView = (PhotoView) convertView.findViewById(R.id.iv_img);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Wraps the position: with 3 pictures, position 7 gives 7 % 3 = 1, the second picture. An
        // empty list makes the modulo throw ArithmeticException, so at least one picture is
        // required.
        String url = "http://www.shop.example" + bannerList.get(position % bannerList.size()).getPicUrl();
        AntLog.e("img_url", position % bannerList.size() + "");
        ImageLoader.getInstance().displayImage(url, mHolder.imageView, options);
        // Both animation calls below take the same Info, read once from this recycled PhotoView,
        // so their start and end bounds are equal.
        mHolder.imageView.enable();

        // 获得图片当前坐标
        Info info = mHolder.imageView.getInfo();
        // 从图片当前位置开始动画
        mHolder.imageView.animaFrom(info);
        // 执行到图片大小
        mHolder.imageView.animaTo(info, new Runnable() {

            @Override
            public void run() {

            }
        });
        // 设置动画时间
        mHolder.imageView.setAnimaDuring(10);
        // 获取动画时间
        mHolder.imageView.getAnimaDuring();

        // 设置允许的最大缩放比例
        mHolder.imageView.setMaxScale(10f);

        return convertView;

    }

    class ViewHolder {
        public TextView textView;
        public PhotoView imageView;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        isInfiniteLoop = infiniteLoop;
    }

}
