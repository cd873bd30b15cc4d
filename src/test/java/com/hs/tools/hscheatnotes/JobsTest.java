/*
 * End-to-end Robolectric tests, each driving one user task from the launcher start through the
 * screens it opens. They check views, toasts, stored config and started intents. Data is seeded
 * through DbManager and FileConfigManager before the start, and AppTestBase handles starting,
 * following screens and waiting. PayJS.setPaidForTest switches the payment answer, and the @After
 * method resets it. FakeMediaStore answers the image picker's gallery queries with one file.
 */
package com.hs.tools.hscheatnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.hs.tools.hscheatnotes.activity.AboutMeActivity;
import com.hs.tools.hscheatnotes.activity.AddNoteActivity;
import com.hs.tools.hscheatnotes.activity.DeviceLoginActivity;
import com.hs.tools.hscheatnotes.activity.MainActivity;
import com.hs.tools.hscheatnotes.activity.NoteDetailsActivity;
import com.hs.tools.hscheatnotes.activity.ProtocolActivity;
import com.hs.tools.hscheatnotes.activity.ScreenLockMessageActivity;
import com.hs.tools.hscheatnotes.activity.UnlockActivity;
import com.hs.tools.hscheatnotes.constant.Constant;
import com.hs.tools.hscheatnotes.data.Note;
import com.hs.tools.hscheatnotes.fragment.NoteFragment;
import com.hs.tools.hscheatnotes.http.PayJS;
import com.hs.tools.hscheatnotes.service.NotifyAlertService;
import com.hs.tools.hscheatnotes.utils.DateUtil;
import com.hs.tools.hscheatnotes.utils.DbManager;
import com.hs.tools.hscheatnotes.utils.FileConfigManager;
import com.hs.tools.hscheatnotes.view.LoadingDialog;
import com.hs.tools.hscheatnotes.view.ProtocolDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** One test a job, each started from MainActivity as a user starts it. */
public class JobsTest extends AppTestBase {

    /**
     * Resets the payment answer after every test, including one that failed midway, so the next
     * test starts unpaid.
     */
    @After
    public void lockPaymentAgain() {
        PayJS.setPaidForTest(false);
    }

    @Test
    public void firstStartAsksAgreementThenPermissionsThenOpensLoginAndStartsService() {
        // Built by hand instead of through startApp, so the state before the agreement is answered
        // can be checked.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        idle();
        // The title is today's date and its week day joined by one space.
        assertEquals(DateUtil.getTodayDate(true) + " " + DateUtil.getTodayWeek(main), noteTitle(main));
        assertEquals(main.getColor(R.color.colorBlue), main.getWindow().getStatusBarColor());
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof ProtocolDialog && agreement.isShowing());
        // No permission is requested until the agreement is accepted.
        assertNull(shadowOf(main).getLastRequestedPermission());

        agreement.findViewById(R.id.tv_tongyi).performClick();
        assertFalse(agreement.isShowing());
        answerPermissions(main, true);
        // Granting the permissions leads to the notes directory being marked as created.
        assertTrue(FileConfigManager.getInstance().isCreateDbDir());
        // Without a stored device name, the first screen after the permissions is the login
        // screen; the alert service is started as well.
        follow(DeviceLoginActivity.class);
        assertEquals(NotifyAlertService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // A later start, with the permissions granted, goes on without the agreement.
        Robolectric.buildActivity(MainActivity.class, launcher).setup();
        idle();
        // Only the first start's agreement has ever been shown, so the second start showed no
        // dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // The service is started again on this start.
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void decliningTheAgreementOrAPermissionClosesTheApp() {
        // No launcher intent is needed here, and the agreement still appears.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Declining finishes the main screen at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_butongyi).performClick();
        assertTrue(main.isFinishing());

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tongyi).performClick();
        // One denied permission is enough for the appbyqx toast and a finish, with no login screen
        // started.
        answerPermissions(main, false);
        assertEquals(app.getString(R.string.appbyqx), lastToast());
        assertTrue(main.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void phoneLoginStoresTheNumberAndBackClosesTheApp() {
        // startApp has answered the agreement and permissions, so the login screen is the next
        // started activity.
        MainActivity main = startApp();
        DeviceLoginActivity login = follow(DeviceLoginActivity.class);
        login.findViewById(R.id.btn_login).performClick();
        // An empty field is rejected with the phonenornull toast.
        assertEquals(app.getString(R.string.phonenornull), lastToast());

        ((EditText) login.findViewById(R.id.et_phone)).setText(" 13912345678 ");
        login.findViewById(R.id.btn_login).performClick();
        // The delay lets the posted success step run before the toast and finish are checked.
        later(500);
        assertEquals(app.getString(R.string.binsuc), lastToast());
        assertTrue(login.isFinishing());
        // Leading and trailing spaces are trimmed before the number is stored.
        assertEquals("13912345678", FileConfigManager.getInstance().getDeviceName());
        // Finishing login returns to the main screen, which stays open.
        assertFalse(main.isFinishing());

        // A second login (a recreated start opens the screen again) replaces the name, dashes kept.
        login = Robolectric.buildActivity(DeviceLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("139-1234-5678");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("139-1234-5678", FileConfigManager.getInstance().getDeviceName());

        // Back on a login screen finishes the main screen too, even when pressed on a separate
        // login instance.
        Robolectric.buildActivity(DeviceLoginActivity.class).setup().get().onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void notesTabListsTodayRefreshesPicksAnotherDayAndSearches() throws Exception {
        // A larger font scale shows that the search bar position checked below comes from the
        // layout, not from fixed pixels.
        RuntimeEnvironment.setFontScale(1.3f);
        loggedIn();
        // Storing the hinttime text as the alert time makes the note count as having no reminder,
        // as the details test shows.
        addTodayNote("08:00:00", "买菜", app.getString(R.string.hinttime));
        addTodayNote("09:00:00", "开会", "2026/12/17 10:00");
        String threeDaysAgo = DateUtil.getBeforeDaysDate(3);
        // substring(5) drops the "yyyy-" part of the date, leaving the month-day form that
        // Note.date holds.
        DbManager.getInstance().addNote(Robolectric.buildActivity(Activity.class).get(),
                threeDaysAgo.substring(5), "07:00:00", "旧事", "null", "null", "null");
        MainActivity main = startApp();
        final ListView list = noteList(main);
        // Only today's two notes are listed; the older note belongs to another day.
        assertEquals(2, list.getCount());
        // The note with the later creation time is listed first; both list tests show this order.
        assertEquals("开会", titleAt(list, 0));

        addTodayNote("10:00:00", "散步", app.getString(R.string.hinttime));
        // The adapter reference is kept because a refresh installs a new adapter, and that change
        // is what waitFor watches for.
        Object before = list.getAdapter();
        // onRefresh is called directly, the same call a pull-down gesture would make.
        for (Object fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NoteFragment) ((NoteFragment) fragment).onRefresh();
        }
        waitFor(() -> list.getAdapter() != before);
        assertEquals(3, list.getCount());

        // Search the shown day, then show all again.
        main.findViewById(R.id.iv_search).performClick();
        ((EditText) main.findViewById(R.id.et_search)).setText("买");
        // The 400 ms let the search bar's slide finish before its position is read.
        later(400);
        // The search bar slides to just below the title bar, whatever the font size.
        assertEquals(main.findViewById(R.id.swipeRefreshLayout).getTop(), main.findViewById(R.id.ll_search).getY(), 0.5f);
        main.findViewById(R.id.tv_search).performClick();
        later(400);
        // Searching shows the loading dialog while the filtered list is built.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        // Only the note whose title contains the typed text matches.
        waitFor(() -> list.getCount() == 1);
        assertEquals("买菜", titleAt(list, 0));
        // Show-all lists every note of the shown day again.
        main.findViewById(R.id.tv_search_all).performClick();
        later(400);
        waitFor(() -> list.getCount() == 3);

        // Pick a day three days back.
        main.findViewById(R.id.iv_more).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The date splits into year, month and day; DatePicker counts months from zero, hence the
        // minus one.
        String[] day = threeDaysAgo.split("-");
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(Integer.parseInt(day[0]),
                Integer.parseInt(day[1]) - 1, Integer.parseInt(day[2]));
        // The confirm button is found by its sure label text.
        withText(picker.getWindow().getDecorView(), app.getString(R.string.sure)).performClick();
        waitFor(() -> list.getCount() == 1);
        assertEquals("旧事", titleAt(list, 0));
        // The title switches to the picked date and its week day.
        assertEquals(threeDaysAgo + " " + DateUtil.getWeek(main, threeDaysAgo), noteTitle(main));
        // Another day's notes can't be deleted.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // No delete dialog appeared, because the latest dialog is still the date picker.
        assertSame(picker, ShadowDialog.getLatestDialog());
        // Its details give its own day.
        list.performItemClick(null, 0, 0);
        // The details' creation time joins the note's month-day and time with a space.
        assertEquals(threeDaysAgo.substring(5) + " 07:00:00", text(follow(NoteDetailsActivity.class), R.id.tv_create_time));
    }

    @Test
    public void noteOpensItsDetailsAndLongPressDeletesItAfterConfirm() throws Exception {
        loggedIn();
        addTodayNote("08:00:00", "买菜", app.getString(R.string.hinttime));
        addTodayNote("09:00:00", "开会", app.getString(R.string.hinttime));
        // The stored count is set to match the two seeded notes, so the test can check that
        // deleting one brings it to one.
        DbManager.getInstance().setNoteNum("2");
        MainActivity main = startApp();
        final ListView list = noteList(main);

        // Position 1 is the 08:00 note, since the later creation time is listed first.
        list.performItemClick(null, 1, 1);
        NoteDetailsActivity details = follow(NoteDetailsActivity.class);
        assertEquals("买菜", text(details, R.id.tv_note_title));
        // A note stored with "null" content and image shows the empty-content text, the
        // no-reminder text and the empty-image view in its details.
        assertEquals(app.getString(R.string.zaneudata), text(details, R.id.tv_note_content));
        assertEquals(app.getString(R.string.zanwutixing), text(details, R.id.tv_alert_time));
        assertEquals(View.VISIBLE, details.findViewById(R.id.iv_empty_image).getVisibility());

        // Position 0 is the 09:00 note; this first long press is cancelled, which shows that
        // nothing is deleted without confirming.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.btn_cancel).performClick();
        assertFalse(popup.isShowing());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // The two delays let the loading dialog appear first and the deletion finish after.
        later(300);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        later(500);
        waitFor(() -> list.getCount() == 1);
        assertEquals("买菜", titleAt(list, 0));
        assertEquals(app.getString(R.string.ysc), lastToast());
        // The deletion lowers the stored count by one.
        assertEquals("1", DbManager.getInstance().getNoteNum());
    }

    @Test
    public void addNoteNeedsTitleAndReminderTimeThenSavesWithPickedImage() throws Exception {
        loggedIn();
        MainActivity main = startApp();
        main.findViewById(R.id.tv_add_note).performClick();
        AddNoteActivity add = follow(AddNoteActivity.class);
        // Saving without a title gives the titlenotnull toast.
        add.findViewById(R.id.tv_save).performClick();
        assertEquals(app.getString(R.string.titlenotnull), lastToast());

        ((EditText) add.findViewById(R.id.et_title)).setText("周报");
        // Turning the reminder switch on shows the time row, and saving then needs a time (the
        // qsztxsj toast).
        add.findViewById(R.id.switch_time).performClick();
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_alert_time).getVisibility());
        add.findViewById(R.id.tv_save).performClick();
        assertEquals(app.getString(R.string.qsztxsj), lastToast());

        untilMinuteHasRoom();
        add.findViewById(R.id.ll_alert_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming without changing the picker takes the current time.
        withText(picker.getWindow().getDecorView(), app.getString(R.string.sure)).performClick();
        String alertTime = text(add, R.id.tv_alert_time);
        assertEquals(DateUtil.getCurrentTime(), alertTime);

        // The image file is copied from a drawable in the app's sources to one level above the
        // notes directory.
        File image = new File(FileConfigManager.getInstance().getDbDirPath(), "../photo.png");
        Files.copy(Paths.get("src/main/res/drawable-xhdpi/note_press.png"), image.toPath());
        FakeMediaStore.path = image.getPath();
        // Registering the provider under the media authority routes the picker's gallery queries
        // to FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        add.findViewById(R.id.ll_add_img).performClick();
        // peek leaves the intent queued so follow can still open the selector, and pick is kept to
        // deliver the result back.
        Intent pick = shadowOf(app).peekNextStartedActivity();
        ImageSelectorActivity selector = follow(ImageSelectorActivity.class);
        // Clicking the only row selects the single image and closes the selector.
        find(selector.getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        assertTrue(selector.isFinishing());
        // The selector's result is handed to the add screen by hand, as the system would do on
        // return.
        shadowOf(add).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        final ImageView preview = add.findViewById(R.id.iv_image);
        // The preview loads asynchronously, so the test waits until a drawable is set.
        waitFor(() -> preview.getDrawable() != null);

        add.findViewById(R.id.tv_save).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        later(500);
        assertTrue(add.isFinishing());
        // After saving the one note, the stored count is one.
        assertEquals("1", DbManager.getInstance().getNoteNum());

        // Pausing and resuming the main screen makes it reload the list with the new note.
        mainController.pause().resume();
        final ListView list = noteList(main);
        waitFor(() -> list.getCount() == 1);
        Note saved = (Note) list.getAdapter().getItem(0);
        assertEquals("周报", saved.getTitle());
        assertEquals(alertTime, saved.getAlertTime());
        // The stored image path is the file's own path, not a content Uri.
        assertEquals(image.getPath(), saved.getImageUrl());
        // A row view is built straight from the adapter to check that rows show the note's image.
        final ImageView rowImage = list.getAdapter().getView(0, null, list).findViewById(R.id.iv_image);
        assertEquals(View.VISIBLE, rowImage.getVisibility());
        waitFor(() -> rowImage.getDrawable() != null);
        list.performItemClick(null, 0, 0);
        final ImageView detailsImage = follow(NoteDetailsActivity.class).findViewById(R.id.iv_note_image);
        assertEquals(View.VISIBLE, detailsImage.getVisibility());
        waitFor(() -> detailsImage.getDrawable() != null);
    }

    @Test
    public void addButtonOpensUnlockOnceThreeNotesAreListed() throws Exception {
        loggedIn();
        // With three notes listed and no unlock stored, the add button opens the unlock screen
        // instead of the add screen.
        threeNotesToday();
        MainActivity main = startApp();
        // Waiting for the list makes sure the three notes are loaded before the add button is
        // pressed.
        noteList(main);
        main.findViewById(R.id.tv_add_note).performClick();
        follow(UnlockActivity.class);
    }

    @Test
    public void myTabShowsNameVersionCountsAndLockAndOpensItsRows() {
        loggedIn();
        // Counts are stored as strings and shown as they are while not above 10000.
        DbManager.getInstance().setNoteNum("12");
        DbManager.getInstance().setNoteRecyNum("3");
        MainActivity main = startApp();
        main.findViewById(R.id.tv_my).performClick();
        idle();
        assertEquals("13800000000", text(main, R.id.tv_name));
        // The version label is "V" followed by the package's version name.
        assertEquals("V1.0.0", text(main, R.id.tv_banben));
        assertEquals("12", text(main, R.id.tv_note_num));
        assertEquals("3", text(main, R.id.tv_recycle_num));
        // Without a stored unlock flag, the lock row shows weijiebang.
        assertEquals(app.getString(R.string.weijiebang), text(main, R.id.tv_unlock));

        main.findViewById(R.id.ll_lxwm).performClick();
        // While the chat app's package is absent, the contact row only shows a toast and starts
        // nothing.
        assertEquals(app.getString(R.string.qqmyaztx), lastToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing the package and registering an activity for the chat Uri make both ShareUtils
        // checks pass.
        shadowOf(app.getPackageManager()).installPackage(qq);
        Uri chat = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + Constant.QQNUM);
        ResolveInfo chatScreen = new ResolveInfo();
        chatScreen.activityInfo = new ActivityInfo();
        chatScreen.activityInfo.packageName = qq.packageName;
        chatScreen.activityInfo.name = "Chat";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, chat), chatScreen);
        main.findViewById(R.id.ll_lxwm).performClick();
        // The started intent carries the chat Uri built with Constant.QQNUM.
        assertEquals(chat, shadowOf(app).getNextStartedActivity().getData());

        main.findViewById(R.id.ll_yhxy).performClick();
        ProtocolActivity protocol = follow(ProtocolActivity.class);
        assertEquals("file:///android_asset/chuang.html",
                shadowOf((android.webkit.WebView) protocol.findViewById(R.id.webView)).getLastLoadedUrl());
        main.findViewById(R.id.ll_glyx).performClick();
        AboutMeActivity about = follow(AboutMeActivity.class);
        // Only the end is checked because the label starts with the version string resource.
        assertTrue(text(about, R.id.tv_version).endsWith("V1.0.0"));

        // Counts over 10000 are capped when the tab shows again.
        DbManager.getInstance().setNoteNum("10001");
        // Switching to the notes tab and back makes the my tab read the counts again.
        main.findViewById(R.id.tv_note).performClick();
        main.findViewById(R.id.tv_my).performClick();
        idle();
        assertEquals("10000+", text(main, R.id.tv_note_num));

        // Recreated (say, on rotation), it keeps one fragment a tab and shows the notes tab alone.
        mainController.recreate();
        idle();
        List<String> shown = new ArrayList<>();
        for (Fragment tab : mainController.get().getSupportFragmentManager().getFragments()) {
            // A tab counts as shown only if it has a view and is not hidden.
            if (tab.getView() != null && !tab.isHidden()) shown.add(tab.getClass().getSimpleName());
        }
        assertEquals(Arrays.asList("NoteFragment"), shown);
    }

    @Test
    public void unlockStaysLockedWhileUnpaidAndLiftsTheLimitOncePaid() throws Exception {
        loggedIn();
        threeNotesToday();
        MainActivity main = startApp();
        final ListView list = noteList(main);
        main.findViewById(R.id.tv_my).performClick();
        idle();
        main.findViewById(R.id.btn_gounlock).performClick();
        UnlockActivity unlock = follow(UnlockActivity.class);
        // While PayJS answers unpaid, the pay button gives the notpaid toast and the screen stays
        // open.
        unlock.findViewById(R.id.btn_pay).performClick();
        assertEquals(app.getString(R.string.notpaid), lastToast());
        assertFalse(unlock.isFinishing());
        // Resuming makes the my tab read the unlock config again, and it still shows locked.
        mainController.pause().resume();
        assertEquals(app.getString(R.string.weijiebang), text(main, R.id.tv_unlock));

        // From here on, PayJS answers paid for any order.
        PayJS.setPaidForTest(true);
        unlock.findViewById(R.id.btn_pay).performClick();
        assertEquals(app.getString(R.string.unlocksuc), lastToast());
        assertTrue(unlock.isFinishing());
        assertEquals(Constant.UNLOCK_FLAG, FileConfigManager.getInstance().getUnlockConfigText());
        mainController.pause().resume();
        // After the resume the lock row shows yijiebang, and the unlock button is hidden but keeps
        // its space.
        assertEquals(app.getString(R.string.yijiebang), text(main, R.id.tv_unlock));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.btn_gounlock).getVisibility());

        main.findViewById(R.id.tv_note).performClick();
        // Once unlocked, the add button opens the add screen even with three notes listed.
        main.findViewById(R.id.tv_add_note).performClick();
        AddNoteActivity add = follow(AddNoteActivity.class);
        ((EditText) add.findViewById(R.id.et_title)).setText("四");
        // With the reminder switch left off, a title alone is enough to save.
        add.findViewById(R.id.tv_save).performClick();
        later(500);
        mainController.pause().resume();
        // The fourth note appears after the resume reloads the list.
        waitFor(() -> list.getCount() == 4);
    }

    @Test
    public void reminderServiceShowsTheDueNoteOnceAndItsCardOpensTheDetails() throws Exception {
        loggedIn();
        // The note's alert time is this minute, so the service finds it due on its first look.
        untilMinuteHasRoom();
        addTodayNote("08:00:00", "吃药", DateUtil.getCurrentTime());
        startApp();
        // The service that the start requested is created and started by hand, because Robolectric
        // does not run started services on its own.
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(NotifyAlertService.class, service).create().startCommand(0, 1);
        // One second of looper time lets the service's first timed check run.
        later(1000);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        ScreenLockMessageActivity card = follow(ScreenLockMessageActivity.class);
        assertEquals("吃药", text(card, R.id.tv_note_title));
        // Content stored as "null" hides the details text on the card.
        assertEquals(View.GONE, card.findViewById(R.id.tv_note_details).getVisibility());

        // The next look, 3 s later, finds the same note and stays silent.
        later(3000);
        // The sleep and the idle give any work started by that look time to post back before the
        // queue is checked.
        Thread.sleep(300);
        idle();
        assertNull(shadowOf(app).peekNextStartedActivity());

        // Tapping the card opens details for the same note and closes the card.
        card.findViewById(R.id.message_layout).performClick();
        assertTrue(card.isFinishing());
        NoteDetailsActivity details = follow(NoteDetailsActivity.class);
        assertEquals("吃药", text(details, R.id.tv_note_title));
        // The note created today keeps its month-day and time in the details.
        assertEquals(DateUtil.getTodayDate(false) + " 08:00:00", text(details, R.id.tv_create_time));
    }

    @Test
    public void lockedScreenReminderGoesThroughTheReceiver() {
        // A Note with only a title set is enough for the receiver and for the card intent.
        Note note = new Note();
        note.setTitle("吃药");
        // The action names the receiver, and setPackage limits the broadcast to this app.
        Intent alert = new Intent("com.hs.tools.hscheatnotes.receiver.LockScreenMsgReceiver")
                .setPackage(app.getPackageName()).putExtra("note", note);
        app.sendBroadcast(alert);
        idle();
        // With the keyguard not in restricted input mode, the receiver starts no card.
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf((android.app.KeyguardManager) app.getSystemService(android.content.Context.KEYGUARD_SERVICE))
                .setinRestrictedInputMode(true);
        app.sendBroadcast(alert);
        idle();
        Intent card = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenLockMessageActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("吃药", ((Note) card.getSerializableExtra("note")).getTitle());
    }

    @Test
    public void backTwiceLeavesTheApp() {
        loggedIn();
        MainActivity main = startApp();
        // The first back press only shows the zayctcxs toast.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(app.getString(R.string.zayctcxs), lastToast());
        assertFalse(main.isFinishing());
        // A second press right after finishes the main screen.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /**
     * Three notes for today with no reminder, the count at which the add button asks to unlock.
     */
    private void threeNotesToday() {
        addTodayNote("08:00:00", "一", "null");
        addTodayNote("09:00:00", "二", "null");
        addTodayNote("10:00:00", "三", "null");
    }

    /** The notes tab's title (the list rows have a tv_title too). */
    private static String noteTitle(Activity main) {
        // The title bar is reached two levels up from iv_more, so the lookup cannot hit a row's
        // tv_title.
        View titleBar = (View) main.findViewById(R.id.iv_more).getParent().getParent();
        return ((android.widget.TextView) titleBar.findViewById(R.id.tv_title)).getText().toString();
    }

    /** A reminder set for this minute must still be due when the service looks. */
    private static void untilMinuteHasRoom() throws InterruptedException {
        // Example: at second 55 the sleep is 6 s, landing at second 1 of the next minute; at
        // second 50 or below there is no wait.
        int second = LocalTime.now().getSecond();
        if (second > 50) Thread.sleep((61 - second) * 1000L);
    }

    /** MediaStore with one image, as a phone's gallery would hold it. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; the test sets the file path
         * before registering it.
         */
        static String path;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row whatever the query: the _id column gets 1 and every other requested column
            // gets the file path.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) row[i] = projection[i].equals("_id") ? 1L : path;
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Any Uri opens the same file, read-only.
            return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * Every Uri is reported as a PNG, and the write methods do nothing.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
