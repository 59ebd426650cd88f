/*
 * A thin static wrapper that sends error messages to Android's log.
 */
package com.web.old.fly.utils;

import android.util.Log;

public class CLogger {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
