package com.dalrilix.kedaimaster.utils;

import android.util.Log;

/**
 * Log shortcuts under the app's one tag.
 */
public class Logcat {
    /**
     * Every message goes under this one tag, so filtering by it shows them all.
     */
    private static final String TAG = "KedaiMaster";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
