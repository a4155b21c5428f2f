/*
 * Wraps android.util.Log behind a DEBUG switch, with two-argument methods taking a tag and
 * one-argument methods using the fixed tag "ant".
 */
package com.renrenex.supplierflowers.tools;

import android.util.Log;

public class AntLog {
    /**
     * A compile-time false, so every method here skips its Log call and nothing is logged.
     */
    private static final boolean DEBUG = false;
    /**
     * Tag for the one-argument methods only.
     */
    private static String tag = "ant";

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (DEBUG) {
            Log.v(tag, msg);
        }
    }

    public static void i(String str) {
        if (DEBUG) {
            Log.i(tag, str);
        }
    }

    public static void d(String str) {
        if (DEBUG) {
            Log.d(tag, str);
        }
    }

    public static void e(String str) {
        if (DEBUG) {
            Log.e(tag, str);
        }
    }

    public static void v(String str) {
        if (DEBUG) {
            Log.v(tag, str);
        }
    }

}
