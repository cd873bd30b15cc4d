/*
 * Shows the user agreement page bundled in the app's assets in a WebView, under a title bar whose
 * back arrow closes the screen. initView looks up views, so it must run after setContentView.
 */
package com.hs.tools.hscheatnotes.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.tools.hscheatnotes.R;
import com.hs.tools.hscheatnotes.base.BaseActivity;

/**
 * 用户协议界面，显示assets中的协议页面
 */
public class ProtocolActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_title;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        initView();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        webView = findViewById(R.id.webView);
        tv_title.setText(getString(R.string.protocol));
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView.loadUrl("file:///android_asset/chuang.html");
    }
}
