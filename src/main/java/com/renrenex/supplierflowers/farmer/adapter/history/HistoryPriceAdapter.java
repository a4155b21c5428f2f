/*
 * Backs a list with a summary header followed by one row per date from a HistoryPriceBean.
 * Position 0 is the header, bound from the bean's data to either a count of won categories with an
 * encouraging line or a no-win message. Each later position p shows the date of mList entry p - 1.
 * The two view types let the list view recycle header rows and date rows separately, and getView
 * inflates the matching layout only when no recycled view is passed.
 */
package com.renrenex.supplierflowers.farmer.adapter.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.farmer.Bean.history.HistoryPriceBean;
import com.renrenex.supplierflowers.tools.AntLog;

import java.util.List;

/**
 * 中标记录
 */
public class HistoryPriceAdapter extends BaseAdapter {

    private static final int First = 0;
    private static final int Other = 1;
    private LayoutInflater mInflater;
    private int currentType;
    private Context context;
    private HistoryPriceBean mHistoryPriceBean;
    /**
     * Taken from the bean once at construction and never refreshed; the header and the dates both
     * read from that same bean object.
     */
    private List<HistoryPriceBean.DataBean.Dates> mList;

    public HistoryPriceAdapter() {
    }

    public HistoryPriceAdapter(Context context,
                               HistoryPriceBean historyPriceBean) {
        this.context = context;
        this.mHistoryPriceBean = historyPriceBean;
        // Requires historyPriceBean and its getData() to be non-null here, or construction throws.
        this.mList = historyPriceBean.getData().getDates();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Adds one extra row for the header. With 3 dates getCount is 4, and positions 1 to 3 map
        // to mList indices 0 to 2; with a null date list only the header row remains.
        return mList == null ? 1 : mList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 yields the whole data object backing the header; every other position shifts
        // back by one into mList.
        return mHistoryPriceBean.getData() == null ? null : position == 0 ? mHistoryPriceBean.getData() : mList.get(position - 1);
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two distinct values from getItemViewType, so that a convertView always
        // arrives inflated from the layout of the same type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? First : Other;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View conertView, ViewGroup parent) {
        View currentView;
        FirstItemViewHolder firstitemviewholder;
        currentType = getItemViewType(position);
        if (currentType == First) {
            currentView = conertView;
            if (currentView == null) {
                currentView = mInflater.inflate(R.layout.history_price_item_one, null);
                firstitemviewholder = new FirstItemViewHolder();
                firstitemviewholder.num = (TextView) currentView.findViewById(R.id.tv_bidding_num);
                firstitemviewholder.explain = (TextView) currentView.findViewById(R.id.tv_alert);
                currentView.setTag(firstitemviewholder);
            } else {
                firstitemviewholder = (FirstItemViewHolder) currentView.getTag();
            }

            if (mHistoryPriceBean.getData() != null) {
                AntLog.e("品类", mHistoryPriceBean.getData().getBidCategories() + "");
                // A count above zero shows how many categories were won; zero or less shows the
                // no-win text instead.
                if (mHistoryPriceBean.getData().getBidCategories() > 0) {
                    firstitemviewholder.num.setText("截至当前，您已中标" + mHistoryPriceBean.getData().getBidCategories() + "个品类");
                    firstitemviewholder.explain.setText("不错的成绩，继续加油哦～");
                } else {
                    firstitemviewholder.num.setText("很遗憾，您还没有中标");
                    firstitemviewholder.explain.setText("别气馁，继续加油哦～");
                }
            }
        } else {

            OthersViewHolder otherosview;
            currentView = conertView;

            if (currentView == null) {
                currentView = mInflater.inflate(R.layout.history_price_item_two, null);
                otherosview = new OthersViewHolder();
                otherosview.time = (TextView) currentView.findViewById(R.id.tv_date);
                currentView.setTag(otherosview);
            } else {
                otherosview = (OthersViewHolder) currentView.getTag();
            }

            // The emptiness check does not bound the index; position - 1 relies on getCount having
            // added exactly one header row.
            if (mList != null && mList.size() > 0) {
                AntLog.e("dateaaaa",mList.get(position-1).getDate());
                if (!TextUtils.isEmpty(mList.get(position - 1).getDate())) {
                    otherosview.time.setText(mList.get(position - 1).getDate());
                } else {
                    otherosview.time.setText("");
                }

            }
        }

        return currentView;

    }

    class FirstItemViewHolder {
        public TextView num;
        public TextView explain;
    }

    class OthersViewHolder {
        public TextView time;
    }
}
