// Stand-in (stubs/) for CalendarView, which no registry here serves; see README "stubs/".
package com.haibin.calendarview;

import java.util.Locale;

/**
 * Stand-in for CalendarView's Calendar (a day) under the minified name the code uses
 * (com.haibin:calendarview is not served). Setters: I year, A month, u day, C scheme colour,
 * B scheme. Getters: l year, e month, c day, g scheme, h scheme colour, m has a scheme,
 * n is today, o is in the month shown. toString() is the day's key in a scheme map (yyyyMMdd).
 */
public class b {
    private int year;
    private int month;
    private int day;
    private String scheme;
    private int schemeColor;
    private boolean currentDay;
    private boolean currentMonth;

    public void I(int year) {
        this.year = year;
    }

    public void A(int month) {
        this.month = month;
    }

    public void u(int day) {
        this.day = day;
    }

    public void C(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public void B(String scheme) {
        this.scheme = scheme;
    }

    public int l() {
        return year;
    }

    public int e() {
        return month;
    }

    public int c() {
        return day;
    }

    public String g() {
        return scheme;
    }

    public int h() {
        return schemeColor;
    }

    public boolean m() {
        return scheme != null && !scheme.isEmpty();
    }

    public boolean n() {
        return currentDay;
    }

    public boolean o() {
        return currentMonth;
    }

    void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    /** Days compare by date only. */
    int compareTo(b other) {
        return Integer.compare(key(), other.key());
    }

    private int key() {
        return year * 10000 + month * 100 + day;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof b && ((b) o).key() == key();
    }

    @Override
    public int hashCode() {
        return key();
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }
}
