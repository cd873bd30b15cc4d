/*
 * Shows an agreement page from the app's assets in a WebView, with agree and decline buttons, and
 * saves the choice as a boolean under Constant.ISAGREE_SPKEY. Agreeing saves true, closes the
 * dialog and then notifies the listener. Declining saves false, closes the dialog and finishes the
 * host activity. The back key is swallowed, so one of the two buttons must be pressed. The window
 * takes four fifths of the screen in each direction.
 */
package com.hs.tools.hscheatnotes.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.hs.tools.hscheatnotes.R;
import com.hs.tools.hscheatnotes.constant.Constant;
import com.hs.tools.hscheatnotes.utils.PreferenceUtil;

public class ProtocolDialog extends Dialog {
    private Activity mActivity;
    /**
     * Called after agreement has been saved and the dialog dismissed; may be null.
     */
    private OnAgreeListener mListener;
    private boolean mCancelable;
    private boolean mIsEnabledBgColor = true;
    private RotateAnimation mRotateAnimation;

    public ProtocolDialog(Context context, int theme, boolean cancelable, boolean isEnabledBgColor, Activity activity, OnAgreeListener listener) {
        super(context, theme);
        this.mCancelable = cancelable;
        this.mIsEnabledBgColor = isEnabledBgColor;
        this.mActivity = activity;
        this.mListener = listener;
    }

    public ProtocolDialog(Context context, Activity activity,OnAgreeListener listener) {
        // Defaults are the CusLoadingDialog style, not cancelable, and an opaque window.
        this(context, R.style.CusLoadingDialog, false, false, activity, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_protocol);
        //获取当前Dialog所在的窗体
        Window dialogWindow = getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        int width = m.getDefaultDisplay().getWidth();
        int height = m.getDefaultDisplay().getHeight();
        //获得窗口属性
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        //窗口透明度
        if (mIsEnabledBgColor) {
            p.alpha = 0.3f;
        } else {
            p.alpha = 1f;
        }
        //宽高为屏幕宽高的五分之四
        p.width = width/5*4;
        p.height = height/5*4;
        dialogWindow.setAttributes(p);

        this.setCancelable(mCancelable); //是否可按返回键取消
        this.setCanceledOnTouchOutside(false); //点Dialog以外不取消

        WebView wv_geren = findViewById(R.id.webView);
        TextView tv_butongyi = findViewById(R.id.tv_butongyi);
        TextView tv_tongyi = findViewById(R.id.tv_tongyi);
        WebSettings settings = wv_geren.getSettings();
        // Script, DOM storage and database access are on for the page, and every zoom control is
        // off.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(true);
        settings.setLightTouchEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        // Empty progress callback; no progress indicator is shown.
        wv_geren.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

        wv_geren.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // On the first link, the empty chrome client is swapped for a plain one. Loading
                // the URL here and returning true keeps every link inside this WebView instead of
                // handing it to another app.
                wv_geren.setWebChromeClient(new WebChromeClient());
                view.loadUrl(url);
                return true;
            }
        });
        // Loaded from the APK's assets folder, so no network is needed for the initial page.
        wv_geren.loadUrl("file:///android_asset/chuang.html");
        tv_tongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before dismissing and before the listener runs, so the listener already
                // sees true in preferences.
                PreferenceUtil.putBoolean(mActivity, Constant.ISAGREE_SPKEY, true);
                dismiss();
                if (mListener != null)
                    mListener.agree();
            }
        });
        tv_butongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining stores false, dismisses the dialog and finishes the host activity.
                PreferenceUtil.putBoolean(mActivity, Constant.ISAGREE_SPKEY, false);
                dismiss();
                // With a null activity, only the saved value and the dismissal take effect.
                if (mActivity != null)
                    mActivity.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed without closing, even when mCancelable is true, because the default
            // handling that would cancel on key release never starts.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Implemented by the caller to continue once the user has agreed.
     */
    public interface OnAgreeListener {
        void agree();
    }
}
