/*
 * Exercises the farmer's mine centre and the screens it opens, each test beginning with centre().
 * That helper logs the farmer in, waits for the home's list and opens the centre. Edits made in
 * child screens are handed back with returnTo, which delivers their results, and are then checked
 * in two places: the server state (growers, accounts, feedback, notices) and a fresh opening of
 * the same screen that reads them back. Two tests reset the server part way through to check that
 * an ended session sends the open screens to the password login.
 */
package com.renrenex.supplierflowers.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.ServerTest;
import com.renrenex.supplierflowers.farmer.activity.feedback.FeedBackActivity;
import com.renrenex.supplierflowers.farmer.activity.h5.Html5Activity;
import com.renrenex.supplierflowers.farmer.activity.mine.FixPasswordActivity;
import com.renrenex.supplierflowers.farmer.activity.mine.GradleDetialActivity;
import com.renrenex.supplierflowers.farmer.activity.mine.MyMessageActivity;
import com.renrenex.supplierflowers.farmer.activity.mine.PlantInfoActivity;
import com.renrenex.supplierflowers.home.activity.MainActivity;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class GrowerCentreTest extends ServerTest {

    /** From the start: the farmer logs in and, the home's loads done, opens the mine centre from the home. */
    static Activity centre() {
        Activity home = waitNext(logIn("13800000001", "123456"));
        waitFor(() -> ((ListView) home.findViewById(R.id.home_agricultrual_listview)).getChildCount() > 0);
        click(home.findViewById(R.id.center_personal_imgs));
        return next(home);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String state(Activity activity, int row, int stateId) {
        // row is an included layout, and its state text is looked up inside it, because several
        // rows share the same inner ids.
        return ((TextView) activity.findViewById(row).findViewById(stateId)).getText().toString();
    }

    @Test
    public void centreShowsTheProfileAndOpensEachEntry() throws IOException {
        Activity centre = centre();
        // The test waits for the profile name so that the server's reply has been applied before
        // the screenshot and the checks.
        waitFor(() -> text(centre, R.id.mine_name).equals("张建国"));
        screenshot(centre, "mine_centre");
        assertEquals("13800000001", text(centre, R.id.persion_phone_txt));
        assertEquals("ID: 101", text(centre, R.id.persion_id_txt));
        assertEquals("当前积分:86", text(centre, R.id.persion_id_point));
        assertEquals("未认证", state(centre, R.id.mine_real_auth, R.id.persion_item_state));
        assertEquals("已完善", state(centre, R.id.mine_grow_info, R.id.persion_item_state));

        // Each pair maps a row id to the activity that its click must start, and three rows open
        // the same web page activity.
        Object[][] entries = {
                {R.id.mine_information, MineInfoActivity.class}, {R.id.mine_change_pwd, FixPasswordActivity.class},
                {R.id.mine_feek, FeedBackActivity.class}, {R.id.mine_message, MyMessageActivity.class},
                {R.id.mine_point_detail, GradleDetialActivity.class}, {R.id.mine_finance_info, FinanceInfoActivity.class},
                {R.id.mine_account, MyAccountActivity.class}, {R.id.mine_grow_info, PlantInfoActivity.class},
                {R.id.mine_real_auth, RealCheckActivity.class}, {R.id.mine_h5, Html5Activity.class},
                {R.id.mine_quality_stand, Html5Activity.class}, {R.id.mine_help, Html5Activity.class}};
        for (Object[] entry : entries) {
            click(centre.findViewById((Integer) entry[0]));
            // getNextStartedActivity removes the intent it returns, so each pass checks only the
            // click just made.
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        }
        click(centre.findViewById(R.id.mine_version));
        // The server's version is unchanged in this test, so the version row reports that the app
        // is already current.
        waitFor(() -> "当前以是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Hands the finished screen's result back to the screen that opened it, as the system does. */
    static void returnTo(Activity parent, Activity child) {
        // The child must have finished first. Its own intent, result code and result data are then
        // delivered to the parent's result handling.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static void click(AdapterView<?> list, int position) {
        // The row view is built from the adapter so that the click still works when the list has
        // no laid-out children, and listeners that read the view get a real one.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    @Test
    public void myInfoEditShowsOnTheNextRead() throws IOException {
        Activity centre = centre();
        click(centre.findViewById(R.id.mine_information));
        Activity info = next(centre);
        waitFor(() -> state(info, R.id.mine_info_name, R.id.common_item_state).equals("张建国"));
        screenshot(info, "my_info");
        assertEquals("云南省 昆明市 晋宁区", state(info, R.id.mine_info_orig, R.id.common_item_state));
        // Each category name is followed by a space, so the joined text ends with one.
        assertEquals("玫瑰 康乃馨 ", state(info, R.id.mine_info_type, R.id.common_item_state));
        assertEquals("已填加", state(info, R.id.mine_info_connect, R.id.common_item_state));

        click(info.findViewById(R.id.mine_info_name));
        Activity name = next(info);
        // The name editor opens filled with the current name, and saving finishes it with a result
        // for the info screen.
        assertEquals("张建国", text(name, R.id.change_mine_edit));
        ((EditText) name.findViewById(R.id.change_mine_edit)).setText("张建华");
        click(name.findViewById(R.id.change_txt_save));
        returnTo(info, name);

        click(info.findViewById(R.id.mine_info_connect));
        Activity contact = next(info);
        ((EditText) contact.findViewById(R.id.change_connect_mine_phone)).setText("13900000002");
        click(contact.findViewById(R.id.change_txt_save));
        returnTo(info, contact);

        click(info.findViewById(R.id.mine_info_type));
        Activity types = next(info);
        GridView grid = types.findViewById(R.id.select_type_gridview);
        // At least three rows are needed so that row index 2 exists. Selecting it adds a third
        // category to the two already held.
        waitFor(() -> grid.getChildCount() > 2);
        click(grid.getChildAt(2).findViewById(R.id.item_view_complete_txt));
        click(types.findViewById(R.id.select_type_save));
        returnTo(info, types);
        assertEquals("玫瑰 康乃馨 百合 ", state(info, R.id.mine_info_type, R.id.common_item_state));

        click(info.findViewById(R.id.mine_info_orig));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView provinces = pop.getContentView().findViewById(R.id.pop_address_prov_list);
        waitFor(() -> provinces.getChildCount() > 0);
        // The province row is tapped through its text, then city row 1 and area row 0 are picked
        // by item clicks. The popup closes once the area is chosen.
        click(provinces.getChildAt(0).findViewById(R.id.pos_select_tv));
        click(pop.getContentView().findViewById(R.id.pop_address_city_list), 1);
        click(pop.getContentView().findViewById(R.id.pop_address_area_list), 0);
        assertEquals("云南省 玉溪市 红塔区", state(info, R.id.mine_info_orig, R.id.common_item_state));
        assertFalse(pop.isShowing());

        // The title's right button sends all the edits to the server and closes the screen. The
        // grower record then holds the new contact phone and the categories [1,2,3].
        click(info.findViewById(R.id.title_right));
        waitFor(info::isFinishing);
        JsonObject grower = server.state.getAsJsonObject("growers").getAsJsonObject("13800000001");
        assertEquals("13900000002", grower.get("contactPhone").getAsString());
        assertEquals("[1,2,3]", grower.get("categoryIds").toString());

        click(centre.findViewById(R.id.mine_information));
        // The reopened screen reads the stored values again, so the edited name, region and
        // categories show.
        Activity again = next(centre);
        waitFor(() -> state(again, R.id.mine_info_name, R.id.common_item_state).equals("张建华"));
        assertEquals("云南省 玉溪市 红塔区", state(again, R.id.mine_info_orig, R.id.common_item_state));
        assertEquals("玫瑰 康乃馨 百合 ", state(again, R.id.mine_info_type, R.id.common_item_state));
    }

    @Test
    public void myInfoEditorsRefuseIncompleteInput() {
        Activity centre = centre();
        click(centre.findViewById(R.id.mine_information));
        Activity info = next(centre);
        waitFor(() -> state(info, R.id.mine_info_name, R.id.common_item_state).equals("张建国"));

        click(info.findViewById(R.id.mine_info_age));
        Activity age = next(info);
        ((EditText) age.findViewById(R.id.change_mine_edit)).setText(" ");
        click(age.findViewById(R.id.change_txt_save));
        assertEquals("请填写相关内容", ShadowToast.getTextOfLatestToast());

        click(info.findViewById(R.id.mine_info_connect));
        Activity contact = next(info);
        ((EditText) contact.findViewById(R.id.change_connect_mine_phone)).setText("1390000");
        click(contact.findViewById(R.id.change_txt_save));
        assertEquals("请检查您的手机号码", ShadowToast.getTextOfLatestToast());

        click(info.findViewById(R.id.mine_info_type));
        Activity types = next(info);
        GridView grid = types.findViewById(R.id.select_type_gridview);
        waitFor(() -> grid.getChildCount() > 1);
        // Tapping rows 0 and 1 removes the two categories already held, which leaves nothing
        // selected.
        for (int i : new int[]{0, 1}) click(grid.getChildAt(i).findViewById(R.id.item_view_complete_txt));
        click(types.findViewById(R.id.select_type_save));
        assertEquals("请选择花材品类", ShadowToast.getTextOfLatestToast());
        // Each editor stays open after its refusal.
        assertFalse(age.isFinishing() || contact.isFinishing() || types.isFinishing());
    }

    static String changePassword(Activity change, String old, String password, String confirm) {
        // Toasts are cleared so that the wait below ends only on a toast from this attempt.
        ShadowToast.reset();
        ((EditText) change.findViewById(R.id.et_old_pass)).setText(old);
        ((EditText) change.findViewById(R.id.et_new_pass)).setText(password);
        ((EditText) change.findViewById(R.id.et_confirm_pass)).setText(confirm);
        click(change.findViewById(R.id.btn_save));
        // Local checks toast at once, while the server's answers arrive later; waiting for any
        // toast covers both.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static void submit(Activity login, String password) {
        ((EditText) login.findViewById(R.id.user_name_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.user_pass_et)).setText(password);
        click(login.findViewById(R.id.login_btn));
    }

    @Test
    public void newPasswordLogsInAndTheOldNoLonger() {
        Activity centre = centre();
        click(centre.findViewById(R.id.mine_change_pwd));
        Activity change = next(centre);
        // The three attempts are checked in order: a confirmation that differs is caught locally,
        // a wrong old password is refused by the server, and then the change succeeds.
        assertEquals("确认密码和新密码输入不一致！", changePassword(change, "123456", "654321", "654322"));
        assertEquals("原密码错误", changePassword(change, "111111", "654321", "654321"));
        assertEquals("修改成功！", changePassword(change, "123456", "654321", "654321"));
        // A successful change opens the password login.
        Activity login = next(change);
        assertEquals(LoginPasswordActivity.class, login.getClass());
        // The first entry in the accounts list is the farmer's, and it now stores the new
        // password.
        assertEquals("654321", server.state.getAsJsonArray("accounts").get(0).getAsJsonObject().get("password").getAsString());

        // Toasts are cleared again so that the wait for the refusal sees a new toast.
        ShadowToast.reset();
        submit(login, "123456");
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        submit(login, "654321");
        assertEquals(MainActivity.class, waitNext(login).getClass());
    }

    @Test
    public void feedbackIsKeptAndAnEmptyTextRefused() {
        Activity centre = centre();
        click(centre.findViewById(R.id.mine_feek));
        Activity feedback = next(centre);
        click(feedback.findViewById(R.id.feedback_btn));
        assertEquals("输入内容不能为空哦", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.feedback_et)).setText("行情数据更新太慢");
        // The counter shows the text length out of 300, so the eight-character text gives "8/300".
        assertEquals("8/300", text(feedback, R.id.feedback_tv));
        click(feedback.findViewById(R.id.feedback_btn));
        waitFor(feedback::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        JsonArray kept = server.state.getAsJsonArray("feedback");
        // The newest feedback is the last element of the array.
        assertEquals("行情数据更新太慢", kept.get(kept.size() - 1).getAsJsonObject().get("content").getAsString());
    }

    static int notices() {
        int mine = 0;
        // Counts only the notices whose phone is the farmer's, so notices held for other users do
        // not change the result.
        for (JsonElement notice : server.state.getAsJsonArray("notices")) {
            if (notice.getAsJsonObject().get("phone").getAsString().equals("13800000001")) mine++;
        }
        return mine;
    }

    @Test
    public void noticesAreClearedOneByOneAndAll() {
        Activity centre = centre();
        click(centre.findViewById(R.id.mine_message));
        Activity messages = next(centre);
        ListView list = messages.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("您3月8日的玫瑰竞拍已中标，请按时交货", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_content)).getText().toString());

        // The long-click listener is called directly for row 0, which opens the delete
        // confirmation.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // the row leaves the list when the server's reply arrives
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, notices());

        // This button deletes all the farmer's notices. The one notice that belongs to another
        // phone remains, and the empty-state view appears.
        click(messages.findViewById(R.id.btn_refresh));
        waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, notices());
        assertEquals(1, server.state.getAsJsonArray("notices").size());
        assertEquals(View.VISIBLE, messages.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void creditScoreListsTheGrowersRecords() {
        Activity centre = centre();
        click(centre.findViewById(R.id.mine_point_detail));
        Activity scores = next(centre);
        // The pull-to-refresh view wraps a ListView whose adapter sits inside a
        // HeaderViewListAdapter. The wrapped adapter is read so that only the four records are
        // counted.
        ListView list = ((PullToRefreshListView) scores.findViewById(R.id.list)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null);
        Adapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(4, rows.getCount());
        View row = rows.getView(1, null, list);
        assertEquals("2018-03-07", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("品质不达标", ((TextView) row.findViewById(R.id.tv_describle)).getText().toString());
        assertEquals("-4分", ((TextView) row.findViewById(R.id.tv_gradle)).getText().toString());
        assertEquals(View.GONE, scores.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void bankInfoEditShowsOnTheNextRead() {
        Activity centre = centre();
        click(centre.findViewById(R.id.mine_finance_info));
        Activity bank = next(centre);
        waitFor(() -> text(bank, R.id.et_bank_type).equals("中国农业银行"));
        assertEquals("张建国", text(bank, R.id.et_bank_name));
        ((EditText) bank.findViewById(R.id.et_card_id)).setText("");
        click(bank.findViewById(R.id.btn_save));
        assertEquals("请完善全部信息！", ShadowToast.getTextOfLatestToast());

        ((EditText) bank.findViewById(R.id.et_bank_type)).setText("中国建设银行");
        ((EditText) bank.findViewById(R.id.et_card_id)).setText("6217000000000000022");
        click(bank.findViewById(R.id.btn_save));
        // The screen closes once the server has accepted the new bank details.
        waitFor(bank::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());

        click(centre.findViewById(R.id.mine_finance_info));
        Activity again = next(centre);
        // The reopened screen reads the stored bank name and card number back.
        waitFor(() -> text(again, R.id.et_bank_type).equals("中国建设银行"));
        assertEquals("6217000000000000022", text(again, R.id.et_card_id));
    }

    @Test
    public void anEndedSessionSendsTheUserToLogIn() {
        Activity centre = centre();
        waitFor(() -> text(centre, R.id.mine_name).equals("张建国"));
        // Resetting the server ends the session, so the next request the bank screen makes is
        // answered as logged out.
        server.reset();
        click(centre.findViewById(R.id.mine_finance_info));
        Activity bank = next(centre);
        assertEquals(LoginPasswordActivity.class, waitNext(bank).getClass());

        // The launch still reaches the home, because the session stored in the app remains, and
        // the centre opened from it is then sent to the login.
        Activity home = start();
        click(home.findViewById(R.id.center_personal_imgs));
        Activity centreAgain = next(home);
        assertEquals(LoginPasswordActivity.class, waitNext(centreAgain).getClass());
        // the home's own loads may have sent to the login first
        waitFor(centreAgain::isFinishing);
    }

    @Test
    public void anEndedSessionMetOverMyInfoClosesItToo() {
        Activity centre = centre();
        click(centre.findViewById(R.id.mine_information));
        // The info screen is built from the centre's intent through a controller, so that it can
        // be paused and stopped the way a covered screen is.
        ActivityController<MineInfoActivity> info = Robolectric.buildActivity(MineInfoActivity.class, shadowOf(centre).getNextStartedActivity()).setup();
        waitFor(() -> state(info.get(), R.id.mine_info_name, R.id.common_item_state).equals("张建国"));
        server.reset();
        // a 产能积分 notification opens the credit detail over it
        info.pause().stop();
        Activity scores = Robolectric.buildActivity(GradleDetialActivity.class, new Intent(info.get(), GradleDetialActivity.class)).setup().get();
        // The credit screen meets the ended session and opens the login, and the info screen
        // beneath it is finished as well.
        assertEquals(LoginPasswordActivity.class, waitNext(scores).getClass());
        assertTrue(info.get().isFinishing());
    }
}
