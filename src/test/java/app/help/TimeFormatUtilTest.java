/*
 * Checks TimeFormatUtil's formats for elapsed times, Chinese durations, date parsing and same-day
 * checks against fixed inputs with worked values.
 */
package app.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;

/** The times users see on players, recorders and calls. */
public class TimeFormatUtilTest {

    @Test
    public void playbackTimesArePaddedAndMinutesNotCapped() throws Exception {
        // 125 s is 2 min 5 s, and 3725 s reads 62:05 because minutes do not wrap into hours.
        // formatDuration splits the same 3725 s into 1 h 2 min 5 s.
        assertEquals("02:05", TimeFormatUtil.formatMinuteSecond(125));
        assertEquals("62:05", TimeFormatUtil.formatMinuteSecond(3725));
        assertEquals("01:02:05", TimeFormatUtil.formatDuration(3725));
        assertEquals("00:00:59", TimeFormatUtil.formatDurationSeconds(59));
    }

    @Test
    public void chineseDurationDropsZeroParts() {
        // Units are hours, minutes and seconds. Trailing zero parts are dropped: 120 s gives only
        // minutes and 7200 s only hours.
        assertEquals("45秒", TimeFormatUtil.formatChineseDuration(45));
        assertEquals("2分钟", TimeFormatUtil.formatChineseDuration(120));
        assertEquals("2分钟5秒", TimeFormatUtil.formatChineseDuration(125));
        assertEquals("2小时", TimeFormatUtil.formatChineseDuration(7200));
        assertEquals("1小时1分钟", TimeFormatUtil.formatChineseDuration(3660));
        // A zero minute between non-zero hours and seconds is kept: 3605 s gives 1 h 0 min 5 s.
        assertEquals("1小时0分钟5秒", TimeFormatUtil.formatChineseDuration(3605));
    }

    @Test
    public void parsingUsesDateTimeFormatAndGivesMinusOneOnBadText() throws Exception {
        // The expected value is parsed with the same pattern and the default locale and time zone,
        // so the test holds in any zone.
        long expected = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .parse("2026-12-13 10:20:30").getTime();
        assertEquals(expected, TimeFormatUtil.parseDefaultMillis("2026-12-13 10:20:30"));
        // Text in another layout gives -1 rather than an exception.
        assertEquals(-1L, TimeFormatUtil.parseDefaultMillis("13/12/2026"));
    }

    @Test
    public void sameDayComparesCalendarDates() {
        long now = System.currentTimeMillis();
        assertTrue(TimeFormatUtil.isSameDay(now));
        // Two days back lands on another calendar date even across a daylight-saving shift.
        assertFalse(TimeFormatUtil.isSameDay(now - 2L * 24 * 3600 * 1000));
    }
}
