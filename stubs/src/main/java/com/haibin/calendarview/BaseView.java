// Stand-in (stubs/) for CalendarView, which no registry here serves; see README "stubs/".
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CalendarView's BaseView (com.haibin:calendarview is not served): a row or grid of
 * day cells that its subclass draws through three hooks (the selected background, the scheme, the
 * text), with the paints and sizes under the minified names the code's subclasses read: c_3 text
 * of the month shown, i selected background, j scheme text, l today's text, p cell height, q cell
 * width, r text baseline within a cell. l() is called before the cells are drawn.
 */
public abstract class BaseView extends View {
    protected Paint c_3 = new Paint();
    protected Paint i = new Paint();
    protected Paint j = new Paint();
    protected Paint l = new Paint();
    protected int p;
    protected int q;
    protected float r;

    /** The cells, row by row, seven a row; null for a blank cell. */
    final List<b> items = new ArrayList<>();
    CalendarView host;

    public BaseView(Context context) {
        super(context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics());
        for (Paint paint : new Paint[]{c_3, j, l}) {
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(textSize);
        }
        c_3.setColor(0xff333333);
        j.setColor(0xff333333);
        l.setColor(0xffff5555);
        i.setAntiAlias(true);
        i.setStyle(Paint.Style.FILL);
        i.setColor(0x3340db25);
        p = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52,
                context.getResources().getDisplayMetrics());
    }

    protected void l() {
    }

    int rows() {
        return (items.size() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        q = width / 7;
        Paint.FontMetrics metrics = c_3.getFontMetrics();
        r = p / 2f - (metrics.ascent + metrics.descent) / 2f;
        setMeasuredDimension(width, p * rows());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        l();
        for (int k = 0; k < items.size(); k++) {
            b day = items.get(k);
            if (day == null) {
                continue;
            }
            if (host != null) {
                host.applyScheme(day);
            }
            boolean selected = host != null && day.equals(host.selected);
            drawCell(canvas, day, (k % 7) * q, (k / 7) * p, day.m(), selected);
        }
    }

    /** Draws one cell through the subclass's hooks. */
    abstract void drawCell(Canvas canvas, b day, int x, int y, boolean hasScheme, boolean selected);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && q > 0 && p > 0 && host != null) {
            int index = (int) (event.getY() / p) * 7 + (int) (event.getX() / q);
            if (index >= 0 && index < items.size() && items.get(index) != null) {
                host.onDayClicked(items.get(index));
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
