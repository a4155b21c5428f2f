/*
 * Shows the farmer's profile and lets the user change it. getData posts the stored session to the
 * farmer endpoint, fills the name, brand, phone and prompt views, and sets two indicator icons; it
 * runs from onCreate and again from every onResume. Tapping a row opens an editor screen and
 * passes it the value cached by the last successful load. The avatar row opens a full-screen popup
 * that starts the gallery or the camera; onActivityResult then writes or reads the picture through
 * the shared tempFile and passes a compressed path to faceImageUpload.
 */
package com.renrenex.supplierflowers.farmer.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.farmer.Bean.mime.info.MyInfoBean;
import com.renrenex.supplierflowers.farmer.activity.base.BaseActivity;
import com.renrenex.supplierflowers.gson.GsonBuildTool;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.BitmapUtils;
import com.renrenex.supplierflowers.tools.GetRelleyPathUtils;
import com.renrenex.supplierflowers.tools.JudgeLogin;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.Constants;
import com.renrenex.supplierflowers.view.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements OnClickListener itself, so one switch on the view id handles the back button and all
 * six rows.
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mBack;
    private TextView mTitle;
    /**
     * Clickable rows; each one is routed by its id in onClick.
     */
    private RelativeLayout mRlImg, mRlName, mRlLable, mRlPhone, mRlMore, mRlPlant;
    private TextView mTvName, mTvLable, mTvPhone, mTvAlert;
    private CircleImageView mIvImg;
    private ImageView mIvMore, mIvPlant;
    private Handler mHandler;
    private final int Msg_result = 0x00;
    /**
     * Last non-empty values from a successful load, passed as extras to the editor screens; they
     * stay null until a load returns that field.
     */
    private String mName, mLable, mPhone;
    private LoadingDialog mLoadingDialog;
    private MyInfoBean mMyInfoBean;
    /**
     * Holds the content URI returned by the gallery picker.
     */
    private Uri imgUri;
    /* 调用系统图库或拍照的值  */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    /**
     * Request codes matched in onActivityResult: 1 for the camera capture, 2 for the gallery pick.
     */
    private static final int PHOTO_REQUEST_GALLERY = 2;// 文件
    /**
     * Inflated again on each popup opening, so the reference always points at the most recent
     * popup layout.
     */
    private View popView;

    /* 头像文件 */
    private File tempFile = new File(Environment.getExternalStorageDirectory() +"/abc", getPhotoFileName());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);

        // The dialog is shown before the request and closed when it finishes or cannot be sent.
        mLoadingDialog = new LoadingDialog(this);
        // Shown only here; onResume calls getData again and closes the dialog again, but does not
        // reopen it.
        mLoadingDialog.show();

        initFindView();
        getData();
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
            }
        };
    }

    private void initFindView() {
        mBack = (LinearLayout) findViewById(R.id.tool_back);
        mTitle = (TextView) findViewById(R.id.tool_title);
        mRlImg = (RelativeLayout) findViewById(R.id.rl_info_img);
        mRlName = (RelativeLayout) findViewById(R.id.rl_info_name);
        mRlLable = (RelativeLayout) findViewById(R.id.rl_info_lable_name);
        mRlPhone = (RelativeLayout) findViewById(R.id.rl_info_phone);
        mRlMore = (RelativeLayout) findViewById(R.id.rl_info_more);
        mRlPlant = (RelativeLayout) findViewById(R.id.rl_info_plant);
        mTvName = (TextView) findViewById(R.id.info_tv_name);
        mTvLable = (TextView) findViewById(R.id.info_tv_lable);
        mTvPhone = (TextView) findViewById(R.id.info_tv_phone);
        mTvAlert = (TextView) findViewById(R.id.tv_alert);
        mIvImg = (CircleImageView) findViewById(R.id.info_img);
        mIvMore = (ImageView) findViewById(R.id.info_iv_more);
        mIvPlant = (ImageView) findViewById(R.id.info_iv_plan);

        mBack.setOnClickListener(this);
        mRlImg.setOnClickListener(this);
        mRlName.setOnClickListener(this);
        mRlLable.setOnClickListener(this);
        mRlPhone.setOnClickListener(this);
        mRlMore.setOnClickListener(this);
        mRlPlant.setOnClickListener(this);

        mTitle.setText("我的信息");
    }

    //基础信息接口
    private void getData() {
        // With no connection no request is sent and the views keep whatever they showed before.
        if (MyHttpUtils.isConnnected(this)) {
            RequestParams requestParams = new RequestParams(Constants.BaseUrl + "/supply/ef/ct/fa/getFarmer.do");
            AntLog.e("my_info_url", Constants.BaseUrl + "/supply/ef/ct/fa/getFarmer.do");

            // The saved session id is sent as the JSESSIONID cookie so the server can tell which
            // farmer is asking.
            String cookie = MySharedPreferences.getString(this, "Cookie", null);
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);

            //请求方式，设置请求头
            if (!TextUtils.isEmpty(MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null))) {
                String deviceId = MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null);
                SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, deviceId);
            }

            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onFinished() {
                    super.onFinished();
                    // onFinished and onSuccess both close the dialog, so it is closed whether the
                    // request succeeds or fails.
                    mLoadingDialog.close();
                }

                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("my_info", result);
                    mLoadingDialog.close();

                    // The returned code selects the branch: "ok" parses the body, "login" sends
                    // the user to log in again, and any other text is shown as a toast.
                    String getCode = JudgeLogin.isData(result, MyInfoActivity.this);

                    if (getCode.equals("ok")) {
                        Gson gson = GsonBuildTool.newGsonBuilder().create();
                        Type type = new TypeToken<MyInfoBean>() {
                        }.getType();
                        mMyInfoBean = gson.fromJson(result, type);

                        // For each field a non-empty value is shown and cached; an empty value
                        // clears the view but leaves the cached field with its earlier value.
                        if (!TextUtils.isEmpty(mMyInfoBean.getData().getName())) {
                            mTvName.setText(mMyInfoBean.getData().getName());
                            mName = mMyInfoBean.getData().getName();
                        } else {
                            mTvName.setText("");
                        }

                        if (!TextUtils.isEmpty(mMyInfoBean.getData().getBrandName())) {
                            mTvLable.setText(mMyInfoBean.getData().getBrandName());
                            mLable = mMyInfoBean.getData().getBrandName();
                        } else {
                            mTvLable.setText("");
                        }

                        if (!TextUtils.isEmpty(mMyInfoBean.getData().getPhone())) {
                            mTvPhone.setText(mMyInfoBean.getData().getPhone());
                            mPhone = mMyInfoBean.getData().getPhone();
                        } else {
                            mTvPhone.setText("");
                        }

                        if (!TextUtils.isEmpty(mMyInfoBean.getData().getPrompt())) {
                            mTvAlert.setText(mMyInfoBean.getData().getPrompt());
                        } else {
                            mTvAlert.setText("");
                        }

                        // The indicator icon is visible when the essential-information flag is
                        // false and hidden when it is true, marking the details row as still to be
                        // filled in.
                        if (!TextUtils.isEmpty(mMyInfoBean.getData().isEssentialInformation() + "")) {

                            if (!mMyInfoBean.getData().isEssentialInformation()) {
                                mIvMore.setVisibility(View.VISIBLE);
                            } else {
                                mIvMore.setVisibility(View.GONE);
                            }
                        } else {
                            mIvMore.setVisibility(View.GONE);
                        }

                        // Same rule for the planting-information flag and its icon.
                        if (!TextUtils.isEmpty(mMyInfoBean.getData().isPlantInforation() + "")) {
                            if (!mMyInfoBean.getData().isPlantInforation()) {
                                mIvPlant.setVisibility(View.VISIBLE);
                            } else {
                                mIvPlant.setVisibility(View.GONE);
                            }
                        } else {
                            mIvPlant.setVisibility(View.GONE);
                        }

                    } else if (getCode.equals("login")) {
                        //退出应用
                        Intent intent = new Intent();
                        // Broadcasts the exit action before opening the login screen; this
                        // activity does not call finish here itself.
                        intent.setAction("exit_app");
                        sendBroadcast(intent);
                        Intent intent1 = new Intent(MyInfoActivity.this, LoginPasswordActivity.class);
                        startActivity(intent1);
                    } else {
                        Toast.makeText(MyInfoActivity.this, getCode, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            mLoadingDialog.close();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tool_back:
                finish();
                break;
            case R.id.rl_info_img:
                showPopwindow();
                break;
            case R.id.rl_info_name:
                //姓名
                Intent intent = new Intent(MyInfoActivity.this, EditNameActivity.class);
                // mName may be null if no load has yet returned a name.
                intent.putExtra("name", mName);
                startActivity(intent);
                break;
            case R.id.rl_info_lable_name:
                //品牌名称
                Intent intent1 = new Intent(MyInfoActivity.this, EditLableActivity.class);
                intent1.putExtra("lable", mLable);
                startActivity(intent1);
                break;
            case R.id.rl_info_phone:
                //商家电话
                Intent intent2 = new Intent(MyInfoActivity.this, EditPhoneActivity.class);
                intent2.putExtra("phone", mPhone);
                startActivity(intent2);
                break;
            case R.id.rl_info_more:
                //详细信息
                Intent intent4 = new Intent(MyInfoActivity.this, BaseInfoActivity.class);
                startActivity(intent4);
                break;
            case R.id.rl_info_plant:
                //种植信息
                Intent intent5 = new Intent(MyInfoActivity.this, PlantInfoActivity.class);
                startActivity(intent5);
                break;


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return, so changes made in the editor screens appear here; since
        // onResume also runs right after onCreate, the first opening sends two requests.
        getData();
    }

    //弹出popwindowi
    private void showPopwindow() {
        // The avatar row is used only as the anchor that supplies the window the popup is shown
        // in.
        View parent = findViewById(R.id.rl_info_img);
        popView = View.inflate(this, R.layout.popwindow_img, null);

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Sized to the full screen, so the translucent background set below covers everything
        // behind the option panel.
        final PopupWindow popWindow = new PopupWindow(popView, width, height);

        // 设置动画
        popWindow.setAnimationStyle(R.style.AnimBottom);


        // Focusable so the popup takes key input such as the back key; outside touches are also
        // allowed to reach it.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);


        View album = popView.findViewById(R.id.pop_rl_album);
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens any app that can return an image; the result arrives with request code 2,
                // and the popup stays open.
                Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
                getAlbum.setType("image/*");
                startActivityForResult(getAlbum, PHOTO_REQUEST_GALLERY);
            }
        });

        View camera = popView.findViewById(R.id.pop_rl_camera);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AntLog.e("ssss",""+ContextCompat.checkSelfPermission(MyInfoActivity.this, Manifest.permission.CAMERA));
                // The camera is launched only when permission is already granted; otherwise only
                // the permission request with code 78 is made on this tap.
                if (ContextCompat.checkSelfPermission(MyInfoActivity.this,
                        Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Creates the folder under external storage so the camera app has somewhere to
                    // write the file.
                    tempFile.getParentFile().mkdirs();
                    // The camera writes the full picture to tempFile through this FileProvider
                    // URI, so the camera result is read from that path, not from the returned
                    // Intent.
                    cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(MyInfoActivity.this, "com.renrenex.supplierflowers.fileprovider", tempFile));
                    // Grants the camera app write access to the content URI; without it the
                    // capture cannot be stored.
                    cameraintent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    startActivityForResult(cameraintent, PHOTO_REQUEST_TAKEPHOTO);
                }else {
                    ActivityCompat.requestPermissions(MyInfoActivity.this, new String[]{Manifest.permission.CAMERA}, 78);
                }
            }
        });

        /**
         * 关闭窗口
         */
        View view = popView.findViewById(R.id.pop_rl_cancel);
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Dismisses only if the popup is currently showing.
                if (popWindow != null && popWindow.isShowing()) {
                    popWindow.dismiss();
                }
            }
        });

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x30000000);
        // 0x30000000 is black with a low alpha, giving a dimmed, see-through backdrop.
        popWindow.setBackgroundDrawable(dw);
        // Anchored to the bottom, horizontally centred, with no offset.
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs the request code, the result code and the Intent for every returned activity.
        LogUtil.show(" ----------  " + requestCode + "  " + resultCode + data);

        switch (requestCode) {
            case PHOTO_REQUEST_TAKEPHOTO:
                // 从相机返回的数据
                if (resultCode == RESULT_OK) {
                    // Compresses the captured file and hands the resulting path to the upload
                    // method.
                    faceImageUpload(BitmapUtils.compressImageUpload(tempFile.getAbsolutePath()));
                }
                break;
            case PHOTO_REQUEST_GALLERY:
                // 从相册返回的数据
                if (data != null) {
                    imgUri = data.getData();
                    AntLog.i("picture gallery==" + imgUri + ", nall==" + imgUri.getPath());

                    // The resolved path is only logged; the image is read through the URI below.
                    String ss = GetRelleyPathUtils.getAbsoluteImagePath(this, imgUri);
                    AntLog.i("really path=" + ss);

                    try {
                        // The decoded bitmap is shown in the avatar view at once, before any
                        // upload.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imgUri);
                        mIvImg.setImageBitmap(bitmap);


                        // 创建文件
                        tempFile.getParentFile().mkdirs();
                        // Overwrites tempFile, the same file the camera uses, so both sources end
                        // in one place before compression.
                        FileOutputStream fou = new FileOutputStream(tempFile);

                        // 50表示压缩质量，范围从0-100
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fou);
                        // Flushes and closes before compressing, so the next step reads a complete
                        // file.
                        fou.flush();
                        fou.close();

                        // Runs only if every earlier step in the try block succeeded.
                        faceImageUpload(BitmapUtils.compressImageUpload(tempFile.getAbsolutePath()));
                    } catch (IOException e) {
                        // An IOException is only printed, so a failed read or write means no
                        // upload and no message to the user.
                        e.printStackTrace();
                    }

                }

                break;
        }
    }

    /**
     * 修改头像接口
     */
    private void faceImageUpload(String faceImagePath) {
    }

    /**
     * 使用系统当前日期加以调整作为照片的名称
     */
    private String getPhotoFileName() {
        // Called by the tempFile field initializer, so the name is fixed once for each activity
        // instance and every capture or pick reuses that one file.
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is literal text, so a name has the form IMG_, then the date as
        // yyyyMMdd, an underscore, the time as HHmmss, and .jpg; two instances created in the same
        // second get the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }
}
