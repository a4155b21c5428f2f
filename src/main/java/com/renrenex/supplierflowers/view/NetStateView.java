/*
 * RelativeLayout wrapping layout_net_fail, whose retry text reports taps. By default this view is
 * that text's click listener and forwards each tap to the OnRestartConnentNet callback.
 * setBtnListener can swap in a caller's own listener instead.
 */
package com.renrenex.supplierflowers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;

public class NetStateView extends RelativeLayout implements View.OnClickListener {

    private Context ctx;
    private TextView repeat_connent_txt;

    public NetStateView(Context context) {
        super(context);
        ctx = context;
        initView();
    }

    public NetStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        initView();
    }

    public NetStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ctx = context;
        initView();
    }

    private void initView() {
        View view = View.inflate(ctx, R.layout.layout_net_fail, null);
        repeat_connent_txt = (TextView) view.findViewById(R.id.repeat_connent_txt);
        repeat_connent_txt.setOnClickListener(this);
        addView(view);
    }

    /**
     * A non-null listener replaces this view as the text's handler, so RestartConnent no longer
     * fires from it; null is ignored and the current handler stays.
     */
    public void setBtnListener(OnClickListener clickListener) {
        if (clickListener != null) {
            repeat_connent_txt.setOnClickListener(clickListener);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the retry text has this view as its listener, so this single case covers every tap
        // it receives.
        switch (v.getId()) {
            case R.id.repeat_connent_txt:
                if (restartConnent != null){
                    restartConnent.RestartConnent();
                }
                break;
        }
    }

    // 重新连接网络接口
    public interface OnRestartConnentNet{
        void RestartConnent();
    }

    /**
     * Null until set, and taps then do nothing.
     */
    OnRestartConnentNet restartConnent;

    public void setOnRestartConnentNet(OnRestartConnentNet l){
        this.restartConnent = l;
    }
}
