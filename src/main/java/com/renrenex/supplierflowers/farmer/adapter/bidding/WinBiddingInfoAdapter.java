/*
 * Lists bid results as one header row followed by one row per ItemsBean from a WinBiddingInfoBean.
 * Position 0 is the header: it shows the order date, the order id, a message for the overall bid
 * state, and a button that opens HistoryPriceActivity. Positions 1..n map to list index position -
 * 1 and show each SKU's name, unit price, awarded quantity and won or lost state. getViewTypeCount
 * and getItemViewType keep the two layouts apart, so the list view only hands back a recycled view
 * of the same kind, which lets getView cast the tag to the matching holder.
 */
package com.renrenex.supplierflowers.farmer.adapter.bidding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.farmer.Bean.bidding.WinBiddingInfoBean;
import com.renrenex.supplierflowers.farmer.activity.history.HistoryPriceActivity;
import com.renrenex.supplierflowers.tools.AntLog;

import java.util.List;

/**
 * 中标信息的适配器，内含自定义Item
 */

public class WinBiddingInfoAdapter extends BaseAdapter {


    private LayoutInflater mInflater;
    private List<WinBiddingInfoBean.DataBean.ItemsBean> mList;
    private Context context;
    private WinBiddingInfoBean mWinBiddingInfoBean;

    public WinBiddingInfoAdapter(){

    }

    /**
     * The bean and its getData() must be non-null, since the item list is read from it right away.
     * A null item list is still allowed and leaves only the header.
     */
    public WinBiddingInfoAdapter(Context context , WinBiddingInfoBean mWinBiddingInfoBean){
        this.context = context;
        this.mWinBiddingInfoBean = mWinBiddingInfoBean;
        mList = mWinBiddingInfoBean.getData().getItems();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The extra 1 is the header; e.g. 3 items give a count of 4, and with no list only the
        // header row exists.
        if (mList == null){
            return 1;
        }
        return mList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        if (mWinBiddingInfoBean.getData() == null) return null;
        // Position 0 returns the header data object itself; every other position returns the list
        // entry one place earlier.
        return position == 0? mWinBiddingInfoBean.getData():mList.get(position - 1);
    }

    //此处设置是为了让其转换两种类型的View
    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns (0 and 1), because the
        // list view keeps a separate recycle pool for each type.
        return 2;
    }

    /**
     * Written at the start of each getView and read only within that call.
     */
    private int currentType;

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? First :Other;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static final int First = 0;
    private static final int Other = 1;

    @Override
    public View getView(int position, View conertView, ViewGroup parent) {

        //根据位置得到View类型
        currentType = getItemViewType(position);

        View itemView;

        // 标题
        if (currentType == First) {

            FirstItemViewHolder myBiddingInfoHolder = null;

            View itemViewFirst = conertView;
            if (itemViewFirst == null) {

                itemViewFirst = mInflater.inflate(R.layout.win_bidding_item_one,null);
                myBiddingInfoHolder = new FirstItemViewHolder();

                myBiddingInfoHolder.time = (TextView) itemViewFirst.findViewById(R.id.tv_date);
                myBiddingInfoHolder.orderID = (TextView) itemViewFirst.findViewById(R.id.tv_orderid);
                myBiddingInfoHolder.info = (TextView) itemViewFirst.findViewById(R.id.tv_info);
                myBiddingInfoHolder.toHistory = (Button) itemViewFirst.findViewById(R.id.look_lishi);

                itemViewFirst.setTag(myBiddingInfoHolder);

            } else {
                myBiddingInfoHolder = (FirstItemViewHolder) itemViewFirst.getTag();
            }

            // Without data, the header keeps whatever text its views already had, which on a
            // recycled header is the previous content. The order date is cut to the text before
            // its first space.
            if(mWinBiddingInfoBean.getData() != null){

                //非空判断
                if(!TextUtils.isEmpty(mWinBiddingInfoBean.getData().getOrderDate()))
                myBiddingInfoHolder.time.setText(mWinBiddingInfoBean.getData().getOrderDate().split(" ")[0]);

                if(!TextUtils.isEmpty(mWinBiddingInfoBean.getData().getOrderId()+""))
                myBiddingInfoHolder.orderID.setText("订单号："+mWinBiddingInfoBean.getData().getOrderId());

                if(!TextUtils.isEmpty(mWinBiddingInfoBean.getData().getIsBid()+"")){

                    // isBid 0 shows the not-won message and 1 shows the won message, with the
                    // order date cut at its first space. -1 shows that selection is still in
                    // progress. Any other value leaves the previous message in place.
                    if(mWinBiddingInfoBean.getData().getIsBid() == 0){
                        myBiddingInfoHolder.info.setText("很遗憾您未竞标成功，明天再接再厉哦");
                    }else if(mWinBiddingInfoBean.getData().getIsBid() == 1){
                        String orderDate = mWinBiddingInfoBean.getData().getOrderDate();
                        myBiddingInfoHolder.info.setText("恭喜您"+(TextUtils.isEmpty(orderDate) ? "" : orderDate.split(" ")[0])+ "竞标成功！");
                    }else if(mWinBiddingInfoBean.getData().getIsBid() == -1){
                        myBiddingInfoHolder.info.setText("选标中，请稍后");
                    }

                }

                // The button is wired only when data is present, and each bind sets a fresh
                // listener that opens the history price screen from the stored context.
                myBiddingInfoHolder.toHistory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,HistoryPriceActivity.class);
                        context.startActivity(intent);
                    }
                });


            }

            itemView = itemViewFirst;

        } else {
            // 内容
            OthersViewHolder othersViewHolder = null;
            View itemViewOthers = conertView;
            if (itemViewOthers == null) {

                itemViewOthers = mInflater.inflate(R.layout.win_bidding_item_two, null);
                othersViewHolder = new OthersViewHolder();
                othersViewHolder.name = (TextView) itemViewOthers.findViewById(R.id.tv_flower_name);
                othersViewHolder.money = (TextView) itemViewOthers.findViewById(R.id.tv_flower_price);
                othersViewHolder.num = (TextView) itemViewOthers.findViewById(R.id.tv_flower_num);
                othersViewHolder.isBid = (TextView) itemViewOthers.findViewById(R.id.tv_state);
                othersViewHolder.iv = (ImageView) itemViewOthers.findViewById(R.id.neworder_iv);

                itemViewOthers.setTag(othersViewHolder);
            } else {
                othersViewHolder = (OthersViewHolder) itemViewOthers.getTag();

            }

            // Reached only for positions 1 and up, which exist only when the list has entries.
            // Item data is read at position - 1; e.g. position 3 reads index 2.
            if(mList != null && mList.size()>0 ) {
                AntLog.e("items",""+mList.size());
                AntLog.e("items_Postion",""+position);
                AntLog.e("items_name",mList.get(position - 1).getSkuName());
                if(!TextUtils.isEmpty(mList.get(position - 1).getSkuName()))
                othersViewHolder.name.setText(mList.get(position - 1).getSkuName());

                if(!TextUtils.isEmpty(mList.get(position - 1).getUnitPrice()+""))
                othersViewHolder.money.setText("¥"+mList.get(position - 1).getUnitPrice());

                if(!TextUtils.isEmpty(mList.get(position - 1).getBidRealCount()+""))
                othersViewHolder.num.setText("中标量："+mList.get(position - 1).getBidRealCount());

                if(!TextUtils.isEmpty(mList.get(position - 1).getIsBid()+"")) {
                    // A won item shows the icon and orange status text. Any other isBid value
                    // hides the icon with INVISIBLE, which keeps its space, and shows black text.
                    if(mList.get(position - 1).getIsBid() == 1) {
                        othersViewHolder.iv.setVisibility(View.VISIBLE);
                        othersViewHolder.isBid.setTextColor(Color.parseColor("#F08200"));
                        othersViewHolder.isBid.setText("中标");
                    }else {
                        othersViewHolder.iv.setVisibility(View.INVISIBLE);
                        othersViewHolder.isBid.setTextColor(Color.parseColor("#000000"));
                        othersViewHolder.isBid.setText("未中标");
                    }
                }

            }

            itemView = itemViewOthers;
        }
        return itemView;

    }

    /**
     * Holder for the header layout, stored as the tag of views of type First.
     */
    class FirstItemViewHolder {
        public TextView time,orderID,info;
        public Button toHistory;
    }

    /**
     * Holder for item rows, stored as the tag of views of type Other.
     */
    class OthersViewHolder {
        public TextView name;
        public TextView money;
        public TextView num;
        public TextView isBid;
        public ImageView iv;
    }
}
