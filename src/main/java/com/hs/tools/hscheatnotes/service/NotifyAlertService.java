/*
 * Runs as a sticky foreground service that polls the database for a note due for alert and shows
 * it. onCreate sets up the notification channel and the lock-screen receiver, then posts runnable
 * after one second. runnable asks DbManager for a note. Each time the listener is called, it
 * forwards any note to handler and posts runnable again three seconds later, so polling continues
 * until onDestroy removes the callback. handler shows a note only when its alert time differs from
 * the last one seen. sendNoteAlertMessage starts the activity directly, or broadcasts to
 * LockScreenMsgReceiver when the keyguard is active.
 */
package com.hs.tools.hscheatnotes.service;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.hs.tools.hscheatnotes.R;
import com.hs.tools.hscheatnotes.activity.ScreenLockMessageActivity;
import com.hs.tools.hscheatnotes.data.Note;
import com.hs.tools.hscheatnotes.receiver.LockScreenMsgReceiver;
import com.hs.tools.hscheatnotes.utils.DbManager;

/**
 * 服务
 */
public class NotifyAlertService extends Service {
    private static final String ID = "channel_1";
    /**
     * Static, so it outlives one service instance within the process; handler compares against it
     * so a note with the same alert time is not shown twice.
     */
    private static String currentNoteAlertTime = "";
    private static final int HANDLE_WHAT = 2088;
    private LockScreenMsgReceiver lockScreenMsgReceiver;

    public NotifyAlertService() {}

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initNotification();
        initScreenLockReceiver();
        // Starts the polling loop; after this first post, every reschedule comes from
        // mOnQueryNoteListener, not from runnable itself.
        handler.postDelayed(runnable, 1000);
    }

    /**
     * 初始化锁屏消息广播器
     */
    private void initScreenLockReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.hs.tools.hscheatnotes.receiver.LockScreenMsgReceiver");
            lockScreenMsgReceiver = new LockScreenMsgReceiver();
            registerReceiver(lockScreenMsgReceiver, filter);
        } catch (Exception e) {
        }
    }

    /**
     * 初始化前台通知
     */
    private void initNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(ID, getResources().getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH));
            // On API 26 and later the channel must exist before startForeground uses its ID; below
            // 26 the service is never made foreground.
            startForeground(1, new Notification.Builder(this, ID).build());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown mirrors onCreate: the receiver registered in initScreenLockReceiver is
        // unregistered and pending runnable posts are removed so polling stops.
        stopForeground(true);
        if (lockScreenMsgReceiver != null) {
            unregisterReceiver(lockScreenMsgReceiver);
        }
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after it is killed, and the recreated
        // instance restarts polling through onCreate.
        return START_STICKY;
    }

    private void sendNoteAlertMessage(Note note) {
        if (note == null) {
            return;
        }
        KeyguardManager km = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
        // Unlocked screen: start the activity straight away. Locked screen: send a broadcast
        // addressed by package and class to LockScreenMsgReceiver, which checks the keyguard again
        // before starting it.
        if (!km.inKeyguardRestrictedInputMode()) {
            Intent alertIntent = new Intent(NotifyAlertService.this, ScreenLockMessageActivity.class);
            alertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            alertIntent.putExtra("note", note);
            startActivity(alertIntent);
        } else {
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("com.hs.tools.hscheatnotes.receiver.LockScreenMsgReceiver");
            broadcastIntent.putExtra("note", note);
            ComponentName componentName = new ComponentName("com.hs.tools.hscheatnotes", "com.hs.tools.hscheatnotes.receiver.LockScreenMsgReceiver");
            broadcastIntent.setComponent(componentName);
            sendBroadcast(broadcastIntent);
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLE_WHAT:
                    Note note = (Note) msg.obj;
                    if (note != null) {
                        // Example: polls returning alert times A, A, B show A once, then B; the
                        // time below is recorded even when the alert is skipped.
                        if (!TextUtils.equals(currentNoteAlertTime, note.getAlertTime())) {
                            sendNoteAlertMessage(note);
                        }
                        currentNoteAlertTime = note.getAlertTime();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private DbManager.OnQueryNoteListener mOnQueryNoteListener = new DbManager.OnQueryNoteListener() {
        @Override
        public void query(Note note) {
            if (note != null) {
                Message msg = new Message();
                msg.what = HANDLE_WHAT;
                msg.obj = note;
                handler.sendMessage(msg);
            }
            // Rescheduled whether or not a note was found, so an empty query keeps the
            // three-second loop running.
            handler.postDelayed(runnable, 3000);
        }
    };

    private Runnable runnable = new Runnable() { // 每次查询后三秒再执行一次runnable.
        @Override
        public void run() {
            DbManager.getInstance().queryNotifyAlertNote(mOnQueryNoteListener);
        }
    };

}
