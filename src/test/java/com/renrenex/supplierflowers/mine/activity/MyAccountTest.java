/*
 * Drives the farmer app through Robolectric against ServerTest's server. It logs in the first
 * account, opens the personal centre, then the account book, whose pages each hold an order list
 * and a total. With the real-name state set to passed, the first test reads this week's and next
 * week's orders and one order's lines. The second test sets no state and expects a redirect to
 * authentication. RealCheckTest reuses mineCentre and authenticationState.
 */
package com.renrenex.supplierflowers.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.ServerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyAccountTest extends ServerTest {

    /** From the start: the farmer's personal centre. */
    static Activity mineCentre() {
        Activity home = waitNext(logIn("13800000001", "123456"));
        click(home.findViewById(R.id.center_personal_imgs));
        Activity centre = next(home);
        // The centre counts as loaded only once the ID text starts with "ID", so callers never
        // read fields before the server's answer fills them.
        waitFor(() -> text(centre.getWindow().getDecorView(), R.id.persion_id_txt).startsWith("ID"));
        return centre;
    }

    /** The farmer's real-name authentication state on the server (0 none, 1 passed, 2 under review, 3 refused). */
    static void authenticationState(int state) {
        // Writes straight into the server's JSON state, so it must run before the screen that
        // reads that state is opened.
        server.state.getAsJsonObject("realNameAuth").getAsJsonObject("13800000001").addProperty("authenticationStateType", state);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The account page's order list (an XListView, its rows after its header). */
    private static ListView orders(MyAccountActivity account, int page) {
        // A page with no view yet gives null, which shown turns into zero rows, so waitFor keeps
        // polling instead of throwing.
        View view = account.viewList.get(page).getView();
        return view == null ? null : (ListView) view.findViewById(R.id.account_xlv);
    }

    private static int shown(MyAccountActivity account, int page) {
        ListView orders = orders(account, page);
        // Counts data rows only: an adapter of 4 entries with one header and one footer gives 2.
        return orders == null || orders.getAdapter() == null ? 0 : orders.getAdapter().getCount() - orders.getHeaderViewsCount() - orders.getFooterViewsCount();
    }

    private static View order(MyAccountActivity account, int page, int row) {
        // getChildAt indexes visible child views, so the row is offset by the header count and
        // must be on screen.
        return orders(account, page).getChildAt(orders(account, page).getHeaderViewsCount() + row);
    }

    private static String total(MyAccountActivity account, int page) {
        return text(account.viewList.get(page).getView(), R.id.fragment_my_totalprice);
    }

    @Test
    public void authenticatedFarmerReadsThisAndNextWeeksOrdersAndAnOrdersLines() {
        authenticationState(1);
        Activity centre = mineCentre();
        click(centre.findViewById(R.id.mine_account));
        MyAccountActivity account = (MyAccountActivity) next(centre);
        // Page 0 is this week, and waiting for exactly 2 rows also waits for the server's answer
        // before the total is read.
        waitFor(() -> shown(account, 0) == 2);
        assertEquals("¥87.00", total(account, 0));
        assertEquals("采购单号: 1001", text(order(account, 0, 0), R.id.account_buy_order));
        assertEquals("订单时间: 2018-05-16 10:10:00", text(order(account, 0, 1), R.id.account_order_time));
        assertEquals("¥39.00", text(order(account, 0, 1), R.id.account_item_price));

        // The next-week tab fills page 1, which is read the same way.
        click(account.findViewById(R.id.account_tab_nextweek));
        waitFor(() -> shown(account, 1) == 2);
        assertEquals("¥157.00", total(account, 1));
        click(order(account, 1, 1).findViewById(R.id.item_account_layout));
        Activity order = next(account);
        assertEquals(PurchaseOrderActivity.class, order.getClass());
        ListView lines = order.findViewById(R.id.purchase_order_lv);
        waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 3);
        assertEquals("西伯利亚 B级 70cm", text(lines.getChildAt(0), R.id.pruchase_name));
        assertEquals("100", text(lines.getChildAt(0), R.id.pruchase_count));
        assertEquals("¥0.50", text(lines.getChildAt(0), R.id.pruchase_sigle_price));
        assertEquals("¥48.00", text(lines.getChildAt(1), R.id.pruchase_total_price));
        assertEquals("¥98.00", text(order.getWindow().getDecorView(), R.id.purchase_foot_total_price));
    }

    @Test
    public void accountBookSendsAnUnauthenticatedFarmerToAuthenticate() {
        Activity centre = mineCentre();
        click(centre.findViewById(R.id.mine_account));
        Activity account = next(centre);
        // With no state set by this test, the account screen shows a toast, opens
        // RealCheckActivity and finishes itself.
        assertEquals(RealCheckActivity.class, waitNext(account).getClass());
        assertEquals("请先完成实名认证", ShadowToast.getTextOfLatestToast());
        assertTrue(account.isFinishing());
    }
}
