/*
 * Robolectric tests of the supplier's order state tabs and the order detail screen, checked
 * against the server's order records. page() clicks a state tab and waits for that pager
 * fragment's list to show an order number. open() clicks that row and takes the
 * OrderDetailActivity it starts once the detail has loaded. order() reads an order's server copy
 * back by orderInfoId. The tests deliver through the detail's popup, check the states appended on
 * the server, the refusal of an oversized delivery, offline pull-ups and the route to login after
 * the session is gone. texts() and row() are reused from SupplierGoodsTest.
 */
package com.renrenex.supplierflowers.supplier.fragment;

import static com.renrenex.supplierflowers.supplier.fragment.SupplierGoodsTest.row;
import static com.renrenex.supplierflowers.supplier.fragment.SupplierGoodsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.ServerTest;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.supplier.activity.order.OrderDetailActivity;
import com.renrenex.supplierflowers.supplier.adapter.MyOrderPagerAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class SupplierOrdersTest extends ServerTest {

    static JsonObject order(int id) {
        for (JsonElement order : server.list("supplierOrders")) {
            // Returns null for an unknown id, so callers fail on their next get.
            if (order.getAsJsonObject().get("orderInfoId").getAsInt() == id) return order.getAsJsonObject();
        }
        return null;
    }

    /** The list of the order state page, once it shows the order. */
    static ListView page(Activity home, int tab, String alias) {
        ViewGroup tabs = home.findViewById(R.id.order_ll);
        // The same index picks both the tab strip child and the pager adapter item, so tabs and
        // pages must stay in the same order.
        click(tabs.getChildAt(tab));
        ViewPager pager = home.findViewById(R.id.myorder_viewPager);
        // The fragment is taken from the adapter's getItem, and its view holds the pull-to-refresh
        // list.
        View view = ((MyOrderPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        ListView list = ((PullToRefreshListView) view.findViewById(R.id.list)).getRefreshableView();
        // Waiting for the prefixed order number means the page's request has answered.
        waitFor(() -> texts(list).contains("订单号：" + alias));
        return list;
    }

    /** Offline from the login on, a pull up on each order page ends, though no page has come. */
    @Test
    public void aPullUpOnEachOrderPageEndsWhenNoPageHasCome() {
        Activity login = logIn("13800000002", "123456");
        // The test waits until the login has started its next activity, then cuts the network
        // before that activity is built, so the home screen and every order page start offline.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        NetworkInfo network = ((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        Activity home = next(login);
        ViewGroup tabs = home.findViewById(R.id.order_ll);
        ViewPager pager = home.findViewById(R.id.myorder_viewPager);
        // Each of the four state tabs is visited in turn.
        for (int tab = 0; tab < 4; tab++) {
            click(tabs.getChildAt(tab));
            PullToRefreshListView list = ((MyOrderPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.list);
            // A negative drag is a pull up, asking for the next page. With no first page loaded,
            // the refresh must still end rather than spin.
            drag(list, -300);
            assertFalse("page " + tab, list.isRefreshing());
        }
    }

    /** Opens the order shown in the list, once its detail has come. */
    static Activity open(Activity home, ListView list, String alias) {
        View row = row(list, "订单号：" + alias);
        // The adapter position comes from the row view itself, so any extra rows the list adds in
        // front are counted.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Activity detail = next(home);
        assertEquals(OrderDetailActivity.class, detail.getClass());
        // The decor view covers the whole detail window, so the texts of every section are
        // searched.
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("订单号：" + alias));
        return detail;
    }

    @Test
    public void ordersOfEachStateAndDeliveringMovesOneFromUndealtToDelivered() {
        Activity home = waitNext(logIn("13800000002", "123456"));
        ListView undealt = page(home, 0, "SO20240501001");
        // The row shows the order number, the state, then the buyer's name, phone and address.
        assertEquals(List.of("订单号：SO20240501001", "未处理", "王先生", "13900001111", "云南省昆明市呈贡区斗南花卉市场A区12号"),
                texts(row(undealt, "订单号：SO20240501001")));
        assertTrue(texts(undealt).contains("订单号：SO20240501002"));
        // The undealt page must hold no delivered orders.
        assertFalse(texts(undealt).contains("已发货"));
        assertTrue(texts(page(home, 1, "SO20240428003")).contains("订单号：SO20240427004"));
        assertTrue(texts(page(home, 2, "SO20240420005")).contains("已收货"));
        assertTrue(texts(page(home, 3, "SO20240415007")).contains("订单号：SO20240412008"));

        ListView back = page(home, 0, "SO20240501001");
        // A bare Instrumentation is used only to call the home activity's pause and resume by
        // hand.
        Instrumentation system = new Instrumentation();
        Activity detail = open(home, back, "SO20240501001");
        system.callActivityOnPause(home); // as the system pauses the screen below
        View screen = detail.getWindow().getDecorView();
        assertTrue(texts(screen).containsAll(List.of("未处理", "2024-05-01\n09:12:30", "红玫瑰 卡罗拉 A级 60cm", "订购量: x100",
                "单价: ¥2.50", "订单总计： ¥410.00", "备注：请上午送到")));
        // A shipped-quantity line appears only once something has been delivered.
        assertFalse(texts(screen).contains("发货量: x0"));

        click(detail.findViewById(R.id.order_detail_btn));
        // The popup is taken as the latest one the application shadow recorded; idling next lets
        // its list lay out its rows.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shadowOf(detail.getMainLooper()).idle();
        ListView items = popup.getContentView().findViewById(R.id.pop_lv);
        ((EditText) row(items, "红玫瑰 卡罗拉 A级 60cm").findViewById(R.id.pop_item_edit)).setText("80");
        click(popup.getContentView().findViewById(R.id.pop_btn));
        // The shipped count of the edited item appearing means the detail reloaded after the
        // delivery.
        waitFor(() -> texts(screen).contains("发货量: x80"));
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
        assertTrue(texts(screen).containsAll(List.of("未处理", "已发货", "发货量: x200", "发货金额： ¥360.00")));
        // Once delivered, the delivery button is hidden, so the same order cannot be sent twice.
        assertEquals(View.GONE, detail.findViewById(R.id.order_detail_btn).getVisibility());

        // Back on the home screen, the undealt page reloads without the order.
        detail.finish();
        // Resuming the home screen makes the undealt page reload, and the delivered order drops
        // out of it.
        system.callActivityOnResume(home);
        waitFor(() -> !texts(back).contains("订单号：SO20240501001"));
        assertTrue(texts(back).contains("订单号：SO20240501002"));
        JsonArray states = order(301).getAsJsonArray("states");
        // States are appended on the server, so the last entry is the newest.
        assertEquals("已发货", states.get(states.size() - 1).getAsJsonObject().get("state").getAsString());
    }

    @Test
    public void detailsShowWhatEachStateHasAndTheServerRefusesTooBigADelivery() {
        Activity home = waitNext(logIn("13800000002", "123456"));
        // Tab 2 holds received orders; their detail lists all three states and the received
        // quantity, with no delivery button.
        View got = open(home, page(home, 2, "SO20240420005"), "SO20240420005").getWindow().getDecorView();
        assertTrue(texts(got).containsAll(List.of("未处理", "已发货", "已收货", "2024-04-21\n09:30:00", "订购量: x200", "发货量: x200",
                "实收量: x195", "发货金额： ¥500.00")));
        assertEquals(View.GONE, got.findViewById(R.id.order_detail_btn).getVisibility());
        View cancelled = open(home, page(home, 3, "SO20240412008"), "SO20240412008").getWindow().getDecorView();
        assertTrue(texts(cancelled).containsAll(List.of("已取消", "订购量: x100")));
        // A cancelled order shows its ordered quantity but no shipped line.
        assertFalse(texts(cancelled).contains("发货量: x0"));
        assertEquals(View.GONE, cancelled.findViewById(R.id.order_detail_btn).getVisibility());

        ListView undealt = page(home, 0, "SO20240501002");
        Activity detail = open(home, undealt, "SO20240501002");
        click(detail.findViewById(R.id.order_detail_btn));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shadowOf(detail.getMainLooper()).idle();
        ListView items = popup.getContentView().findViewById(R.id.pop_lv);
        ((EditText) row(items, "红玫瑰 卡罗拉 B级 50cm").findViewById(R.id.pop_item_edit)).setText("99999999999");
        ((EditText) row(items, "红玫瑰 卡罗拉 B级 50cm").findViewById(R.id.pop_item_edit)).setText("60");
        View confirm = popup.getContentView().findViewById(R.id.pop_btn);
        click(confirm);
        waitFor(() -> "发货量不能大于订购量".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the popup stays open, the button stays enabled and the server still
        // holds one state, so the user can correct the value and send again.
        assertTrue(popup.isShowing());
        assertTrue(confirm.isEnabled());
        assertEquals(1, order(302).getAsJsonArray("states").size());
        ((EditText) row(items, "红玫瑰 卡罗拉 B级 50cm").findViewById(R.id.pop_item_edit)).setText("50");
        tap(confirm, confirm.getWidth() / 2f, confirm.getHeight() / 2f); // a touch, which a disabled button ignores
        waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(popup.isShowing());
        // Index 1 is the state appended after the initial one.
        assertEquals("已发货", order(302).getAsJsonArray("states").get(1).getAsJsonObject().get("state").getAsString());

        // Without a session the server answers "0003": the detail sends the user to log in.
        server.reset();
        View row = row(undealt, "订单号：SO20240501001");
        // The row's id is passed as 0, since only the clicked position matters here.
        undealt.performItemClick(row, undealt.getPositionForView(row), 0);
        // next(home) is the detail screen, and the screen it starts next must be the login.
        assertEquals(LoginPasswordActivity.class, waitNext(next(home)).getClass());
    }
}
