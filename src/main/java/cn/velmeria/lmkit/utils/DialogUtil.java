/*
 * Builds and shows the app's dialogs (custom alerts, text prompts, single-choice lists, a date
 * picker and a full-screen guide) and keeps a static registry of dialogs keyed by tag. Callers
 * register a dialog with dialogWillShow, query it with isDialogShowing and remove it with
 * dialogDetached, and all callers share the one map. Most show methods return without building
 * anything when the context is null. The date picker takes and reports months as 1-based and
 * converts them to and from the widget's 0-based months.
 */
package cn.velmeria.lmkit.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.DatePicker;

import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewCompat;
import cn.velmeria.lmkit.widget.DatePickerDialogEx;
import cn.velmeria.lmkit.widget.dialog.CustomAlertDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class DialogUtil {

    /**
     * Dialogs are held weakly, so the registry alone does not keep a dialog alive; registering a
     * tag again replaces its earlier entry.
     */
    private static final HashMap<String, WeakReference<Dialog>> sDialogs = new HashMap<>();

    public static void dialogDetached(String tag) {
        sDialogs.remove(tag);
    }

    public static void dialogWillShow(String tag, Dialog dialog) {
        sDialogs.put(tag, new WeakReference<>(dialog));
    }

    /**
     * A tag that was never registered, was detached, or whose dialog was collected counts as not
     * showing.
     */
    public static boolean isDialogShowing(String tag) {
        WeakReference<Dialog> dialogRef = sDialogs.get(tag);
        if (dialogRef != null) {
            if (dialogRef.get() != null) {
                return dialogRef.get().isShowing();
            } else {
                // The dialog has been garbage-collected, so the stale entry is dropped here.
                sDialogs.remove(tag);
                return false;
            }
        }
        return false;
    }

    public static AlertDialog showCustomDialog(Context context, View view, CharSequence title, CharSequence positive, CharSequence negative,
                                               DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        // Returns null without building a dialog when the context or the view is missing, so
        // callers must null-check the result.
        if (context == null) {
            return null;
        }

        if (view == null) {
            return null;
        }

        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(view);
        builder.setPositiveButton(positive, positiveListener);
        builder.setNegativeButton(negative, negativeListener);
        // Taps outside the dialog do not dismiss it, so the user has to answer through the
        // buttons.
        builder.setCanceledOnTouchOutside(false);

        return builder.show();
    }

    public static void showCustomTextDialog(Context context, CharSequence title, CharSequence message, CharSequence positive, CharSequence negative,
                                            DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        if (context == null) {
            return;
        }

        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positive, positiveListener);
        builder.setNegativeButton(negative, negativeListener);
        builder.setCanceledOnTouchOutside(false);

        builder.create().show();
    }

    /**
     * initDate holds year, 1-based month and day, so it needs at least three elements. For
     * example, a month of 3 opens the picker at index 2, and a picked index of 2 is reported back
     * as 3. Unlike the other show methods, this one does not check the context for null.
     */
    public static void showDatePicker(Context context, CharSequence title, int[] initDate, final boolean allowOver, final OnDatePickListener listener) {
        // Applies the platform Holo Light theme to the picker, whatever the caller's own theme is.
        ContextThemeWrapper contextWrapper = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light);
        DatePickerDialogEx dialog = new DatePickerDialogEx(contextWrapper, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (listener != null) {
                    // Adds one to turn the widget's 0-based month back into the 1-based month that
                    // callers use.
                    listener.onPicked(year, monthOfYear + 1, dayOfMonth);
                }
            }
        }, initDate[0], initDate[1] - 1, initDate[2]);

        dialog.setMinDate(1920, 1, 1);
        dialog.allowOverToday(allowOver);
        dialog.setTitle(title);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows the guide layout over the whole screen; a tap anywhere closes it.
     */
    public static Dialog showGuideDialog(Context context, int layoutResId) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        View view = View.inflate(context, layoutResId, null);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Returned so the caller can keep a handle on the dialog or dismiss it early.
        return dialog;
    }

    // 提示框
    public static void showPromptDialog(Context context, String title, String message, String positive) {
        if (context == null) {
            return;
        }

        // The context is cast to Activity, so a non-Activity context throws ClassCastException;
        // nothing is shown while ActivityHelper reports the activity as not running.
        if (!ActivityHelper.isActivityRunning((Activity) context)) {
            return;
        }

        // Wraps the context in a light theme from ViewCompat before building.
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(ViewCompat.getLightContextThemeWrapper(context));
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positive, null);

        builder.create().show();
    }

    // 提供单选选择提示框
    public static void showSelectDialog(Context context, String title, String[] items, int checkedItem, DialogInterface.OnClickListener listener, String cancel) {
        if (context == null) {
            return;
        }

        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(ViewCompat.getLightContextThemeWrapper(context));
        builder.setTitle(title);
        // checkedItem marks the preselected entry, and listener handles selections from the list.
        builder.setSingleChoiceItems(items, checkedItem, listener);
        // Adds only a cancel button with no listener; there is no positive button.
        builder.setNegativeButton(cancel, null);

        builder.create().show();
    }

    public static AlertDialog showShareTextDialog(Context context, CharSequence title, CharSequence message, CharSequence positive, CharSequence negative,
                                                  DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        if (context == null) {
            return null;
        }

        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positive, positiveListener);
        builder.setNegativeButton(negative, negativeListener);
        builder.setCanceledOnTouchOutside(false);
        // Creates the dialog and shows it as separate steps so that the same instance can be
        // returned to the caller.
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Callback for showDatePicker; month arrives 1-based.
     */
    public interface OnDatePickListener {
        void onPicked(int year, int month, int day);
    }
}
