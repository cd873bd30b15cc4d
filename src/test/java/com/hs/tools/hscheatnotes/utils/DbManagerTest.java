/*
 * Exercises DbManager's text-file note store under Robolectric. Notes live in one file per
 * month-day key inside FileConfigManager's db folder, one line per note, with fields joined by
 * "<!>" as createTime, title, content, imageUrl, alertTime. Writes and the count files take effect
 * only after FileConfigManager.init. Query, delete and search answer through listeners; await
 * pumps the main looper until fired is set, then clears it, so each call must be awaited before
 * the next.
 */
package com.hs.tools.hscheatnotes.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.hs.tools.hscheatnotes.data.Note;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Robolectric gives each test a fresh external storage folder, so no test sees another's files. */
@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {
    private static final String NL = System.lineSeparator();
    private final DbManager db = DbManager.getInstance();
    private Activity act;
    private File dir;
    private List<Note> got;
    private int state;
    private boolean fired;
    private final DbManager.OnQueryNotesListener sink = l -> { got = l; fired = true; };

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        dir = new File(FileConfigManager.getInstance().getDbDirPath());
    }

    private void await() throws Exception {
        // Up to 200 rounds of 20 ms, about 4 s; idling the main looper each round runs callbacks
        // posted back to it.
        for (int i = 0; i < 200 && !fired; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("listener did not fire", fired);
        fired = false;
    }

    private List<Note> query(String date) throws Exception {
        db.queryNotes(act, date, sink);
        await();
        return got;
    }

    private List<String> times(List<Note> notes) {
        List<String> t = new ArrayList<>();
        for (Note n : notes) t.add(n.getCreateTime());
        return t;
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    @Test
    public void addNoteWritesLinesAndQueryGivesWellFormedNotesNewestFirst() throws Exception {
        FileConfigManager.getInstance().init();
        db.addNote(act, "04-18", "t1", "A", "c1", null, "2026/04/18 09:00");
        db.addNote(act, "04-18", "t2", "B", "c2", "img", "x");
        File f = new File(dir, "04-18.txt");
        assertEquals("t1<!>A<!>c1<!>null<!>2026/04/18 09:00" + NL + "t2<!>B<!>c2<!>img<!>x" + NL, read(f));

        // Appends a line with too few fields, the way a damaged record would look.
        Files.write(f.toPath(), ("t3<!>few<!>parts" + NL).getBytes(), StandardOpenOption.APPEND);
        db.addNote(act, "04-18", "t4", "has<!>sep", "c", "i", "a");
        db.addNote(act, "04-18", "t5", "E", "c", "i", "");
        db.addNote(act, "04-18", "t6", "F", "c6", "i6", "a6");
        List<Note> notes = query("04-18");
        // Only t6, t2 and t1 come back: the short line, the title holding the separator and the
        // empty alert time all drop out. The rest are listed last-written first.
        assertEquals(Arrays.asList("t6", "t2", "t1"), times(notes));
        Note n = notes.get(2);
        // The null imageUrl was stored as the text null and comes back as that string.
        assertEquals("A|c1|null|2026/04/18 09:00",
                n.getTitle() + "|" + n.getContent() + "|" + n.getImageUrl() + "|" + n.getAlertTime());
    }

    @Test
    public void illegalDateKeyWritesNothingAndReadsGiveNull() throws Exception {
        FileConfigManager.getInstance().init();
        db.addNote(act, "4-18", "t", "A", "c", "i", "a");
        db.addNote(act, "04.18", "t", "A", "c", "i", "a");
        db.addNote(act, "04-188", "t", "A", "c", "i", "a");
        // A key must be two digits, a dash and two digits, and an empty title is refused too; none
        // of these four calls creates a file.
        db.addNote(act, "04-18", "t", "", "c", "i", "a");
        assertEquals(0, dir.list().length);
        for (String date : new String[]{"4-18", "04-188", "04.18", "05-01"}) {
            // Preset to a non-null list so assertNull proves that null was delivered; a key with
            // no file also gives null, not an empty list.
            got = new ArrayList<>();
            assertNull(date, query(date));
        }
    }

    @Test
    public void deleteNoteDropsEveryLineWithThatCreateTimeOnly() throws Exception {
        FileConfigManager.getInstance().init();
        File f = new File(dir, "04-18.txt");
        // Three lines survive. t10 stays because createTime must equal t1, not merely start with
        // it. The junk line stays unchanged, trailing spaces included. The t2 line stays although
        // its third field is t1, since only the first field is compared.
        String kept = "t10<!>B<!>c<!>i<!>a" + NL + "junk line  " + NL + "t2<!>D<!>t1<!>i<!>a" + NL;
        Files.write(f.toPath(), ("t1<!>A<!>c<!>i<!>a" + NL + "t10<!>B<!>c<!>i<!>a" + NL + "t1<!>C" + NL
                + "junk line  " + NL + "t2<!>D<!>t1<!>i<!>a" + NL).getBytes());
        DbManager.OnDeleteNoteListener l = s -> { state = s; fired = true; };
        db.deleteNote(act, "04-18", "t1", l);
        await();
        assertEquals(1, state);
        assertEquals(kept, read(f));

        db.deleteNote(act, "05-01", "t1", l);
        await();
        assertEquals(0, state);
        // Deleting from a key with no file reports 0 and creates no file.
        assertEquals(Arrays.asList("04-18.txt"), Arrays.asList(dir.list()));
    }

    @Test
    public void searchMatchesWholeLineNewestFirst() throws Exception {
        FileConfigManager.getInstance().init();
        db.addNote(act, "04-18", "t1", "Apple", "a", "null", "x");
        db.addNote(act, "04-18", "t2", "Pear", "b", "img/Apple.png", "x");
        db.addNote(act, "04-18", "t3", "Plum", "c", "null", "x");
        // t2 matches only through its imageUrl, so the search scans the whole stored line. The
        // lowercase search below finds nothing because matching is case-sensitive, and an empty
        // keyword delivers null.
        db.searchNotes(act, "04-18", "Apple", sink);
        await();
        assertEquals(Arrays.asList("t2", "t1"), times(got));
        db.searchNotes(act, "04-18", "apple", sink);
        await();
        assertEquals(0, got.size());
        db.searchNotes(act, "04-18", "", sink);
        await();
        assertNull(got);
    }

    @Test
    public void countFilesRoundTripOnlyAfterInit() {
        assertEquals("0", db.getNoteNum());
        assertEquals("0", db.getNoteRecyNum());
        db.setNoteNum("5");
        db.setNoteRecyNum("2");
        // Before init, the getters return "0" and the setters write nothing, so not even the
        // folder is created.
        assertFalse(new File(FileConfigManager.getInstance().getNoteNumFilePath()).getParentFile().exists());

        FileConfigManager.getInstance().init();
        assertEquals("null", db.getNoteNum()); // callers count "null" as zero
        db.setNoteNum("12");
        db.setNoteNum("3");
        db.setNoteRecyNum("40");
        db.setNoteRecyNum("7");
        // Each set replaces the earlier value rather than adding to it.
        assertEquals("3", db.getNoteNum());
        assertEquals("7", db.getNoteRecyNum());
    }

    @Test
    public void notifyAlertFindsNoteDueThisMinute() throws Exception {
        // The alert match works per minute, so late in a minute the test waits into the next one.
        if (LocalTime.now().getSecond() > 55) Thread.sleep(6000);
        FileConfigManager.getInstance().init();
        db.addNote(act, "04-18", "t1", "Old", "c", "i", "2000/01/01 00:00");
        assertNull(alertNote());
        // The note is filed under a fixed key, not today's, so the lookup is expected to find a
        // note by its alert time whichever file holds it.
        db.addNote(act, "12-17", "t2", "Now", "c", "i", DateUtil.getCurrentTime());
        Note n = alertNote();
        assertEquals("t2 Now", n.getCreateTime() + " " + n.getTitle());
    }

    private Note alertNote() throws Exception {
        Note[] box = new Note[1];
        // A latch waits here instead of await: the callback must arrive within 5 s without the
        // main looper being pumped.
        CountDownLatch done = new CountDownLatch(1);
        db.queryNotifyAlertNote(n -> { box[0] = n; done.countDown(); });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return box[0];
    }
}
