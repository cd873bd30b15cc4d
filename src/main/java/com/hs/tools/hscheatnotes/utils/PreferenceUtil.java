/*
 * Stores and reads booleans in one private SharedPreferences file named by SP_NAME, so all keys
 * share that file. putBoolean uses apply, which writes to disk in the background, yet a getBoolean
 * right after sees the new value because the in-memory map changes at once.
 */
package com.hs.tools.hscheatnotes.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类
 */
public class PreferenceUtil {

    private static final String SP_NAME = "hscheatnotes_sp";//存储文件名

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }
}
