/*
 * Base activity that styles the system bars on creation: ImmersionBar colours the status and
 * navigation bars and fits system windows, and onDestroy releases that ImmersionBar instance.
 */
package com.hs.tools.hscheatnotes.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.hs.tools.hscheatnotes.R;

public class BaseActivity extends AppCompatActivity {

    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        //设置状态栏和导航栏颜色
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorBlue)
                .navigationBarColor(R.color.colorWhite)
                .fitsSystemWindows(true)
                .init();
        // setNavigationBarColor exists only from Lollipop on; running after init() lets
        // colorNavBlack replace the white set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorNavBlack));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
