/*
 * Stand-in for the PhotoView library's com.bm.library.Info, which no Maven registry serves: where
 * a PhotoView's picture stood when getInfo was called, for animaFrom and animaTo.
 */
package com.bm.library;

import android.graphics.RectF;

public class Info {
    final RectF mRect;

    Info(RectF rect) {
        mRect = rect;
    }
}
