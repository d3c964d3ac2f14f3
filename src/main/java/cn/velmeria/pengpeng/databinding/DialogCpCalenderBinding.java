/*
 * Exposes the six views of the dialog_cp_calender layout as public fields and offers static entry
 * points that inflate that layout or bind to a view that is already inflated. Every entry point
 * ends in ViewDataBinding's bind or inflateInternal with R.layout.dialog_cp_calender, and each
 * result is cast to this abstract type. The overloads without a component pass DataBindingUtil's
 * default component; the others take the component explicitly and are marked deprecated.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import com.haibin.calendarview.CalendarView;

public abstract class DialogCpCalenderBinding extends ViewDataBinding {
    @NonNull
    public final CalendarView calendarView;
    @NonNull
    public final ImageView ivHelper;
    @NonNull
    public final ImageView ivPunch;
    @NonNull
    public final RelativeLayout rlPunch;
    @NonNull
    public final TextView tvMonth;
    @NonNull
    public final TextView tvSupplementTime;

    /**
     * Each field is final and set once here from views the subclass has already located;
     * _localFieldCount tells the base class how many observable fields it tracks.
     */
    protected DialogCpCalenderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      CalendarView calendarView, ImageView ivHelper, ImageView ivPunch,
                                      RelativeLayout rlPunch, TextView tvMonth, TextView tvSupplementTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.calendarView = calendarView;
        this.ivHelper = ivHelper;
        this.ivPunch = ivPunch;
        this.rlPunch = rlPunch;
        this.tvMonth = tvMonth;
        this.tvSupplementTime = tvSupplementTime;
    }

    public static DialogCpCalenderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToRoot follows LayoutInflater rules: true adds the layout to root, while false only
     * uses root for layout parameters and leaves the view detached.
     */
    public static DialogCpCalenderBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogCpCalenderBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogCpCalenderBinding) bind(component, view, R.layout.dialog_cp_calender);
    }

    @NonNull
    @Deprecated
    public static DialogCpCalenderBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogCpCalenderBinding) inflateInternal(inflater, R.layout.dialog_cp_calender, root, attachToRoot, component);
    }

    @NonNull
    public static DialogCpCalenderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes a null parent and false, so the layout is inflated without parent layout parameters
     * and is never attached.
     */
    @NonNull
    @Deprecated
    public static DialogCpCalenderBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object component) {
        return (DialogCpCalenderBinding) inflateInternal(inflater, R.layout.dialog_cp_calender, null, false, component);
    }
}
