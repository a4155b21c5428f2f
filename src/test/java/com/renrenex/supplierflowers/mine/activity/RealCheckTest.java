/*
 * Drives the real-name authentication form with a faked camera, gallery and permissions. Before
 * each test both permissions are granted and Gallery is registered under the "media" authority.
 * photo answers the form's photo request by writing a generated JPEG where the app will look: the
 * camera's output file, or a cache file that Gallery resolves from a content address. The tests
 * fill the name and ID number and submit. They read the outcome on screen and in the server's JSON
 * state for the first account, reached through MyAccountTest's helpers.
 */
package com.renrenex.supplierflowers.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class RealCheckTest extends ServerTest {

    private static final String ID_NUMBER = "11010519491231002X";

    /** The gallery's pictures: each content address names a file in the app's cache folder. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns one row holding only the DATA column, the column read to turn a picked
            // content address into a file path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{new File(getContext().getCacheDir(), uri.getLastPathSegment()).getAbsolutePath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void userAllowsCameraAndStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    private static void writePicture(OutputStream out) throws IOException {
        // try-with-resources closes the given stream even if compressing fails, so callers can
        // pass a freshly opened stream.
        try (OutputStream picture = out) {
            // A blank 640 by 400 bitmap at JPEG quality 90 is enough for the screen to get a
            // drawable.
            Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, picture);
        }
    }

    /** Opens the photo choice for the card side and picks "拍照" or "从相册选择"; the camera or gallery answers. */
    private static void photo(RealCheckActivity real, int side, int source) throws IOException {
        click(real.findViewById(side));
        // The second click hits the option inside the popup that the first click opened; source is
        // the camera or the gallery item's id.
        click(shadowOf(real.getApplication()).getLatestPopupWindow().getContentView().findViewById(source));
        ShadowActivity.IntentForResult asked = shadowOf(real).getNextStartedActivityForResult();
        // Clearing the started activities keeps the next photo call from reading this call's
        // request.
        shadowOf(real).clearNextStartedActivities();
        if (source == R.id.item_popupwindows_camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
            Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The camera writes the photo to the file that the app's FileProvider address names.
            File photo = new File(new File(Environment.getExternalStorageDirectory(), "supplier"), output.getLastPathSegment());
            writePicture(new FileOutputStream(photo));
            // The camera answers with no data intent, so the screen must read the photo from the
            // output file written above.
            shadowOf(real).receiveResult(asked.intent, Activity.RESULT_OK, null);
        } else {
            assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
            writePicture(new FileOutputStream(new File(real.getCacheDir(), "gallery7.jpg")));
            // The last segment must match the file written just above, because Gallery looks it up
            // by that name.
            Intent chosen = new Intent().setData(Uri.parse("content://media/external/images/media/gallery7.jpg"));
            shadowOf(real).receiveResult(asked.intent, Activity.RESULT_OK, chosen);
        }
    }

    private static RealCheckActivity openFromMineCentre(Activity centre) {
        click(centre.findViewById(R.id.mine_real_auth));
        return (RealCheckActivity) next(centre);
    }

    private static void fill(Activity real, String name, String idNumber) {
        ((EditText) real.findViewById(R.id.real_check_name)).setText(name);
        ((EditText) real.findViewById(R.id.real_check_id_card)).setText(idNumber);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static JsonObject stored() {
        return server.state.getAsJsonObject("realNameAuth").getAsJsonObject("13800000001");
    }

    @Test
    public void farmerSendsNameNumberAndCardPhotosThenSeesTheReviewUnderWay() throws IOException {
        Activity centre = MyAccountTest.mineCentre();
        RealCheckActivity real = openFromMineCentre(centre);
        // Waits for the screen's first load to end before any photo is picked.
        waitFor(() -> !real.mLoadingDialog.isShowing());
        // One side comes from the camera and the other from the gallery, so both result paths are
        // exercised.
        photo(real, R.id.real_check_image_layout1, R.id.item_popupwindows_camera);
        photo(real, R.id.real_check_image_layout2, R.id.item_popupwindows_Photo);
        assertNotNull(((ImageView) real.findViewById(R.id.real_check_iamge1)).getDrawable());
        assertNotNull(((ImageView) real.findViewById(R.id.real_check_iamge2)).getDrawable());

        // This number differs from ID_NUMBER and is refused with a toast; the stored state stays
        // 0.
        fill(real, "张三", "110105194912310021");
        click(real.findViewById(R.id.real_check_next));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请填写正确的姓名和身份证号码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored().get("authenticationStateType").getAsInt());

        fill(real, "张三", ID_NUMBER);
        click(real.findViewById(R.id.real_check_next));
        // Once accepted, the state becomes 2 (under review), the name and both pictures are
        // stored, and the form closes in favour of FinishAuthActivity.
        Activity finish = waitNext(real);
        assertEquals(FinishAuthActivity.class, finish.getClass());
        assertEquals("您的实名认证资料已提交，我们将在1-3个工作日内完成审核", text(finish, R.id.finish_complete_info));
        assertEquals("确认", text(finish, R.id.finish_auth_btn));
        assertTrue(real.isFinishing());
        assertEquals(2, stored().get("authenticationStateType").getAsInt());
        assertEquals("张三", stored().get("name").getAsString());
        assertEquals(2, stored().getAsJsonArray("pictures").size());

        // Opened again with state 2, the form finishes at once and shows the review screen, whose
        // button only closes it.
        RealCheckActivity again = openFromMineCentre(centre);
        Activity underReview = waitNext(again);
        assertEquals(FinishAuthActivity.class, underReview.getClass());
        assertEquals("审核中", text(underReview, R.id.finish_complete_txt));
        assertEquals("您的实名认证正在审核中，请耐心等待", text(underReview, R.id.finish_complete_info));
        assertEquals("知道了", text(underReview, R.id.finish_auth_btn));
        assertTrue(again.isFinishing());
        click(underReview.findViewById(R.id.finish_auth_btn));
        assertTrue(underReview.isFinishing());
    }

    @Test
    public void refusedFarmerSeesWhatWasSentAndTheFormChecksEachField() throws IOException {
        // Sets up a refused submission (state 3) with a stored name, number and two picture paths
        // before the form is opened.
        JsonObject refused = stored();
        refused.addProperty("authenticationStateType", 3);
        refused.addProperty("name", "李四");
        refused.addProperty("iDCardNo", ID_NUMBER);
        JsonArray pictures = new JsonArray();
        pictures.add("/upload/idcard/101_1_positive.jpg");
        pictures.add("/upload/idcard/101_1_back.jpg");
        refused.add("pictures", pictures);

        RealCheckActivity real = openFromMineCentre(MyAccountTest.mineCentre());
        waitFor(() -> !real.mLoadingDialog.isShowing());
        // The refused farmer's form is pre-filled from what the server stored.
        assertEquals("李四", text(real, R.id.real_check_name));
        assertEquals(ID_NUMBER, text(real, R.id.real_check_id_card));

        // Each case holds name, number and expected toast; the first two keep the name so the
        // number checks are reached, and the last leaves the name empty.
        String[][] cases = {
                {"李四", "", "请输入您的身份证号码"},
                {"李四", "1101051949", "请输入正确的身份证号码"},
                {"", ID_NUMBER, "请输入您的姓名"}};
        for (String[] c : cases) {
            fill(real, c[0], c[1]);
            click(real.findViewById(R.id.real_check_next));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // A refused farmer may send again without new photos: the stored ones stay.
        fill(real, "李四", ID_NUMBER);
        click(real.findViewById(R.id.real_check_next));
        assertEquals(FinishAuthActivity.class, waitNext(real).getClass());
        // Resubmitting puts the state back to 2.
        assertEquals(2, stored().get("authenticationStateType").getAsInt());
        assertEquals(2, stored().getAsJsonArray("pictures").size());
    }
}
