/*
 * Drives the supplier app through its person-centre tab against the test server. Each test logs in
 * the second account, waits for the centre to load and opens a screen from it. The tests cover the
 * wallet and withdrawals, password change and re-login, feedback and the message list, and an
 * ended session. Results are read from the screens and from the server's JSON state. Helpers find
 * a tab fragment's view, read labels, and join a list's row texts into one string so a whole list
 * is compared at once.
 */
package com.renrenex.supplierflowers.supplier.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.ServerTest;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.supplier.activity.SupplierMainActivity;
import com.renrenex.supplierflowers.supplier.activity.msg.MsgListActivity;
import com.renrenex.supplierflowers.supplier.activity.personcenter.FeedBackActivity;
import com.renrenex.supplierflowers.supplier.activity.personcenter.FixPassActivity;
import com.renrenex.supplierflowers.supplier.activity.personcenter.MyWalletActivity;
import com.renrenex.supplierflowers.supplier.activity.personcenter.WithdrawActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PersonCenterTest extends ServerTest {

    /** The supplier's home, from the start, on its person-centre tab once the centre is loaded. */
    private static Activity centre() {
        Activity home = waitNext(logIn("13800000002", "123456"));
        click(home.findViewById(R.id.main_activity_rb_person_center));
        // The title shows this text only once the fragment's view exists and is filled, so the
        // wait also covers the tab switch.
        waitFor(() -> ((TextView) fragment(home, PersonCenterFragment.class).findViewById(R.id.tool_title)).getText().toString()
                .equals("斗南鲜花供应链"));
        return home;
    }

    /** The view of the home's tab fragment of the type. */
    private static View fragment(Activity home, Class<? extends Fragment> type) {
        // Fragments are matched by type, not tag or position; if none matches, the test fails
        // naming the class.
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Each row is built through getView on a fresh view, each label followed by a space and each
     * row by ';'. The loop skips first entries at each end: with 5 entries and first 1 it reads
     * rows 1 to 3, and with first 0 it reads all.
     */
    private static String rows(ListView list, int first, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int i = first; i < list.getAdapter().getCount() - first; i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (int id : ids) texts.append(((TextView) row.findViewById(id)).getText()).append(' ');
            texts.append(';');
        }
        return texts.toString();
    }

    private static Activity open(Activity from, int id) {
        click(from.findViewById(id));
        return next(from);
    }

    private static JsonObject wallet() {
        // Returns the first wallet in the server's JSON state; changing it changes what the server
        // answers next.
        return server.state.getAsJsonArray("wallets").get(0).getAsJsonObject();
    }

    @Test
    public void walletShowsTheSuppliersMoneyAndAWithdrawalLowersTheBalance() {
        Activity home = centre();
        View centre = fragment(home, PersonCenterFragment.class);
        // Order count and earnings are joined so one assertion shows both.
        assertEquals("6|¥ 1562.0", ((TextView) centre.findViewById(R.id.mine_tv_order_num)).getText() + "|"
                + ((TextView) centre.findViewById(R.id.mine_tv_get_money)).getText());

        Activity wallet = open(home, R.id.rl_my_wallet);
        assertEquals(MyWalletActivity.class, wallet.getClass());
        ListView rows = wallet.findViewById(R.id.mine_lv);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals("¥2060.50|¥1720.50|¥50.00", text(wallet, R.id.wallet_tv_all_num) + "|" + text(wallet, R.id.wallet_tv_remain)
                + "|" + text(wallet, R.id.wallet_tv_freeze));
        // The default list has 5 entries; the pay tab narrows it to 2, which the wait uses as a
        // sign that the new page arrived.
        assertEquals(5, rows.getAdapter().getCount());
        click(wallet.findViewById(R.id.mine_rb_pay));
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals("售后支付 -  ¥30.00 ;售后支付 -  ¥60.00 ;", rows(rows, 0, R.id.mine_tv_order_type, R.id.mine_tv_order_noney));

        Activity withdraw = open(wallet, R.id.btn_withdraw);
        assertEquals(WithdrawActivity.class, withdraw.getClass());
        EditText amount = withdraw.findViewById(R.id.withdraw_et);
        waitFor(() -> amount.getHint().toString().equals("可申请提现金额1720.50"));
        // The new hint is the balance after the request: 1720.50 minus 100.25 gives 1620.25. The
        // frozen sum, 50.00 plus 100.25 or 150.25, is checked on a reopened wallet.
        amount.setText("100.25");
        click(withdraw.findViewById(R.id.wirthdraw_btn));
        waitFor(() -> amount.getHint().toString().equals("可申请提现金额1620.25"));
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        ListView records = ((PullToRefreshListView) withdraw.findViewById(R.id.withdraw_lv)).getRefreshableView();
        // The new request heads the list; rows skips one entry at each end.
        assertEquals("¥ 100.25 审核中 ;¥ 50.00 审核中 ;¥ 200.00 已通过 ;",
                rows(records, 1, R.id.mine_tv_order_type, R.id.mine_tv_order_noney));

        Activity walletAgain = open(home, R.id.rl_my_wallet);
        waitFor(() -> text(walletAgain, R.id.wallet_tv_remain).equals("¥1620.25"));
        assertEquals("¥150.25", text(walletAgain, R.id.wallet_tv_freeze));
    }

    @Test
    public void withdrawalIsRefusedWhenEmptyOrOverTheBalance() {
        Activity withdraw = open(open(centre(), R.id.rl_my_wallet), R.id.btn_withdraw);
        EditText amount = withdraw.findViewById(R.id.withdraw_et);
        waitFor(() -> amount.getHint().toString().equals("可申请提现金额1720.50"));
        // Empty input is refused on screen; the next value tops the hint's 1720.50 by one cent.
        click(withdraw.findViewById(R.id.wirthdraw_btn));
        assertEquals("输入的内容不能空哦！", ShadowToast.getTextOfLatestToast());
        amount.setText("1720.51");
        click(withdraw.findViewById(R.id.wirthdraw_btn));
        assertEquals("提现金额不能超过1720.50", ShadowToast.getTextOfLatestToast());

        // the balance fell on the server meanwhile: the server refuses what the screen allowed
        wallet().addProperty("amount", 100);
        amount.setText("1000");
        click(withdraw.findViewById(R.id.wirthdraw_btn));
        waitFor(() -> "提现金额超过可提现余额".equals(ShadowToast.getTextOfLatestToast()));
        // Both checks read the server's own state, so they hold whatever the screen shows.
        assertEquals(100, wallet().get("amount").getAsDouble(), 0);
        assertEquals(3, server.state.getAsJsonArray("withdrawals").size());
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() {
        Activity fix = open(centre(), R.id.rl_fix_pass);
        assertEquals(FixPassActivity.class, fix.getClass());
        // The cases run in order on one screen: three are refused by the screen, the wrong old
        // password by the server, and only the last succeeds. The reset before each click lets the
        // wait see only the new toast.
        String[][] cases = {
                {"", "abc123", "abc123", "旧密码不能为空！"},
                {"123456", "abc12", "abc12", "密码必须为6-20位数字或字母组成！"},
                {"123456", "abc123", "abc124", "确认密码和新密码输入不一致！"},
                {"654321", "abc123", "abc123", "旧密码错误"},
                {"123456", "abc123", "abc123", "提交成功！"}};
        for (String[] c : cases) {
            ((EditText) fix.findViewById(R.id.et_old_pass)).setText(c[0]);
            ((EditText) fix.findViewById(R.id.et_new_pass)).setText(c[1]);
            ((EditText) fix.findViewById(R.id.et_confirm_pass)).setText(c[2]);
            ShadowToast.reset();
            click(fix.findViewById(R.id.mine_btn_save));
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        assertEquals("abc123", server.state.getAsJsonArray("accounts").get(1).getAsJsonObject().get("password").getAsString());

        // After the change the app moves to login, where the old password is refused and the new
        // one opens the supplier home.
        Activity login = waitNext(fix);
        assertEquals(LoginPasswordActivity.class, login.getClass());
        ((EditText) login.findViewById(R.id.user_name_et)).setText("13800000002");
        ((EditText) login.findViewById(R.id.user_pass_et)).setText("123456");
        click(login.findViewById(R.id.login_btn));
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.user_pass_et)).setText("abc123");
        click(login.findViewById(R.id.login_btn));
        assertEquals(SupplierMainActivity.class, waitNext(login).getClass());
    }

    @Test
    public void feedbackIsSentUnlessEmptyAndMessagesListFromCentreAndOrders() {
        Activity home = centre();
        Activity feedback = open(home, R.id.rl_feedback);
        assertEquals(FeedBackActivity.class, feedback.getClass());
        click(feedback.findViewById(R.id.mine_feedback_btn));
        assertEquals("输入的内容不能空哦！", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.mine_feedback_et)).setText("希望增加按日期筛选售后单");
        click(feedback.findViewById(R.id.mine_feedback_btn));
        // Submitting closes the feedback screen, and the sent text is then the last entry in the
        // server's feedbacks.
        waitFor(feedback::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        JsonArray feedbacks = server.state.getAsJsonArray("feedbacks");
        assertEquals("希望增加按日期筛选售后单", feedbacks.get(feedbacks.size() - 1).getAsJsonObject().get("content").getAsString());

        // The centre tab's tool bar back button opens the message list; the order tab's does the
        // same below.
        click(fragment(home, PersonCenterFragment.class).findViewById(R.id.tool_back));
        Activity messages = next(home);
        assertEquals(MsgListActivity.class, messages.getClass());
        ListView list = ((PullToRefreshListView) messages.findViewById(R.id.list)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        // rows skips one entry at each end, so three messages are read.
        assertEquals("订单DD202406110058申请售后，请及时处理 ;订单DD202406100046申请售后，请及时处理 ;您的提现申请200.00元已通过审核 ;",
                rows(list, 1, R.id.tv_msg_item_content));

        click(home.findViewById(R.id.main_activity_rb_order));
        click(fragment(home, OrderFragment.class).findViewById(R.id.tool_back));
        assertEquals(MsgListActivity.class, next(home).getClass());
    }

    @Test
    public void anEndedSessionSendsTheWalletToLogin() {
        Activity home = centre();
        // After server.reset, the wallet is expected to send the app to the login screen instead
        // of showing data.
        server.reset();
        Activity wallet = open(home, R.id.rl_my_wallet);
        assertEquals(LoginPasswordActivity.class, waitNext(wallet).getClass());
    }
}
