/*
 * Draws day cells for the calendar's week row. Each cell gets an inset filled rectangle, a short
 * coloured bar near the bottom, and the day number in a paint chosen from the cell's flags. Sizes
 * are fixed in dp at construction.
 */
package couple.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.WeekView;
import com.haibin.calendarview.b;

public class CalenderWeekView extends WeekView {
    private Paint paint = new Paint();

    private int padding, lineLength, gap;

    public CalenderWeekView(Context context) {
        super(context);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xff333333);
        paint.setFakeBoldText(true);
        // Padding is 4 dp, the gap 2 dp and the bar length 8 dp, rounded to pixels as in
        // CalendarMothView.
        padding = dp2px(getContext(), 4);
        gap = dp2px(getContext(), 2);
        lineLength = dp2px(getContext(), 8);
    }

    private static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void l() {
    }

    @Override
    protected void q(Canvas canvas, b calendar, int x) {
        paint.setColor(calendar.h());
        canvas.drawRect(x + q / 2 - lineLength / 2, p - gap * 2 - padding,
                x + q / 2 + lineLength / 2, p - gap - padding, paint);
    }

    @Override
    protected boolean r(Canvas canvas, b calendar, int x, boolean hasScheme) {
        i.setStyle(Paint.Style.FILL);
        canvas.drawRect(x + padding, padding, x + q - padding, p - padding, i);
        return true;
    }

    @Override
    protected void s(Canvas canvas, b calendar, int x, boolean hasScheme, boolean isSelected) {
        float baselineY = r;
        int cx = x + q / 2;
        if (hasScheme) {
            Paint textPaint;
            if (calendar.n()) {
                textPaint = l;
            } else {
                calendar.o();
                textPaint = j;
            }
            canvas.drawText(String.valueOf(calendar.c()), cx, baselineY, textPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.c()), cx, baselineY, c_3);
        }
    }
}
