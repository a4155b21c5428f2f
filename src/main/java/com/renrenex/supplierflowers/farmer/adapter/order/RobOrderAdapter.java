/*
 * Lists the quoted lines of one order, picked by index from a RobOrderBean, and lets the user edit
 * a bid quantity for each line in an EditText. Each row's EtTextChanged watcher parses the typed
 * text, caps it at that line's maxCount and writes it into the bean with setBidCount. The bean,
 * not the views, therefore holds the edited quantities, and the caller reads them through
 * getRobOrderBean. Lines marked refused are locked: their field takes no input, and a covering
 * layout shows the refusal reason as a toast when tapped.
 */
package com.renrenex.supplierflowers.farmer.adapter.order;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.farmer.Bean.order.RobOrderBean;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.LogUtil;

import java.util.List;
import java.util.Map;

public class RobOrderAdapter extends BaseAdapter {
    private Context context;
    private List<RobOrderBean.DataBean.ItemsBean.QuotedsBean> list;
    Map<Integer, String> edItem;
    /**
     * This holder is a shared field rather than a local, and each getView call overwrites it, so
     * the focus listener captures the copy in finalViewHolder instead.
     */
    ViewHolder viewHolder = null;
    private int index;
    private RobOrderBean robOrderBean;
    /**
     * Text for the refusal toast: the refuseReason argument, replaced by the selected item's own
     * reason when that reason is non-empty.
     */
    private String string;

    /**
     * @param context
     * @param robOrderBean
     * @param index        点击的那个列表项
     */
    public RobOrderAdapter(Context context, RobOrderBean robOrderBean, int index, String refuseReason) {
        this.context = context;
        // Rows come from the quoted lines of the item at index; index must be a valid item
        // position, or the lookup throws.
        list = robOrderBean.getData().getItems().get(index).getQuoteds();
        this.index = index;
        this.robOrderBean = robOrderBean;
        this.string = refuseReason;
        if (!TextUtils.isEmpty(robOrderBean.getData().getItems().get(index).getRefuseReason())) {
            string = robOrderBean.getData().getItems().get(index).getRefuseReason();
            AntLog.e("dianji", string);
        }

    }


    public void addMoreDataToAdapter(List<RobOrderBean.DataBean.ItemsBean.QuotedsBean> moreDatas) {
        list.addAll(moreDatas);
        notifyDataSetChanged();
    }

    public void setList(Context context, List<RobOrderBean.DataBean.ItemsBean.QuotedsBean> list) {
        this.context = context;
        this.list = list;
    }

    public List<RobOrderBean.DataBean.ItemsBean.QuotedsBean> getList() {
        return list;
    }

    public RobOrderBean getRobOrderBean() {
        return robOrderBean;
    }

    public void setRobOrderBean(RobOrderBean robOrderBean) {
        this.robOrderBean = robOrderBean;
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
        // The bean is fetched through robOrderBean and index rather than through list, the same
        // path the watcher uses when it writes bid counts.
        final RobOrderBean.DataBean.ItemsBean.QuotedsBean dBean = robOrderBean.getData().getItems().get(index).getQuoteds().get(position);
        if (conertView == null) {
            conertView = LayoutInflater.from(context).inflate(R.layout.rob_order_item, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) conertView.findViewById(R.id.tv_flower_name);
            viewHolder.price = (TextView) conertView.findViewById(R.id.tv_money);
            viewHolder.num = (EditText) conertView.findViewById(R.id.et_flower_num);

            viewHolder.rl = (RelativeLayout) conertView.findViewById(R.id.rl_edit);
            // 创建一个TextWatcher对象
            viewHolder.watcher = new EtTextChanged(position);
            // 为编号为EditText组件添加TextWatcher监听器
            viewHolder.num.addTextChangedListener(viewHolder.watcher);

            conertView.setTag(viewHolder);
            // The bean is set as the field's tag on both paths so the tag always follows the row
            // currently shown.
            viewHolder.num.setTag(dBean);
        } else {
            viewHolder = (ViewHolder) conertView.getTag();
            viewHolder.num.setTag(dBean);
        }
        // This must run before setText below. setText fires afterTextChanged at once, so the
        // watcher must already point at this row's position and maxCount; otherwise the new row's
        // count would be written into the bean of the row this view showed before.
        viewHolder.watcher.setPosition(position, dBean.getMaxCount(), viewHolder.num);
        // Writing the stored count triggers the watcher, which parses it and stores it again,
        // capped at maxCount; e.g. a bid of 80 with maxCount 50 becomes 50 in both the field and
        // the bean.
        viewHolder.num.setText(dBean.getBidCount() + "");

        final ViewHolder finalViewHolder = viewHolder;
        // On focus the whole text is selected, so the next keystroke replaces the quantity instead
        // of appending to it.
        viewHolder.num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (position != list.size()) {
                        String ss = finalViewHolder.num.getText().toString();
                        finalViewHolder.num.setSelection(0, ss.length());
                    }
                }
            }
        });
        //点击不能编辑数量框
        if (robOrderBean.getData().getItems().get(index).getQuoteds().get(position).isRefuse()) {
            // For a refused line, turning off touch focus and setting TYPE_NULL keep the keyboard
            // from opening, and the visible overlay rl receives the taps instead.
            viewHolder.num.setFocusable(true);
            viewHolder.num.setFocusableInTouchMode(false);
            viewHolder.num.setInputType(InputType.TYPE_NULL);
            viewHolder.rl.setVisibility(View.VISIBLE);

            viewHolder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击不能编辑数量框，解锁原因
                    if (!TextUtils.isEmpty(string)) {
                        // The toast appears only when a reason is known; an empty reason makes the
                        // tap do nothing.
                        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Both branches set focus, input type and overlay visibility, because a reused view
            // may last have shown a line of the other kind.
            viewHolder.rl.setVisibility(View.GONE);
            viewHolder.num.setFocusable(true);
            viewHolder.num.setFocusableInTouchMode(true);
            viewHolder.num.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // Name and price are set only when non-empty; otherwise the reused view keeps its previous
        // text.
        if (!TextUtils.isEmpty(list.get(position).getSkuName())) {
            viewHolder.name.setText(list.get(position).getSkuName());
        }
        if (!TextUtils.isEmpty(list.get(position).getUnitPrice())) {
            viewHolder.price.setText("¥" + list.get(position).getUnitPrice());
        }

        return conertView;
    }

    class ViewHolder {
        public TextView name;
        public TextView price;
        public EditText num;
        public RelativeLayout rl;
        int position;
        EtTextChanged watcher;
    }

    /**
     * One watcher exists per inflated row, and setPosition retargets it every time the row view is
     * reused, so the constructor's position only applies until the first bind.
     */
    class EtTextChanged implements TextWatcher {
        private int position;
        private int maxCount;
        /**
         * Stays null until setPosition runs, which is why afterTextChanged checks it before
         * resetting the text.
         */
        private EditText num;

        public EtTextChanged(int position) {
            this.position = position;
        }

        public void setPosition(int position, int maxCount, EditText num) {
            this.position = position;
            this.maxCount = maxCount;
            this.num = num;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            LogUtil.show(" ------------------------- beforeTextChanged s = " + s.toString());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 此处的s就是修改后的EditText中的字符串
            if (!TextUtils.isEmpty(s.toString().trim())) {
                // The text is parsed with Integer.valueOf. Digits beyond the int range count as the
                // largest int, so they are clamped to maxCount.
                int number;
                try {
                    number = Integer.valueOf(s.toString().trim());
                } catch (NumberFormatException e) {
                    number = Integer.MAX_VALUE;
                }
                // With maxCount 50, typing "80" gives 80 > 50, so the field is reset to "50". That
                // reset re-enters this method and stores 50, and the outer call then stores 50
                // too. Typing "30" is stored as 30.
                if (number > maxCount) {
                    LogUtil.show(" -----------max " + s.toString() + "  " + maxCount);
                    if (num != null) {
                        num.setText(maxCount + "");
                    }
                    robOrderBean.getData().getItems().get(index).getQuoteds().get(position).setBidCount(maxCount);
                } else {
                    robOrderBean.getData().getItems().get(index).getQuoteds().get(position).setBidCount(number);
                }
            } else {
                // Empty or blank text counts as a bid of 0.
                robOrderBean.getData().getItems().get(index).getQuoteds().get(position).setBidCount(0);
            }

        }
    }
}
