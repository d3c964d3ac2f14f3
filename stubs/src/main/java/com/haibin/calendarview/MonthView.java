// Stand-in (stubs/) for CalendarView, which no registry here serves; see README "stubs/".
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Stand-in for CalendarView's MonthView (com.haibin:calendarview is not served): the grid of one
 * month's days, from Sunday, drawn through the subclass's hooks under the minified names the code
 * overrides: r (selected background; true to draw the scheme as well), q (scheme), s (text).
 */
public abstract class MonthView extends BaseView {
    public MonthView(Context context) {
        super(context);
    }

    /** Fills the grid with the days of the month, blank cells before the first day. */
    void setup(CalendarView host, int year, int month) {
        this.host = host;
        items.clear();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int lead = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        for (int k = 0; k < lead; k++) {
            items.add(null);
        }
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            items.add(host.day(year, month, d));
        }
        requestLayout();
        invalidate();
    }

    @Override
    final void drawCell(Canvas canvas, b day, int x, int y, boolean hasScheme, boolean selected) {
        boolean drawScheme = true;
        if (selected) {
            drawScheme = r(canvas, day, x, y, hasScheme);
        }
        if (hasScheme && drawScheme) {
            q(canvas, day, x, y);
        }
        s(canvas, day, x, y, hasScheme, selected);
    }

    protected abstract boolean r(Canvas canvas, b calendar, int x, int y, boolean hasScheme);

    protected abstract void q(Canvas canvas, b calendar, int x, int y);

    protected abstract void s(Canvas canvas, b calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
