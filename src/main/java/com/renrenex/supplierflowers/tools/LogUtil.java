package com.renrenex.supplierflowers.tools;

import android.util.Log;

/**
 * Logging of the screens' request traces, under tag "renrenex" or a tag the caller names. Like
 * AntLog, it does nothing while DEBUG is false.
 */
public class LogUtil {
    private static final boolean DEBUG = false;
    private static final String TAG = "renrenex";

    public static void show(String msg) {
        if (DEBUG) {
            Log.i(TAG, msg);
        }
    }

    public static void show(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    /** Logs under the tag "renrenex" followed by the number, e.g. "renrenex1". */
    public static void show(int tag, String msg) {
        show(TAG + tag, msg);
    }
}
