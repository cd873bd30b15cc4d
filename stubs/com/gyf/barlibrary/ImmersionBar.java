/*
 * Stand-in for com.gyf.barlibrary:barlibrary (ImmersionBar 2.x), not served by any registry:
 * hands each call on to its served successor com.gyf.immersionbar.ImmersionBar
 * (com.geyifeng.immersionbar:immersionbar 3.2.2).
 */
package com.gyf.barlibrary;

import android.app.Activity;

public class ImmersionBar {

    private final Activity mActivity;
    private com.gyf.immersionbar.ImmersionBar mBar;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /**
     * 后继库的 ImmersionBar 在第一次设置时才取，所以 onDestroy 里的 with(this).destroy() 不会再碰它。
     */
    private com.gyf.immersionbar.ImmersionBar bar() {
        if (mBar == null) {
            mBar = com.gyf.immersionbar.ImmersionBar.with(mActivity);
        }
        return mBar;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        bar().statusBarColor(colorRes);
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        bar().navigationBarColor(colorRes);
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        bar().fitsSystemWindows(fits);
        return this;
    }

    public void init() {
        bar().init();
    }

    /**
     * 后继库自己跟着 Activity 的生命周期释放，这里不用做什么。
     */
    public void destroy() {
    }
}
