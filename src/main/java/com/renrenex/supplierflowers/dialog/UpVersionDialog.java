/*
 * Shows a new-version prompt built from a VersionBean and, on confirm, downloads the APK at its
 * URL through the system DownloadManager into the public download folder as downloadtest.apk. A
 * receiver registered on the application context waits for a download-complete broadcast,
 * unregisters itself and calls installApk(). installApk() opens the package installer only when
 * the downloaded archive has this app's package name and the same signatures as the installed app.
 * When the update is marked as required the cancel button is hidden, leaving confirm as the only
 * button.
 */
package com.renrenex.supplierflowers.dialog;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.farmer.Bean.base.VersionBean;

import java.io.File;
import java.util.Arrays;

public class UpVersionDialog extends Dialog implements View.OnClickListener {


    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mBtnConfirm;
    private Button mBtnCancel;
    private VersionBean mVersionBean;
    private Context context;
    private boolean mReceiverRegistered;


    public UpVersionDialog(Context context, VersionBean versionBean){
        super(context);

        this.context = context;
        this.mVersionBean = versionBean;
        setContentView(R.layout.version_dialog_layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(params);

        // Clears the title divider if the window has one; any exception on the way is printed and
        // ignored.
        try {

            int dividerID = context.getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = findViewById(dividerID);
            divider.setBackgroundResource(android.R.color.transparent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        setCanceledOnTouchOutside(false);
        setCancelable(false);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mTvTitle = (TextView)findViewById(R.id.tv_version_title);
        mTvContent = (TextView)findViewById(R.id.tv_version_content);
        mBtnConfirm = (Button)findViewById(R.id.btn_version_confirm);
        mBtnCancel=(Button)findViewById(R.id.btn_version_cancel);

        mBtnConfirm.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        if (!TextUtils.isEmpty(mVersionBean.getData().getDescription()))
        {
            mTvContent.setText(mVersionBean.getData().getDescription());
        }

        // Concatenating the flag with "" gives non-empty text such as "true" or "false", so this
        // test always passes and the inner branch decides.
        if (!TextUtils.isEmpty(mVersionBean.getData().isIsUpdata()+""))
        {
            // A required update hides the cancel button; with setCancelable(false) from the
            // constructor the user can then neither cancel nor back out.
            if (mVersionBean.getData().isIsUpdata())
            {
                mBtnCancel.setVisibility(View.GONE);
                setCanceledOnTouchOutside(false);
            }
            else
            {
                mBtnCancel.setVisibility(View.VISIBLE);
            }

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_version_confirm:
                confirm();
                break;

            case R.id.btn_version_cancel:
                dismiss();
                break;
        }
    }

    private void confirm()
    {
        // An empty URL makes confirm do nothing, and confirm never dismisses the dialog in any
        // case.
        if (!TextUtils.isEmpty(mVersionBean.getData().getUrl()))
        {
            downloadApk(mVersionBean.getData().getUrl());
            // The receiver is registered once, on the application context. It fires on
            // ACTION_DOWNLOAD_COMPLETE and unregisters itself when it does.
            if (!mReceiverRegistered)
            {
                context.getApplicationContext().registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                mReceiverRegistered = true;
            }
            Toast.makeText(context,"正在任务栏下载，请前去安装...",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The context parameter is the one the broadcast arrives on; unregistering goes through the
     * dialog's application context because that is the one the receiver was registered with.
     */
    private BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UpVersionDialog.this.context.getApplicationContext().unregisterReceiver(this);
            mReceiverRegistered = false;

            Toast.makeText(context,"下载完成，请前去任务栏安装...",Toast.LENGTH_SHORT).show();
            installApk();
        }
    };

    private void downloadApk(String url)
    {
        Uri uri = Uri.parse(url);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The download may use Wi-Fi or mobile data but not a roaming connection.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

        request.setAllowedOverRoaming(false);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The MIME type comes from the URL's extension: a URL ending in ".apk" yields "apk" and
        // whatever type the platform maps to it, while an unknown extension yields null.
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        request.setMimeType(mimeString);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("正在下载...");
        request.setVisibleInDownloadsUi(true);

        // Removes any earlier file at the path installApk later reads before the new download is
        // queued into the same place.
        new File("/sdcard/download/downloadtest.apk").delete();
        request.setDestinationInExternalPublicDir("/download", "downloadtest.apk");

        downloadManager.enqueue(request);
    }

    private void installApk()
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        String path = "/sdcard/download/downloadtest.apk";
        // If the archive fails the check the method returns silently, after the completion toast
        // has already been shown.
        if (!isSignedLikeThisApp(path))
        {
            return;
        }
        intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private boolean isSignedLikeThisApp(String path)
    {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        // False when the file can't be parsed, carries no signatures, or names a different package
        // than this app.
        if (archive == null || archive.signatures == null || !context.getPackageName().equals(archive.packageName))
        {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two signature arrays element by element in order, so both
            // must hold the same signatures in the same order; a missing installed record also
            // gives false.
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }
}
