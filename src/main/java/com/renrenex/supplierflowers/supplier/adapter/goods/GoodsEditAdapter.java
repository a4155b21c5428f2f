/*
 * Binds a list of goods rows to editable list items: each row shows the name, an editable sale
 * price and sale count, and a state label that toggles on tap. Edits go straight into the list's
 * beans, typed values through per-row TextWatchers and state taps through isAlive, so getList
 * returns the caller's own list with every change applied. The watchers write by position, so
 * getView must refresh their positions before it sets text, because setText itself triggers
 * afterTextChanged.
 */
package com.renrenex.supplierflowers.supplier.adapter.goods;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.supplier.bean.goods.GoodsListBean;

import java.util.List;

/**
 * Editable goods rows: sale price and sale count are typed in, and a tap on the state flips the
 * goods between 上架 and 下架. Every change is written back into the list's items, which getList
 * returns for the save.
 */
public class GoodsEditAdapter extends BaseAdapter {
    private Context context;
    /**
     * Owned by the caller and edited in place. getCount treats null as empty, but getItem and
     * getView assume it is not null.
     */
    private List<GoodsListBean.DataBean> list;

    public GoodsEditAdapter(Context context, List<GoodsListBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public List<GoodsListBean.DataBean> getList() {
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
        final GoodsListBean.DataBean bean = list.get(position);
        final ViewHolder viewHolder;
        if (conertView == null) {
            conertView = LayoutInflater.from(context).inflate(R.layout.goods_edit_item, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) conertView.findViewById(R.id.goods_edit_tv_name);
            viewHolder.price = (EditText) conertView.findViewById(R.id.goods_edit_et_price);
            viewHolder.num = (EditText) conertView.findViewById(R.id.goods_edit_et_num);
            viewHolder.state = (TextView) conertView.findViewById(R.id.goods_edit_tv_state);
            // One watcher per field and row view; a recycled view only moves them to its new
            // position.
            viewHolder.priceWatcher = new EtTextChanged(position, true);
            viewHolder.numWatcher = new EtTextChanged(position, false);
            viewHolder.price.addTextChangedListener(viewHolder.priceWatcher);
            viewHolder.num.addTextChangedListener(viewHolder.numWatcher);
            conertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) conertView.getTag();
        }
        // Before setText, which fires the watchers: a stale position would write this row's values
        // into another item.
        viewHolder.priceWatcher.setPosition(position);
        viewHolder.numWatcher.setPosition(position);
        // setText fires afterTextChanged, which parses the text back into the bean. For example,
        // salePrice 2.5 becomes "2.5" and is stored again as 2.5, and saleCount 100 becomes "100",
        // is parsed as 100.0 and is stored as 100.
        viewHolder.price.setText(bean.getSalePrice() + "");
        viewHolder.num.setText(bean.getSaleCount() + "");

        // A null or empty name clears the text, so a recycled view does not keep showing the
        // previous row's name.
        if (!TextUtils.isEmpty(bean.getFullName())) {
            viewHolder.name.setText(bean.getFullName());
        } else {
            viewHolder.name.setText("");
        }

        showState(viewHolder.state, bean.getIsAlive());
        // A new listener is set on every bind and captures this position's bean, replacing the one
        // left from the view's last position.
        viewHolder.state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than 1 becomes 1, so 0 turns into 1 and 1 turns into 0.
                bean.setIsAlive(bean.getIsAlive() == 1 ? 0 : 1);
                showState(viewHolder.state, bean.getIsAlive());
            }
        });
        return conertView;
    }

    /**
     * 1 shows 上架; any other value shows 下架.
     */
    private void showState(TextView state, int isAlive) {
        if (isAlive == 1) {
            state.setText("上架");
            state.setTextColor(Color.parseColor("#f08200"));
        } else {
            state.setText("下架");
            state.setTextColor(Color.parseColor("#A4A4A4"));
        }
    }

    class ViewHolder {
        private TextView name;
        private EditText price;
        private EditText num;
        private TextView state;
        EtTextChanged priceWatcher;
        EtTextChanged numWatcher;
    }

    /**
     * Writes one field of the item at its current position back into the list on each text change.
     */
    class EtTextChanged implements TextWatcher {
        private int position;
        /**
         * When true the parsed value goes to salePrice; when false it goes to saleCount.
         */
        private boolean isPrice;

        public EtTextChanged(int position, boolean isPrice) {
            this.position = position;
            this.isPrice = isPrice;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Blank text, or text that is not yet a number (a lone "."), stores 0.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString().trim();
            double value = 0;
            if (!TextUtils.isEmpty(text)) {
                try {
                    value = Double.parseDouble(text);
                } catch (NumberFormatException e) {
                    value = 0;
                }
            }
            if (isPrice) {
                list.get(position).setSalePrice(value);
            } else {
                // The cast truncates a decimal count, so "12.7" typed into the count field is
                // stored as 12.
                list.get(position).setSaleCount((int) value);
            }
        }
    }
}
