/*
 * Immutable year, month and day triple set once by the constructor; no range checks are made, so
 * any int values are accepted.
 */
package couple.cphouse2;

/**
 * 日期
 */

public class CoupleDate {
    private int year;
    private int month;
    private int day;

    public CoupleDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }
}
