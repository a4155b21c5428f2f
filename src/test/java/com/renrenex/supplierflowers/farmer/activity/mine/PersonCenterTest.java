/*
 * Drives the grower's person centre and the screens next to it against the test server that
 * ServerTest provides. Each test logs in, opens a screen with an explicit intent through open,
 * waits until loaded text appears, then clicks entries and checks the intent each click starts.
 * text, opened and classOf turn views and started intents into values that can be compared;
 * picture and inAlbum write a cached image file and query MediaStore for the copy that gets saved.
 * Some tests first change the server's shared state, by removing a field or calling
 * server.reset(). They then assert that a failed load takes the spinner down, or that an ended
 * session leads to LoginPasswordActivity.
 */
package com.renrenex.supplierflowers.farmer.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.ServerTest;
import com.renrenex.supplierflowers.dialog.Imagedialog;
import com.renrenex.supplierflowers.farmer.activity.h5.Html5Activity;
import com.renrenex.supplierflowers.farmer.activity.message.MessageDetailActivity;
import com.renrenex.supplierflowers.farmer.activity.message.MessageGradleDetailActivity;
import com.renrenex.supplierflowers.farmer.activity.message.MessageListActivity;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.mine.activity.FinanceInfoActivity;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.url.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** The grower's person centre (nothing in the app opens it: an explicit intent after the login). */
public class PersonCenterTest extends ServerTest {

    /** From the start, logs in as the grower and opens the screen by an explicit intent. */
    static Activity open(Class<? extends Activity> screen) {
        // The activity that waitNext returns here serves only as the Intent's context, so the
        // screen under test starts after a completed login.
        Activity home = waitNext(logIn("13800000001", "123456"));
        // setup() runs create, start and resume, so a screen that loads in any of those callbacks
        // has already sent its request when it is returned.
        return Robolectric.buildActivity(screen, new Intent(home, screen)).setup().get();
    }

    static String text(Activity screen, int id) {
        // The cast means an id whose view is not a TextView throws ClassCastException, and an id
        // missing from the layout throws NullPointerException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A PNG picture of the given size, as a camera or the album would hold it. */
    static File picture(File file, int width, int height) throws IOException {
        // The folder has to exist before ImageIO.write can create the file; mkdirs' result is
        // ignored, so a folder that already exists is fine.
        file.getParentFile().mkdirs();
        // A new TYPE_INT_RGB image is all black, and only its size matters to the tests, for
        // example 240 by 240 for the cached QR code.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private static Intent opened(Activity from, int id) {
        click(from.findViewById(id));
        // getNextStartedActivity takes the oldest intent not yet consumed and returns null if
        // nothing was started; classOf would then throw NullPointerException.
        return shadowOf(from).getNextStartedActivity();
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // Loading the component name as a Class lets the assertions compare it with .class
            // literals; a name that cannot be loaded fails the test as IllegalStateException.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the phone's album holds a finished picture of that name. */
    private static boolean inAlbum(Activity screen, String name) {
        // The selection matches TITLE to the name and requires IS_PENDING = 0, so an image still
        // being written is not counted; try-with-resources closes the cursor.
        try (Cursor cursor = screen.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media.TITLE + "=? AND " + MediaStore.Images.Media.IS_PENDING + "=0", new String[]{name}, null)) {
            // Exactly one match is required, so a null cursor or two saves under the same title
            // both give false.
            return cursor != null && cursor.getCount() == 1;
        }
    }

    private static int width(ImageView view) {
        // A missing drawable or one that is not a BitmapDrawable counts as width 0, so waits on a
        // width keep going until a bitmap is set.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : 0;
    }

    @Test
    public void personCentreShowsTheGrowerAndOpensItsEntries() {
        Activity centre = open(PersonCenterActivity.class);
        // Waiting for the name lets the screen's load arrive; the other fields below are read only
        // once, without waiting.
        waitFor(() -> text(centre, R.id.tv_username).equals("张建国"));
        assertEquals("标识符：13800000001", text(centre, R.id.tv_userid));
        assertEquals("当前积分：86", text(centre, R.id.tv_current_grade));
        assertEquals("v.1.0", text(centre, R.id.tv_version));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.iv_info).getVisibility());

        // The grade row's intent has to carry the login account as the mUserid extra.
        Intent grade = opened(centre, R.id.rl_grade_detail);
        assertEquals(GradleDetialActivity.class, classOf(grade));
        assertEquals("13800000001", grade.getStringExtra("mUserid"));
        assertEquals(MyMessageActivity.class, classOf(opened(centre, R.id.rl_my_mes)));
        assertEquals(MyInfoActivity.class, classOf(opened(centre, R.id.rl_supplier_info)));
        assertEquals(FinanceInfoActivity.class, classOf(opened(centre, R.id.rl_finance_info)));
        assertEquals(FixPasswordActivity.class, classOf(opened(centre, R.id.rl_fix_pass)));
        // pages and titles are parallel arrays: index i pairs a row id with the title extra its
        // Html5Activity intent must carry.
        int[] pages = {R.id.rl_quality_standard, R.id.rl_h5, R.id.rl_help_center};
        String[] titles = {"质量标准", "抢单", "帮助中心"};
        for (int i = 0; i < pages.length; i++) {
            Intent page = opened(centre, pages[i]);
            assertEquals(Html5Activity.class, classOf(page));
            assertEquals(titles[i], page.getStringExtra("title"));
        }
    }

    @Test
    public void aFailedRequestLeavesNoSpinnerUp() {
        // a message the server cannot read makes it answer 500
        server.state.getAsJsonObject("growerMessages").getAsJsonArray("13800000001").get(0).getAsJsonObject().remove("read");
        // The centre opens while the server's message data lacks the field removed above.
        Activity centre = open(PersonCenterActivity.class);
        // loading() comes from the test base; waiting until it is false checks that the spinner
        // goes away after the 500 answer.
        waitFor(() -> !loading());
        // The user id field never received the account number, which shows the failed response was
        // not applied.
        assertFalse(text(centre, R.id.tv_userid).contains("13800000001"));
    }

    @Test
    public void qrCodeOpensLargeAndALongPressSavesItsPictureToTheAlbum() throws IOException {
        Activity centre = open(PersonCenterActivity.class);
        ImageView code = centre.findViewById(R.id.code_img);
        // The server's QR picture is 240 pixels wide; the layout's placeholder is smaller.
        waitFor(() -> width(code) == 240);

        // Clicking the small QR image is expected to show an Imagedialog holding a larger copy.
        click(code);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof Imagedialog && dialog.isShowing());
        ImageView big = dialog.findViewById(R.id.show_img);
        waitFor(() -> width(big) == 240);
        // The picture the dialog saves is the one kept under the picture's address in the cache.
        String url = Constants.BaseUrl + "/supply/ef/getRegQR.do?param=EF13800000001";
        // The cache path is the images folder plus the full URL and ".png"; the slashes in the URL
        // become nested folders, which picture's mkdirs creates.
        File cached = picture(new File(new File(centre.getExternalCacheDir(), "images").getAbsolutePath() + "/" + url + ".png"), 240, 240);
        // The album's folder, as a phone has it.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        // A long press starts the save, and its toast is checked right away.
        big.performLongClick();
        assertEquals("长按保存图片至相册", ShadowToast.getTextOfLatestToast());
        // The album entry's title has to match the cached file's own name, the last segment of the
        // path built above.
        waitFor(() -> inAlbum(centre, cached.getName()));
        // A plain click on the large picture dismisses the dialog.
        click(big);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void logOutAsksFirstThenEndsTheSession() {
        Activity centre = open(PersonCenterActivity.class);
        click(centre.findViewById(R.id.btn_exit));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels the logout, so no screen is started.
        click(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNull(shadowOf(centre).getNextStartedActivity());

        click(centre.findViewById(R.id.btn_exit));
        // The positive button confirms, and the centre then finishes and moves to the login
        // screen.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(centre::isFinishing);
        assertEquals("退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginPasswordActivity.class, next(centre).getClass());
        // After logout the stored Cookie reads as the null default.
        assertNull(MySharedPreferences.getString(centre, "Cookie", null));
        // start() from the test base opens the app from its launch screen, which without a session
        // has to end on the login screen.
        assertEquals(LoginPasswordActivity.class, start().getClass());

        // A screen opened directly after logout, without going through login, also has to redirect
        // to the login screen.
        Activity info = Robolectric.buildActivity(SupplierInfoActivity.class, new Intent(centre, SupplierInfoActivity.class)).setup().get();
        assertEquals(LoginPasswordActivity.class, waitNext(info).getClass());
    }

    @Test
    public void supplierInfoShowsTheGrowersDeliveryAndContactPhone() {
        Activity info = open(SupplierInfoActivity.class);
        waitFor(() -> text(info, R.id.tv_name).equals("张建国"));
        assertEquals("配送方式：自送至昆明斗南前进仓", text(info, R.id.tv_pass_method));
        assertEquals("电话13987650001", text(info, R.id.tv_phone));
    }

    @Test
    public void anEndedSessionSendsEachScreenToTheLogin() {
        // The login screen itself is kept, to serve as the context for every intent below.
        Activity login = logIn("13800000001", "123456");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The intent that login started is consumed so it does not get in the way of the checks
        // that follow.
        shadowOf(login).getNextStartedActivity();
        // After server.reset() every screen below is expected to fall back to the login screen.
        server.reset();
        // MyInfoActivity asks twice (created, resumed), so it comes last.
        for (Class<? extends Activity> screen : Arrays.asList(PersonCenterActivity.class, SupplierInfoActivity.class,
                BaseInfoActivity.class, MessageListActivity.class, MessageDetailActivity.class,
                MessageGradleDetailActivity.class, MyInfoActivity.class)) {
            // One intent shape serves all seven screens, each carrying the id extra "3".
            Activity opened = Robolectric.buildActivity(screen, new Intent(login, screen).putExtra("id", "3")).setup().get();
            // The screen's simple name is the assertion message, so a failure names the screen
            // that did not redirect.
            assertEquals(screen.getSimpleName(), LoginPasswordActivity.class, waitNext(opened).getClass());
        }
    }
}
