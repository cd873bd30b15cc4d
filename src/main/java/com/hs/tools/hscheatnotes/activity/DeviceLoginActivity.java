/*
 * Binds the device to a phone number by saving it as the device name through FileConfigManager.
 * MainActivity opens this screen when no device name is stored. The stored value is what later
 * stops that redirect.
 */
package com.hs.tools.hscheatnotes.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.tools.hscheatnotes.R;
import com.hs.tools.hscheatnotes.base.BaseActivity;
import com.hs.tools.hscheatnotes.utils.DialogUtil;
import com.hs.tools.hscheatnotes.utils.FileConfigManager;
import com.hs.tools.hscheatnotes.utils.ToastUtils;

public class DeviceLoginActivity extends BaseActivity {

    private ImageView iv_back;
    private EditText et_phone;
    private Button btn_login;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicelogin);
        initView();
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        iv_back = findViewById(R.id.iv_back);
        et_phone = findViewById(R.id.et_phone);
        btn_login = findViewById(R.id.btn_login);
        tv_title.setText(getString(R.string.phonelogin));
        // The back arrow is hidden, so the only exits are the login button and the system back
        // key.
        iv_back.setVisibility(View.GONE);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindLogin();
            }
        });
    }

    private void bindLogin() {
        String phone = et_phone.getText().toString().trim();
        if (phone.equals("")) {
            ToastUtils.ToastMsg(DeviceLoginActivity.this,
                    getResources().getString(R.string.phonenornull));
            return;
        }
        DialogUtil.showLoadDialog(DeviceLoginActivity.this,
                getResources().getString(R.string.dlz));

        // The name is saved before the delay, so finishing this screen is not what records the
        // binding.
        FileConfigManager.getInstance().setDeviceName(phone);

        Handler handler = new Handler();
        // After 500 ms the loading dialog is hidden, a success toast is shown and the screen
        // closes, returning to MainActivity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogUtil.hideLoadDialog();
                ToastUtils.ToastMsg(DeviceLoginActivity.this, getResources().getString(R.string.binsuc));
                DeviceLoginActivity.this.finish();
            }
        }, 500);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes MainActivity as well through its static reference, so leaving without binding
        // also closes the main screen.
        MainActivity.getMainActivity().finish();
    }
}
