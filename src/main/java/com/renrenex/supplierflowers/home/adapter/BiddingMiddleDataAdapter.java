/*
 * Displays winning-bid items, cast from the inherited listData to
 * BiddingWinBean.DataBean.ItemsBean. Each row shows the name, winning quantity, unit price and a
 * won/not-won badge with a colored label. The constructor computes a square image size from the
 * screen width and builds rounded-corner xUtils image options once, and every getView call reuses
 * both. setNewdata replaces the whole list and asks the attached view to redraw; it is how the
 * data is changed after construction.
 */
package com.renrenex.supplierflowers.home.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.bean.BiddingWinBean;
import com.renrenex.supplierflowers.utils.DensityUtil;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class BiddingMiddleDataAdapter<T> extends BaseAdapter {
    /**
     * Shared by all rows: 5dp rounded corners, the launcher icon while loading and on failure, and
     * memory caching enabled.
     */
    private ImageOptions build;
    /**
     * A single layout-params instance that is set on every row's image view.
     */
    private RelativeLayout.LayoutParams params;

    public BiddingMiddleDataAdapter(Activity act, List listData) {
        super(act, listData);
        // The image side is the width from DensityUtil.getWidth divided by 6.6. For a 1080-pixel
        // width that is (int)(1080 / 6.6f) = 163 pixels, used for both width and height.
        int w = (int) (DensityUtil.getWidth(act) / 6.6f);
        params = new RelativeLayout.LayoutParams(w, w);
        build = new ImageOptions.Builder()
                .setRadius(org.xutils.common.util.DensityUtil.dip2px(5))
                .setLoadingDrawableId(R.drawable.ic_launcher)
                .setFailureDrawableId(R.drawable.ic_launcher)
                .setUseMemCache(true)
                .build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(act, R.layout.item_bidding_middle_view, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_bidding_middle_image.setLayoutParams(params);

        BiddingWinBean.DataBean.ItemsBean item = (BiddingWinBean.DataBean.ItemsBean) listData.get(position);
        /**
         * 图片
         */
        x.image().bind(holder.item_bidding_middle_image, "", build);
        holder.item_bidding_middle_image.setVisibility(View.GONE);
        /**
         * 商品名
         */
        String skuName = item.getSkuName();
        holder.name.setText("" + skuName);
        int bidRealCount = item.getBidRealCount();//中标量
        holder.count.setText("中标量: " + bidRealCount);
        String unitPrice = item.getUnitPrice();
        // A range such as "10-20" becomes "10-¥20", and the prefix below turns it into "¥10-¥20".
        // A single price "15" becomes "¥15", and a null price skips this step and shows as
        // "¥null".
        if (!TextUtils.isEmpty(unitPrice) && unitPrice.contains("-")) {
            unitPrice = unitPrice.replace("-", "-¥");
        }
        holder.price.setText("¥" + unitPrice);
        /**
         * 是否中标
         */
        int isBid = item.getIsBid();
        Drawable drawable = null;
        int color = 0;
        String str = "";
        // Only isBid 0 counts as not won. Any other value, not just 1, gets the won icon, color
        // and label.
        if (isBid == 0) {
            drawable = ContextCompat.getDrawable(act, R.drawable.icon_item_un_bidding);
            color = ContextCompat.getColor(act, R.color.item_fail_bid);
            str = "未中标";
        } else {
            drawable = ContextCompat.getDrawable(act, R.drawable.icon_item_bidding);
            color = ContextCompat.getColor(act, R.color.item_success_bid);
            str = "中标";
        }
        // The badge drawable is applied as the view's background, not as its image source.
        holder.icon.setBackground(drawable);
        holder.item_bidding_view_sure.setText(str);
        holder.item_bidding_view_sure.setTextColor(color);
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView price;
        TextView count;
        ImageView icon;

        ImageView item_bidding_middle_image;
        TextView item_bidding_view_sure;

        public ViewHolder(View convertView) {
            name = (TextView) convertView.findViewById(R.id.item_bidding_view_name);
            price = (TextView) convertView.findViewById(R.id.item_bidding_view_price);
            count = (TextView) convertView.findViewById(R.id.item_bidding_view_count);
            icon = (ImageView) convertView.findViewById(R.id.item_bidding_view_icon);

            item_bidding_middle_image = (ImageView) convertView.findViewById(R.id.item_bidding_middle_image);
            item_bidding_view_sure = (TextView) convertView.findViewById(R.id.item_bidding_view_sure);
        }
    }

    /**
     * The given list is assigned, not copied, so later changes made to it by the caller appear the
     * next time the view redraws. Its items must be ItemsBean or getView's cast fails.
     */
    public void setNewdata(List<BiddingWinBean.DataBean.ItemsBean> newdata) {
        this.listData = newdata;
        notifyDataSetChanged();
    }
}
