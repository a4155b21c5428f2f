/*
 * Tests the "my info" screen reached from the person centre against the grower record the test
 * server holds, reusing PersonCenterTest's open, text and picture helpers. myInfo builds the
 * screen from the intent the centre actually started and waits for its data to load. edit opens a
 * row's edit screen, types into it and saves. The tests check that saved edits reappear after a
 * pause and resume, that rejected input leaves the server record unchanged, and how the
 * head-picture menu handles the album and the camera.
 */
package com.renrenex.supplierflowers.farmer.activity.mine;

import static com.renrenex.supplierflowers.farmer.activity.mine.PersonCenterTest.open;
import static com.renrenex.supplierflowers.farmer.activity.mine.PersonCenterTest.picture;
import static com.renrenex.supplierflowers.farmer.activity.mine.PersonCenterTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/** My info from the person centre: name, brand, phone, base info and the head picture. */
public class MyInfoTest extends ServerTest {

    /** The person centre's "my info" entry, opened as the system would; its data loaded. */
    private static ActivityController<MyInfoActivity> myInfo() {
        Activity centre = open(PersonCenterActivity.class);
        click(centre.findViewById(R.id.rl_supplier_info));
        // Building from the recorded intent gives the screen the same extras the centre passes;
        // reading the intent also takes it off the recorded queue.
        ActivityController<MyInfoActivity> info = Robolectric.buildActivity(MyInfoActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup();
        // A non-empty name is the sign that the server's data has reached the screen.
        waitFor(() -> text(info.get(), R.id.info_tv_name).length() > 0);
        return info;
    }

    /**
     * Sets the text directly without key events, as if the user had typed it.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Types the text into the edit screen the row opens and saves it; returns the edit screen. */
    private static Activity edit(Activity info, int row, int field, String text) {
        click(info.findViewById(row));
        Activity edit = next(info);
        type(edit, field, text);
        // Returns the edit screen so callers can check whether saving finished it.
        click(edit.findViewById(R.id.btn_save));
        return edit;
    }

    private static JsonObject grower() {
        return server.state.getAsJsonObject("growers").getAsJsonObject("13800000001");
    }

    @Test
    public void editedNameBrandAndPhoneShowOnTheNextRead() {
        ActivityController<MyInfoActivity> controller = myInfo();
        Activity info = controller.get();
        assertEquals("张建国", text(info, R.id.info_tv_name));
        assertEquals("建国花卉", text(info, R.id.info_tv_lable));
        assertEquals("13987650001", text(info, R.id.info_tv_phone));
        assertEquals("完善基本信息和种植信息后，才能参与抢单哦", text(info, R.id.tv_alert));
        assertEquals(View.VISIBLE, info.findViewById(R.id.info_iv_more).getVisibility());

        click(info.findViewById(R.id.rl_info_name));
        // The edit screen opens pre-filled with the current value.
        assertEquals("张建国", text(next(info), R.id.edit_name));
        // The three edits run in order, and each is checked for a finished screen and the success
        // toast.
        for (Activity edit : new Activity[]{edit(info, R.id.rl_info_name, R.id.edit_name, "李建国"),
                edit(info, R.id.rl_info_lable_name, R.id.edit_alble, "建国鲜花坊"),
                edit(info, R.id.rl_info_phone, R.id.edit_phone, "139-8765-0002")}) {
            waitFor(edit::isFinishing);
            assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        }
        // Pausing and resuming makes the screen read the record again; the hyphenated phone reads
        // back as plain digits.
        controller.pause().resume();
        waitFor(() -> text(info, R.id.info_tv_name).equals("李建国"));
        assertEquals("建国鲜花坊", text(info, R.id.info_tv_lable));
        assertEquals("13987650002", text(info, R.id.info_tv_phone));
    }

    @Test
    public void editsRefuseAnEmptyTextAndABadPhone() {
        Activity info = myInfo().get();
        // A name of only spaces is refused, so the edit screen stays open.
        assertFalse(edit(info, R.id.rl_info_name, R.id.edit_name, "   ").isFinishing());
        assertEquals("输入内容不能为空哦", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertFalse(edit(info, R.id.rl_info_lable_name, R.id.edit_alble, "").isFinishing());
        assertEquals("输入内容不能为空哦", ShadowToast.getTextOfLatestToast());
        // Text with no digits gets the same toast as an empty phone.
        edit(info, R.id.rl_info_phone, R.id.edit_phone, "电话");
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        // An eleven-digit number the check refuses: the screen shows the invalid-number toast and
        // stays open.
        Activity phone = edit(info, R.id.rl_info_phone, R.id.edit_phone, "12987650002");
        assertEquals("您输入的手机号码不合法，请核对后再输入！", ShadowToast.getTextOfLatestToast());
        assertFalse(phone.isFinishing());
        // None of the refused edits reached the server record.
        assertEquals("张建国", grower().get("name").getAsString());
        assertEquals("13987650001", grower().get("phone").getAsString());
    }

    @Test
    public void baseInfoIsSavedAndShowsOnTheNextRead() {
        ActivityController<MyInfoActivity> controller = myInfo();
        Activity info = controller.get();
        click(info.findViewById(R.id.rl_info_more));
        Activity base = next(info);
        // Waiting for the age field shows the base info has loaded before fields are overwritten.
        waitFor(() -> text(base, R.id.input_et_age).equals("45"));
        assertEquals("昆明市晋宁区上蒜镇段七村", text(base, R.id.info_et_address));
        type(base, R.id.info_et_card_id, "530114197805123411");
        type(base, R.id.info_et_linkman, "张桂兰");
        type(base, R.id.info_et_linkphone, "13911112222");
        click(base.findViewById(R.id.btn_save));
        waitFor(base::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());

        click(info.findViewById(R.id.rl_info_more));
        Activity again = next(info);
        waitFor(() -> text(again, R.id.info_et_card_id).equals("530114197805123411"));
        assertEquals("张桂兰", text(again, R.id.info_et_linkman));
        assertEquals("13911112222", text(again, R.id.info_et_linkphone));
        controller.pause().resume();
        // Once base info is complete, the reread hides the indicator that asked for more info.
        waitFor(() -> info.findViewById(R.id.info_iv_more).getVisibility() == View.GONE);
    }

    @Test
    public void baseInfoRefusesAMissingFieldABadIdCardAndABadPhone() {
        Activity info = myInfo().get();
        click(info.findViewById(R.id.rl_info_more));
        Activity base = next(info);
        waitFor(() -> text(base, R.id.input_et_age).equals("45"));
        type(base, R.id.info_et_linkman, "张桂兰");
        type(base, R.id.info_et_linkphone, "13911112222");
        // Each pair is an ID card input and the toast it must give: an empty field, a valid number
        // with its last digit changed, and a number of 16 digits.
        String[][] cases = {{"", "请完善全部信息！"}, {"530114197805123412", "身份证校验码错误，不是有效的身份证号码"},
                {"5301141978051234", "身份证号码长度应为15位或18位"}};
        for (String[] wrong : cases) {
            type(base, R.id.info_et_card_id, wrong[0]);
            click(base.findViewById(R.id.btn_save));
            assertEquals(wrong[1], ShadowToast.getTextOfLatestToast());
        }
        // With a valid card number, only the link phone is wrong, so its own toast is the one
        // shown.
        type(base, R.id.info_et_card_id, "530114197805123411");
        type(base, R.id.info_et_linkphone, "12911112222");
        click(base.findViewById(R.id.btn_save));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(base.isFinishing());
        // The refused saves left the server's ID card field empty.
        assertEquals("", grower().get("iDCardNo").getAsString());
    }

    @Test
    public void headPictureComesFromTheAlbumAndTheCameraAsksForItsPermission() throws IOException {
        Activity info = myInfo().get();
        click(info.findViewById(R.id.rl_info_img));
        // The picture row shows a popup menu, and its album, camera and cancel entries are clicked
        // below.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(menu.getContentView().findViewById(R.id.pop_rl_album));
        ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        assertEquals("image/*", album.intent.getType());
        // Writes a 300 by 200 picture into the cache so the album result has a real file to point
        // at.
        File photo = picture(new File(info.getCacheDir(), "album/rose.png"), 300, 200);
        // Delivers the chosen file as the album's result, the way the system would.
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The head image is compared with the file decoded through the content resolver, not with
        // the bitmap that was written.
        Bitmap head = ((BitmapDrawable) ((ImageView) info.findViewById(R.id.info_img)).getDrawable()).getBitmap();
        // the picture as the phone decodes the chosen address
        assertTrue(head.sameAs(MediaStore.Images.Media.getBitmap(info.getContentResolver(), Uri.fromFile(photo))));

        click(menu.getContentView().findViewById(R.id.pop_rl_camera));
        // Without the permission, the click leaves a started-for-result record with request code
        // 78 and a request for the camera permission only.
        assertEquals(78, shadowOf(info).getNextStartedActivityForResult().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(info).getLastRequestedPermission().requestedPermissions);
        // Once the permission is granted, the same click starts the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(menu.getContentView().findViewById(R.id.pop_rl_camera));
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // a phone refuses to hand the camera a file:// address
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        // Cancel dismisses the menu.
        click(menu.getContentView().findViewById(R.id.pop_rl_cancel));
        assertFalse(menu.isShowing());
    }
}
