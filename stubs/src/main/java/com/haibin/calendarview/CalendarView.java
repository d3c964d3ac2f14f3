// Stand-in (stubs/) for CalendarView, which no registry here serves; see README "stubs/".
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.text.DateFormatSymbols;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for CalendarView (com.haibin:calendarview is not served): a row of weekday names over
 * pages of months, one month a page, within a range of days. Each month is drawn by the MonthView
 * class that the layout's `month_view` attribute names (a plain one when none is named); days
 * carry the scheme and colour of the scheme map entry under their key. A click on a day in range
 * selects it; one out of range is reported as such. Members carry the minified names the code
 * calls: j (set range), f (scroll to today and select it), k_2 (select listener: a selected,
 * b out of range), m_2 (month change listener: a).
 */
public class CalendarView extends LinearLayout {
    /** Listener of day selection. */
    public interface k_2 {
        void a(b calendar, boolean isClick);

        void b(b calendar);
    }

    /** Listener of the month shown. */
    public interface m_2 {
        void a(int year, int month);
    }

    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private int minKey = 19000101;
    private int maxKey = 20991231;
    private int minYear = 1900;
    private int minMonth = 1;
    private int monthCount = (2099 - 1900 + 1) * 12;
    private final String monthViewClass;
    private final ViewPager pager;
    private Map<String, b> schemes = new HashMap<>();
    b selected;
    private k_2 selectListener;
    private m_2 monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        String named = null;
        if (attrs != null) {
            for (int k = 0; k < attrs.getAttributeCount(); k++) {
                if ("month_view".equals(attrs.getAttributeName(k))) {
                    named = attrs.getAttributeValue(k);
                }
            }
        }
        monthViewClass = named;
        LinearLayout weekBar = new LinearLayout(context);
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int d = java.util.Calendar.SUNDAY; d <= java.util.Calendar.SATURDAY; d++) {
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setText(names[d]);
            weekBar.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pager = new ViewPager(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int height = 0;
                for (int k = 0; k < getChildCount(); k++) {
                    View child = getChildAt(k);
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    height = Math.max(height, child.getMeasuredHeight());
                }
                super.onMeasure(widthMeasureSpec, height > 0
                        ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : heightMeasureSpec);
            }
        };
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (monthChangeListener != null) {
                    monthChangeListener.a(yearOf(position), monthOf(position));
                }
            }
        });
        pager.setAdapter(new MonthAdapter());
        pager.setCurrentItem(pageOf(curYear, curMonth), false);
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    /** Sets the range of days that can be shown and selected. */
    public void j(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        this.minKey = minYear * 10000 + minMonth * 100 + minDay;
        this.maxKey = maxYear * 10000 + maxMonth * 100 + maxDay;
        this.minYear = minYear;
        this.minMonth = minMonth;
        this.monthCount = Math.max(1, (maxYear - minYear) * 12 + maxMonth - minMonth + 1);
        pager.setAdapter(new MonthAdapter());
        pager.setCurrentItem(pageOf(curYear, curMonth), false);
    }

    /** Shows the current month and selects today when it is in range. */
    public void f() {
        pager.setCurrentItem(pageOf(curYear, curMonth), false);
        b today = day(curYear, curMonth, curDay);
        if (inRange(today)) {
            selected = today;
            refresh();
            if (selectListener != null) {
                selectListener.a(today, false);
            }
        }
    }

    public void setOnCalendarSelectListener(k_2 listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(m_2 listener) {
        monthChangeListener = listener;
    }

    /** Days whose key is in the map take its scheme and colour. */
    public void setSchemeDate(Map<String, b> schemeDates) {
        schemes = schemeDates == null ? new HashMap<String, b>() : schemeDates;
        refresh();
    }

    void onDayClicked(b day) {
        if (!inRange(day)) {
            if (selectListener != null) {
                selectListener.b(day);
            }
            return;
        }
        selected = day;
        refresh();
        if (selectListener != null) {
            selectListener.a(day, true);
        }
    }

    void applyScheme(b day) {
        b entry = schemes.get(day.toString());
        day.B(entry == null ? null : entry.g());
        day.C(entry == null ? 0 : entry.h());
    }

    /** A day of the month shown, marked today when it is. */
    b day(int year, int month, int dayOfMonth) {
        b day = plainDay(year, month, dayOfMonth);
        day.setCurrentDay(year == curYear && month == curMonth && dayOfMonth == curDay);
        return day;
    }

    static b plainDay(int year, int month, int dayOfMonth) {
        b day = new b();
        day.I(year);
        day.A(month);
        day.u(dayOfMonth);
        day.setCurrentMonth(true);
        return day;
    }

    private boolean inRange(b day) {
        int key = day.l() * 10000 + day.e() * 100 + day.c();
        return key >= minKey && key <= maxKey;
    }

    private int pageOf(int year, int month) {
        int page = (year - minYear) * 12 + month - minMonth;
        return Math.max(0, Math.min(monthCount - 1, page));
    }

    private int yearOf(int page) {
        return minYear + (minMonth - 1 + page) / 12;
    }

    private int monthOf(int page) {
        return (minMonth - 1 + page) % 12 + 1;
    }

    private void refresh() {
        for (int k = 0; k < pager.getChildCount(); k++) {
            pager.getChildAt(k).invalidate();
        }
    }

    private MonthView newMonthView() {
        if (monthViewClass != null) {
            try {
                return (MonthView) Class.forName(monthViewClass).getConstructor(Context.class).newInstance(getContext());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("month_view " + monthViewClass + " can't be made", e);
            }
        }
        return new DefaultMonthView(getContext());
    }

    private final class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return monthCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MonthView view = newMonthView();
            view.setup(CalendarView.this, yearOf(position), monthOf(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
