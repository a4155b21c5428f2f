/*
 * Walks the code login, registration, password reset, profile completion and service terms screens
 * against the server state that the base class exposes. Small helpers fill and click fields by id,
 * read the SMS code that the server records under smsCodes, derive a code that cannot match, and
 * find an account in the server's accounts list. Each test drives a screen and then checks both
 * the UI (toasts, the next activity, finishing) and what the server stored. The code login screen
 * is built directly on top of a launched login, and pickers are read through the application's
 * latest popup window.
 */
package com.renrenex.supplierflowers.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.ServerTest;
import com.renrenex.supplierflowers.home.activity.MainActivity;
import com.renrenex.supplierflowers.supplier.activity.SupplierMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Code login, sign-up, the forgotten password, completing a profile and the service terms. */
public class SignUpTest extends ServerTest {

    /**
     * The view is cast to TextView so that EditText fields and any other text views can be filled
     * the same way.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** The code the server texted to the phone, as its log shows it. */
    private static String smsCode(String phone) {
        // The code only appears after the server has handled the send request, so the helper waits
        // until smsCodes exists and holds this phone. Reading earlier would fail on a missing
        // object.
        waitFor(() -> server.state.has("smsCodes") && server.state.getAsJsonObject("smsCodes").has(phone));
        return server.state.getAsJsonObject("smsCodes").get(phone).getAsString();
    }

    private static String wrong(String code) {
        // Returns a six-digit code that never equals the given one: "111111" for every code except
        // "111111" itself, which gets "222222".
        return code.equals("111111") ? "222222" : "111111";
    }

    private static JsonObject account(String phone) {
        // Scans the accounts in order and returns the first one whose phone matches. It returns
        // null when none matches, which lets tests prove that no account was created.
        for (int i = 0; i < server.list("accounts").size(); i++) {
            JsonObject account = server.list("accounts").get(i).getAsJsonObject();
            if (account.get("phone").getAsString().equals(phone)) return account;
        }
        return null;
    }

    private static void waitForToast(String text) {
        // Only the latest toast is compared. This is for toasts that follow a server reply; checks
        // made locally assert the toast directly without waiting.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Activity codeLogin() {
        // The launch activity is started first so that its context can build the intent. The code
        // login screen is then created and set up directly instead of being reached through a
        // click.
        Activity login = start();
        return Robolectric.buildActivity(PhoneLoginActivity.class, new Intent(login, PhoneLoginActivity.class)).setup().get();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Waits for the list's rows, then taps the text of the given row. */
    private static void tapRow(ListView list, int row, int textId) {
        // Rows are added only after the data arrives, so the helper waits until the list has more
        // children than the row index. The click goes to the row's text view, not through the
        // list's item handler.
        waitFor(() -> list.getChildCount() > row);
        click(list.getChildAt(row).findViewById(textId));
    }

    @Test
    public void codeLoginSignsUpAnUnknownNumberAndOpensTheHome() {
        Activity phoneLogin = codeLogin();
        // The forgotten-password link is only checked through the intent it starts; that screen is
        // not opened here.
        click(phoneLogin, R.id.forgit_psw_tv);
        assertEquals(ForgetPasswordActivity.class.getName(),
                shadowOf(phoneLogin).getNextStartedActivity().getComponent().getClassName());

        // An unknown number gets a code as well, and entering it signs the number up instead of
        // refusing it.
        type(phoneLogin, R.id.user_name_et, "13900000008");
        click(phoneLogin, R.id.login_getidentif);
        type(phoneLogin, R.id.user_pass_et, smsCode("13900000008"));
        click(phoneLogin, R.id.login_btn);
        Activity home = waitNext(phoneLogin);
        assertEquals(MainActivity.class, home.getClass());
        // The code login closes itself, and the server records the new account with the type
        // "imperfect".
        assertTrue(phoneLogin.isFinishing());
        assertEquals("imperfect", account("13900000008").get("userType").getAsString());
        // a planting state the server does not hold shows as not complete
        assertEquals("未完善", plantingState(home));
    }

    /** The planting state that the grower's centre, opened from the home, shows. */
    private static String plantingState(Activity home) {
        // The home's list must have rows before the centre opens, so the home's own loads are
        // finished first.
        waitFor(() -> ((ListView) home.findViewById(R.id.home_agricultrual_listview)).getChildCount() > 0);
        click(home.findViewById(R.id.center_personal_imgs));
        TextView state = next(home).findViewById(R.id.mine_grow_info).findViewById(R.id.persion_item_state);
        // The state text is filled in from a server reply, so the helper waits until it is not
        // empty.
        waitFor(() -> state.length() > 0);
        return state.getText().toString();
    }

    @Test
    public void codeLoginChecksThePhoneAndRefusesAWrongCode() {
        Activity phoneLogin = codeLogin();
        click(phoneLogin, R.id.login_getidentif);
        // Both phone checks run before any request: an empty field gives one toast, and the
        // six-digit "139000" gives the format toast.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(phoneLogin, R.id.user_name_et, "139000");
        click(phoneLogin, R.id.login_getidentif);
        assertEquals("您输入的手机号格式不正确，请检查", ShadowToast.getTextOfLatestToast());

        type(phoneLogin, R.id.user_name_et, "13800000001");
        click(phoneLogin, R.id.login_btn);
        // A missing code is refused locally before any request is made.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(phoneLogin, R.id.login_getidentif);
        String code = smsCode("13800000001");
        type(phoneLogin, R.id.user_pass_et, wrong(code));
        click(phoneLogin, R.id.login_btn);
        // A wrong code is sent behind a loading dialog. Once that dialog is hidden, the refusal
        // has been handled.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(phoneLogin).getNextStartedActivity());
        assertFalse(phoneLogin.isFinishing());
        // The stored code is unchanged after the failed attempt, so a wrong entry neither uses it
        // up nor issues a new one.
        assertEquals(code, smsCode("13800000001"));
    }

    @Test
    public void registeredAccountLogsInAndIsSentToCompleteItsProfile() {
        Activity login = start();
        click(login, R.id.regist_account);
        Activity register = next(login);
        type(register, R.id.user_name_et, "13900000009");
        click(register, R.id.login_getidentif);
        // On the register screen the code goes into login_identif_et, while user_pass_et holds the
        // new password.
        type(register, R.id.login_identif_et, smsCode("13900000009"));
        type(register, R.id.user_pass_et, "abc123");
        type(register, R.id.user_pass_et_again, "abc123");
        click(register, R.id.register_submit);
        Activity complete = waitNext(register);
        assertEquals(CompleteInforActivity.class, complete.getClass());
        // The id the server gives the new account is passed to the profile form as a string extra.
        assertEquals("104", complete.getIntent().getStringExtra("AdminUserId"));
        assertEquals("13900000009", ((TextView) complete.findViewById(R.id.comlete_info_user_phone)).getText().toString());
        // Registering closes the register screen. A later password login still ends at the profile
        // form, because the profile has not been completed.
        assertTrue(register.isFinishing());

        Activity again = waitNext(logIn("13900000009", "abc123"));
        assertEquals(CompleteInforActivity.class, again.getClass());
        assertEquals("104", again.getIntent().getStringExtra("AdminUserId"));
    }

    @Test
    public void registerRefusesATakenNumberDifferentPasswordsAndAWrongCode() {
        Activity login = start();
        click(login, R.id.regist_account);
        Activity register = next(login);
        type(register, R.id.user_name_et, "13800000001");
        click(register, R.id.login_getidentif);
        // A number that already has an account is refused by the server on the send-code request,
        // so the test waits for that toast.
        waitForToast("该手机号已注册");

        type(register, R.id.user_name_et, "13900000009");
        click(register, R.id.login_getidentif);
        String code = smsCode("13900000009");
        type(register, R.id.login_identif_et, wrong(code));
        type(register, R.id.user_pass_et, "abc123");
        type(register, R.id.user_pass_et_again, "abc124");
        click(register, R.id.register_submit);
        // Passwords that differ are caught locally before the wrong code is ever sent, so this
        // toast needs no wait.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.user_pass_et_again, "abc123");
        click(register, R.id.register_submit);
        // Once the passwords match, the wrong code reaches the server and is refused, and the
        // account lookup below confirms nothing was stored.
        waitForToast("验证码错误");
        assertNull(shadowOf(register).getNextStartedActivity());
        assertNull(account("13900000009"));
    }

    @Test
    public void forgottenPasswordIsReplacedByTheNewOne() {
        Activity login = start();
        click(login, R.id.forgit_psw_tv);
        Activity forget = next(login);
        assertEquals(ForgetPasswordActivity.class, forget.getClass());
        type(forget, R.id.et_phone, "13800000001");
        click(forget, R.id.btn_send_code);
        // The success toast is awaited before the code is read, so that the code belongs to this
        // request.
        waitForToast("验证码发送成功！");
        type(forget, R.id.et_code, smsCode("13800000001"));
        type(forget, R.id.et_new_pass, "abc123");
        type(forget, R.id.et_confirm_pass, "abc123");
        click(forget, R.id.btn_save);
        // The reset screen closes itself only after the server has accepted the new password.
        waitFor(forget::isFinishing);
        assertEquals("修改密码成功！", ShadowToast.getTextOfLatestToast());

        // The old password is now refused, while the new one leads to the home.
        logIn("13800000001", "123456");
        waitForToast("用户名或密码错误");
        assertEquals(MainActivity.class, waitNext(logIn("13800000001", "abc123")).getClass());
    }

    @Test
    public void forgottenPasswordChecksThePhoneTheConfirmationAndTheCode() {
        Activity login = start();
        click(login, R.id.forgit_psw_tv);
        Activity forget = next(login);
        type(forget, R.id.et_phone, "12345");
        click(forget, R.id.btn_send_code);
        // "12345" fails the local phone check, so no code is requested.
        assertEquals("您输入的手机号码不合法，请核对后再输入！", ShadowToast.getTextOfLatestToast());

        type(forget, R.id.et_phone, "13800000001");
        click(forget, R.id.btn_send_code);
        waitForToast("验证码发送成功！");
        String code = smsCode("13800000001");
        type(forget, R.id.et_code, wrong(code));
        type(forget, R.id.et_new_pass, "abc123");
        type(forget, R.id.et_confirm_pass, "abc456");
        click(forget, R.id.btn_save);
        assertEquals("确认密码和密码不一致！", ShadowToast.getTextOfLatestToast());
        // A confirmation that differs is refused locally and no loading indicator is shown, which
        // means no request was sent.
        assertFalse(loading());
        type(forget, R.id.et_confirm_pass, "abc123");
        click(forget, R.id.btn_save);
        waitForToast("验证码错误");
        assertFalse(forget.isFinishing());
        // A wrong code leaves the screen open and the stored password unchanged.
        assertEquals("123456", account("13800000001").get("password").getAsString());
    }

    /** Fills the profile form: name, land or none, warehouse, region, address and a category. */
    private static void fillProfile(Activity complete, int land) {
        // The grid is captured first so the wait for its rows at the end can use it.
        GridView categories = complete.findViewById(R.id.complete_info_type);
        type(complete, R.id.complete_name, "李华");
        // land is the id of the radio button that says whether the user has land, and it decides
        // which account type results.
        click(complete, land);

        click(complete, R.id.complete_repe_txt_sel);
        PopupWindow stores = popup();
        // The warehouse row at index 1 is chosen. The picker fills the field with that warehouse
        // and closes itself.
        tapRow(stores.getContentView().findViewById(R.id.pop_select_lib_lv), 1, R.id.item_select_library_txt);
        assertEquals("上海前进仓", ((TextView) complete.findViewById(R.id.complete_repe_txt_sel)).getText().toString());
        assertFalse(stores.isShowing());

        click(complete, R.id.complete_org_layout);
        View regions = popup().getContentView();
        // The province row is tapped through its text, while the city and area lists are driven
        // with performItemClick and a null view at positions 0 and 1.
        tapRow(regions.findViewById(R.id.pop_address_prov_list), 0, R.id.pos_select_tv);
        ListView cities = regions.findViewById(R.id.pop_address_city_list);
        cities.performItemClick(null, 0, 0);
        ListView areas = regions.findViewById(R.id.pop_address_area_list);
        areas.performItemClick(null, 1, 0);
        assertEquals("云南省 昆明市 晋宁区", ((TextView) complete.findViewById(R.id.complete_org_txt)).getText().toString());

        type(complete, R.id.complete_final_address, "晋宁区花卉园区8号");
        // Categories load asynchronously, and tapping row 1 needs at least two children.
        waitFor(() -> categories.getChildCount() > 1);
        click(categories.getChildAt(1).findViewById(R.id.item_view_complete_txt));
    }

    @Test
    public void completedProfileWithoutLandMakesTheAccountASupplier() {
        Activity login = logIn("13800000003", "123456");
        Activity complete = waitNext(login);
        // Without land, submitting turns the account into a supplier, opens the supplier home and
        // closes the login left below the form.
        fillProfile(complete, R.id.complete_rb_n_have);
        click(complete, R.id.complete_submit);
        assertEquals(SupplierMainActivity.class, waitNext(complete).getClass());
        assertTrue(login.isFinishing());
        assertEquals("supplier", account("13800000003").get("userType").getAsString());
        // The new profile is the third entry (index 2) of supplierProfiles. It records the choices
        // made in fillProfile: warehouse row 1 is stored as "2", area row 1 as "530115", and
        // category row 1 as [2].
        JsonObject profile = server.list("supplierProfiles").get(2).getAsJsonObject();
        assertEquals(103, profile.get("adminUserId").getAsInt());
        assertEquals("李华", profile.get("supplierName").getAsString());
        assertEquals("2", profile.get("forwardPositionId").getAsString());
        assertEquals("530115", profile.get("areaId").getAsString());
        assertEquals("[2]", profile.get("categoryIds").toString());
        // The next launch goes straight to the supplier home.
        assertEquals(SupplierMainActivity.class, start().getClass());
    }

    @Test
    public void completedProfileWithLandKeepsWhatTheGrowersRecordHeld() {
        Activity complete = waitNext(logIn("13800000003", "123456"));
        fillProfile(complete, R.id.complete_rb_have);
        click(complete, R.id.complete_submit);
        Activity home = waitNext(complete);
        assertEquals(MainActivity.class, home.getClass());
        // With land, the grower record stored under the phone keeps its existing age of 38 next to
        // the new name.
        JsonObject grower = server.state.getAsJsonObject("growers").getAsJsonObject("13800000003");
        assertEquals("李华", grower.get("name").getAsString());
        assertEquals(38, grower.get("age").getAsInt());
        assertEquals("未完善", plantingState(home));
    }

    @Test
    public void completingAProfileNeedsANameAndAWarehouse() {
        Activity complete = waitNext(logIn("13800000003", "123456"));
        // The checks run in order, the name first and then the warehouse. Neither refusal changes
        // the account's type.
        click(complete, R.id.complete_submit);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(complete, R.id.complete_name, "李华");
        click(complete, R.id.complete_rb_have);
        click(complete, R.id.complete_submit);
        assertEquals("请选择前进仓", ShadowToast.getTextOfLatestToast());
        assertEquals("imperfect", account("13800000003").get("userType").getAsString());
    }

    @Test
    public void serviceTermsOpenFromTheCodeLoginHintAndTheRegisterScreen() {
        Activity phoneLogin = codeLogin();
        TextView hint = phoneLogin.findViewById(R.id.login_hint_txt);
        assertTrue(hint.getText().toString().endsWith("《用户服务协议》"));
        Spanned text = (Spanned) hint.getText();
        // The offset where the first clickable span in the hint starts is the point that the tap
        // must hit.
        int start = text.getSpanStart(text.getSpans(0, text.length(), ClickableSpan.class)[0]);
        Layout layout = hint.getLayout();
        int line = layout.getLineForOffset(start);
        // The span's start offset is turned into view coordinates. Horizontally, 5 px is added
        // past the span's first position to land inside its first character; vertically, the
        // middle of that line is used. Both are shifted by the view's total padding.
        float x = hint.getTotalPaddingLeft() + layout.getPrimaryHorizontal(start) + 5;
        float y = hint.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        tap(hint, x, y);
        Activity terms = next(phoneLogin);
        assertEquals(UserSerViceActivity.class, terms.getClass());
        assertEquals("用户服务协议", ((TextView) terms.findViewById(R.id.title_txt)).getText().toString());
        // The title back button finishes the terms screen.
        click(terms, R.id.title_back);
        assertTrue(terms.isFinishing());

        Activity login = start();
        click(login, R.id.regist_account);
        Activity register = next(login);
        click(register, R.id.regist_service_rete);
        // The register screen's service link opens a different terms activity from the one the
        // code login hint opens.
        assertEquals(RegisterServiceRuteActivity.class, next(register).getClass());
        click(register, R.id.regist_title_close);
        assertTrue(register.isFinishing());
    }
}
