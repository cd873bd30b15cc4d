/*
 * The pay button runs goPay, which builds an order number from a payment timestamp and asks PayJS
 * whether that order is paid. On success it writes Constant.UNLOCK_FLAG through FileConfigManager
 * and closes the screen. A loading dialog covers the check and is hidden before either toast
 * appears. JobsTest shows that the main screen reports the unlocked state after it resumes.
 */
package com.hs.tools.hscheatnotes.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.tools.hscheatnotes.R;
import com.hs.tools.hscheatnotes.base.BaseActivity;
import com.hs.tools.hscheatnotes.constant.Constant;
import com.hs.tools.hscheatnotes.http.Api;
import com.hs.tools.hscheatnotes.http.PayJS;
import com.hs.tools.hscheatnotes.utils.DateUtil;
import com.hs.tools.hscheatnotes.utils.DialogUtil;
import com.hs.tools.hscheatnotes.utils.FileConfigManager;
import com.hs.tools.hscheatnotes.utils.ToastUtils;

/**
 * Purchase screen for the unlock. The unlock config is stored only when the payment service
 * answers that the order is paid.
 */
public class UnlockActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_title;
    private Button btn_pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock);
        initView();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        btn_pay = findViewById(R.id.btn_pay);
        tv_title.setText(getString(R.string.unlock));
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去支付解锁
                goPay();
            }
        });
    }

    private void goPay() {
        DialogUtil.showLoadDialog(UnlockActivity.this);
        // The timestamp is sent together with the order number derived from it, so the two always
        // match.
        String payTimestamp = DateUtil.getPayTimestamp();
        //订单号，取支付时间戳中的数字
        String orderNum = payTimestamp.replaceAll("[^0-9]", "");
        boolean isPaid = PayJS.isPaid(Api.PAY_URL, orderNum, payTimestamp);
        DialogUtil.hideLoadDialog();
        if (isPaid) {
            //已支付，保存解锁标记
            FileConfigManager.getInstance().setUnlockConfigText(Constant.UNLOCK_FLAG);
            ToastUtils.ToastMsg(UnlockActivity.this, getString(R.string.unlocksuc));
            finish();
        } else {
            // An unpaid answer leaves the screen open, so the button can be pressed again.
            ToastUtils.ToastMsg(UnlockActivity.this, getString(R.string.notpaid));
        }
    }
}
