/*
 * Turns per-day clock-in records into marked calendar days, keyed for a CalendarView.
 * buildSchemeMap parses each record's date string and picks a scheme code from two facts: whether
 * each side clocked in, and whether the day is the view's current day. It then converts the day
 * through toCalendarDay and stores the result under the converted object's string form. addScheme
 * adds or replaces a single day from a timestamp. The instance fields only carry values between
 * these parsing and conversion steps.
 */
package couple.cphouse2;

import android.text.TextUtils;

import app.help.TimeFormatUtil;

import com.haibin.calendarview.CalendarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoupleCalendarDay {
    private int year;
    private int month;
    private int day;
    private String scheme;
    /**
     * Default color that toCalendarDay copies onto every converted day.
     */
    private int color = 0xff40db25;

    /**
     * Creates a new calendar item and passes it year, month, day, color and scheme, in that order,
     * through five single-letter methods; the source object is only read.
     */
    public static com.haibin.calendarview.b toCalendarDay(CoupleCalendarDay coupleCalendarDay) {

        com.haibin.calendarview.b calendarDay = new com.haibin.calendarview.b();
        calendarDay.I(coupleCalendarDay.getYear());
        calendarDay.A(coupleCalendarDay.getMonth());
        calendarDay.u(coupleCalendarDay.getDay());

        calendarDay.C(coupleCalendarDay.getColor());
        calendarDay.B(coupleCalendarDay.getScheme());

        return calendarDay;
    }

    /**
     * Builds a fresh map with one entry per record. A later record that converts to the same key
     * string replaces the earlier one.
     */
    public static Map<String, com.haibin.calendarview.b> buildSchemeMap(List<CpClockInfo> list, CalendarView calendarView) {
        Map<String, com.haibin.calendarview.b> calendarMap = new HashMap<>();

        for (CpClockInfo clockInfo : list) {
            CoupleCalendarDay coupleCalendarDay = new CoupleCalendarDay();

            // The date string is split on '-', and parts 0 to 2 are read as year, month and day.
            // Fewer than three parts throws ArrayIndexOutOfBoundsException, and a non-numeric part
            // throws NumberFormatException.
            String[] date = clockInfo.getClockDt().split("-");

            coupleCalendarDay.setYear(Integer.parseInt(date[0]));
            coupleCalendarDay.setMonth(Integer.parseInt(date[1]));
            coupleCalendarDay.setDay(Integer.parseInt(date[2]));


            // On the view's current day, the self-clocked cases get their own codes: 0 for both
            // and 1 for self only. Other days use 2 and 3 for those cases. Partner-only (4) and
            // neither (5) use the same code on every day.
            if (coupleCalendarDay.getYear() == calendarView.getCurYear()
                    && coupleCalendarDay.getMonth() == calendarView.getCurMonth()
                    && coupleCalendarDay.getDay() == calendarView.getCurDay()
            ) {

                if (clockInfo.getCpClock() && clockInfo.getSelfClock()) {
                    // 双方打卡 -- 包括当天
                    coupleCalendarDay.setScheme("0");
                } else if (clockInfo.getCpClock() && !clockInfo.getSelfClock()) {
                    // 仅对方打卡
                    coupleCalendarDay.setScheme("4");
                } else if (!clockInfo.getCpClock() && clockInfo.getSelfClock()) {
                    // 仅自己打卡
                    coupleCalendarDay.setScheme("1");
                } else {
                    // 双方都未打卡
                    coupleCalendarDay.setScheme("5");
                }
            } else if (clockInfo.getCpClock() && clockInfo.getSelfClock()) {
                // 双方打卡
                coupleCalendarDay.setScheme("2");
            } else if (clockInfo.getCpClock() && !clockInfo.getSelfClock()) {
                // 仅对方打卡
                coupleCalendarDay.setScheme("4");
            } else if (!clockInfo.getCpClock() && clockInfo.getSelfClock()) {
                // 仅自己打卡
                coupleCalendarDay.setScheme("3");
            } else {
                // 双方都未打卡
                coupleCalendarDay.setScheme("5");
            }

            // Every branch above sets a non-empty code, so each record reaches the map.
            if (!TextUtils.isEmpty(coupleCalendarDay.getScheme())) {
                com.haibin.calendarview.b calendarDay = CoupleCalendarDay.toCalendarDay(coupleCalendarDay);
                // Keyed by the converted item's toString result, the same key form that addScheme
                // uses.
                calendarMap.put(calendarDay.toString(), calendarDay);
            }
        }
        return calendarMap;
    }

    /**
     * Adds one day to an existing map, replacing any entry stored under the same key. clockMs is
     * multiplied by 1000 before formatting, so a value of 5 reaches formatDate as 5000.
     */
    public static void addScheme(long clockMs, Map<String, com.haibin.calendarview.b> schemeMap, String scheme) {
        CoupleCalendarDay coupleCalendarDay = new CoupleCalendarDay();

        String today = TimeFormatUtil.formatDate(clockMs * 1000L);

        // As in buildSchemeMap, the formatted text must split on '-' into at least three numeric
        // parts, or parsing throws.
        String[] date = today.split("-");

        coupleCalendarDay.setYear(Integer.parseInt(date[0]));
        coupleCalendarDay.setMonth(Integer.parseInt(date[1]));
        coupleCalendarDay.setDay(Integer.parseInt(date[2]));

        // Maps the incoming code: 4 becomes 2 and 5 becomes 1. With any other code the scheme
        // stays null, yet the day is still converted and stored.
        if (scheme.equals("4")) {
            coupleCalendarDay.setScheme("2");
        }
        if (scheme.equals("5")) {
            coupleCalendarDay.setScheme("1");
        }

        com.haibin.calendarview.b calendarDay = CoupleCalendarDay.toCalendarDay(coupleCalendarDay);
        schemeMap.put(calendarDay.toString(), calendarDay);
    }

    public int getColor() {
        return color;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public String getScheme() {
        return scheme;
    }

    public int getYear() {
        return year;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setYear(int year) {
        this.year = year;
    }


}
