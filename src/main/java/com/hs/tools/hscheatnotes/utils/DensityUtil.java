package com.hs.tools.hscheatnotes.utils;

import android.content.Context;

/**
 * 密度工具类
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        // Uses the display density, which the user's font scale does not change. The sp methods use
        // scaledDensity, which includes it.
        final float scale = getScale(context);
        // Adding 0.5 before truncation rounds positive values to nearest: 11 dp at scale 1.5 is
        // 16.5 + 0.5, giving 17 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = getScale(context);
        return (int) (pxValue / scale + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    private static float getScale(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

}
