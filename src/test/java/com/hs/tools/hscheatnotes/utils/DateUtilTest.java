/*
 * Checks DateUtil's string helpers under Robolectric. Each expected value is rebuilt from
 * java.time through fmt, and weekday names are matched against the app's string resources through
 * the application context. formatDate is also pushed into its fallback to show that it returns the
 * hinttime text.
 */
package com.hs.tools.hscheatnotes.utils;

import static org.junit.Assert.*;

import android.content.Context;

import com.hs.tools.hscheatnotes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private static String fmt(java.time.temporal.TemporalAccessor t, String p) {
        return DateTimeFormatter.ofPattern(p).format(t);
    }

    @Test
    public void nowFormatsAndDayOffsets() throws Exception {
        // Both sides read the clock, so late in a minute the test sleeps into the next minute to
        // keep the HH:mm on both sides equal.
        if (LocalTime.now().getSecond() > 57) Thread.sleep(3500);
        LocalDateTime now = LocalDateTime.now();
        assertEquals(fmt(now, "yyyy/MM/dd HH:mm"), DateUtil.getCurrentTime());
        assertEquals(fmt(now, "yyyy-MM-dd"), DateUtil.getTodayDate(true));
        assertEquals(fmt(now, "MM-dd"), DateUtil.getTodayDate(false));
        assertEquals(fmt(now.minusDays(14), "yyyy-MM-dd"), DateUtil.getBeforeDaysDate(14));

        // Dates after today are expected from the GMT+8 day, while getBeforeDaysDate above is
        // expected from the default zone's day.
        LocalDate gmt8 = LocalDate.now(ZoneId.of("GMT+8"));
        int[] days = {0, 14, 40, 400, -40};
        String[] seps = {"-", "/", ".", "-", ""};
        for (int i = 0; i < days.length; i++) {
            // Only "-" keeps dashes; any other separator, even "." or the empty string, expects
            // the slash pattern.
            String p = seps[i].equals("-") ? "yyyy-MM-dd" : "yyyy/MM/dd";
            assertEquals(fmt(gmt8.plusDays(days[i]), p), DateUtil.getAfterDaysDate(days[i], seps[i]));
        }
    }

    @Test
    public void weekNamesComeFromResources() {
        // 2026-12-13 is a Sunday; the week runs 周日..周六.
        int[] ids = {R.string.zhouri, R.string.zhouyi, R.string.zhouer, R.string.zhousan,
                R.string.zhousi, R.string.zhouwu, R.string.zhouliu};
        for (int i = 0; i < 7; i++) {
            // Appending 3+i gives day numbers 13 to 19, a Sunday-to-Saturday week in the same
            // order as ids.
            assertEquals(ctx.getString(ids[i]), DateUtil.getWeek(ctx, "2026-12-1" + (3 + i)));
        }
        assertEquals("周四", DateUtil.getWeek(ctx, "2026-12-17"));
        assertEquals("", DateUtil.getWeek(ctx, "17.12.2026"));
    }

    @Test
    public void formatDateFormatsOrGivesHint() {
        // Calendar months count from zero, so 11 here is the twelfth month that the expected
        // string shows.
        java.util.Date d = new GregorianCalendar(2026, 11, 17, 9, 5).getTime();
        assertEquals("2026-12-17 09:05", DateUtil.formatDate(ctx, d, "yyyy-MM-dd HH:mm"));
        String hint = ctx.getString(R.string.hinttime);
        assertEquals(hint, DateUtil.formatDate(ctx, null, "yyyy-MM-dd"));
        // A pattern the formatter rejects gets the same hint text as a null date.
        assertEquals(hint, DateUtil.formatDate(ctx, d, "qq-bad"));
    }
}
