/*
 * Profile screen. It shows the device name and app version once per view creation, and refreshes
 * the note count, the recycled-note count and the unlock state each time it resumes or is
 * unhidden. Counts arrive from DbManager as strings and are capped as "10000+". The unlock state
 * is read from FileConfigManager. One onClick routes the unlock button and three rows to
 * activities or to a QQ chat. contactUs opens a loading dialog before launching that chat.
 */
package com.hs.tools.hscheatnotes.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.tools.hscheatnotes.R;
import com.hs.tools.hscheatnotes.activity.AboutMeActivity;
import com.hs.tools.hscheatnotes.activity.ProtocolActivity;
import com.hs.tools.hscheatnotes.activity.UnlockActivity;
import com.hs.tools.hscheatnotes.base.BaseFragment;
import com.hs.tools.hscheatnotes.constant.Constant;
import com.hs.tools.hscheatnotes.utils.DbManager;
import com.hs.tools.hscheatnotes.utils.DialogUtil;
import com.hs.tools.hscheatnotes.utils.FileConfigManager;
import com.hs.tools.hscheatnotes.utils.ShareUtils;
import com.hs.tools.hscheatnotes.utils.ToastUtils;

public class MyFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv_name, tv_note_num, tv_unlock, tv_banben;
    private Button btn_gounlock;
    private LinearLayout ll_lxwm, ll_yhxy, ll_glyx;
    private TextView tv_recycle_num;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initView(View view) {
        tv_name = view.findViewById(R.id.tv_name);
        tv_note_num = view.findViewById(R.id.tv_note_num);
        tv_unlock = view.findViewById(R.id.tv_unlock);
        btn_gounlock = view.findViewById(R.id.btn_gounlock);
        ll_lxwm = view.findViewById(R.id.ll_lxwm);
        ll_yhxy = view.findViewById(R.id.ll_yhxy);
        ll_glyx = view.findViewById(R.id.ll_glyx);
        tv_banben = view.findViewById(R.id.tv_banben);
        tv_recycle_num = view.findViewById(R.id.tv_recycle_num);
        // All four targets share this fragment as listener; onClick tells them apart by reference.
        btn_gounlock.setOnClickListener(this);
        ll_lxwm.setOnClickListener(this);
        ll_yhxy.setOnClickListener(this);
        ll_glyx.setOnClickListener(this);
    }

    /**
     * show/hide calls this instead of onResume, so the same refresh is repeated here; without it,
     * switching back to this fragment would leave stale counts.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {//如果是显示
            //设置备忘录数量
            String noteNum = DbManager.getInstance().getNoteNum();
            // Null, empty or the literal "null" leaves the previous text in place; other
            // non-numeric text makes parseInt throw NumberFormatException.
            if (noteNum != null && !noteNum.equals("") && !noteNum.equals("null")) {
                int num = Integer.parseInt(noteNum);
                // Example: 10000 shows "10000", while 10001 shows "10000+".
                if (num > 10000) {
                    tv_note_num.setText("10000+");
                } else {
                    tv_note_num.setText(num + "");
                }
            }
            String noteRecyNum = DbManager.getInstance().getNoteRecyNum();
            if (noteRecyNum != null && !noteRecyNum.equals("") && !noteRecyNum.equals("null")) {
                int num = Integer.parseInt(noteRecyNum);
                if (num > 10000) {
                    tv_recycle_num.setText("10000+");
                } else {
                    tv_recycle_num.setText(num + "");
                }
            }
            //设置是否已解绑
            String unlockConfigText = FileConfigManager.getInstance().getUnlockConfigText();
            // Any value other than null, empty or "null" counts as unlocked. INVISIBLE, not GONE,
            // keeps the button's space in the layout.
            if (unlockConfigText != null && !unlockConfigText.equals("") && !unlockConfigText.equals("null")) {
                tv_unlock.setText(getResources().getString(R.string.yijiebang));
                btn_gounlock.setVisibility(View.INVISIBLE);
            } else {
                tv_unlock.setText(getResources().getString(R.string.weijiebang));
                btn_gounlock.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the loading dialog opened by contactUs once the user returns to this screen.
        DialogUtil.hideLoadDialog();
        //设置备忘录数量
        String noteNum = DbManager.getInstance().getNoteNum();
        // Same parsing and 10000 cap as in onHiddenChanged.
        if (noteNum != null && !noteNum.equals("") && !noteNum.equals("null")) {
            int num = Integer.parseInt(noteNum);
            if (num > 10000) {
                tv_note_num.setText("10000+");
            } else {
                tv_note_num.setText(num + "");
            }
        }
        String noteRecyNum = DbManager.getInstance().getNoteRecyNum();
        if (noteRecyNum != null && !noteRecyNum.equals("") && !noteRecyNum.equals("null")) {
            int num = Integer.parseInt(noteRecyNum);
            if (num > 10000) {
                tv_recycle_num.setText("10000+");
            } else {
                tv_recycle_num.setText(num + "");
            }
        }
        //设置是否已解绑
        String unlockConfigText = FileConfigManager.getInstance().getUnlockConfigText();
        // Same unlock rule as in onHiddenChanged.
        if (unlockConfigText != null && !unlockConfigText.equals("") && !unlockConfigText.equals("null")) {
            tv_unlock.setText(getResources().getString(R.string.yijiebang));
            btn_gounlock.setVisibility(View.INVISIBLE);
        } else {
            tv_unlock.setText(getResources().getString(R.string.weijiebang));
            btn_gounlock.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        //设置用户名称
        String deviceName = FileConfigManager.getInstance().getDeviceName();
        // Read only here, so a changed device name appears only after the view is recreated.
        tv_name.setText(deviceName);
        //版本号
        tv_banben.setText("V" + getVersionName());
    }

    @Override
    public void onClick(View v) {
        // Compared by identity against the views bound in initView; unmatched views do nothing.
        if (v == btn_gounlock) {
            //去解绑
            startActivity(new Intent(getActivity(), UnlockActivity.class));
        } else if (v == ll_lxwm) {
            //联系我
            contactUs();
        } else if (v == ll_yhxy) {
            //用户协议
            startActivity(new Intent(getActivity(), ProtocolActivity.class));
        } else if (v == ll_glyx) {
            //关于我
            startActivity(new Intent(getActivity(), AboutMeActivity.class));
        }
    }

    private void contactUs() {
        // Without the QQ package, only a toast is shown and no dialog is opened.
        if (ShareUtils.isQQClientAvailable(getActivity(), "com.tencent.mobileqq")) {
            DialogUtil.showLoadDialog(getContext(), getResources().getString(R.string.qsh));
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + Constant.QQNUM));
            // If no activity can handle the intent, the dialog shown above is closed at once,
            // because no screen change will bring onResume to close it.
            if (ShareUtils.isValidIntent(getActivity(), i)) {
                startActivity(i);
            } else {
                DialogUtil.hideLoadDialog();
            }
        } else {
            ToastUtils.ToastMsg(getActivity(), getResources().getString(R.string.qqmyaztx));
        }
    }

    private String getVersionName() {
        try {
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            // Any lookup failure yields an empty string, so the label reads just "V".
            return "";
        }
    }
}
