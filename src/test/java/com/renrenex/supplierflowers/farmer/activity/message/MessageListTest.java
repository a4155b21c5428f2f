/*
 * Drives the message list and detail screens against the test server, whose data lives in
 * server.state. The tests shape the server's answers by editing the grower's message array in
 * place. pull reaches the pull-to-refresh library's private listener by reflection and calls it as
 * releasing a pull would. rows renders each adapter row to read its content and time text.
 * Together they check newest-first order, paging by twenty with a last-page toast, the empty view,
 * marking details as read, and the offline toast.
 */
package com.renrenex.supplierflowers.farmer.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.ServerTest;
import com.renrenex.supplierflowers.farmer.activity.mine.PersonCenterActivity;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.url.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/** The grower's push messages and their details (nothing in the app opens them: explicit intents). */
public class MessageListTest extends ServerTest {

    /**
     * Logs in first so later server calls are made for that grower; a null id gives an intent
     * whose "id" extra is null, which is how the list screen is opened.
     */
    private static Activity open(Class<? extends Activity> screen, String id) {
        Activity home = waitNext(logIn("13800000001", "123456"));
        return Robolectric.buildActivity(screen, new Intent(home, screen).putExtra("id", id)).setup().get();
    }

    /** Starts what a pull down (or up) of the list starts when the finger lets go. */
    @SuppressWarnings("unchecked")
    private static void pull(PullToRefreshListView list, boolean down) throws ReflectiveOperationException {
        // Reads the library's private field by name; if it is renamed this throws
        // NoSuchFieldException, and the cast assumes a two-way listener was set.
        Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        field.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<ListView> listener = (PullToRefreshBase.OnRefreshListener2<ListView>) field.get(list);
        if (down) listener.onPullDownToRefresh(list);
        else listener.onPullUpToRefresh(list);
    }

    /** The texts of the list's rows, as its adapter draws them. */
    private static List<String> rows(PullToRefreshListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        // A ListView with header or footer views wraps its adapter, so unwrapping keeps those
        // extra views out of the row count.
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        // No adapter yet gives an empty list, which lets waitFor poll before the first load
        // finishes.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row each time, so no recycled
            // view is reused.
            View row = adapter.getView(i, null, list.getRefreshableView());
            rows.add(((TextView) row.findViewById(R.id.tv_msg_item_content)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_msg_item_time)).getText());
        }
        return rows;
    }

    private static JsonArray messages() {
        // Returns the live array, so adding or removing items changes what the server sends on the
        // next request.
        return server.state.getAsJsonObject("growerMessages").getAsJsonArray("13800000001");
    }

    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void messagesShowNewestFirstAndLoadTwentyAPage() throws ReflectiveOperationException {
        Activity screen = open(MessageListActivity.class, null);
        PullToRefreshListView list = screen.findViewById(R.id.list);
        // The seeded grower has three messages, fewer than one page.
        waitFor(() -> rows(list).size() == 3);
        assertEquals("通知", ((TextView) screen.findViewById(R.id.tool_title)).getText().toString());
        assertEquals("您的信用积分由82分升至86分，信用等级升为A级 2026-12-15 09:30:00", rows(list).get(0));
        // With only three rows a pull up shows the last-page toast at once, so the toast is
        // checked without waiting.
        pull(list, false);
        assertEquals("已经是最后一页了，不要再拉人家啦！", ShadowToast.getTextOfLatestToast());

        // Twenty more messages make 23 in all, so a refresh fills exactly one page of 20 and
        // leaves 3 for a second page.
        for (int day = 1; day <= 20; day++) {
            JsonObject older = new JsonObject();
            older.addProperty("id", 100 + day);
            older.addProperty("msg", "您11月" + day + "日的货款已结算");
            older.addProperty("ctime", "2026-11-" + day + " 18:00:00");
            older.addProperty("read", true);
            messages().add(older);
        }
        pull(list, true);
        waitFor(() -> rows(list).size() == 20);
        pull(list, false);
        // Pull up appends the second page: 20 + 3 = 23 rows.
        waitFor(() -> rows(list).size() == 23);
        assertEquals("您11月20日的货款已结算 2026-11-20 18:00:00", rows(list).get(22));
        // Clears the earlier toast so the next assertion can only pass on a newly shown one.
        ShadowToast.reset();
        pull(list, false);
        assertEquals("已经是最后一页了，不要再拉人家啦！", ShadowToast.getTextOfLatestToast());

        while (messages().size() > 0) messages().remove(0);
        pull(list, true);
        // An empty result hides the list and shows the no-data view with its message.
        waitFor(() -> list.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data).getVisibility());
        assertEquals("暂时没有消息哦", ((TextView) screen.findViewById(R.id.tv_alert_nodata)).getText().toString());
    }

    @Test
    public void openedDetailsAreReadAndTheCentreLosesItsUnreadMark() {
        // Opens the plain detail with id "2", then the grade detail with id "3".
        Activity income = open(MessageDetailActivity.class, "2");
        assertEquals("详情", ((TextView) income.findViewById(R.id.tool_title)).getText().toString());
        Activity grade = Robolectric.buildActivity(MessageGradleDetailActivity.class,
                new Intent(income, MessageGradleDetailActivity.class).putExtra("id", "3")).setup().get();
        assertEquals("详情", ((TextView) grade.findViewById(R.id.tool_title)).getText().toString());
        // Marking happens on the server after each detail loads, so the test waits for both flags
        // rather than checking at once.
        waitFor(() -> messages().get(0).getAsJsonObject().get("read").getAsBoolean()
                && messages().get(1).getAsJsonObject().get("read").getAsBoolean());

        Activity centre = Robolectric.buildActivity(PersonCenterActivity.class, new Intent(grade, PersonCenterActivity.class)).setup().get();
        // Waits for the name to load so the centre's data, including the unread mark, has arrived
        // before it is checked.
        waitFor(() -> ((TextView) centre.findViewById(R.id.tv_username)).getText().toString().equals("张建国"));
        assertEquals(View.GONE, centre.findViewById(R.id.iv_info).getVisibility());
    }

    @Test
    public void offlineTheListDoesNotKeepItsLoadingDialogUp() throws Exception {
        Activity home = waitNext(logIn("13800000001", "123456"));
        // Marks the active network as disconnected before the list screen is built.
        shadowOf(((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo())
                .setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        Robolectric.buildActivity(MessageListActivity.class, new Intent(home, MessageListActivity.class)).setup();
        // Checked right after setup without waiting, so the failure toast shows while the screen
        // is starting.
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        assertFalse(loading());

        // the network helpers run off the main thread: offline they send nothing, and the toast shows
        ShadowToast.reset();
        // get() blocks until the worker finishes; offline the helper returns null instead of a
        // response.
        assertNull(Executors.newSingleThreadExecutor().submit(() -> MyHttpUtils.getResponseForGet(Constants.BaseUrl, home)).get());
        // The toast from the worker thread shows later, so it is waited for.
        waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
