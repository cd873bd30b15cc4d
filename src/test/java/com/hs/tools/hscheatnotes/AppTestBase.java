/*
 * Base for Robolectric tests that drive the app through its real screens. startApp launches
 * MainActivity from the launcher intent, accepts the agreement dialog if one is showing and
 * answers the permission request. It keeps mainController so that tests can pause, resume or
 * recreate the main screen. follow then opens whichever screen the app started, while idle, later
 * and waitFor advance the main looper for delayed work or work on other threads. The remaining
 * helpers search a view tree or read the latest toast.
 */
package com.hs.tools.hscheatnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.tools.hscheatnotes.activity.MainActivity;
import com.hs.tools.hscheatnotes.utils.DateUtil;
import com.hs.tools.hscheatnotes.utils.DbManager;
import com.hs.tools.hscheatnotes.utils.FileConfigManager;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

/** Starts the app as a user does and follows it from screen to screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected ActivityController<MainActivity> mainController;

    /** The launcher start; the agreement is accepted and the permissions granted when asked. */
    protected MainActivity startApp() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        mainController = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        MainActivity main = mainController.get();
        idle();
        // getLatestDialog can return a dialog from an earlier start, hence the isShowing check; a
        // start with the agreement already accepted shows none.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.findViewById(R.id.tv_tongyi).performClick();
        }
        answerPermissions(main, true);
        return main;
    }

    protected void answerPermissions(Activity activity, boolean grantAll) {
        // The app asks for permissions by starting the system request activity, so that intent is
        // consumed here before follow looks for the next screen.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(app).getNextStartedActivity().getAction());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // A new int array is all zeros, which is PERMISSION_GRANTED for every entry.
        int[] results = new int[asked.length];
        if (grantAll) {
            shadowOf(app).grantPermissions(asked);
        } else {
            // -1 is PERMISSION_DENIED; denying only the last permission is enough for the app to
            // treat the request as refused.
            results[asked.length - 1] = -1;
        }
        activity.onRequestPermissionsResult(
                shadowOf(activity).getLastRequestedPermission().requestCode, asked, results);
        idle();
    }

    /** As a previous start and login would have left it. */
    protected void loggedIn() {
        // init runs before setDeviceName so the config is ready. With a stored device name the
        // start opens no login screen, which the follow calls in the tests rely on.
        FileConfigManager.getInstance().init();
        FileConfigManager.getInstance().setDeviceName("13800000000");
    }

    protected void addTodayNote(String createTime, String title, String alertTime) {
        // A throwaway activity supplies the Context that addNote needs, and the two "null" strings
        // mean no content and no image.
        DbManager.getInstance().addNote(Robolectric.buildActivity(Activity.class).get(),
                DateUtil.getTodayDate(false), createTime, title, "null", "null", alertTime);
    }

    /** The next screen that the app started, opened as the system would open it. */
    protected <T extends Activity> T follow(Class<T> screen) {
        // getNextStartedActivity removes the intent from the queue, so each call to follow
        // consumes one started screen, in order.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void later(long millis) {
        // idleFor moves the looper clock forward and runs tasks posted with delays up to that many
        // milliseconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the work that the app did on its own threads has come back. */
    protected static void waitFor(Callable<Boolean> done) throws Exception {
        // 250 rounds of a 20 ms sleep give background work about five seconds before the test
        // fails.
        for (int i = 0; i < 250; i++) {
            idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    protected static ListView noteList(Activity main) throws Exception {
        final ListView list = main.findViewById(R.id.lv_note);
        // The adapter is set only once notes are loaded, so its presence means the first load has
        // finished.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    protected static String titleAt(ListView list, int position) {
        return ((com.hs.tools.hscheatnotes.data.Note) list.getAdapter().getItem(position)).getTitle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static <T extends View> T find(View root, Class<T> type) {
        return type.cast(first(root, type::isInstance));
    }

    /** The first view in the tree that shows this text. */
    protected static View withText(View root, String text) {
        return first(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    private static View first(View root, Predicate<View> match) {
        if (match.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = first(((ViewGroup) root).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }
}
