/*
 * Shows the app's version on an about screen whose back arrow closes it. onCreate inflates the
 * layout before initView looks up views, so that order must stay. The version label is a string
 * resource, a literal "V" and the name that getVersionName reads from the package manager.
 */
package com.hs.tools.hscheatnotes.activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.tools.hscheatnotes.R;
import com.hs.tools.hscheatnotes.base.BaseActivity;

/**
 * 关于我们界面，显示应用名称和版本号
 */
public class AboutMeActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_title, tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutme);
        initView();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_version = findViewById(R.id.tv_version);
        tv_title.setText(getString(R.string.aboutme));
        iv_back.setVisibility(View.VISIBLE);
        //版本号
        tv_version.setText(getString(R.string.version) + "V" + getVersionName());
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returns an empty string on any failure, so the label then ends in just "V".
     */
    private String getVersionName() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
