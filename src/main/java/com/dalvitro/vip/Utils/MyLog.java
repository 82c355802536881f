/*
 * Static wrappers that pass debug and error messages straight to Android's log.
 */
package com.dalvitro.vip.Utils;

import android.util.Log;

public class MyLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
