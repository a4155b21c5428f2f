package com.renrenex.supplierflowers.tools;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Saves the picture file at the Uri's path into the phone's album, off the main thread:
 * new CameraRollManager(context, uri).execute().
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
        File file = new File(uri.getPath());
        try {
            return MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), file.getName(), null) != null;
        } catch (FileNotFoundException e) {
            return false;
        }
    }
}
