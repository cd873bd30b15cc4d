/*
 * A modal loading indicator that shows a message above an image spinning around its own centre, in
 * a square window one third of the screen wide. The constructors only store settings. onCreate
 * builds the view and starts the rotation, and dismiss stops it, so dismiss relies on onCreate
 * having already run. The back key closes the dialog only when it was built as cancelable. The
 * short constructor gives a non-cancelable dialog with a translucent window.
 */
package com.hs.tools.hscheatnotes.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.tools.hscheatnotes.R;

public class LoadingDialog extends Dialog {

    /**
     * Drawable resource id set on the spinning image.
     */
    private int mImageId;
    private String mMessage;
    /**
     * Applied twice: through setCancelable, and again in onKeyDown to decide whether back closes
     * the dialog.
     */
    private boolean mCancelable;
    /**
     * True draws the whole window, content included, at 30% opacity; false keeps it fully opaque.
     */
    private boolean mIsEnabledBgColor = true;
    private RotateAnimation mRotateAnimation;

    public LoadingDialog(Context context, int theme, String message, int imageId, boolean cancelable, boolean isEnabledBgColor) {
        super(context, theme);
        this.mMessage = message;
        this.mImageId = imageId;
        this.mCancelable = cancelable;
        this.mIsEnabledBgColor = isEnabledBgColor;
    }

    public LoadingDialog(Context context, String message, int imageId) {
        // Defaults are the CusLoadingDialog style, not cancelable, and a translucent window.
        this(context, R.style.CusLoadingDialog, message, imageId, false,true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_cusloading);
        //获取当前Dialog所在的窗体
        Window dialogWindow = getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        // Screen width in pixels; for example, 1080 gives a 360 by 360 window.
        int width = m.getDefaultDisplay().getWidth();
        //获得窗口属性
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        //窗口透明度
        if (mIsEnabledBgColor) {
            p.alpha = 0.3f;
        } else {
            p.alpha = 1f;
        }
        //宽高均为屏幕宽度的三分之一
        p.width = width/3;
        p.height = p.width;
        dialogWindow.setAttributes(p);

        this.setCancelable(mCancelable); //是否可按返回键取消
        this.setCanceledOnTouchOutside(false); //点Dialog以外不取消

        TextView tv_loading = findViewById(R.id.tv_loading);
        ImageView iv_loading = findViewById(R.id.iv_loading);
        tv_loading.setText(mMessage);
        iv_loading.setImageResource(mImageId);

        // measure(0,0) passes unspecified specs, so the image reports its natural size before
        // layout; the pivot needs that size.
        iv_loading.measure(0,0);
        // This constructor takes the pivot as absolute pixels, so a 96 px image turns about (48,
        // 48), its centre.
        mRotateAnimation = new RotateAnimation(0.0f, 360.0f, iv_loading.getMeasuredWidth()/2, iv_loading.getMeasuredHeight()/2);
        mRotateAnimation.setInterpolator(new LinearInterpolator());//不停顿
        mRotateAnimation.setDuration(1000);//设置动画持续周期
        // One full turn per second until cancelled.
        mRotateAnimation.setRepeatCount(RotateAnimation.INFINITE);//设置重复次数
        iv_loading.startAnimation(mRotateAnimation);
    }

    @Override
    public void dismiss() {
        // Stops the endless rotation before the window goes away.
        mRotateAnimation.cancel();
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only after dismissing. A non-cancelable dialog returns false, so the key is
        // reported as unhandled.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCancelable) {
                dismiss();
            }
            return mCancelable;
        }
        return super.onKeyDown(keyCode, event);
    }
}
