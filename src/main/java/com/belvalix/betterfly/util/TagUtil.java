/*
 * Writes a debug-level Logcat message under the tag TagUtil.
 */
package com.belvalix.betterfly.util;

import android.util.Log;

public class TagUtil {

    public static void TagDebug(String msg) {
        Log.d("TagUtil", msg);
    }
}
