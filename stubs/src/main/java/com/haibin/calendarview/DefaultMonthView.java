// Stand-in (stubs/) for CalendarView, which no registry here serves; see README "stubs/".
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The month view a CalendarView uses when its layout names none (part of the CalendarView
 * stand-in): a filled selected cell, a dot in the scheme colour, and the day number.
 */
final class DefaultMonthView extends MonthView {
    private final Paint schemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    DefaultMonthView(Context context) {
        super(context);
    }

    @Override
    protected boolean r(Canvas canvas, b calendar, int x, int y, boolean hasScheme) {
        canvas.drawRect(x, y, x + q, y + p, i);
        return true;
    }

    @Override
    protected void q(Canvas canvas, b calendar, int x, int y) {
        schemePaint.setColor(calendar.h());
        canvas.drawCircle(x + q / 2f, y + p - p / 6f, p / 16f, schemePaint);
    }

    @Override
    protected void s(Canvas canvas, b calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        Paint paint = calendar.n() ? l : hasScheme ? j : c_3;
        canvas.drawText(String.valueOf(calendar.c()), x + q / 2f, y + r, paint);
    }
}
