package com.renrenex.supplierflowers.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.File;

/**
 * Saves the picture file into the phone's album, off the main thread:
 * new CameraRollManager(context, Uri.parse(file.getAbsolutePath())).execute(). The Uri holds the
 * whole path, which may have a '?' (a picture kept under its address), so it is read as text.
 */
public class CameraRollManager extends AsyncTask<Void, Void, Boolean> {

    private final Context context;
    private final Uri uri;

    public CameraRollManager(Context context, Uri uri) {
        this.context = context.getApplicationContext();
        this.uri = uri;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        File file = new File(uri.toString());
        Bitmap picture = BitmapFactory.decodeFile(file.getAbsolutePath());
        return picture != null && MediaStore.Images.Media.insertImage(context.getContentResolver(),
                picture, file.getName(), null) != null;
    }
}
