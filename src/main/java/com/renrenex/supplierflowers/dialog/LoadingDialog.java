package com.renrenex.supplierflowers.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The spinner a screen shows while its request runs. Taps outside it do not dismiss it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        content.addView(text);
        setContentView(content);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Hides the dialog if it is showing. Screens close it from onSuccess, onError and onFinished
     * alike, so a second call, or a call before show, does nothing.
     */
    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }
}
