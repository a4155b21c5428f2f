/*
 * Receives JPush broadcasts and branches on the action string. It logs the registration ID, custom
 * messages, received notifications with their title, alert and extras, and rich-push callbacks. It
 * parses the JSON extras of an opened notification and reads its "myKey" value. printBundle
 * formats every extra of a Bundle into one log string, expanding the JSON extra key by key. The
 * NotificationManager is fetched on the first broadcast and cached on the instance.
 */
package com.renrenex.supplierflowers.jpush;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renrenex.supplierflowers.tools.AntLog;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";
    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Fetched once and reused for later broadcasts delivered to this same receiver instance.
        if (nm == null) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Branches that read extras call the bundle directly, so they expect each of those
        // broadcasts to carry extras.
        Bundle bundle = intent.getExtras();

        // Each literal calls equals on the action, so a null action matches no branch and logs
        // "Unhandled intent - null".
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            AntLog.d(TAG, "JPush用户注册成功");
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            AntLog.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            AntLog.d(TAG, "接受到推送下来的自定义消息");
            AntLog.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            // getInt gives 0 when the ID key is absent, so 0 is logged in that case.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            AntLog.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            receivingNotification(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            AntLog.d(TAG, "用户点击打开了通知");
            openNotification(context, bundle);

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            AntLog.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);

        } else {
            AntLog.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {

        // Each key is read with a getter chosen by name: the notification ID as int, the
        // connection flag as boolean, the JSON extra per field, and all others as strings.
        StringBuilder sb = new StringBuilder();

        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {

                // A missing or empty extra adds no line; only an info log records it.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    AntLog.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    @SuppressWarnings("unchecked")
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // For an extra of {"a":"1","b":"2"}, this adds two lines ending in "[a -
                        // 1]" and "[b - 2]", each tagged with the extra's key.
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A malformed extra adds nothing and the loop moves on to the next key.
                    AntLog.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    //接收通知
    private void receivingNotification(Context context, Bundle bundle) {
        // Missing keys give null from getString, which the log shows as "null".
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        AntLog.d(TAG, " title : " + title);
        String message = bundle.getString("cn.jpush.android.ALERT");
        AntLog.d(TAG, "message : " + message);
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        AntLog.d(TAG, "extras : " + extras);
    }

    //点击打开通知
    private void openNotification(Context context, Bundle bundle) {
        String myValue = "";
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        try {
            // Any exception while parsing the extras is caught, leaving myValue as the empty
            // string.
            JSONObject extraJson = new JSONObject(extras);
            // optString returns an empty string when "myKey" is absent.
            myValue = extraJson.optString("myKey");
        } catch (Exception e) {
        }
    }
}
