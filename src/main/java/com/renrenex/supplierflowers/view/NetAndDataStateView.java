/*
 * RelativeLayout that shows an empty or no-network placeholder, an image and a text inflated from
 * not_net_data_state. Every constructor goes through init, which stores the context before
 * inflating. ChangeBgState makes the text visible and routes taps on it to the OnRestartConnentNet
 * set through setOnRestartConnentNet.
 */
package com.renrenex.supplierflowers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;

public class NetAndDataStateView extends RelativeLayout  {

    /**
     * Codes for the kinds of empty state, numbered 0 to 9.
     */
    public static final int NOT_NET = 0;
    public static final int NOT_SHOP_LIST = 1;
    public static final int NOT_SEARCH_RESULT = 2;
    public static final int NOT_ORDER_LIST = 3;
    public static final int NOT_FOUCS_LIST = 4;
    public static final int NOT_COMMON_LIST = 5;
    public static final int NOT_SHOPPING_CART_NULL = 6;
    public static final int NOT_ACTIVITY_DATA = 7;
    public static final int NOT_NOTIFYATION_DATA = 8;
    public static final int NOT_CONFIG_ACTIVITY_GET_DOWN = 9;

    ImageView notdata_result_bg_img;
    TextView notdata_result_bg_txt;
    Context context;

    public NetAndDataStateView(Context context) {
        super(context);
        init(context);
    }

    public NetAndDataStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NetAndDataStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
            // The context must be assigned before initView, because the inflation reads it.
            this.context = context;
            initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.not_net_data_state, null);
        notdata_result_bg_img = (ImageView) view.findViewById(R.id.notdata_result_bg_img_);
        notdata_result_bg_txt = (TextView) view.findViewById(R.id.notdata_result_bg_txt_);
        addView(view);
    }

    /**
     * 显示提示文字，点击时回调重新连接
     */
    public void ChangeBgState() {
        notdata_result_bg_txt.setVisibility(VISIBLE);

        // The listener reads restartConnent at tap time, so a callback set after ChangeBgState
        // still fires; with none set, a tap does nothing.
        notdata_result_bg_txt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restartConnent != null){
                    restartConnent.RestartConnent();
                }
            }
        });
    }

    // 重新连接网络接口
    public interface OnRestartConnentNet{
        void RestartConnent();
    }

    /**
     * Null until setOnRestartConnentNet is called; setting null again turns the retry tap back
     * into a no-op.
     */
    OnRestartConnentNet restartConnent;

    public void setOnRestartConnentNet(OnRestartConnentNet l){
        this.restartConnent = l;
    }
}
