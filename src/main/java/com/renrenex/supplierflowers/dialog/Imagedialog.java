/*
 * Shows one image, loaded from imgUrl by the xUtils image binder, in a centered transparent
 * dialog. A tap dismisses the dialog. A long press on a loaded bitmap looks for a cached PNG named
 * after imgUrl and, if the file has content, hands its path to CameraRollManager.
 */
package com.renrenex.supplierflowers.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.tools.CameraRollManager;

import java.io.File;

import org.xutils.x;

/**
 * 自定义的Dialog
 *
 */

public class Imagedialog extends Dialog {
    private Context context;

    private String imgUrl; //图片地址

    private ImageView mimageView;

    public Imagedialog(Context context, String imgUrl) {
        super(context);
        this.context = context;
        this.imgUrl = imgUrl;
        // The layout is set in the constructor, so the show_img view exists by the time onCreate
        // binds the image.
        setContentView(R.layout.activity_show_image);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(wl);
        setCanceledOnTouchOutside(false);  //点击Dialog外不关闭对话框
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化View
        mimageView = (ImageView) findViewById(R.id.show_img);
        // Loading is asynchronous, so a long press before it finishes may not find a
        // BitmapDrawable yet.
        x.image().bind(mimageView, imgUrl);

        //点击图片，关闭dialog
        mimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //长按图片， 弹出保存图片提示
        mimageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Nothing is saved until the image has finished loading as a bitmap.
                if (mimageView.getDrawable() instanceof BitmapDrawable) {
                    Toast.makeText(context, "长按保存图片至相册", Toast.LENGTH_SHORT).show();
                    File path = new File(context.getExternalCacheDir(), "images");
                    // For imgUrl "a1" the file looked up is <external cache>/images/a1.png.
                    File file = new File(path.getAbsolutePath() + "/" + imgUrl+".png");
                    // length() is 0 for a missing file, so an absent cache entry skips the save.
                    if (file != null && file.length() > 0) {
                        CameraRollManager cameraRollManager = new CameraRollManager(context, Uri.parse(file.getAbsolutePath()));
                        cameraRollManager.execute();
                    }
                }


                // Returning false leaves the long press unconsumed, so releasing the finger can
                // still fire the click listener and dismiss the dialog.
                return false;
            }
        });

    }
}
