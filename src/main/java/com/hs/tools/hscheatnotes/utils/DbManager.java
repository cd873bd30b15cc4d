/*
 * Stores notes as text lines, one file per day, in the directory that FileConfigManager provides;
 * each file is named by a five-character date such as 04-18 plus .txt. Each note is one line of
 * five fields joined by a separator: create time, title, content, image path and alert time. The
 * create time is the key that deletion matches on. addNote writes on the caller's thread, while
 * delete, query and search run on a new thread and hand their result to a listener on the
 * Activity's UI thread. Every line passes through encrypt on the way in and decrypt on the way
 * out, and two further files hold a note count and a recycled count as text.
 */
package com.hs.tools.hscheatnotes.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.hs.tools.hscheatnotes.data.Note;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description  数据库管理
 */

public class DbManager {

    private static final int VALID_DATE = 15;

    /**
     * Field values must not contain this text, because readers split each line on it and query and
     * search keep a line only when it yields exactly five parts; it has no regex metacharacters,
     * so String.split treats it literally.
     */
    private static final String SEPARATOR = "<!>";//数据库文件中记录的分隔符

    private static DbManager instance;

    private DbManager() {
    }

    /**
     * Creates the single shared instance on first use; the second null check inside the lock stops
     * two threads that both saw null from each creating one.
     */
    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager();
                }
            }
        }
        return instance;
    }

    /**
     * 是否加密数据库
     */
    private boolean isEncryption = false;

    /**
     * 加密
     *
     * @param content 原内容
     * @return 加密内容
     */
    private String encrypt(String content) {
        // The content is returned as given, and addNote writes exactly what this returns, so
        // decrypt must undo it for any reader to split the line correctly.
        if (isEncryption) {
        }
        return content;
    }

    /**
     * 解密
     *
     * @param content 加密内容
     * @return 原内容
     */
    private String decrypt(String content) {
        // Applied to every stored line before it is split, in deleteNote, queryNotes, searchNotes
        // and the alert scan, so it must stay the inverse of encrypt.
        if (isEncryption) {
        }
        return content;
    }

    /**
     * description : 添加笔记
     *
     * @param activity    上下文
     * @param date        日期eg：04-18
     * @param createTime  创建时间
     * @param title       标题
     * @param content     内容
     * @param imageUrl    图片路径
     * @param alertTime   提醒时间
     */
    public void addNote(Activity activity, String date, String createTime,
                        String title, String content, String imageUrl,
                        String alertTime) {

        // Runs entirely on the caller's thread; every failure below is only logged, and the caller
        // gets no result or signal.
        if (activity == null) {
            return;
        }

        // If the database directory cannot be made, the note is dropped with a log entry before
        // any file is touched.
        boolean isCreateDbDir = FileConfigManager.getInstance().isCreateDbDir();
        if (!isCreateDbDir) {
            LogManager.dbInfo("", "数据库文件夹创建失败!");
            return;
        }

        // The date is required because it names the file the note goes into.
        if (date == null || date.equals("")) {
            LogManager.dbInfo("", "创建笔记的日期错误!");
            return;
        }

        // Only the title is required; content, image path and alert time are joined as passed.
        if (title == null || title.equals("")) {
            LogManager.dbInfo("", "笔记标题不能为空!");
            return;
        }

        // Shape check on the date; see isNoteDateLegal for what passes.
        boolean isLegal = isNoteDateLegal(date);
        if (!isLegal) {
            LogManager.dbInfo("", "笔记创建的日期不合法!");
            return;
        }

        //待添加的内容
        String addContent = createTime + SEPARATOR +
                title + SEPARATOR +
                content + SEPARATOR +
                imageUrl + SEPARATOR +
                alertTime;

        //加密内容
        addContent = encrypt(addContent);

        BufferedOutputStream bos = null;
        FileOutputStream fos = null;

        try {
            // One file per date: a note for 04-18 goes to 04-18.txt in the database directory, so
            // all notes of that day share one file, in the order they were added.
            File file = new File(FileConfigManager.getInstance().getDbDirPath(), date + ".txt");
            if (!file.exists()) {
                file.createNewFile();
            }

            // Passing true opens the file in append mode, so earlier notes stay and the new line
            // goes at the end; queryNotes later reverses this order to show the newest first.
            fos = new FileOutputStream(file, true);
            bos = new BufferedOutputStream(fos);

            //写入文件
            bos.write(addContent.getBytes());
            // The line separator ends the record so that readLine returns exactly one note per
            // line when reading back; getBytes uses the platform default charset, the same one
            // FileReader uses in the readers.
            bos.write(System.getProperty("line.separator").getBytes());
            // Closing flushes the buffered bytes to the file; the finally block closes again for
            // the case where a write threw before reaching here.
            bos.close();
            fos.close();

        } catch (Exception e) {
            // A failed create or write is only logged; part of a record may already be in the
            // file.
            LogManager.dbInfo("", "笔记添加失败!");
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                LogManager.dbInfo("", "笔记添加失败!");
            }
        }

    }

    /**
     * description : 删除笔记
     *
     * @param activity   上下文
     * @param date       指定日期
     * @param createTime 创建时间
     */
    public void deleteNote(final Activity activity, final String date, final String createTime,
                           final OnDeleteNoteListener listener) {

        // Same checks as addNote minus the title; any check that fails returns before the worker
        // starts, so the listener is never called in those cases.
        if (activity == null) {
            return;
        }

        boolean isCreateDbDir = FileConfigManager.getInstance().isCreateDbDir();
        if (!isCreateDbDir) {
            LogManager.dbInfo("", "数据库文件夹创建失败!");
            return;
        }

        if (date == null || date.equals("")) {
            LogManager.dbInfo("", "笔记的日期错误!");
            return;
        }

        boolean isLegal = isNoteDateLegal(date);
        if (!isLegal) {
            LogManager.dbInfo("", "笔记的日期不合法!");
            return;
        }

        // The rewrite runs off the calling thread; the Activity is used only to post the result
        // back to its UI thread.
        new Thread() {
            @Override
            public void run() {

                super.run();

                try {

                    String dbPath = FileConfigManager.getInstance().getDbDirPath();

                    // Rewrites the day's file: each line whose first field differs from createTime
                    // is copied to a sibling file named date-new.txt, then the original is deleted
                    // and the copy takes its name.
                    File readFile = new File(dbPath, date + ".txt");
                    File writeFile = new File(dbPath, date + "-new.txt");

                    // If the day's file does not exist, FileReader throws FileNotFoundException
                    // and the listener receives 0.
                    BufferedReader br = new BufferedReader(new FileReader(readFile));
                    PrintWriter pw = new PrintWriter(writeFile);

                    String readLine;
                    while ((readLine = br.readLine()) != null) {
                        String originLine = decrypt(readLine);

                        // Compares the create time field of the decrypted line; every line with an
                        // equal create time is skipped, so if two notes share one create time,
                        // both go.
                        if (originLine.split(SEPARATOR)[0].equals(createTime)) {
                            continue;
                        }

                        // Lines are written back as read, still in their stored form, so surviving
                        // notes keep their bytes and their order.
                        pw.println(readLine);
                        pw.flush();
                    }

                    br.close();
                    pw.close();

                    // Both streams are closed above, so the files are no longer open when the
                    // original is deleted and the new file is renamed to date.txt.
                    readFile.delete();
                    writeFile.renameTo(readFile);

                    // State 1 is posted once the rewrite finishes, even when no line matched
                    // createTime.
                    if (listener != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.delete(1);
                            }
                        });
                    }

                } catch (Exception e) {

                    LogManager.dbInfo("", "笔记删除失败!");

                    // State 0 covers any exception during the rewrite and is posted on the UI
                    // thread like the success case.
                    if (listener != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.delete(0);
                            }
                        });
                    }
                }

            }
        }.start();

    }

    /**
     * Called on the UI thread with 1 after a rewrite or 0 when it threw; it is not called for the
     * checks that return before the worker starts.
     */
    public interface OnDeleteNoteListener {
        void delete(int state);
    }

    /**
     * description : 查询笔记
     *
     * @param activity 上下文
     * @param date     指定日期
     */
    public void queryNotes(final Activity activity, final String date,
                           final OnQueryNotesListener listener) {

        // Unlike deleteNote, every early exit after the Activity check still answers the listener,
        // with null, on the UI thread.
        if (activity == null) {
            return;
        }

        boolean isCreateDbDir = FileConfigManager.getInstance().isCreateDbDir();
        if (!isCreateDbDir) {
            LogManager.dbInfo("", "数据库文件夹创建失败!");
            if (listener != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.query(null);
                    }
                });
            }
            return;
        }

        if (date == null || date.equals("")) {
            LogManager.dbInfo("", "笔记的日期错误!");
            if (listener != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.query(null);
                    }
                });
            }
            return;
        }

        boolean isLegal = isNoteDateLegal(date);
        if (!isLegal) {
            LogManager.dbInfo("", "笔记的日期不合法!");
            if (listener != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.query(null);
                    }
                });
            }
            return;
        }

        // A date with no file yet gives null rather than an empty list, so callers must treat null
        // as no notes.
        boolean isExists = new File(FileConfigManager.getInstance().getDbDirPath(),
                date + ".txt").exists();

        if (!isExists) {
            if (listener != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.query(null);
                    }
                });
            }
            return;
        }

        new Thread() {
            @Override
            public void run() {

                super.run();

                try {

                    // Filled on the worker thread and handed to the UI thread only after reading
                    // ends, so the two threads never touch it at the same time.
                    final List<Note> dateNotes = new ArrayList<>();

                    String dbPath = FileConfigManager.getInstance().getDbDirPath();
                    File readFile = new File(dbPath, date + ".txt");

                    BufferedReader br = new BufferedReader(new FileReader(readFile));

                    String readLine;
                    while ((readLine = br.readLine()) != null) {

                        String originLine = decrypt(readLine);

                        String[] eachLine = originLine.split(SEPARATOR);

                        // Only lines with exactly five fields become notes; any other line is
                        // skipped without a log entry.
                        if (eachLine.length == 5) {
                            Note lineNote = new Note();

                            // The date comes from the request, not from the line, because the file
                            // name is the date and lines do not store it.
                            lineNote.setDate(date);
                            lineNote.setCreateTime(eachLine[0]);
                            lineNote.setTitle(eachLine[1]);
                            lineNote.setContent(eachLine[2]);
                            lineNote.setImageUrl(eachLine[3]);
                            lineNote.setAlertTime(eachLine[4]);

                            dateNotes.add(lineNote);
                        }

                    }

                    br.close();

                    if (listener != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Lines were appended oldest first, so reversing on the UI thread
                                // delivers the newest note first; an existing file with no
                                // five-field lines gives an empty list, not null.
                                Collections.reverse(dateNotes);
                                listener.query(dateNotes);
                            }
                        });
                    }

                } catch (Exception e) {

                    // Any read error, including the file vanishing after the existence check,
                    // reaches the listener as null.
                    LogManager.dbInfo("", "笔记查询失败!");

                    if (listener != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.query(null);
                            }
                        });
                    }
                }
            }
        }.start();

    }

    /**
     * description : 按关键字搜索笔记
     *
     * @param activity 上下文
     * @param date     指定日期
     */
    public void searchNotes(final Activity activity, final String date, final String keyword,
                            final OnQueryNotesListener listener) {

        // Follows queryNotes step by step, adding a keyword check before the worker and a keyword
        // filter on each line.
        if (activity == null) {
            return;
        }

        boolean isCreateDbDir = FileConfigManager.getInstance().isCreateDbDir();
        if (!isCreateDbDir) {
            LogManager.dbInfo("", "数据库文件夹创建失败!");
            if (listener != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.query(null);
                    }
                });
            }
            return;
        }

        if (date == null || date.equals("")) {
            LogManager.dbInfo("", "笔记的日期错误!");
            if (listener != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.query(null);
                    }
                });
            }
            return;
        }

        boolean isLegal = isNoteDateLegal(date);
        if (!isLegal) {
            LogManager.dbInfo("", "笔记的日期不合法!");
            if (listener != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.query(null);
                    }
                });
            }
            return;
        }

        boolean isExists = new File(FileConfigManager.getInstance().getDbDirPath(),
                date + ".txt").exists();

        if (!isExists) {
            if (listener != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.query(null);
                    }
                });
            }
            return;
        }

        // Only an empty string is rejected here; a null keyword passes, contains then throws
        // inside the worker, and the catch delivers null.
        if (TextUtils.equals("", keyword)) {
            if (listener != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.query(null);
                    }
                });
            }
            return;
        }

        new Thread() {
            @Override
            public void run() {

                super.run();

                try {

                    final List<Note> dateNotes = new ArrayList<>();

                    String dbPath = FileConfigManager.getInstance().getDbDirPath();
                    File readFile = new File(dbPath, date + ".txt");

                    BufferedReader br = new BufferedReader(new FileReader(readFile));

                    String readLine;
                    while ((readLine = br.readLine()) != null) {

                        String originLine = decrypt(readLine);

                        String[] eachLine = originLine.split(SEPARATOR);

                        // The keyword is searched in the whole decrypted line, so it can match in
                        // any field, including create time, image path and alert time, or in the
                        // separator text. With keyword milk, a line whose title or content holds
                        // milk matches; the match is case-sensitive.
                        if (decrypt(readLine).contains(keyword) && eachLine.length == 5) {
                            Note lineNote = new Note();

                            lineNote.setDate(date);
                            lineNote.setCreateTime(eachLine[0]);
                            lineNote.setTitle(eachLine[1]);
                            lineNote.setContent(eachLine[2]);
                            lineNote.setImageUrl(eachLine[3]);
                            lineNote.setAlertTime(eachLine[4]);

                            dateNotes.add(lineNote);
                        }

                    }

                    br.close();

                    if (listener != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Same ordering as queryNotes: matching notes are reversed so the
                                // newest comes first.
                                Collections.reverse(dateNotes);
                                listener.query(dateNotes);
                            }
                        });
                    }

                } catch (Exception e) {

                    LogManager.dbInfo("", "笔记查询失败!");

                    if (listener != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.query(null);
                            }
                        });
                    }
                }
            }
        }.start();

    }

    /**
     * Receives a list, newest first, or null when the directory, date, file, keyword or read
     * fails; always called on the UI thread.
     */
    public interface OnQueryNotesListener {
        void query(List<Note> dateNotes);
    }

    /**
     * description : 查询提醒时间为当前时间的第一条笔记
     */
    public void queryNotifyAlertNote(final OnQueryNoteListener listener) {

        // Needs no Activity and posts nothing to the UI thread: the listener runs on the caller's
        // thread when the directory is missing, and on the worker thread otherwise.
        String dbPath = FileConfigManager.getInstance().getDbDirPath();

        final File dbPathFile = new File(dbPath);
        if (!dbPathFile.exists()) {
            if (listener != null) {
                listener.query(null);
            }
            return;
        }

        new Thread() {
            @Override
            public void run() {

                super.run();

                try {

                    Note lineNote = null;

                    // Every regular file in the directory is scanned, in the order listFiles
                    // returns, which is unspecified; subdirectories are skipped. If listFiles
                    // returns null, the loop throws and the catch reports null.
                    File[] dbFiles = dbPathFile.listFiles();

                    // The label lets a match in the inner loop leave both loops at once, so only
                    // the first matching note is returned.
                    search:
                    for (File file : dbFiles) {
                        if (!file.isFile()) {
                            continue;
                        }

                        //逐条查询
                        BufferedReader br = new BufferedReader(new FileReader(file));

                        String readLine;
                        while ((readLine = br.readLine()) != null) {

                            String originLine = decrypt(readLine);

                            String[] eachLine = originLine.split(SEPARATOR);

                            if (eachLine.length == 5) {

                                // A note matches when its alert field is textually equal to
                                // DateUtil.getCurrentTime(), so both must produce the same format.
                                if (TextUtils.equals(DateUtil.getCurrentTime(), eachLine[4])) {

                                    lineNote = new Note();

                                    // As in queryNotes, the date is the file name without its
                                    // extension, e.g. "04-18".
                                    lineNote.setDate(file.getName().replace(".txt", ""));
                                    lineNote.setCreateTime(eachLine[0]);
                                    lineNote.setTitle(eachLine[1]);
                                    lineNote.setContent(eachLine[2]);
                                    lineNote.setImageUrl(eachLine[3]);
                                    lineNote.setAlertTime(eachLine[4]);

                                    // Closed here because the labeled break skips the close after
                                    // the inner loop.
                                    br.close();
                                    break search;
                                }

                            }

                        }

                        br.close();

                    }

                    // lineNote stays null when no line matched, so null means both no alert due
                    // and a failed scan.
                    if (listener != null) {
                        listener.query(lineNote);
                    }

                } catch (Exception e) {

                    // Any exception, such as an unreadable file, ends the scan and reports null
                    // even if earlier files were read.
                    if (listener != null) {
                        listener.query(null);
                    }
                }
            }
        }.start();

    }

    /**
     * Receives the first note whose alert time equals the current time, or null; it may run on a
     * worker thread, so UI work needs posting.
     */
    public interface OnQueryNoteListener {
        void query(Note queryNote);
    }

    /**
     * description : 校验日期是否合法
     *
     * @param date eg：04-18
     */
    private boolean isNoteDateLegal(String date) {
        // Checks shape only: five characters with a hyphen at index 2. For example, 04-18 passes,
        // 4-18 fails on length, and 04/18 fails on the hyphen; the other four positions accept any
        // character.
        try {
            if (date == null || date.equals("")) {
                return false;
            } else if (date.length() != 5) {
                return false;
            } else if (!("" + date.charAt(2)).equals("-")) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * description : 写入笔记数据
     *
     * @param noteNum 数量
     */
    public void setNoteNum(String noteNum) {

        // The count file is only overwritten, never created: if it does not exist the value is
        // dropped, so it must be made elsewhere first.
        File noteNumFile = new File(FileConfigManager.getInstance().getNoteNumFilePath());

        if (!noteNumFile.exists()) {
            return;
        }

        BufferedOutputStream bos = null;
        FileOutputStream fos = null;

        try {
            // Opened without the append flag, so the file is truncated and then holds only the new
            // value.
            fos = new FileOutputStream(noteNumFile);
            bos = new BufferedOutputStream(fos);
            // Written without a line separator in the platform default charset; getNoteNum reads
            // it back with the same charset.
            bos.write(noteNum.getBytes());
            bos.close();
            fos.close();
        } catch (Exception e) {
            LogManager.dbInfo("", "笔记数写入失败");
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                LogManager.dbInfo("", "笔记数写入失败");
            }
        }
    }

    /**
     * description : 读取笔记数据
     *
     * @return 笔记数目
     */
    public String getNoteNum() {

        // Fallback for a missing file or a failed read; callers get text and must parse it
        // themselves.
        String noteNum = "0";

        File noteNumFile = new File(FileConfigManager.getInstance().getNoteNumFilePath());

        if (!noteNumFile.exists()) {
            return "0";
        }

        StringBuffer sb = new StringBuffer();
        FileInputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;

        try {
            is = new FileInputStream(noteNumFile);
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);

            // The file content is returned with its lines joined by a newline, so a single-line
            // value written by setNoteNum comes back unchanged.
            sb.append(br.readLine());

            String nextLine;
            while ((nextLine = br.readLine()) != null) {
                sb.append("\n" + nextLine);
            }

            br.close();
            isr.close();
            is.close();
        } catch (Exception e) {
            LogManager.dbInfo("", "笔记数目读取失败");
            // The finally block still runs after this return; if a close there throws, its own
            // return of 0 takes effect instead.
            return "0";
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                LogManager.dbInfo("", "笔记数目读取失败");
                return "0";
            }
        }

        return sb.toString() != null ? sb.toString() : noteNum;
    }

    /**
     * description : 写入数据
     *
     * @param noteRecyNum 回收数量
     */
    public void setNoteRecyNum(String noteRecyNum) {

        // Same pattern as setNoteNum for the recycled count file: missing file means the value is
        // dropped, and an existing one is truncated and rewritten.
        File noteRecyNumFile = new File(FileConfigManager.getInstance().getNoteRecyNumFilePath());

        if (!noteRecyNumFile.exists()) {
            return;
        }

        BufferedOutputStream bos = null;
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(noteRecyNumFile);
            bos = new BufferedOutputStream(fos);
            // Stored as plain text in the platform default charset, the same one getNoteRecyNum
            // reads with.
            bos.write(noteRecyNum.getBytes());
            bos.close();
            fos.close();
        } catch (Exception e) {
            LogManager.dbInfo("", "笔记回收数写入失败");
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                LogManager.dbInfo("", "笔记回收数写入失败");
            }
        }
    }

    /**
     * description : 读取数据
     *
     * @return 回收数量
     */
    public String getNoteRecyNum() {

        // A missing file and every read error return the text 0.
        String noteRecyNum = "";

        File noteRecyNumFile = new File(FileConfigManager.getInstance().getNoteRecyNumFilePath());

        if (!noteRecyNumFile.exists()) {
            return "0";
        }

        StringBuffer sb = new StringBuffer();
        FileInputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;

        try {
            is = new FileInputStream(noteRecyNumFile);
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);

            // Reads the whole file, joining lines with a newline, so the value from setNoteRecyNum
            // comes back as written.
            sb.append(br.readLine());

            String nextLine;
            while ((nextLine = br.readLine()) != null) {
                sb.append("\n" + nextLine);
            }

            br.close();
            isr.close();
            is.close();
        } catch (Exception e) {
            LogManager.dbInfo("", "笔记回收数目读取失败");
            // Here too, the return from the finally block's catch takes effect if a close fails.
            return "0";
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                LogManager.dbInfo("", "笔记回收数目读取失败");
                return "0";
            }
        }

        return sb.toString() != null ? sb.toString() : noteRecyNum;
    }

    public void deleteFailureAllFiles() {
    }

}
