/*
 * Shows and hides one loading dialog through a static reference. Each show overwrites that
 * reference, so a hide reaches only the latest dialog, and callers should pair one show with one
 * hide.
 */
package com.hs.tools.hscheatnotes.utils;

import android.content.Context;

import com.hs.tools.hscheatnotes.R;
import com.hs.tools.hscheatnotes.view.LoadingDialog;

/**
 * 加载对话框工具类
 */
public class DialogUtil {
    /**
     * Holds only the most recently shown dialog, so hideLoadDialog dismisses just that one and
     * then lets it go.
     */
    private static LoadingDialog loadingDialog;

    public static void showLoadDialog(Context context, String hint) {
        if (context == null) return;
        // Takes a caller-supplied hint; the overload below uses the jiazaizhong resource as its
        // hint.
        loadingDialog = new LoadingDialog(context, R.style.CusLoadingDialog, hint, R.drawable.refreshing, true, false);
        loadingDialog.show();
    }

    public static void showLoadDialog(Context context) {
        if (context == null) return;
        loadingDialog = new LoadingDialog(context, R.style.CusLoadingDialog, context.getResources().getString(R.string.jiazaizhong), R.drawable.refreshing, true, false);
        loadingDialog.show();
    }

    public static void hideLoadDialog() {
        if (loadingDialog == null) return;
        loadingDialog.dismiss();
        // Clearing the reference turns a second hide into a no-op and releases the Context the
        // dialog holds.
        loadingDialog = null;
    }

}
