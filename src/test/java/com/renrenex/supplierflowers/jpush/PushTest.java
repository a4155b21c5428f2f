/*
 * Robolectric tests for how pushed notifications open screens. pushAndOpen sends a
 * received-notification broadcast and checks the notification shown under the returned id by its
 * title and text. It then fires the notification's content intent and returns the next activity
 * started, or null if none. The farmer test checks which screen each type opens and that an empty
 * or missing type opens nothing. The supplier test checks that each order type reopens the
 * supplier home with an "order" extra. Both tests also start their home with a "push" bundle and
 * check that it forwards the bundle's fields to the detail screen.
 */
package com.renrenex.supplierflowers.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.renrenex.supplierflowers.ServerTest;
import com.renrenex.supplierflowers.farmer.activity.mine.GradleDetialActivity;
import com.renrenex.supplierflowers.farmer.activity.mycount.MyCountActivity;
import com.renrenex.supplierflowers.home.activity.MainActivity;
import com.renrenex.supplierflowers.supplier.activity.SupplierMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

public class PushTest extends ServerTest {

    private static final String RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Pushes a notification, checks it is shown, opens it and returns what it opened. */
    private Intent pushAndOpen(String title, String alert, String extras) throws PendingIntent.CanceledException {
        // The returned id is the one the shown notification is looked up by.
        int id = JPushInterface.send(app, RECEIVED, title, alert, extras);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(id);
        assertEquals(title, shadowOf(notification).getContentTitle());
        assertEquals(alert, shadowOf(notification).getContentText());
        // Firing the content intent throws CanceledException if the intent was cancelled.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // Each call takes the next started activity off the shadow's queue, so earlier cases do
        // not leak into later ones.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void farmerOpensTheScreenANotificationNames() throws Exception {
        assertEquals(MainActivity.class, waitNext(logIn("13800000001", "123456")).getClass());

        Intent opened = pushAndOpen("产能积分", "您的产能积分已更新", "{\"type\":\"产能积分\"}");
        assertEquals(GradleDetialActivity.class.getName(), opened.getComponent().getClassName());
        opened = pushAndOpen("供货账单", "您有新的供货账单", "{\"type\":\"供货账单\"}");
        assertEquals(MyCountActivity.class.getName(), opened.getComponent().getClassName());
        // An empty type and missing extras both start no activity.
        assertNull(pushAndOpen("系统通知", "欢迎使用", "{\"type\":\"\"}"));
        assertNull(pushAndOpen("系统通知", "欢迎使用", null));

        // Nothing in the app hands a home screen its "push" bundle: started by an explicit intent.
        Bundle push = new Bundle();
        push.putString("name", "红玫瑰");
        push.putString("price", "1.20");
        push.putString("detail", "A级 60cm");
        Activity home = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("push", push)).setup().get();
        opened = shadowOf(home).getNextStartedActivity();
        assertEquals(GradleDetialActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("红玫瑰", opened.getStringExtra("name"));
        assertEquals("1.20", opened.getStringExtra("price"));
        assertEquals("A级 60cm", opened.getStringExtra("detail"));
    }

    @Test
    public void supplierOpensItsHomeAtTheOrdersANotificationNames() throws Exception {
        assertEquals(SupplierMainActivity.class, waitNext(logIn("13800000002", "123456")).getClass());

        // Each case pairs a notification type with the "order" extra expected on the reopened
        // home; payment carries none.
        String[][] cases = {{"订单支付", null}, {"取消订单", "cancel"}, {"订单售后", "after"}};
        for (String[] c : cases) {
            Intent opened = pushAndOpen(c[0], "您有一条" + c[0] + "消息", "{\"type\":\"" + c[0] + "\"}");
            assertEquals(SupplierMainActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(c[1], opened.getStringExtra("order"));
        }

        Bundle push = new Bundle();
        push.putString("title", "红玫瑰");
        Activity home = Robolectric.buildActivity(SupplierMainActivity.class,
                new Intent(app, SupplierMainActivity.class).putExtra("push", push)).setup().get();
        Intent opened = shadowOf(home).getNextStartedActivity();
        // The supplier home also opens the detail screen and passes the bundle's "title" on as
        // "name".
        assertEquals(GradleDetialActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("红玫瑰", opened.getStringExtra("name"));
    }
}
