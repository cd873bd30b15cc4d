/*
 * Shows msg as a short toast; like any Toast.show, this needs a thread with a Looper, normally the
 * main thread.
 */
package com.hs.tools.hscheatnotes.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司工具类
 */
public class ToastUtils {

    /**
     * 显示短时间的吐司
     */
    public static void ToastMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
