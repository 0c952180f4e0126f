/*
 * Wrappers over android.util.Log: t logs at debug level under the app tag, and e logs errors with
 * a tag or a stack trace.
 */
package com.jalnoren.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "jalnoren";

    public static void t(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, throwable.toString(), throwable);
    }
}
