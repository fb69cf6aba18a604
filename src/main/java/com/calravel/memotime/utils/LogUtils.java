/*
 * Static wrappers that pass a tag and a message to android.util.Log at debug, info and error
 * level.
 */
package com.calravel.memotime.utils;

import android.util.Log;

public class LogUtils {

    public static void dlog(String tag, String msg) {
        Log.d(tag,msg);
    }

    public static void ilog(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void elog(String tag, String msg) {
        Log.e(tag, msg);
    }
}
