/*
 * Logs two JPush broadcasts, activity opened and notification received, by matching the action
 * string. Other actions do nothing.
 */
package com.renrenex.supplierflowers.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renrenex.supplierflowers.tools.AntLog;

public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //获取到推送广播
        String action = intent.getAction();
        //进入activity
        if ("cn.jpush.android.intent.ACTION_ACTIVITY_OPENDED".equals(action)) {
            AntLog.e("进入anctivity");
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(action)) {
            AntLog.e("接受到了推送消息");
            // Logs the received action under a second tag.
            AntLog.e("接受到了推送消息2", action);
        }
    }
}
