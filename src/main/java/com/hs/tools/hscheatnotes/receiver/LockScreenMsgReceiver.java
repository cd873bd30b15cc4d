/*
 * Listens for the service's broadcast that carries a note. While the keyguard restricts input, it
 * starts the lock-screen message activity in a new task and passes that note on.
 */
package com.hs.tools.hscheatnotes.receiver;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hs.tools.hscheatnotes.activity.ScreenLockMessageActivity;
import com.hs.tools.hscheatnotes.data.Note;

/**
 * 广播接收器
 */
public class LockScreenMsgReceiver extends BroadcastReceiver {
    public LockScreenMsgReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A null action throws here, and the empty catch swallows it and every other
            // exception, so onReceive just returns.
            if (intent.getAction().equals("com.hs.tools.hscheatnotes.receiver.LockScreenMsgReceiver")) {
                KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                if (km.inKeyguardRestrictedInputMode()) {
                    Note note = (Note) intent.getSerializableExtra("note");
                    Intent alertIntent = new Intent(context, ScreenLockMessageActivity.class);
                    // NEW_TASK is required because a receiver's Context is not an Activity.
                    alertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    alertIntent.putExtra("note", note);
                    context.startActivity(alertIntent);
                }
            }
        } catch (Exception e) {}
    }
}
