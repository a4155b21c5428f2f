/*
 * Image helpers built on Universal Image Loader's singleton ImageLoader, which must be initialised
 * before these methods run. They use shared display options that fall back to the app logo and
 * cache in memory and on disk. They also load drawable resources synchronously, and can pause
 * loading while a list scrolls.
 */
package com.renrenex.supplierflowers.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class ImageLoaderUtils {

    /**
     * RGB_565 uses two bytes per pixel, and power-of-two downsampling keeps decoded bitmaps small.
     */
    public static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.app_logo)//空数据url时
            .showImageOnFail(R.mipmap.app_logo)//图片加载出错时
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)//缩放
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public static <T extends ImageView> void showPic(Context context, int id, T t) {
        String uri = "drawable://" + id;

        BitmapDrawable bitmapDrawable = new BitmapDrawable(MyApplication.getContext().getResources(),
                ImageLoader.getInstance()
                        .loadImageSync(uri));
        t.setImageDrawable(bitmapDrawable);
    }

    public static <T extends View> void showBackground(Context context, int id, T t) {
        String uri = "drawable://" + id;
        BitmapDrawable bitmapDrawable = new BitmapDrawable(MyApplication.getContext().getResources(),
                ImageLoader.getInstance()
                        .loadImageSync(uri));
        // Same resource loading as showPic, but the bitmap is applied as the view background.
        t.setBackgroundDrawable(bitmapDrawable);
    }


    /**
     * @param listView             去注册OnScrollListener。
     * @param pauseOnScroll 滑动的过程中，是否停止加载图片。true：是；false：否。
     * @param pauseOnFling  猛力滑动的时候，是否停止加载图片。true：是；false：否。
     */
    public static void usedPauseOnScroll(AbsListView listView, boolean pauseOnScroll, boolean pauseOnFling) {
        //第二个参数，就决定了：是否在滑动的过程中，暂停加载图片。
        //第三个参数，就决定了：是否在猛力滑动的时候，暂停加载图片。
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling));
    }
}
