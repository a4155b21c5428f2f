/*
 * Backs a list of editable order lines: each row shows a product name and an EditText holding the
 * item's sale count. Typing writes the parsed number straight back into that item's saleCount.
 * Each EditText carries one TextWatcher created with the row, and the watcher's target position is
 * updated on every bind before the text is set. Binding also copies saleCount into maxCount, so
 * list items change both on binding and on typing, and getList() hands the edited items back.
 */
package com.renrenex.supplierflowers.supplier.adapter.order;

import android.content.Context;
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
import com.renrenex.supplierflowers.supplier.bean.order.OrderDetailBean;

import java.util.List;

public class PopEditAdapter extends BaseAdapter {
    private List<OrderDetailBean.DataBean.OrderItemlistBean> list;
    private List<OrderDetailBean.DataBean.OrderItemlistBean> list2;
    private Context context;
    private int mCount = 0;
    private boolean isFirst = true;

    public PopEditAdapter(Context context, List<OrderDetailBean.DataBean.OrderItemlistBean> list) {
        super();
        this.context = context;
        this.list = list;
        this.list2 = list;
    }

    public void addMoreDataToAdapter(List<OrderDetailBean.DataBean.OrderItemlistBean> moreDatas) {
        notifyDataSetChanged();
    }

    /**
     * Replaces the list without redrawing; the watchers use whichever list this field holds at the
     * moment the text changes.
     */
    public void setList(Context context, List<OrderDetailBean.DataBean.OrderItemlistBean> list) {
        this.context = context;
        this.list = list;
    }

    public List<OrderDetailBean.DataBean.OrderItemlistBean> getList() {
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
    public View getView(final int position, View conertView, final ViewGroup parent) {
        OrderDetailBean.DataBean.OrderItemlistBean listBean = list.get(position);
        // Runs on every bind, so maxCount follows saleCount as it stands at that moment, including
        // any value already typed in.
        list.get(position).setMaxCount(list.get(position).getSaleCount());
        final ViewHolder viewHolder;
        if (conertView == null) {

            conertView = LayoutInflater.from(context).inflate(R.layout.pop_item, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) conertView.findViewById(R.id.pop_item_name);
            viewHolder.num = (EditText) conertView.findViewById(R.id.pop_item_edit);

            // A watcher is created only for a new row; recycled rows keep theirs and only receive
            // a new position below.
            viewHolder.watcher = new EtTextChanged(position);
            viewHolder.num.addTextChangedListener(viewHolder.watcher);
            conertView.setTag(viewHolder);
            viewHolder.num.setTag(listBean);

        } else {
            viewHolder = (ViewHolder) conertView.getTag();
            viewHolder.num.setTag(listBean);
        }
        // Must come before setText: setText fires afterTextChanged, and with the old position the
        // new row's count would be written into the previously bound item.
        viewHolder.watcher.setPosition(position);

        // Setting the text fires the watcher, which parses it back into the same item, so a count
        // of 12 becomes "12" and then 12 again, leaving saleCount unchanged.
        viewHolder.num.setText(listBean.getSaleCount() + "");
        // Replaced on every bind so the listener uses this bind's position and holder. On gaining
        // focus the whole number is selected, so typing replaces it.
        viewHolder.num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (position != list.size()) {
                        String ss = viewHolder.num.getText().toString();
                        viewHolder.num.setSelection(0, ss.length());
                    }
                }
            }
        });

        if (!TextUtils.isEmpty(list.get(position).getFullName())) {
            viewHolder.name.setText(list.get(position).getFullName());
        } else {
            viewHolder.name.setText("");
        }

        return conertView;
    }

    class ViewHolder {
        private TextView name;
        private EditText num;
        EtTextChanged watcher;
    }

    class EtTextChanged implements TextWatcher {
        /**
         * Index of the item that edits go to; it changes whenever the row is recycled for another
         * item.
         */
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        public EtTextChanged(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Blank or whitespace-only text stores 0. Otherwise the trimmed text is parsed as an
            // int, so " 12 " stores 12; a number beyond int range stores the largest int.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                int number;
                try {
                    number = Integer.parseInt(s.toString().trim());
                } catch (NumberFormatException e) {
                    number = Integer.MAX_VALUE;
                }
                list.get(position).setSaleCount(number);
            } else {
                list.get(position).setSaleCount(0);
            }
        }

    }
}
