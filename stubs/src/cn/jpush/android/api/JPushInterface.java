/*
 * Stand-in for the JPush push SDK's cn.jpush.android.api.JPushInterface, which no Maven registry
 * serves: getRegistrationID, the call the login screens make, and send, which stands in for the
 * push service delivering a push to the app (the broadcasts the manifest's jpush receivers read).
 */
package cn.jpush.android.api;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.util.UUID;

public class JPushInterface {
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY = "registration_id";
    private static final String CHANNEL = "jpush";
    private static int lastNotificationId;

    /**
     * The id this install is known by to the push service: made once, kept in the app's
     * preferences, and the same on every later call.
     */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, id).commit();
        }
        return id;
    }

    /**
     * Does what the push service does when a push for this app arrives: sends the app the
     * broadcast of the action (cn.jpush.android.intent.NOTIFICATION_RECEIVED, MESSAGE_RECEIVED,
     * REGISTRATION, ...) with the title, the alert and the extras (a JSON object such as
     * {"type":"供货账单"}) under the keys the receivers read (cn.jpush.android.NOTIFICATION_CONTENT_TITLE,
     * ALERT, MESSAGE, EXTRA; REGISTRATION_ID is this install's id). For NOTIFICATION_RECEIVED the
     * notification (title, alert) is shown first, under cn.jpush.android.NOTIFICATION_ID; opening
     * it sends cn.jpush.android.intent.NOTIFICATION_OPENED with the same fields.
     *
     * @return the notification's id, or 0 when the action shows none
     */
    public static int send(Context context, String action, String title, String alert, String extras) {
        Intent intent = push(context, action, title, alert, extras);
        int id = 0;
        if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(action)) {
            id = ++lastNotificationId;
            intent.putExtra("cn.jpush.android.NOTIFICATION_ID", id);
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= 26) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL, "推送", NotificationManager.IMPORTANCE_DEFAULT));
            }
            Intent opened = push(context, "cn.jpush.android.intent.NOTIFICATION_OPENED", title, alert, extras);
            opened.putExtra("cn.jpush.android.NOTIFICATION_ID", id);
            nm.notify(id, new NotificationCompat.Builder(context, CHANNEL)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(title)
                    .setContentText(alert)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getBroadcast(context, id, opened,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .build());
        }
        context.sendBroadcast(intent);
        return id;
    }

    private static Intent push(Context context, String action, String title, String alert, String extras) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        intent.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title);
        intent.putExtra("cn.jpush.android.ALERT", alert);
        intent.putExtra("cn.jpush.android.MESSAGE", alert);
        intent.putExtra("cn.jpush.android.EXTRA", extras);
        if ("cn.jpush.android.intent.REGISTRATION".equals(action)) {
            intent.putExtra("cn.jpush.android.REGISTRATION_ID", getRegistrationID(context));
        }
        return intent;
    }
}
