/*
 * Lists flowering periods, and each row has a numbered label, an editable yield field, a
 * time-picker area and a delete button. Typed yields are written straight into the FlowerTime
 * beans by a per-row TextWatcher, which is pointed at the current position each time the row is
 * bound. Time and delete taps are forwarded by position to the OnItemStateClick listener. getItem
 * and getItemId return placeholder values, so the data lives only in the caller's list.
 */
package com.renrenex.supplierflowers.mine.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.farmer.Bean.mime.info.FlowerTimeBean;

import java.util.List;

public class PlantFlowerTimeAdapter extends BaseAdapter {
    Activity act;
    /**
     * Shared with the caller: yield edits change these beans in place, and deletions the caller
     * makes are shown after a refresh.
     */
    private List<FlowerTimeBean.FlowerTime> list;
    OnItemStateClick itemClick;

    public PlantFlowerTimeAdapter(Activity context,
                                  List<FlowerTimeBean.FlowerTime> list) {
        this.act = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View conertView, ViewGroup parent) {

        // Read before the holder is resolved, because both branches tag the EditText with this
        // bean.
        FlowerTimeBean.FlowerTime listBean = list.get(position);
        final ViewHolder viewHolder;
        if (conertView == null) {
            conertView = LayoutInflater.from(act).inflate(R.layout.plant_flower_item_one, null);
            viewHolder = new ViewHolder();
            viewHolder.pos = (TextView) conertView.findViewById(R.id.flower_items_number);
            viewHolder.delect = (TextView) conertView.findViewById(R.id.flowe_btn_delect);
            viewHolder.num = (EditText) conertView.findViewById(R.id.flower_et_arer);
            viewHolder.flower_et_year_layout = (RelativeLayout) conertView.findViewById(R.id.flower_et_year_layout);
            viewHolder.flower_et_year = (TextView) conertView.findViewById(R.id.flower_et_year);
            // One watcher is created per inflated row view and reused when the view is recycled;
            // only its position changes.
            viewHolder.watcherNum = new NumTextChanged(position);
            viewHolder.num.addTextChangedListener(viewHolder.watcherNum);


            conertView.setTag(viewHolder);
            viewHolder.num.setTag(listBean);
        } else {
            viewHolder = (ViewHolder) conertView.getTag();
            viewHolder.num.setTag(listBean);
        }

        viewHolder.watcherNum.setPosition(position);
        // After setPosition, as setText fires the watcher. 0 means unset and shows as empty.
        if (listBean.getYield() == 0) {
            viewHolder.num.setText("");
        } else {
            viewHolder.num.setText("" + listBean.getYield());
        }

        // The label shows the 1-based period number, so position 0 reads "第1期上花时间".
        viewHolder.pos.setText("第" + (position + 1) + "期上花时间");

        // 获得焦点时全选输入内容
        viewHolder.num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {


                    if (position != list.size()) {

                        String ss = viewHolder.num.getText().toString();
                        // Selects the whole current text, so the next keystroke replaces the old
                        // yield.
                        viewHolder.num.setSelection(0, ss.length());

                    }

                }
            }
        });

        // Time and delete listeners capture the position at binding time. After the list changes,
        // rows must be rebound before their clicks report correct indexes.
        setItemSelectTime(viewHolder.flower_et_year_layout, position);

        setItemDelete(viewHolder.delect, position);
        return conertView;
    }

    /**
     * Writes the parsed number from the field into the bean at the watcher's current position.
     */
    class NumTextChanged implements TextWatcher {
        private int position;

        public NumTextChanged(int position) {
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
            // Blank or whitespace-only text is skipped, so clearing the field keeps the old yield.
            // For example, a bean holding 5 still holds 5 after the digits are deleted, and
            // setting it back to 0 only happens through other code.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                // Non-numeric text, or a value beyond int range such as 3000000000, is ignored.
                try {
                    // Integer.valueOf accepts a leading sign, so "-3" is stored as -3.
                    int num = Integer.valueOf(s.toString().trim());
                    (list.get(position)).setYield(num);
                } catch (NumberFormatException e) {
                    // keep the previous yield
                }
            }

        }
    }

    /**
     * 设置选择第几期时间布局
     *
     * @param flower_et_year_layout
     * @param position
     */
    private void setItemSelectTime(RelativeLayout flower_et_year_layout, final int position) {
        flower_et_year_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener the tap is ignored.
                if (itemClick != null) {
                    itemClick.popTimeClick(position);
                }
            }
        });
    }

    /**
     * 删除对应  item条目
     *
     * @param delect
     * @param position
     */
    private void setItemDelete(TextView delect, final int position) {
        delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener the tap is ignored.
                if (itemClick != null) {
                    itemClick.deleteClick(position);
                }
            }
        });
    }

    class ViewHolder {

        private TextView pos;
        private TextView delect;
        private EditText num;
        private RelativeLayout flower_et_year_layout;
        private TextView flower_et_year;
        /**
         * The watcher attached to num; getView changes its target row through setPosition.
         */
        NumTextChanged watcherNum;
    }

    public void setOnItemStateClick(OnItemStateClick l) {
        this.itemClick = l;
    }

    public interface OnItemStateClick {

        /**
         * 设置删除
         *
         * @param position
         */
        void deleteClick(int position);

        /**
         * 时间选择
         *
         * @param position
         */
        void popTimeClick(int position);

    }
}
