/*
 * Drives the password login screen end to end against the server state that the base class holds.
 * Each test either starts from the launch activity or logs in, then follows the chain of started
 * activities with next and waitNext. Along the way it checks which home or form opens, which toast
 * or dialog appears, and where a later launch lands. Calling start() again after a login or logout
 * checks that the stored session decides the first screen. Server data that a login reads, such as
 * the advertised version, is changed through server.state before that login.
 */
package com.renrenex.supplierflowers.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.ServerTest;
import com.renrenex.supplierflowers.dialog.UpVersionDialog;
import com.renrenex.supplierflowers.home.activity.MainActivity;
import com.renrenex.supplierflowers.mine.activity.MineCenterActivity;
import com.renrenex.supplierflowers.supplier.activity.SupplierMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ServerTest {

    @Test
    public void farmerLogsInToTheHomeAndOutFromTheMineCentre() {
        // waitNext is used rather than next because the home is only started after the server has
        // answered the login.
        Activity home = waitNext(logIn("13800000001", "123456"));
        assertEquals(MainActivity.class, home.getClass());
        // A fresh launch after the login goes straight to the home, which shows that the session
        // outlives the activity that created it.
        assertEquals(MainActivity.class, start().getClass());

        click(home.findViewById(R.id.center_personal_imgs));
        Activity centre = next(home);
        assertEquals(MineCenterActivity.class, centre.getClass());
        click(centre.findViewById(R.id.mine_center_exit));
        // Logging out returns to the password login. The fresh start two lines below then lands
        // there too, which shows that the session was cleared, not just the screen changed.
        assertEquals(LoginPasswordActivity.class, waitNext(centre).getClass());
        assertEquals("退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginPasswordActivity.class, start().getClass());
    }

    @Test
    public void supplierLogsInToItsHomeAndOutFromItsCentre() {
        Activity home = waitNext(logIn("13800000002", "123456"));
        assertEquals(SupplierMainActivity.class, home.getClass());

        click(home.findViewById(R.id.main_activity_rb_person_center));
        // The tab switch only shows the person-centre page once the main looper runs, so the
        // looper is idled before the logout row inside that page is clicked.
        shadowOf(home.getMainLooper()).idle();
        click(home.findViewById(R.id.rl_logout));
        // Logout asks for confirmation first, and pressing the positive button of the latest
        // AlertDialog is what actually logs out.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(LoginPasswordActivity.class, waitNext(home).getClass());
        assertEquals(LoginPasswordActivity.class, start().getClass());
    }

    @Test
    public void passwordIsMaskedUntilShowPasswordIsTicked() {
        Activity login = start();
        EditText password = login.findViewById(R.id.user_pass_et);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Ticking the box swaps the field's transformation, so the check below sees the plain text
        // method instead of the password mask.
        click(login.findViewById(R.id.password_check));
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void aTouchOnClearEmptiesThePhoneAndTheWordHidesWithItsIcon() {
        Activity login = start();
        EditText phone = login.findViewById(R.id.user_name_et);
        phone.setText("13800000001");
        // The touch is aimed at the clear word inside the phone field's parent row, and the view
        // that received it is returned for the size check after layout.
        View word = tap((View) phone.getParent(), "清除");
        assertEquals("", phone.getText().toString());
        assertEquals(View.GONE, login.findViewById(R.id.login_phone_clear).getVisibility());
        // Running frames over the whole window lets the hidden word be measured and laid out
        // again, so a zero area means it no longer takes space at all.
        frames(word.getRootView());
        assertEquals(0, word.getWidth() * word.getHeight());
    }

    @Test
    public void incompleteAccountIsSentToCompleteItsProfile() {
        Activity login = logIn("13800000003", "123456");
        Activity complete = waitNext(login);
        assertEquals(CompleteInforActivity.class, complete.getClass());
        assertEquals("13800000003", complete.getIntent().getStringExtra("Phone"));
        // The id travels as a string extra, so it is compared as "103" rather than as a number.
        assertEquals("103", complete.getIntent().getStringExtra("AdminUserId"));
        // Unlike the path to the home, the login screen stays open beneath the profile form.
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyPhoneTheCodes() {
        Activity login = logIn("13800000001", "654321");
        // The wrong-password reply arrives asynchronously, so the test waits for any toast before
        // comparing its text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // An empty phone is refused before any request is made, so its toast can be asserted right
        // away and no loading indicator is left showing.
        logIn("", "123456");
        assertEquals("电话不能为空哦！", ShadowToast.getTextOfLatestToast());
        assertFalse(loading());
    }

    @Test
    public void newerServerVersionShowsTheUpdateDialogOncePerProcess() {
        // Raising the advertised version above the app's makes the update check after the login
        // find a newer one.
        server.state.getAsJsonObject("version").addProperty("version", "1.1");
        Activity home = waitNext(logIn("13800000001", "123456"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpVersionDialog);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());

        Activity again = start();
        assertEquals(MainActivity.class, again.getClass());
        // The test waits for one full second of wall-clock time so that a second update check from
        // the new start would have time to show another dialog.
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
        // The latest dialog is still the first one, so the update dialog was shown only once in
        // this process.
        assertEquals(shown, ShadowDialog.getLatestDialog());
        click(shown.findViewById(R.id.btn_version_cancel));
        assertFalse(shown.isShowing());
    }
}
