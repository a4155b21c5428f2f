/*
 * Binds each product row to a name label and an editable number field holding that product's yield
 * for tomorrow, and writes every edit straight back into the bean in the list. Rows are recycled
 * through a ViewHolder that owns one text watcher. Each bind points that watcher at the row's
 * position before the field's text is set, so the write-back lands on the bean now shown. getList
 * returns the same list the watcher changes, so edited yields can be read from it.
 */
package com.renrenex.supplierflowers.farmer.adapter.tomorrow;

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
import com.renrenex.supplierflowers.farmer.Bean.tomorrow.TomorrowProductBean;

import java.util.List;

/**
 * 编辑明日产量的adapter
 */
public class TomorrowEditAdapter extends BaseAdapter {
    private Context context;
    /**
     * Rows read from this list and edits are written into it in place; the constructor and setList
     * store the reference they are given.
     */
    private List<TomorrowProductBean.DataBean.ListBean> list;

    public TomorrowEditAdapter(Context context, List<TomorrowProductBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void addMoreDataToAdapter(List<TomorrowProductBean.DataBean.ListBean> moreDatas) {
        notifyDataSetChanged();
    }

    /**
     * Replaces the context and list without calling notifyDataSetChanged, so the caller must
     * refresh the view after swapping lists.
     */
    public void setList(Context context, List<TomorrowProductBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public List<TomorrowProductBean.DataBean.ListBean> getList() {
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
        TomorrowProductBean.DataBean.ListBean listBean = list.get(position);
        final ViewHolder viewHolder;
        if (conertView == null) {
            conertView = LayoutInflater.from(context).inflate(R.layout.tomorrow_item_edit, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) conertView.findViewById(R.id.tv_tomorrow_edit_name);
            viewHolder.num = (EditText) conertView.findViewById(R.id.et_tomorrow_edit);
            // The watcher is created once per inflated row and reused for every item this row
            // later shows.
            viewHolder.watcher = new TomorrowEditAdapter.EtTextChanged(position);
            viewHolder.num.addTextChangedListener(viewHolder.watcher);
            conertView.setTag(viewHolder);
            viewHolder.num.setTag(listBean);
        } else {
            viewHolder = (ViewHolder) conertView.getTag();
            viewHolder.num.setTag(listBean);
        }
        // Must run before setText below: setText fires afterTextChanged, which writes the parsed
        // value into list.get(position), so a stale position would copy this row's yield into the
        // bean of the row previously shown here.
        viewHolder.watcher.setPosition(position);
        viewHolder.num.setText("" + listBean.getTomorrowYield());
        // A fresh listener replaces the previous one on every bind. On focus it selects the whole
        // text, so typing overwrites the old yield instead of adding to it.
        viewHolder.num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 获得焦点时全选输入框内容
                    if (position != list.size()) {
                        String ss = viewHolder.num.getText().toString();
                        viewHolder.num.setSelection(0, ss.length());
                    }
                }
            }
        });

        // Empty or null names are set to "" so a recycled row does not keep the previous item's
        // name.
        if (!TextUtils.isEmpty(list.get(position).getSkuName())) {
            viewHolder.name.setText(list.get(position).getSkuName());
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
        private int position;

        public EtTextChanged(int position) {
            this.position = position;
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

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString().trim())) {
                long number = Long.parseLong(s.toString().trim());
                list.get(position).setTomorrowYield(number);
            } else {
                list.get(position).setTomorrowYield(0L);
            }
        }
    }
}
