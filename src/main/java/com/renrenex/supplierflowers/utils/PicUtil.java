package com.renrenex.supplierflowers.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks the photos picked for upload: a picture is decoded at most MAX_SIDE pixels on its
 * longer side and written again as a JPEG.
 */
public class PicUtil {
    private static final int MAX_SIDE = 1000;
    private static final int QUALITY = 80;

    /**
     * Writes the picture at path, shrunk, to "mark.jpg" in the app's cache folder and returns that
     * file's path, so each mark ("positive", "back") keeps one file. If the picture can't be read
     * or written, the original path is returned.
     */
    public static String bitmapToFile(String path, Context context, String mark) {
        Bitmap bitmap = decodeSmall(path);
        if (bitmap == null) {
            return path;
        }
        File file = new File(context.getCacheDir(), mark + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        }
    }

    /** The shrunk picture at path as Base64 JPEG text, or null if it can't be read. */
    public static String bitmapToString(String path, Context context) {
        Bitmap bitmap = decodeSmall(path);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /** The bitmap scaled to width x height pixels. */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        Matrix matrix = new Matrix();
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // Halves the sample size until the longer side fits MAX_SIDE, e.g. a 4000 px photo is read at
    // a quarter, 1000 px.
    private static Bitmap decodeSmall(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
