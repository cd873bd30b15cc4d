/*
 * Hosts the notes and my tabs in fl_container, plus an add-note button. On first launch it shows
 * ProtocolDialog and requests permissions only after agreement; later launches request them at
 * once. Once permissions are granted it initializes FileConfigManager, opens DeviceLoginActivity
 * if no device name is bound, and starts NotifyAlertService. Tabs are swapped by hiding and
 * showing fragments tagged with their class names, which lets initFragment find them after
 * recreation. A static reference to the current instance lets DeviceLoginActivity close this
 * screen.
 */
package com.hs.tools.hscheatnotes.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hs.tools.hscheatnotes.R;
import com.hs.tools.hscheatnotes.base.BaseActivity;
import com.hs.tools.hscheatnotes.constant.Constant;
import com.hs.tools.hscheatnotes.fragment.MyFragment;
import com.hs.tools.hscheatnotes.fragment.NoteFragment;
import com.hs.tools.hscheatnotes.service.NotifyAlertService;
import com.hs.tools.hscheatnotes.utils.FileConfigManager;
import com.hs.tools.hscheatnotes.utils.PreferenceUtil;
import com.hs.tools.hscheatnotes.utils.ToastUtils;
import com.hs.tools.hscheatnotes.view.ProtocolDialog;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout fl_container;
    private TextView tv_note, tv_my, tv_add_note;
    private FragmentManager manager;
    /**
     * Starts as a placeholder that is neither tab, so the first showFragment call always runs its
     * transaction.
     */
    private Fragment currentFragment = new Fragment();
    private NoteFragment noteFragment;
    private MyFragment myFragment;
    /**
     * Time of the last back press that showed the exit toast; at 0 the first press always shows
     * the toast.
     */
    private long exitTime = 0;

    private static final int PERMISSION_REQUEST_CODE = 0x179;

    /**
     * Set in onCreate to the latest instance and returned by getMainActivity.
     */
    private static Activity mActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mActivity = this;

        initView();
        initFragment();
        showFragment(noteFragment);

        //动态申请权限
        if (PreferenceUtil.getBoolean(MainActivity.this, Constant.ISAGREE_SPKEY, false)) {
            initPermission();
        } else {
            new ProtocolDialog(MainActivity.this, MainActivity.this, new ProtocolDialog.OnAgreeListener() {
                @Override
                public void agree() {
                    initPermission();
                }
            }).show();
        }
    }


    /**
     * 获取MainActivity
     */
    public static Activity getMainActivity() {
        return mActivity;
    }

    private void initPermission() {
        // PERMISSION_REQUEST_CODE links this request to the annotated onPermissionsGranted and
        // onPermissionsDenied methods.
        PermissionGen.with(MainActivity.this)
                .addRequestCode(PERMISSION_REQUEST_CODE)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.DISABLE_KEYGUARD,
                        Manifest.permission.WAKE_LOCK,
                        Manifest.permission.FOREGROUND_SERVICE,
                        Manifest.permission.INTERNET,
                        Manifest.permission.CAMERA,
                        Manifest.permission.VIBRATE,
                        Manifest.permission.RECEIVE_BOOT_COMPLETED,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.INTERNET)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results must be forwarded to PermissionGen; otherwise neither annotated callback runs.
        PermissionGen.onRequestPermissionsResult(MainActivity.this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = PERMISSION_REQUEST_CODE)
    public void onPermissionsGranted() {
        // FileConfigManager is initialized before initLoginBind reads the device name from it.
        FileConfigManager.getInstance().init();
        initLoginBind();

        //初始化提醒通知启动服务
        initNotifyAlertService();
    }

    private void initNotifyAlertService() {
        Intent intent = new Intent();
        intent.setClass(MainActivity.this, NotifyAlertService.class);
        // From Android O, a background start needs startForegroundService, after which the service
        // must call startForeground promptly. Older versions use startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }


    /**
     * 初始化登录,绑定
     */
    private void initLoginBind() {
        String deviceName = FileConfigManager.getInstance().getDeviceName();
        // null, "" and the literal "null" all count as no bound device.
        if (deviceName == null || deviceName.equals("null") || deviceName.equals("")) {
            //启动绑定登录
            startActivity(new Intent(MainActivity.this, DeviceLoginActivity.class));
        }
    }

    @PermissionFail(requestCode = PERMISSION_REQUEST_CODE)
    public void onPermissionsDenied() {
        ToastUtils.ToastMsg(MainActivity.this,
                getResources().getString(R.string.appbyqx));
        // The app cannot work without the requested permissions, so a refusal closes the main
        // screen.
        finish();
    }

    private void initFragment() {
        manager = getSupportFragmentManager();
        //记事本界面
        Bundle noteTag = new Bundle();
        // Each fragment gets a "tag" argument: 1 for notes, 2 for my.
        noteTag.putInt("tag", 1);
        noteFragment = new NoteFragment();
        noteFragment.setArguments(noteTag);
        //我的界面
        Bundle myTag = new Bundle();
        myTag.putInt("tag", 2);
        myFragment = new MyFragment();
        myFragment.setArguments(myTag);
        // After a recreation the manager holds the fragments restored from the saved state, under
        // the tags that showFragment gave them. Those are used instead, and a restored my tab is
        // hidden by the first showFragment call, as the tab bar starts on the notes tab.
        if (manager.findFragmentByTag(NoteFragment.class.getName()) != null) {
            noteFragment = (NoteFragment) manager.findFragmentByTag(NoteFragment.class.getName());
        }
        if (manager.findFragmentByTag(MyFragment.class.getName()) != null) {
            myFragment = (MyFragment) manager.findFragmentByTag(MyFragment.class.getName());
            currentFragment = myFragment;
        }
    }

    private void showFragment(Fragment fragment) {
        // Clicking the tab already shown does nothing. The first showing adds the fragment under
        // its class name, which is the tag initFragment looks up after recreation.
        if (currentFragment != fragment) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.hide(currentFragment);
            currentFragment = fragment;
            //如果Fragment没有被显示过，就添加并显示
            if (!fragment.isAdded()) {
                transaction.add(R.id.fl_container, fragment, fragment.getClass().getName()).show(fragment).commit();
            } else {
                transaction.show(fragment).commit();
            }
        }
    }


    private void initView() {
        tv_note = findViewById(R.id.tv_note);
        tv_my = findViewById(R.id.tv_my);
        tv_add_note = findViewById(R.id.tv_add_note);
        fl_container = findViewById(R.id.fl_container);
        tv_note.setOnClickListener(this);
        tv_my.setOnClickListener(this);
        tv_add_note.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == tv_note) {
            tv_note.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.note_press),
                    null, null);
            tv_note.setTextColor(getResources().getColor(R.color.colorTabBlack));
            tv_my.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.my_normal), null, null);
            tv_my.setTextColor(getResources().getColor(R.color.colorTabGrey));
            showFragment(noteFragment);
        } else if (v == tv_my) {
            tv_note.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.note_normal),
                    null, null);
            tv_note.setTextColor(getResources().getColor(R.color.colorTabGrey));
            tv_my.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.my_press), null, null);
            tv_my.setTextColor(getResources().getColor(R.color.colorTabBlack));
            showFragment(myFragment);
        } else if (v == tv_add_note) {
            // An empty, null or "null" unlock config means the app is locked. In that case, with 2
            // notes listed the add screen opens, but with 3 or more UnlockActivity opens instead.
            String unlockConfig = FileConfigManager.getInstance().getUnlockConfigText();
            if (unlockConfig == null || unlockConfig.equals("") || unlockConfig.equals("null")) {
                if (noteFragment.getListCount() >= 3) {
                    //启动解锁界面
                    startActivity(new Intent(MainActivity.this, UnlockActivity.class));
                } else {
                    //添加记事本
                    startActivity(new Intent(MainActivity.this, AddNoteActivity.class));
                }
            } else {
                //添加记事本
                startActivity(new Intent(MainActivity.this, AddNoteActivity.class));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, super.onKeyDown is skipped, so the default back behaviour does not
        // finish the activity; exit decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void exit() {
        // The first press shows the toast and starts a 2000 ms window. A second press within it,
        // for example after 1500 ms, finishes the screen; after 2500 ms the toast shows again and
        // the window restarts.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.ToastMsg(MainActivity.this,
                    getResources().getString(R.string.zayctcxs));
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }
}
