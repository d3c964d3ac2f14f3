/*
 * A date picker dialog whose positive button, labelled 完成, reports the picker's current values to
 * the caller's listener, plus helpers that limit the range around the current time. Both
 * constructors pass a null listener to the base dialog and keep the callback themselves, so it is
 * called only through this button.
 */
package cn.velmeria.lmkit.widget;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerDialogEx extends DatePickerDialog {
    /**
     * Callback for the positive button; a null one fails with an exception when the button is
     * pressed.
     */
    private OnDateSetListener mListener;

    public DatePickerDialogEx(Context context, int theme, OnDateSetListener callBack,
                              int year, int monthOfYear, int dayOfMonth) {
        super(context, theme, null, year, monthOfYear, dayOfMonth);
        mListener = callBack;
        setButton(BUTTON_POSITIVE, "完成",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the picker directly, so the month passed on is zero-based, as
                        // DatePicker returns it.
                        DatePicker datepicker = getDatePicker();
                        mListener.onDateSet(datepicker,
                                datepicker.getYear(),
                                datepicker.getMonth(),
                                datepicker.getDayOfMonth());
                    }
                });
    }

    public DatePickerDialogEx(Context context, OnDateSetListener callBack,
                              int year, int monthOfYear, int dayOfMonth) {
        super(context, (OnDateSetListener) null, year, monthOfYear, dayOfMonth);
        mListener = callBack;
        setButton(BUTTON_POSITIVE, "完成",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker datepicker = getDatePicker();
                        mListener.onDateSet(datepicker,
                                datepicker.getYear(),
                                datepicker.getMonth(),
                                datepicker.getDayOfMonth());
                    }
                });
    }

    @TargetApi(11)
    public void allowOverToday(boolean ac) {
        if (!ac) {
            long overMs = Calendar.getInstance().getTimeInMillis();
            if (overMs > getDatePicker().getMinDate()) {
                try {
                    getDatePicker().setMaxDate(overMs);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * month is one-based here, unlike the callback's values, and the time is moved to the start of
     * that day. A minimum later than now is replaced by one second before now, so the current day
     * stays selectable; a day after today, for example, gives a minimum of now minus 1000 ms.
     */
    public void setMinDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));

        Calendar now = Calendar.getInstance();
        try {
            if (now.before(calendar)) {
                getDatePicker().setMinDate(now.getTimeInMillis() - 1000);
            } else {
                getDatePicker().setMinDate(calendar.getTimeInMillis());
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
