/*
 * Thin wrappers over android.util.Log at info level. dbInfo swaps in DB_TAG when the tag is null
 * or empty, because TextUtils.isEmpty treats both alike.
 */
package com.hs.tools.hscheatnotes.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志管理类
 */
public class LogManager {

    private static final String DB_TAG = "HsCheatNotesDb";//数据库日志标签

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * 数据库（记事本文件）日志，标签为空时使用固定的数据库标签
     */
    public static void dbInfo(String tag, String msg) {
        if (TextUtils.isEmpty(tag)) {
            tag = DB_TAG;
        }
        Log.i(tag, msg);
    }
}
