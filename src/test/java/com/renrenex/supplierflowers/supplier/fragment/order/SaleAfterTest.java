/*
 * Robolectric tests of the after-sale part of the orders tab: approving and refusing returns,
 * offline submits, pulling the list, and the picture viewer. The helpers walk nested fragments.
 * find() picks a fragment by class from a manager, afterSalePage() goes from OrderFragment through
 * SaleAfterFragment's child manager to the wanted page, and afterSaleList() unwraps that page's
 * list. rows() renders rows straight from the adapter, openRow() clicks a row by position and
 * waits for the detail, and lastState() reads a return's newest state from server.state. Each
 * action is checked both on screen and in server.state.
 */
package com.renrenex.supplierflowers.supplier.fragment.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.ServerTest;
import com.renrenex.supplierflowers.dialog.LookBigDialog;
import com.renrenex.supplierflowers.dialog.SupplierConfirmDialog;
import com.renrenex.supplierflowers.dialog.SupplierRefuseDialog;
import com.renrenex.supplierflowers.supplier.activity.order.SaleAfterDetailActivity;
import com.renrenex.supplierflowers.supplier.fragment.OrderFragment;
import com.renrenex.supplierflowers.supplier.fragment.order.saleafter.ArbitrationFragment;
import com.renrenex.supplierflowers.supplier.fragment.order.saleafter.SaleUnDealFragment;
import com.renrenex.supplierflowers.view.MyViewFlow;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SaleAfterTest extends ServerTest {

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            // The first matching fragment in the manager's list wins; none at all throws an
            // AssertionError naming the class.
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A page of the supplier's after-sale tab (in the orders tab), once that tab is shown. */
    private static Fragment afterSalePage(Activity home, Class<? extends Fragment> page) {
        OrderFragment orders = find(((FragmentActivity) home).getSupportFragmentManager(), OrderFragment.class);
        // The after-sale entry is clicked first so that SaleAfterFragment and its pages exist
        // before they are looked up.
        click(orders.getView().findViewById(R.id.ll_sale_after));
        return find(find(orders.getChildFragmentManager(), SaleAfterFragment.class).getChildFragmentManager(), page);
    }

    private static ListView afterSaleList(Activity home, Class<? extends Fragment> page) {
        return ((PullToRefreshListView) afterSalePage(home, page).getView().findViewById(R.id.list)).getRefreshableView();
    }

    /** The texts of the list's rows: order number and state. */
    private static String rows(ListView list) {
        StringBuilder texts = new StringBuilder();
        // The first and last adapter positions are skipped as extra rows around the data, which is
        // also why the waits need a count above 2. A count of 4 reads positions 1 and 2.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            // Passing a null convertView builds a fresh row, so rows scrolled off screen are read
            // as well.
            View row = list.getAdapter().getView(i, null, list);
            texts.append(((TextView) row.findViewById(R.id.order_tv_orderid)).getText())
                    .append(' ').append(((TextView) row.findViewById(R.id.order_tv_status)).getText()).append(';');
        }
        return texts.toString();
    }

    private static Activity openRow(Activity home, ListView list, int row) {
        // Position row + 1 steps over the leading extra row, and data row 0 is clicked at position
        // 1.
        list.performItemClick(null, row + 1, row);
        return waitNext(home);
    }

    private static String lastState(int id) {
        // Scans server.state's returns by id and returns null when none matches.
        for (JsonElement item : server.state.getAsJsonArray("returns")) {
            if (item.getAsJsonObject().get("id").getAsInt() == id) {
                JsonArray states = item.getAsJsonObject().getAsJsonArray("states");
                return states.get(states.size() - 1).getAsJsonObject().get("state").getAsString();
            }
        }
        return null;
    }

    @Test
    public void supplierApprovesOneReturnAndRefusesAnotherWithAReason() {
        Activity home = waitNext(logIn("13800000002", "123456"));
        ListView undealt = afterSaleList(home, SaleUnDealFragment.class);
        // The wait requires both an adapter and at least one data row beyond the two extra rows.
        waitFor(() -> undealt.getAdapter() != null && undealt.getAdapter().getCount() > 2);
        assertEquals("订单号：DD202406110058 未处理;订单号：DD202406100046 未处理;", rows(undealt));
        ListView arbitration = afterSaleList(home, ArbitrationFragment.class);
        waitFor(() -> arbitration.getAdapter() != null && arbitration.getAdapter().getCount() > 2);
        assertEquals("订单号：DD202406080063 仲裁中;订单号：DD202406030025 仲裁中;", rows(arbitration));

        // approve the first: the confirm dialog names the refund, the wallet pays it
        Activity detail = openRow(home, undealt, 0);
        assertEquals(SaleAfterDetailActivity.class, detail.getClass());
        // The action bar is shown only after the detail has loaded, so the test waits for it
        // before reading or clicking.
        waitFor(() -> detail.findViewById(R.id.sale_after_btn).getVisibility() == View.VISIBLE);
        assertEquals("订单号：DD202406110058", ((TextView) detail.findViewById(R.id.order_detail_tv_orderid)).getText().toString());
        click(detail.findViewById(R.id.btn_commit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof SupplierConfirmDialog);
        assertEquals("确认支付售后退款金额 ¥24.00元？", ((TextView) confirm.findViewById(R.id.commit_tv_money)).getText().toString());
        // offline, the confirm leaves no spinner up and its button on, so online it is tapped again
        NetworkInfo network = ((ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        click(confirm.findViewById(R.id.btn_commit));
        // Offline, the click leaves no loading indicator up and the button still enabled, so the
        // same dialog can be submitted again.
        assertFalse(loading());
        assertTrue(confirm.findViewById(R.id.btn_commit).isEnabled());
        shadowOf(network).setConnectionStatus(NetworkInfo.State.CONNECTED);
        click(confirm.findViewById(R.id.btn_commit));
        waitFor(() -> detail.findViewById(R.id.sale_after_btn).getVisibility() == View.GONE);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("已通过", lastState(5005));
        // The wallet amount after the refund is paid, compared within 0.001.
        assertEquals(1696.5, server.state.getAsJsonArray("wallets").get(0).getAsJsonObject().get("amount").getAsDouble(), 0.001);

        // refuse the second: no reason is refused, and offline nothing is sent; each time the
        // same dialog takes the reason again, and online it is sent
        Activity second = openRow(home, undealt, 1);
        waitFor(() -> second.findViewById(R.id.sale_after_btn).getVisibility() == View.VISIBLE);
        click(second.findViewById(R.id.btn_refuse));
        Dialog refuse = ShadowDialog.getLatestDialog();
        assertTrue(refuse instanceof SupplierRefuseDialog);
        click(refuse.findViewById(R.id.btn_commit));
        // An empty reason is rejected with a toast before anything is sent.
        assertEquals("请填写拒绝理由！", ShadowToast.getTextOfLatestToast());
        assertFalse(loading());
        assertTrue(refuse.findViewById(R.id.btn_commit).isEnabled());
        ((EditText) refuse.findViewById(R.id.feedback_et)).setText("花材到店时完好");
        shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        click(refuse.findViewById(R.id.btn_commit));
        assertFalse(loading());
        assertTrue(refuse.findViewById(R.id.btn_commit).isEnabled());
        shadowOf(network).setConnectionStatus(NetworkInfo.State.CONNECTED);
        click(refuse.findViewById(R.id.btn_commit));
        // The refusal reason is shown on the detail once the refuse has been sent.
        waitFor(() -> second.findViewById(R.id.order_detail_tv_refuse).getVisibility() == View.VISIBLE);
        assertEquals("拒绝原因：花材到店时完好", ((TextView) second.findViewById(R.id.order_detail_tv_refuse)).getText().toString());
        assertEquals("未通过", lastState(5004));

        // the undealt list, read again from the start, holds neither
        View again = afterSalePage(start(), SaleUnDealFragment.class).getView();
        waitFor(() -> again.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals("暂无未处理售后信息", ((TextView) again.findViewById(R.id.tv_alert_nodata)).getText().toString());
    }

    @Test
    public void aPullUpWithNoPageLoadedEndsAndAPullDownOnlineLoadsTheList() {
        Activity login = logIn("13800000002", "123456");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        NetworkInfo network = ((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        Activity home = next(login);
        PullToRefreshListView list = (PullToRefreshListView) afterSalePage(home, SaleUnDealFragment.class).getView().findViewById(R.id.list);
        // Offline, a pull up with no page loaded must end its refresh.
        drag(list, -300);
        assertFalse(list.isRefreshing());
        shadowOf(network).setConnectionStatus(NetworkInfo.State.CONNECTED);
        // A positive drag is a pull down. Online again, it loads the list from the start.
        drag(list, 300);
        ListView undealt = list.getRefreshableView();
        waitFor(() -> undealt.getAdapter() != null && undealt.getAdapter().getCount() > 2);
        assertEquals("订单号：DD202406110058 未处理;订单号：DD202406100046 未处理;", rows(undealt));
    }

    @Test
    public void aReturnsPicturesOpenLargeOnTheTappedOneAndPage() {
        Activity home = waitNext(logIn("13800000002", "123456"));
        ListView arbitration = afterSaleList(home, ArbitrationFragment.class);
        waitFor(() -> arbitration.getAdapter() != null && arbitration.getAdapter().getCount() > 2);
        Activity detail = openRow(home, arbitration, 1);
        waitFor(() -> detail.findViewById(R.id.ll_look_img).getVisibility() == View.VISIBLE);
        GridView pictures = detail.findViewById(R.id.lv_img);
        // The second arbitration return carries two pictures.
        assertEquals(2, pictures.getAdapter().getCount());

        // the second picture opens, and paging on shows the first again
        pictures.performItemClick(null, 1, 1);
        Dialog big = ShadowDialog.getLatestDialog();
        assertTrue(big instanceof LookBigDialog);
        assertTrue(big.isShowing());
        MyViewFlow flow = big.findViewById(R.id.viewFlow);
        // The flow's index can run past the picture count, so only its remainder by 2 is checked.
        // Starting on remainder 1 and stepping one on gives remainder 0, the first picture again.
        assertEquals(1, flow.getCurrentItem() % 2);
        flow.setCurrentItem(flow.getCurrentItem() + 1, false);
        assertEquals(0, flow.getCurrentItem() % 2);
        // ll_my_black closes the dialog.
        click(big.findViewById(R.id.ll_my_black));
        assertTrue(!big.isShowing());
    }
}
