/*
 * Two package-manager checks made before launching another app: whether a package is installed,
 * and whether any activity answers an intent.
 */
package com.hs.tools.hscheatnotes.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * 分享工具类
 */
public class ShareUtils {

    /**
     * 判断应用（如QQ）是否已安装
     */
    public static boolean isQQClientAvailable(Context context, String packageName) {
        try {
            // Flag 0 is enough here; only the thrown NameNotFoundException matters, and it turns
            // an absent package into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 判断是否有界面可以处理该Intent
     */
    public static boolean isValidIntent(Context context, Intent intent) {
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
        return !activities.isEmpty();
    }
}
