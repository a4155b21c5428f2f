/*
 * Collects an identity-card number, a name and photos of both card sides, then posts them as one
 * multipart request for real-name verification. On creation it builds the views, asks the server
 * for any data already on file, and fills the inputs and image views from the reply. Tapping a
 * card area records the pending side in cur_pos and PIC_MARK, then opens a popup that leads, after
 * a runtime permission check where needed, to the camera or the gallery. onActivityResult turns
 * the returned image into a local file path, stores it in listPic under that side and shows a
 * downsampled preview. Submitting validates the input and, on a successful reply, opens
 * FinishAuthActivity and closes this screen.
 */
package com.renrenex.supplierflowers.mine.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.base.BaseFragmentActivity;
import com.renrenex.supplierflowers.http.HttpUrl;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.mine.bean.RealCheckBackbean;
import com.renrenex.supplierflowers.mine.bean.RealCheckSaveBean;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.Constants;
import com.renrenex.supplierflowers.url.IsSuccess;
import com.renrenex.supplierflowers.utils.PicUtil;
import com.renrenex.supplierflowers.view.UploadPicPopWindow;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RealCheckActivity extends BaseFragmentActivity {
    /**
     * PIC_BACK and PIC_POSITIVE are the marks handed to PicUtil.bitmapToFile so that each side's
     * processed image is produced under its own mark.
     */
    private static final String PIC_BACK = "back";
    /**
     * Parsed reply of the last successful submission; it is set only in submit's success callback.
     */
    RealCheckSaveBean saveBean;
    private static final String PIC_POSITIVE = "positive";
    /**
     * PIC_FRONT and PIC_OPPOSITE are the values of cur_pos and the keys of listPic; submit reads
     * keys 0 and 1 directly, so these two must stay 0 and 1.
     */
    private static final int PIC_FRONT = 0;
    private static final int PIC_OPPOSITE = 1;
    private TextView real_check_next;
    private EditText real_check_id_card;
    private EditText real_check_name;
    private LinearLayout real_check_image_layout1;
    private LinearLayout real_check_image_layout2;
    private ImageView real_check_iamge1;
    private ImageView real_check_iamge2;
    private UploadPicPopWindow popup;
    /**
     * Root view inflated in onCreate; it serves as the anchor when the picture popup is shown.
     */
    View parentView;
    /**
     * Content URI from FileProvider, used only by the camera path taken above API 23.
     */
    private Uri toTakePhotoUri;
    private String photoFilePath;
    private static String photoName;
    /**
     * Absolute path of the last captured photo; onActivityResult overwrites it from Constants
     * before using it.
     */
    private String imageCropUri;
    /**
     * Side mark for the image being picked; onClick sets it before every pick, so the default only
     * matters if a result arrives without a prior tap.
     */
    private String PIC_MARK = PIC_BACK;
    /**
     * Side whose image is being picked, either PIC_FRONT or PIC_OPPOSITE; previews and listPic
     * entries are routed by it.
     */
    private int cur_pos = 0;
    /**
     * Maps a side key to the local path of its processed image; an entry is added only after a
     * successful pick, and a new pick for the same side replaces the old path.
     */
    private Map<Integer, String> listPic;
    private String FullpicPath;
    /**
     * Image options used only for images loaded from the server in fillBackData.
     */
    private ImageOptions build;
    /**
     * Taken from the "STATE" extra; when it is 0, submit requires both card photos before sending.
     */
    private int authenticationStateType;
    private RealCheckBackbean backBean;
    private RelativeLayout title_back;
    private TextView title_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView = getLayoutInflater().inflate(R.layout.activity_real_check, null);
        setContentView(parentView);

        // The radius converts 5 dp to pixels, and crop makes the server image fill the view.
        build = new ImageOptions.Builder().setRadius(DensityUtil.dip2px(5)).setCrop(true).build();

        // Defaults to 0 when the extra is absent, which makes both photos mandatory in submit.
        authenticationStateType = getIntent().getIntExtra("STATE", 0);
        // Must exist before any image result arrives or submit reads from it.
        listPic = new HashMap<>();
        initTitle();

        // Views must be found before initData, because its asynchronous callback writes into the
        // edit texts and image views.
        initView();

        initData();


        // The popup is only shown on a tap, so creating it last is enough.
        initPop();

    }

    /**
     * 初始化回显数据
     */
    private void initData() {
        // When there is no connection nothing is requested and no message is shown; the form
        // simply starts empty.
        if (MyHttpUtils.isConnnected(RealCheckActivity.this)) {
            mLoadingDialog.show();
            RequestParams requestParams = new RequestParams(HttpUrl.REAL_CHECK_BACK);
            LogUtil.show("----------------" + HttpUrl.REAL_CHECK_BACK);
            String cookie = MySharedPreferences.getString(RealCheckActivity.this, "Cookie", null);
            // The session id saved under "Cookie" is sent back as the JSESSIONID cookie, so the
            // server can tie the request to the logged-in user.
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            //设置这个和下边的addBodyParameter 一起使用
            requestParams.setMultipart(true);
            requestParams.addBodyParameter("app", "android");
            // Adds the shared app headers built by SetRequestHeader from the application context
            // and a device id.
            SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, MyApplication.getInstance().getDeviceId_2());
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    // The loading dialog is closed on both the success and the error path, not in
                    // onFinished.
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  实名回显数据   " + result);
                    // IsSuccess decides whether the reply counts as a success; if it does not,
                    // nothing is filled in.
                    if (IsSuccess.isSuccess(result, RealCheckActivity.this)) {
                        backBean = gson.fromJson(result, RealCheckBackbean.class);
                        RealCheckBackbean.DataBean data = backBean.getData();
                        // A null data block means nothing is on file yet, so the form stays empty.
                        if (data !=null){
                            fillBackData(data);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  实名回显数据失败   " + ex.getMessage());
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    LogUtil.show(" json ===  实名回显数据完成   ");

                }
            });
        }
    }

    /**
     * 数据填充成功过时 填充实名
     * @param data
     */
    private void fillBackData(RealCheckBackbean.DataBean data) {
        // Only non-empty values overwrite the inputs, so missing server fields leave them as they
        // are.
        String idCardName = data.getIDCardName();
        String idCardNo = data.getIDCardNo();
        if (!TextUtils.isEmpty(idCardName)) {
            real_check_name.setText(idCardName + "");
        }
        if (!TextUtils.isEmpty(idCardNo)) {
            real_check_id_card.setText(idCardNo + "");
        }

        String back = data.getBack();
        String positive = data.getPositive();
        LogUtil.show(" ------------------ Constants.BaseUrl + positive" + "http://www.supplier-shop.example" + positive  );
        LogUtil.show(" ------------------ Constants.BaseUrl + positive" + "http://www.supplier-shop.example" + back  );
        // The server gives relative paths that are appended to a fixed host before loading. These
        // images are only displayed and never put into listPic, so with STATE 0 the user must
        // still pick both photos again before submitting.
        if (!TextUtils.isEmpty(positive)) {
            x.image().bind(real_check_iamge1, "http://www.supplier-shop.example"+positive, build);
        }
        if (!TextUtils.isEmpty(back)) {
            x.image().bind(real_check_iamge2, "http://www.supplier-shop.example"+back, build);
        }
    }

    /**
     * 初始化选择拍照／相册框
     */
    private void initPop() {
        // Photo leads to the gallery and Camera to the camera; each path then checks its own
        // runtime permission.
        popup = new UploadPicPopWindow(this);
        popup.setOnPopPictrueWindow(new UploadPicPopWindow.OnPopPictureWindow() {
            @Override
            public void Photo() {
                popPhote();
            }

            @Override
            public void Camera() {
                popCamera();
            }
        });
    }

    private void initView() {
        real_check_next = (TextView) findViewById(R.id.real_check_next);
        real_check_id_card = (EditText) findViewById(R.id.real_check_id_card);
        real_check_name = (EditText) findViewById(R.id.real_check_name);
        // The activity itself is the click listener; onClick dispatches on the view id.
        real_check_next.setOnClickListener(this);
        real_check_image_layout1 = (LinearLayout) findViewById(R.id.real_check_image_layout1);
        real_check_image_layout2 = (LinearLayout) findViewById(R.id.real_check_image_layout2);
        real_check_iamge1 = (ImageView) findViewById(R.id.real_check_iamge1);
        real_check_iamge2 = (ImageView) findViewById(R.id.real_check_iamge2);
        real_check_image_layout1.setOnClickListener(this);
        real_check_image_layout2.setOnClickListener(this);
        // Runs after all four views are found, because it resizes each of them.
        setViewSize();
    }

    /**
     * 设置图片高度
     */
    private void setViewSize() {
        // The width is the screen width minus 40 dp, and the height is 0.56 of it. For a 1080 px
        // screen where 40 dp comes to 120 px, w is 960 and h is (int)(960 * 0.56) = 537.
        int w = (com.renrenex.supplierflowers.utils.DensityUtil.getWidth(this) - com.renrenex.supplierflowers.utils.DensityUtil.dip2px(this, 40));
        int h = (int) (w * 0.56F);
        // One params object is shared by all four views, so both previews have the same size;
        // setCurImageView relies on that when it scales either side to real_check_iamge1's size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.addRule(RelativeLayout.END_OF);
        real_check_image_layout1.setLayoutParams(params);
        real_check_image_layout2.setLayoutParams(params);
        real_check_iamge1.setLayoutParams(params);
        real_check_iamge2.setLayoutParams(params);

    }

    private void initTitle() {
        title_back = (RelativeLayout) findViewById(R.id.title_back);
        title_txt = (TextView) findViewById(R.id.title_txt);
        title_txt.setText("实名认证");
        title_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.real_check_next:
                submit();
                break;
            case R.id.real_check_image_layout1:// 上传身份证 正面
                // The side must be recorded before the popup opens, because onActivityResult has
                // nothing else to tell the front and the back apart.
                cur_pos = PIC_FRONT;
                PIC_MARK = PIC_POSITIVE;
                popPicture();
                break;
            case R.id.real_check_image_layout2:// 上传身份证 反面
                cur_pos = PIC_OPPOSITE;
                PIC_MARK = PIC_BACK;
                popPicture();
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }


    /**
     * 弹出选择 拍照／相册
     */
    private void popPicture() {
        /*按钮显示的位置*/
        popup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 弹出相册
     */
    private void popPhote() {
        // Below API 23 permissions are granted at install time, so the gallery opens at once.
        if (Build.VERSION.SDK_INT < 23) {
            turnToChoosePhoto();
        } else {
            // If the storage permission is missing, it is requested with code 8738, and the
            // gallery is then opened from onRequestPermissionsResult once it is granted.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                System.out.println("权限已经有了");
                turnToChoosePhoto();
            } else {
                //申请权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        8738);
            }
        }
        /*关闭对话框*/
        if (popup != null) {
            // The popup is dismissed in every branch, including while a permission request is
            // still pending.
            popup.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // The request codes match those used in popPhote and popCamera; a denial does nothing and
        // shows no message.
        switch (requestCode) {
            case 8738: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    turnToChoosePhoto();
                }
                break;
            }
            case 13107: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    turnToTakeCaream();
                }
                break;
            }
        }
    }

    /**
     * 弹出相机
     */
    private void popCamera() {
        // Same pattern as popPhote, but for the camera permission and request code 13107.
        if (Build.VERSION.SDK_INT < 23) {
            turnToTakeCaream();
        } else {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                turnToTakeCaream();
            } else {
                //申请权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        13107);
            }
        }
        popup.dismiss();
    }

    /**
     * 适配Android 7.0
     */
    private void openTakePhoto() {
        //存放照片的文件夹
        File imagePath = new File(Environment.getExternalStorageDirectory(), "supplier");
        // Photos go into a "supplier" folder at the root of external storage, created on first
        // use.
        if (!imagePath.exists()) {
            imagePath.mkdirs();
        }
        //照片的命名，目标文件夹下，以当前时间数字串为名称
        //新建文件
        File newFile = new File(imagePath, System.currentTimeMillis() + "supplier.jpg");
        // The path is stored in Constants because the camera returns no file path when
        // EXTRA_OUTPUT is set; onActivityResult reads it back from there.
        Constants.setPathFilePhoto(newFile.getAbsolutePath());
        //把文件路径转换成Uri
        toTakePhotoUri = FileProvider.getUriForFile(this, "com.renrenex.supplierflowers.fileprovider", newFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From API 21 the grant flag alone is added here; on API 16 to 20 the URI is placed in
        // ClipData so the write grant applies to it, and below that write access is granted
        // explicitly to every activity that can handle the capture intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //授予相机写入共享文件的权限
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ClipData clip = ClipData.newUri(getContentResolver(), "A photo", toTakePhotoUri);
            intent.setClipData(clip);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, toTakePhotoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        // The camera writes the full-size image to this URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, toTakePhotoUri);
        // 1100 is the request code that onActivityResult handles as a camera capture.
        startActivityForResult(intent, 1100);
    }

    /**
     * 启动照相
     */
    private void turnToTakeCaream() {
        // Above API 23 the FileProvider path is used; at API 23 and below a file URI under
        // Constants.FILE_PATH_TEMP is passed to the camera instead.
        if (Build.VERSION.SDK_INT > 23) {
            openTakePhoto();
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The name is the current time in milliseconds plus ".jpg"; a time of 1234 gives
            // "1234.jpg".
            photoName = String.valueOf(System.currentTimeMillis()
                    + ".jpg");
            photoFilePath = Constants.FILE_PATH_TEMP + "/" + photoName;
            String filedir = Constants.FILE_PATH_TEMP;
            File dir = new File(filedir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Same hand-off as openTakePhoto: onActivityResult finds the captured file through
            // Constants.
            Constants.setPathFilePhoto(photoFilePath);
            File photoFile = new File(photoFilePath);
            // The empty target file is created in advance; if creating it fails, the stack trace
            // is only printed and the capture still starts.
            if (!photoFile.exists()) {
                try {
                    photoFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Uri imgUri = Uri.fromFile(photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            imageCropUri = photoFile.getAbsolutePath();
            startActivityForResult(intent, 1100);
        }
    }

    /**
     * 打开相册
     */
    private void turnToChoosePhoto() {

        Intent intent;
        // Below API 19 a generic image content picker is used; from API 19 on, the pick targets
        // the external image store.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }

        // 1102 is the request code that onActivityResult handles as a gallery pick.
        startActivityForResult(intent, 1102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the previous preview and the listPic entry
        // for the side stay as they were.
        if (resultCode == RESULT_OK) {
            System.out.println(requestCode + " " + resultCode);
            Uri uri;
            switch (requestCode) {
                case 1100:
                    // Asks the media scanner to index the new photo so that it appears in the
                    // gallery.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri1 = Uri.fromFile(new File(Constants.getPathFilePhoto()));
                    intent.setData(uri1);
                    sendBroadcast(intent);
                    imageCropUri = Constants.getPathFilePhoto();
                    // bitmapToFile, given the captured path and the side mark, returns the path
                    // that is then previewed and stored for upload.
                    String picturepath = PicUtil.bitmapToFile(imageCropUri, this, PIC_MARK);
                    FullpicPath = picturepath;
                    PicUtil.bitmapToString(imageCropUri, this);
                    Bitmap bitmap = null;
                    try {
                        // If decoding fails, bitmap stays null and setCurImageView does nothing,
                        // but the path is still stored in listPic on the next line.
                        bitmap = revitionImageSize(FullpicPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    setCurImageView(bitmap);
                    listPic.put(cur_pos, FullpicPath);
                    break;
                case 1102:
                    // The gallery returns a content URI, which getPicPath turns into a file-system
                    // path before the same processing as the camera branch.
                    uri = data.getData();
                    //照片的由该类型转换为自己能识别的类型
                    String path = getPicPath(uri);
                    String picpath = PicUtil.bitmapToFile(path, this, PIC_MARK);
                    FullpicPath = picpath;
                    PicUtil.bitmapToString(path, this);
                    Bitmap SelPic = null;
                    try {
                        SelPic = revitionImageSize(FullpicPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    setCurImageView(SelPic);
                    listPic.put(cur_pos, FullpicPath);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 照片的由该类型转换为自己能识别的类型
     */
    public String getPicPath(Uri uri) {
        // Reads the MediaStore DATA column, which holds the file path, from the first row of the
        // query.
        String[] proj = {MediaStore.Images.Media.DATA};
        // managedQuery ties the cursor to this activity's lifecycle, so it is not closed here.
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        return path;
    }

    // 使用BitmapFactory.Options的inSampleSize参数来实现对图片的压缩
    public Bitmap revitionImageSize(String path) throws IOException {
        BufferedInputStream in = new BufferedInputStream(
                new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image bounds and loads no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int i = 0;
        Bitmap bitmap = null;
        // Finds the smallest i at which both dimensions shifted right by i are at most 1000, then
        // decodes with inSampleSize 2^i. For a 4000x3000 image, i = 0 gives 4000, i = 1 gives
        // 2000, and i = 2 gives 1000x750, so inSampleSize is 4.
        while (true) {
            if ((options.outWidth >> i <= 1000)
                    && (options.outHeight >> i <= 1000)) {
                in = new BufferedInputStream(
                        new FileInputStream(new File(path)));
                options.inSampleSize = (int) Math.pow(2.0D, i);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(in, null, options);
                in.close();
                break;
            }
            i += 1;
        }
        return bitmap;
    }

    private void submit() {
        // validate
        String idCard = real_check_id_card.getText().toString().trim();
        // The checks run in order: ID number present, ID length, name present, then photos; the
        // first failure shows a toast and stops.
        if (TextUtils.isEmpty(idCard)) {
            Toast.makeText(this, "请输入您的身份证号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the length is checked, so any 15- or 18-character input passes and a 17-character
        // one is rejected.
        if (idCard.length() != 15 && idCard.length() != 18) {
            Toast.makeText(this, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
            return;
        }

        String name = real_check_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入您的姓名", Toast.LENGTH_SHORT).show();
            return;
        }

        String pic1 = listPic.get(0);
        String pic2 = listPic.get(1);
        LogUtil.show( " -------------------- pic1 = " + pic1);
        LogUtil.show( " -------------------- pic2 = " + pic2);

        // For any other STATE the photos are optional, and a missing one is simply not attached.
        if (authenticationStateType == 0) {
            if (TextUtils.isEmpty(pic1)) {
                Toast.makeText(this, "请上传身份证正面照", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(pic2)) {
                Toast.makeText(this, "请上传身份证反面照", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // When there is no connection, nothing is sent and no message is shown.
        if (MyHttpUtils.isConnnected(RealCheckActivity.this)) {
            mLoadingDialog.show();
            RequestParams requestParams = new RequestParams(HttpUrl.REAL_CHECK_);
            LogUtil.show("----------------" + HttpUrl.REAL_CHECK_);
            String cookie = MySharedPreferences.getString(RealCheckActivity.this, "Cookie", null);
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            //设置这个和下边的addBodyParameter 一起使用
            requestParams.setMultipart(true);
            requestParams.addBodyParameter("app", "android");
            requestParams.addBodyParameter("name", name);
            requestParams.addBodyParameter("iDCardNo", idCard);
            // Both images use the part name "file", with the front added before the back.
            if (pic1 != null) {
                requestParams.addBodyParameter("file", new File(pic1));
            }
            if (pic2 != null) {
                requestParams.addBodyParameter("file", new File(pic2));
            }

            SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, MyApplication.getInstance().getDeviceId_2());
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  上传实名认证   " + result);
                    // A successful reply with data passes its hint to FinishAuthActivity with
                    // RESULT "SUCCESS" and closes this screen; a null data block leaves the user
                    // on the form.
                    if (IsSuccess.isSuccess(result, RealCheckActivity.this)) {
                        saveBean = gson.fromJson(result,RealCheckSaveBean.class);
                        RealCheckSaveBean.DataBean data = saveBean.getData();
                        if (data!=null){
                            String hint = data.getHint();

                            Intent intent = new Intent(RealCheckActivity.this,FinishAuthActivity.class);
                            intent.putExtra("HINT",hint);
                            intent.putExtra("RESULT","SUCCESS");
                            startActivity(intent);
                            finish();
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  上传实名认证失败   " + ex.getMessage());
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    LogUtil.show(" json ===  上传实名认证完成   ");

                }
            });
        }
    }

    public void setCurImageView(Bitmap curImageView) {
        // A null bitmap, as left by a failed decode, leaves the current preview unchanged.
        if (curImageView != null) {
            // Both sides are scaled to real_check_iamge1's size, which is correct only because
            // setViewSize gives both image views the same layout params.
            Bitmap bitmap = PicUtil.zoomBitmap(curImageView,
                    real_check_iamge1.getWidth(), real_check_iamge1.getHeight());

            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            circularBitmapDrawable.getPaint().setAntiAlias(true);
            // The corner radius is 15 pixels, set directly rather than converted from dp as the
            // server images' radius is.
            circularBitmapDrawable.setCornerRadius(15);

            // cur_pos chooses the target view; a value other than the two side keys would show
            // nothing.
            if (cur_pos == PIC_FRONT) {
                real_check_iamge1.setImageDrawable(circularBitmapDrawable);
            } else if (cur_pos == PIC_OPPOSITE) {
                real_check_iamge2.setImageDrawable(circularBitmapDrawable);
            }
        }
    }
}
