/*
 * Stand-in for com.donkingliang:ImageSelector, not served by any registry: tells whether the
 * device runs Android Q (API 29) or later.
 */
package com.donkingliang.imageselector.utils;

import android.os.Build;

public class VersionUtils {

    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
