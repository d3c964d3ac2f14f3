// Stand-in (stubs/) for CalendarView, which no registry here serves; see README "stubs/".
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Stand-in for CalendarView's WeekView (com.haibin:calendarview is not served): one row with the
 * seven days, from Sunday, of this week, drawn
 * through the subclass's hooks under the minified names the code overrides: r (selected
 * background; true to draw the scheme as well), q (scheme), s (text), each given the cell's x.
 */
public abstract class WeekView extends BaseView {
    public WeekView(Context context) {
        super(context);
        java.util.Calendar today = java.util.Calendar.getInstance();
        setup(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /** Fills the row with the week that holds the given day. */
    void setup(int year, int month, int day) {
        items.clear();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, day);
        cal.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - cal.get(java.util.Calendar.DAY_OF_WEEK));
        for (int k = 0; k < 7; k++) {
            int y = cal.get(java.util.Calendar.YEAR);
            int m = cal.get(java.util.Calendar.MONTH) + 1;
            int d = cal.get(java.util.Calendar.DAY_OF_MONTH);
            items.add(CalendarView.plainDay(y, m, d));
            cal.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        requestLayout();
        invalidate();
    }

    @Override
    final void drawCell(Canvas canvas, b day, int x, int y, boolean hasScheme, boolean selected) {
        boolean drawScheme = true;
        if (selected) {
            drawScheme = r(canvas, day, x, hasScheme);
        }
        if (hasScheme && drawScheme) {
            q(canvas, day, x);
        }
        s(canvas, day, x, hasScheme, selected);
    }

    protected abstract boolean r(Canvas canvas, b calendar, int x, boolean hasScheme);

    protected abstract void q(Canvas canvas, b calendar, int x);

    protected abstract void s(Canvas canvas, b calendar, int x, boolean hasScheme, boolean isSelected);
}
