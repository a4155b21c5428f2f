/*
 * Drives the grower's screens while logged in as one grower: tomorrow's capacity, bidding by
 * category, the bid rankings and history, and the account of paid and unpaid days. Each test logs
 * in through home, opens screens by clicking their entries and calling next, and waits for the
 * server's answers before reading rows. Tests change server.state between steps to steer later
 * answers, and read it back to check what the app sent. After server.reset, the next request sends
 * the app to the login screen. The row helpers read on-screen children, so any position they read
 * must be visible.
 */
package com.renrenex.supplierflowers.farmer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.ServerTest;
import com.renrenex.supplierflowers.dialog.IsBidDialog;
import com.renrenex.supplierflowers.dialog.ProductDialog;
import com.renrenex.supplierflowers.dialog.RobDialog;
import com.renrenex.supplierflowers.farmer.activity.mycount.MyCountActivity;
import com.renrenex.supplierflowers.farmer.adapter.tomorrow.TomorrowListAdapter;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.view.LazyViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FarmerSupplyTest extends ServerTest {

    private static Activity home() {
        return waitNext(logIn("13800000001", "123456"));
    }

    /**
     * The click must start an activity, or next fails with "nothing opened".
     */
    private static Activity open(Activity from, int id) {
        click(from.findViewById(id));
        return next(from);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A text of the list's row at the adapter position (headers counted), as shown. */
    private static String text(ListView list, int position, int id) {
        // Position minus the first visible position gives the on-screen child index; a row
        // scrolled off the screen has no child.
        return ((TextView) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id)).getText().toString();
    }

    /** The list of the pager's fragment at the index, under its pull-to-refresh header. */
    private static ListView rows(FragmentActivity screen, int index) {
        // Fragments are taken in the fragment manager's order, which the tests use as the page
        // order.
        View page = screen.getSupportFragmentManager().getFragments().get(index).getView();
        // The pull-to-refresh view wraps a ListView, and rows are read from that inner list.
        return ((PullToRefreshListView) page.findViewById(R.id.list)).getRefreshableView();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject capacity() {
        // The grower's entry, keyed by the login's phone number. Setting isEdit on it changes what
        // later loads of tomorrow's capacity report.
        return server.state.getAsJsonObject("tomorrowCapacity").getAsJsonObject("13800000001");
    }

    /** The farmer's tomorrow yield of a product, as the capacity ranking counts it. */
    private int yield(int row) {
        // Reads the server's stored value, so it shows what the app submitted rather than what the
        // screen shows.
        return server.list("capacities").get(row).getAsJsonObject().get("tomorrow").getAsInt();
    }

    @Test
    public void tomorrowsSupplyShowsAndUpdatesTheQuotes() {
        Activity tomorrow = open(home(), R.id.home_fun_tomorrow_capacity);
        ListView list = tomorrow.findViewById(R.id.lv_tomorrow);
        // The adapter is set once the answer arrives, and idle then lets the list lay out its
        // rows.
        waitFor(() -> list.getAdapter() instanceof TomorrowListAdapter);
        idle();
        assertEquals(3, list.getChildCount());
        assertEquals("红玫瑰A级", text(list, 0, R.id.tv_tomorrow_list_name));
        assertEquals("300", text(list, 0, R.id.tv_tomorrow_list_num));
        assertEquals("请在每天12:00前提交明日产能", text(tomorrow, R.id.tv_tomorrow_time));
        assertEquals("您是钻石农户，系统将按明日产能优先为您自动抢单", text(tomorrow, R.id.tv_tomorrow_message));

        Button button = tomorrow.findViewById(R.id.btn_tomorrow);
        // The first click turns the rows into edit fields and the button caption into submit; the
        // second click sends the values.
        click(button);
        idle();
        assertEquals("提交", button.getText().toString());
        ((EditText) list.getChildAt(0).findViewById(R.id.et_tomorrow_edit)).setText("350");
        ((EditText) list.getChildAt(1).findViewById(R.id.et_tomorrow_edit)).setText("180");
        click(button);
        waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast the list loads again, so the test waits for the new adapter
        // before reading rows.
        waitFor(() -> list.getAdapter() instanceof TomorrowListAdapter);
        idle();
        assertEquals("350", text(list, 0, R.id.tv_tomorrow_list_num));
        assertEquals("180", text(list, 1, R.id.tv_tomorrow_list_num));
        assertEquals("编辑", button.getText().toString());
        assertEquals(180, yield(1));
        // a diamond grower lowered a yield: the dialog asks to call the service
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProductDialog && dialog.isShowing());
        assertEquals("系统已按您原来的产能自动抢单，调低产能请电话联系客服", ((TextView) dialog.findViewById(R.id.tv_del)).getText().toString());
        click(dialog.findViewById(R.id.btn_confirm));
        assertFalse(dialog.isShowing());
    }

    /** Types the text into the field as the keyboard does, after the field's old text is deleted. */
    private static void type(EditText field, String text) {
        // Clearing first makes the committed text the field's whole content.
        field.setText("");
        // The text arrives through the field's InputConnection, as a keyboard's does, so the
        // field's filters and input type act on it.
        field.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
    }

    @Test
    public void tomorrowsSupplyFieldsTakeOnlyDigits() {
        Activity tomorrow = open(home(), R.id.home_fun_tomorrow_capacity);
        ListView list = tomorrow.findViewById(R.id.lv_tomorrow);
        Button button = tomorrow.findViewById(R.id.btn_tomorrow);
        waitFor(() -> list.getAdapter() instanceof TomorrowListAdapter);
        click(button);
        idle();
        EditText first = list.getChildAt(0).findViewById(R.id.et_tomorrow_edit);
        EditText second = list.getChildAt(1).findViewById(R.id.et_tomorrow_edit);
        // "12.5" keeps only its digits, 125. "3O" ends in the letter O and keeps only 3.
        type(first, "12.5");
        type(second, "3O");
        assertEquals("125 3", first.getText() + " " + second.getText());
        // a yield beyond the int range
        type(list.getChildAt(2).findViewById(R.id.et_tomorrow_edit), "3000000000");
        click(button);
        waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(125, yield(0));
        assertEquals(3, yield(1));
        // Read with getAsLong, since an int read cannot hold the value.
        assertEquals(3000000000L, server.list("capacities").get(2).getAsJsonObject().get("tomorrow").getAsLong());
    }

    @Test
    public void bidsAreSavedAndShowOnTheNextRead() {
        Activity home = home();
        Activity rob = open(home, R.id.home_fun_ztb);
        ListView list = rob.findViewById(R.id.list_rob);
        waitFor(() -> list.getAdapter() != null);
        idle();
        // The RobDialog shows when the bidding screen opens, and it is confirmed before the screen
        // is used.
        Dialog robDialog = ShadowDialog.getLatestDialog();
        assertTrue(robDialog instanceof RobDialog && robDialog.isShowing());
        click(robDialog.findViewById(R.id.btn_confirm));
        assertFalse(robDialog.isShowing());
        assertEquals("您的积分越高越容易中哦～11:00可以提交订单", text(rob, R.id.tv_order_time));
        RadioGroup tabs = rob.findViewById(R.id.rg_type);
        assertEquals(2, tabs.getChildCount());
        assertEquals("红玫瑰A级", text(list, 0, R.id.tv_flower_name));
        assertEquals("¥1.20", text(list, 0, R.id.tv_money));
        assertEquals("0", text(list, 0, R.id.et_flower_num));
        ((EditText) list.getChildAt(1).findViewById(R.id.et_flower_num)).setText("250");

        // The second category tab; its rows replace the first tab's rows in the same list.
        click(tabs.getChildAt(1));
        idle();
        assertEquals("粉康乃馨A级", text(list, 0, R.id.tv_flower_name));
        EditText carnations = list.getChildAt(0).findViewById(R.id.et_flower_num);
        carnations.setText("500");
        // A count above the row's limit is cut to 400. This holds for 500 and also for
        // 99999999999, which is beyond the int range.
        assertEquals("400", carnations.getText().toString());
        carnations.setText("99999999999");
        assertEquals("400", carnations.getText().toString());
        click(list.getChildAt(1).findViewById(R.id.rl_edit));
        // The second carnation row's edit area answers with a toast about too few points instead
        // of taking a count.
        assertEquals("红康乃馨B级产能积分不足，暂不能抢单", ShadowToast.getTextOfLatestToast());

        click(rob.findViewById(R.id.btn_commit));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("提交成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());
        JsonArray bids = server.state.getAsJsonArray("bids");
        // The bids array is live: there are 19 entries after the submit, and the last, at index
        // 18, is the carnation bid of 400 with skuId 203.
        assertEquals(19, bids.size());
        JsonObject saved = bids.get(18).getAsJsonObject();
        assertEquals("203 400 -1", saved.get("skuId") + " " + saved.get("bidCount") + " " + saved.get("isBid"));

        // Keeps the current adapter so the wait can tell when the refresh has set a new one.
        Object before = list.getAdapter();
        click(rob.findViewById(R.id.btn_refresh));
        waitFor(() -> list.getAdapter() != before);
        idle();
        // The 250 typed on the first tab before the tab switch comes back from the server's saved
        // bids.
        assertEquals("250", text(list, 1, R.id.et_flower_num));
        // submitting again replaces the saved bids
        Dialog done = ShadowDialog.getLatestDialog();
        click(rob.findViewById(R.id.btn_commit));
        waitFor(() -> ShadowDialog.getLatestDialog() != done && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The count is still 19, so the second submit replaced the grower's bids rather than
        // adding to them.
        assertEquals(19, bids.size());

        // the rankings: the farmer's latest bid is being chosen; today's got ranking counts 300 + 100 + 250 + 400
        Activity top = open(home, R.id.home_fun_zb_info);
        waitFor(() -> text(top, R.id.bidding_fragment_txt_hint).equals("选标中,请稍后"));
        click(top.findViewById(R.id.bidding_table_2));
        ViewPager growers = top.findViewById(R.id.bidding_get_top_vp);
        waitFor(() -> growers.getChildCount() > 0);
        ListView rows = growers.getChildAt(0).findViewById(R.id.item_common_listview);
        // getView with no convertView builds the first ranking row fresh from the adapter.
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("101 1050", ((TextView) first.findViewById(R.id.item_common_txt1)).getText() + " "
                + ((TextView) first.findViewById(R.id.item_common_txt3)).getText());
    }

    @Test
    public void aRefreshWithFewerCategoriesShowsOneTabEach() {
        // three categories, so that the shorter list on refresh still has two
        JsonArray categories = server.state.getAsJsonObject("bidOrder").getAsJsonArray("items");
        // A copy of category 1 under a new name becomes a third category, which the refresh then
        // removes.
        JsonObject lilies = categories.get(1).deepCopy().getAsJsonObject();
        lilies.addProperty("skuCategory", "百合");
        categories.add(lilies);
        Activity rob = open(home(), R.id.home_fun_ztb);
        RadioGroup tabs = rob.findViewById(R.id.rg_type);
        // The three tabs and the RobDialog both come after the answer, so the wait covers both
        // before the dialog is confirmed.
        waitFor(() -> tabs.getChildCount() == 3 && ShadowDialog.getLatestDialog() instanceof RobDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));

        categories.remove(2);
        ListView list = rob.findViewById(R.id.list_rob);
        Object before = list.getAdapter();
        click(rob.findViewById(R.id.btn_refresh));
        waitFor(() -> list.getAdapter() != before);
        idle();
        // The tab count follows the newer answer, and the tabs from the first answer are not kept.
        assertEquals(2, tabs.getChildCount());
    }

    @Test
    public void quoteHistoryListsDatesAndADatesWonAndFailedQuotes() throws IOException {
        Activity ranking = open(home(), R.id.home_fun_zb_info);
        idle();
        Activity history = open(ranking, R.id.bidding_show_histroy);
        PullToRefreshListView dates = history.findViewById(R.id.list);
        ListView list = dates.getRefreshableView();
        waitFor(() -> list.getAdapter() != null);
        idle();
        // Position 0 is the pull header, 1 is the summary of won categories, and 2 and 3 are the
        // dates, newest first.
        assertEquals("截至当前，您已中标2个品类", text(list, 1, R.id.tv_bidding_num));
        assertEquals("2024-06-12", text(list, 2, R.id.tv_date));
        assertEquals("2024-06-11", text(list, 3, R.id.tv_date));
        // With dates listed, the no-data text and the back button stay hidden.
        assertFalse(history.findViewById(R.id.tv_alert_nodata).isShown() || history.findViewById(R.id.btn_back_main).isShown());
        screenshot(history, "history_price");
        // The click on position 3 opens the detail for the second date, which arrives as the
        // "date" extra.
        list.performItemClick(list.getChildAt(3), 3, 3);
        FragmentActivity detail = (FragmentActivity) next(history);
        assertEquals("2024-06-11", detail.getIntent().getStringExtra("date"));
        ListView won = rows(detail, 0);
        ListView failed = rows(detail, 1);
        waitFor(() -> won.getAdapter() != null && failed.getAdapter() != null);
        idle();
        // Won rows start at position 1, after the header.
        assertEquals("白玫瑰A级", text(won, 1, R.id.tv_name));
        assertEquals("¥1.00", text(won, 1, R.id.tv_price));
        assertEquals("中标量：150", text(won, 1, R.id.tv_num));
        assertEquals("应标量：100", text(won, 1, R.id.tv_real_num));
        assertEquals("粉康乃馨A级", text(won, 2, R.id.tv_name));
        // Child 1 of the tab row switches the pager to the failed page.
        click(((ViewGroup) detail.findViewById(R.id.order_ll)).getChildAt(1));
        idle();
        assertEquals(1, ((LazyViewPager) detail.findViewById(R.id.myorder_viewPager)).getCurrentItem());
        assertEquals(3, failed.getCount());
        assertEquals("红玫瑰A级", text(failed, 1, R.id.tv_name));
        // The toolbar's back finishes the detail.
        click(detail.findViewById(R.id.tool_back));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void myAccountShowsPaidAndUnpaidDaysAndADaysDetail() {
        Activity home = home();
        // MyCountActivity is built directly with an intent from the home screen rather than
        // through a click.
        FragmentActivity account = Robolectric.buildActivity(MyCountActivity.class, new Intent(home, MyCountActivity.class)).setup().get();
        ListView paid = rows(account, 0);
        ListView unpaid = rows(account, 1);
        // The wait includes the unpaid title's text, so both totals are in place before the titles
        // are read.
        waitFor(() -> paid.getAdapter() != null && unpaid.getAdapter() != null && text(account, R.id.tv_title2).startsWith("未结款"));
        idle();
        // The totals use the fullwidth ￥ and a line break after the caption, while the rows use ¥.
        assertEquals("已结款\n￥656.00", text(account, R.id.tv_title1));
        assertEquals("未结款\n￥556.00", text(account, R.id.tv_title2));
        assertEquals("2024-06-04", text(paid, 1, R.id.tv_time));
        assertEquals("订单号：5002", text(paid, 1, R.id.tv_orderid));
        assertEquals("¥456.00", text(paid, 2, R.id.tv_price));
        assertEquals("实采量：430", text(paid, 2, R.id.tv_real_num));

        click(account.findViewById(R.id.tv_title2));
        idle();
        assertEquals("订单号：5004", text(unpaid, 1, R.id.tv_orderid));
        // Position 1 is the first unpaid day, and its order id reaches the detail as the "orderId"
        // extra.
        unpaid.performItemClick(unpaid.getChildAt(1 - unpaid.getFirstVisiblePosition()), 1, 1);
        Activity detail = next(account);
        assertEquals("5004", detail.getIntent().getStringExtra("orderId"));
        ListView items = ((PullToRefreshListView) detail.findViewById(R.id.list)).getRefreshableView();
        waitFor(() -> items.getAdapter() != null);
        idle();
        assertEquals("白玫瑰A级", text(items, 1, R.id.tv_count_detail_name));
        assertEquals("¥100.00", text(items, 1, R.id.tv_count_detail_price));
        // The view ll_count_detail_real_price holds the unit price, and tv_count_detail_real_price
        // holds the real quantity.
        assertEquals("¥1.00", text(items, 1, R.id.ll_count_detail_real_price));
        assertEquals("实采量：100", text(items, 1, R.id.tv_count_detail_real_price));
        assertEquals("¥96.00", text(items, 2, R.id.tv_count_detail_price));
    }

    @Test
    public void aPullUpOnThePaidPageEndsOfflineWhenNoPageHasCome() {
        Activity home = home();
        NetworkInfo network = ((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // The network is marked disconnected before the account screen opens, so the screen starts
        // offline.
        shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        FragmentActivity account = Robolectric.buildActivity(MyCountActivity.class, new Intent(home, MyCountActivity.class)).setup().get();
        // Two parents up from the inner list is the PullToRefreshListView.
        PullToRefreshListView paid = (PullToRefreshListView) rows(account, 0).getParent().getParent();
        // A negative dy moves the finger up by 300 pixels, pulling up from the list's end.
        drag(paid, -300);
        assertFalse(paid.isRefreshing());
    }

    @Test
    public void tomorrowsSupplyIsRefusedOutsideTheEditTimeAndWithoutASession() {
        Activity home = home();
        Activity tomorrow = open(home, R.id.home_fun_tomorrow_capacity);
        Button button = tomorrow.findViewById(R.id.btn_tomorrow);
        waitFor(() -> button.isEnabled());
        // isEdit 0 is set after the screen loaded with editing allowed, so the submit's answer is
        // a refusal.
        capacity().addProperty("isEdit", 0);
        // The first click enters edit mode and the second submits.
        click(button);
        click(button);
        waitFor(() -> "当前时间不能修改明日产能".equals(ShadowToast.getTextOfLatestToast()));
        // Row 0 keeps its stored 300.
        assertEquals(300, yield(0));

        Activity again = open(home, R.id.home_fun_tomorrow_capacity);
        waitFor(() -> ((ListView) again.findViewById(R.id.lv_tomorrow)).getAdapter() != null);
        // When reopened, the screen reads isEdit 0 and the button stays disabled.
        assertFalse(again.findViewById(R.id.btn_tomorrow).isEnabled());

        server.reset();
        // After the reset, opening the screen leads to the login screen and finishes this one.
        Activity expired = open(home, R.id.home_fun_tomorrow_capacity);
        assertEquals(LoginPasswordActivity.class, waitNext(expired).getClass());
        assertTrue(expired.isFinishing());
    }

    @Test
    public void biddingIsClosedToAGrowerWhoMayNotBidAndAnEmptyBidIsRefused() {
        // The live bidder entry, whose changes steer the answers the app gets after login.
        JsonObject bidder = server.state.getAsJsonObject("bidders").getAsJsonObject("13800000001");
        Activity home = home();
        Activity rob = open(home, R.id.fragment_home_float_qb);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RobDialog);
        // Cancelling the RobDialog finishes the bidding screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        assertTrue(rob.isFinishing());

        bidder.addProperty("diamonds", false);
        Activity empty = open(home, R.id.home_fun_ztb);
        waitFor(() -> ((ListView) empty.findViewById(R.id.list_rob)).getAdapter() != null);
        // With no count typed, the submit is refused with a toast.
        click(empty.findViewById(R.id.btn_commit));
        waitFor(() -> "请填写抢单数量".equals(ShadowToast.getTextOfLatestToast()));

        // With bid false, the screen shows IsBidDialog with bigMsg, and confirming it finishes the
        // screen.
        bidder.addProperty("bid", false);
        bidder.addProperty("bigMsg", "您近期供货不足，暂停抢单资格");
        Activity closed = open(home, R.id.home_fun_ztb);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof IsBidDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您近期供货不足，暂停抢单资格", ((TextView) dialog.findViewById(R.id.tv_del)).getText().toString());
        click(dialog.findViewById(R.id.btn_confirm));
        assertTrue(closed.isFinishing());
    }

    @Test
    public void aDayGoneFromTheServerShowsNoDetailAndAnExpiredSessionLogsIn() {
        Activity home = home();
        FragmentActivity account = Robolectric.buildActivity(MyCountActivity.class, new Intent(home, MyCountActivity.class)).setup().get();
        ListView paid = rows(account, 0);
        waitFor(() -> paid.getAdapter() != null);
        idle();
        // Removing the second account entry after the list loaded means the tapped day's detail is
        // no longer on the server.
        server.list("farmerAccounts").remove(1);
        paid.performItemClick(paid.getChildAt(1 - paid.getFirstVisiblePosition()), 1, 1);
        Activity detail = next(account);
        // The detail hides its list and shows the no-data view instead.
        waitFor(() -> detail.findViewById(R.id.list).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.no_data).getVisibility());
        assertEquals("暂无账本详情", text(detail, R.id.tv_alert_nodata));

        server.reset();
        // After the reset, the account screen's request sends the app to login.
        Activity expired = Robolectric.buildActivity(MyCountActivity.class, new Intent(home, MyCountActivity.class)).setup().get();
        assertEquals(LoginPasswordActivity.class, waitNext(expired).getClass());
    }
}
