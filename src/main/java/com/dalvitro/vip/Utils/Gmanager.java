package com.dalvitro.vip.Utils;

import android.app.Activity;
import android.util.Log;

/**
 * Reports exceptions that the app caught; they go to the Android log with their stack trace.
 */
public class Gmanager {
    public static void trackException(Activity activity, Exception e) {
        Log.e(activity.getClass().getSimpleName(), "caught exception", e);
    }
}
