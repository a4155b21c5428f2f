/*
 * Binds each flowering period to a row with two editable fields, a month count and a yield, and
 * writes edits straight back into that row's bean through per-row TextWatchers. A row view is
 * inflated once with its watchers attached and is then reused. On each bind, getView points both
 * watchers at the current position before filling the fields, so the text it sets and any later
 * typing update the bean of the row being shown. Every row but the first has a delete button that
 * passes the bean's id and position to the registered DelectCallBackListener.
 */
package com.renrenex.supplierflowers.farmer.adapter.mine.info;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.farmer.Bean.mime.info.FlowerTimeBean;
import com.renrenex.supplierflowers.tools.CashierInputFilter2;
import com.renrenex.supplierflowers.tools.InputFilterMinMax;

import java.util.List;

public class FlowerTimeAdapter extends BaseAdapter {
    private Context context;
    private List<FlowerTimeBean.FlowerTime> list;
    private boolean isFirst = true;
    private int mCount=0;

    /**
     * Must be set before any delete button is tapped; the click handler calls it without a null
     * check.
     */
    private DelectCallBackListener mDelectCallBackListene;

    public FlowerTimeAdapter(Context context, List<FlowerTimeBean.FlowerTime> list) {
        this.context = context;
        this.list = list;
        
    }

    public DelectCallBackListener getmDelectCallBackListene() {
        return mDelectCallBackListene;
    }

    public void setmDelectCallBackListene(DelectCallBackListener mDelectCallBackListene) {
        this.mDelectCallBackListene = mDelectCallBackListene;
    }

    /**
     * 更多数据
     *
     * @param moreDatas
     */
    public void addMoreDataToAdapter(List<FlowerTimeBean.FlowerTime> moreDatas) {
        this.notifyDataSetChanged();
    }

    /**
     * 设置list
     *
     * @param context
     * @param list
     */
    public void setList(Context context, List<FlowerTimeBean.FlowerTime> list) {
        this.context = context;
        this.list = list;
    }

    public List<FlowerTimeBean.FlowerTime> getList() {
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

    /**
     * This is a field, not a local. It always refers to the
     * holder bound by the most recent getView call.
     */
    ViewHolder viewHolder=null;


    @Override
    public View getView(final int position, View conertView, ViewGroup parent) {

        final FlowerTimeBean.FlowerTime listBean=list.get(position);
        if (conertView == null) {
            conertView = LayoutInflater.from(context).inflate(R.layout.flower_item_one, null);
            viewHolder =new ViewHolder();
            viewHolder.pos = (TextView)conertView.findViewById(R.id.flower_items_number);
            viewHolder.time = (EditText)conertView.findViewById(R.id.flower_et_year);
            viewHolder.num = (EditText)conertView.findViewById(R.id.flower_et_arer);
            viewHolder.delect= (TextView) conertView.findViewById(R.id.flowe_btn_delect);
            // The month field gets an InputFilterMinMax built with the bounds "1" and "12"; the
            // yield field gets a CashierInputFilter2.
            viewHolder.time.setFilters(new InputFilter[]{new InputFilterMinMax("1", "12")});
            InputFilter[] filters = { new CashierInputFilter2() };
            viewHolder.num.setFilters(filters);
            // Watchers are created once per inflated view and stay attached to its EditTexts; on
            // reuse only their position changes.
            viewHolder.watcherTime = new TimeTextChanged(position);
            // The month watcher keeps its EditText so it can rewrite the field without triggering
            // itself.
            viewHolder.watcherTime.field = viewHolder.time;
            viewHolder.watcherNum = new NumTextChanged(position);
            viewHolder.time.addTextChangedListener(viewHolder.watcherTime);
            viewHolder.num.addTextChangedListener(viewHolder.watcherNum);
            conertView.setTag(viewHolder);

            viewHolder.num.setTag(listBean);
            viewHolder.time.setTag(listBean);
        } else {
            viewHolder = (ViewHolder) conertView.getTag();
            viewHolder.time.setTag(listBean);
            viewHolder.num.setTag(listBean);


        }
        // Must run before the setText calls below: setText fires afterTextChanged, which writes
        // into list.get(position), so a stale position would copy this row's values into the row
        // the view showed before.
        viewHolder.watcherTime.setPosition(position);
        viewHolder.watcherNum.setPosition(position);


        if (!TextUtils.isEmpty(""+list.get(position).getContinousMonth())){
            // A stored 0 is shown as an empty field, e.g. month 0 shows "" and month 3 shows "3";
            // the empty text then makes TimeTextChanged store 0 again.
            if (list.get(position).getContinousMonth()==0){
                viewHolder.time.setText("");
            }else {
                viewHolder.time.setText(""+list.get(position).getContinousMonth());
            }

        }else {
            viewHolder.time.setText("");
        }

        if (!TextUtils.isEmpty(""+list.get(position).getYield())){
            if (list.get(position).getYield()==0){
                viewHolder.num.setText("");
            }else {
                viewHolder.num.setText(""+list.get(position).getYield());
            }

        }else {
            viewHolder.num.setText("");
        }
        // Labels count from 1, so position 0 is labelled as period 1.
        viewHolder.pos.setText("第"+(position+1)+"期上花时间");
        // The first period cannot be deleted, so its button is hidden and no click listener is
        // attached.
        if (position==0){
            viewHolder.delect.setVisibility(View.GONE);
        }else {
            viewHolder.delect.setVisibility(View.VISIBLE);
            viewHolder.delect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the final parameter of this bind, so each bind installs a
                    // listener for the row it is binding.
                    mDelectCallBackListene.showDialog(list.get(position).getId(),position);

                }
            });
        }

        return conertView;
    }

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
            // Blank text leaves the stored yield unchanged; otherwise the trimmed text is parsed
            // as an int, e.g. " 25 " stores 25.
            if(!TextUtils.isEmpty(s.toString().trim())){
                int num =Integer.valueOf(s.toString().trim());
             list.get(position).setYield(num);

            }

        }
    }
    /**
     * EditText内容监听言
     *
     *
     */
    class TimeTextChanged implements TextWatcher {
        /**
         * Row index this watcher writes to; replaced on every bind through setPosition.
         */
        private int position;
        private EditText field;

        public TimeTextChanged(int position) {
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
            // Empty text resets the month to 0; a nonzero value such as "7" is stored as 7.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                int month = Integer.valueOf(s.toString().trim());

                if (month==0) {
                    // The listener is removed while " " is written so that setText does not
                    // re-enter afterTextChanged; the bean keeps its previous month.
                    field.removeTextChangedListener(this);
                    field.setText(" ");
                    field.addTextChangedListener(this);
                }else {
                    list.get(position).setContinousMonth(month);
                }

            }else {
                list.get(position).setContinousMonth(0);
            }

        }
    }

    class ViewHolder {

        private TextView delect;

        private TextView pos;

        private EditText time;

        private EditText num;

        TimeTextChanged watcherTime;
        NumTextChanged watcherNum;

    }

    /**
     * Receives the bean id and list index of the row whose delete button was tapped; the adapter
     * removes nothing itself.
     */
    public interface DelectCallBackListener {
        void showDialog(int id, int position);
    }
}
