/*
 * Shows a month calendar of a couple's punch records in a centred popup and lets the user report a
 * missed day. The caller sets the presenter, and optionally the public viewModel, before the view
 * is created. onCreateView sets up the calendar, shows the remaining supplement count, binds
 * listeners and requests the records. The reply is turned into a map of marks and pushed to the
 * calendar on the UI thread. Later clock data from the view model adds one mark at a time to the
 * same map and refreshes the count.
 */
package couple.widget;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.DialogCpCalenderBinding;

import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.b;

import app.AppState;

import common.toast.ToastUtil;
import common.widget.dialog.BaseDialog;

import couple.cphouse.CpHouseViewModel;
import couple.cphouse2.CoupleCalendarDay;
import couple.cphouse2.CpClockData;
import couple.cphouse2.CpHouseInfo;
import couple.help.HelpLauncher;
import couple.memo.CoupleState;

import app.help.TimeFormatUtil;

import app.webapi.ApiResult;
import app.webapi.CpApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarDialog extends BaseDialog {

    private DialogCpCalenderBinding binding;

    public CpHouseViewModel viewModel;

    private CpHouseInfo presenter;

    /**
     * Marks for the calendar view. The map is created empty with the view, replaced by each loaded
     * reply, and extended in place by saveAndRefresh.
     */
    private Map<String, b> schemes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogNoBorder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_cp_calender, container);
        binding = DataBindingUtil.bind(root);
        // The map must exist before the view model observer can call saveAndRefresh, which writes
        // into it.
        schemes = new HashMap<>();
        setupCalendar();
        if (presenter != null) {
            showSupplementCount(presenter.getFillAttendCnt());
        }
        bindListeners();
        // Requests records from the fixed start month up to the string formatMonthDate returns for
        // the current month, which is the following month.
        loadSchemes(getInitialMonth(), formatMonthDate(binding.calendarView.getCurYear(), binding.calendarView.getCurMonth()));
        return root;

    }

    private String getInitialMonth() {
        return "2018-10";
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private void loadSchemes(String startDt, String endDt) {
        // Without a presenter no request is sent and the calendar stays unmarked, so setPresenter
        // has to be called before the view is created.
        if (presenter == null) {
            return;
        }
        CpApi.getCpPunchDataList(presenter.getCpId(), startDt, endDt,
                (result) -> onSchemesResponse(result));
    }

    private void setupCalendar() {
        // The month label is formatted from the resource pattern with the current month number.
        String moth = String.format(getString(R.string.cp_calender_moth), binding.calendarView.getCurMonth());
        binding.tvMonth.setText(moth);
        binding.calendarView.j(2018, 10, 1, binding.calendarView.getCurYear(), binding.calendarView.getCurMonth(), binding.calendarView.getCurDay());
        binding.calendarView.f();
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.5f;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(R.style.CoupleCalenderDialog);
        }
    }

    /**
     * Returns the month after the given one as year-month with a two-digit month. Month 9 of year
     * Y gives Y-10, month 3 gives Y-04, and month 12 rolls over to (Y+1)-01.
     */
    private String formatMonthDate(int year, int month) {
        if (month == 12) {
            year = year + 1;
            month = 1;
        } else {
            month = month + 1;
        }
        if (isSingleDigit(month)) {
            return year + "-0" + month;
        } else {
            return year + "-" + month;
        }
    }

    private boolean isSingleDigit(int month) {
        // Integer division leaves 0 for months 1 to 9, which then get a leading zero.
        return month / 10 == 0;
    }

    private void bindListeners() {
        binding.rlPunch.setOnClickListener(view -> onPunchClick(view));
        binding.ivHelper.setOnClickListener(view -> onHelperClick(view));
        binding.calendarView.setOnMonthChangeListener(new CalendarView.m_2() {
            @Override
            public void a(int year, int month) {
                String moth = String.format(getString(R.string.cp_calender_moth), month);
                binding.tvMonth.setText(moth);
            }
        });
        binding.calendarView.setOnCalendarSelectListener(new CalendarView.k_2() {
            @Override
            public void a(b calendar, boolean isClick) {
                String moth = String.format(getString(R.string.cp_calender_moth), calendar.e());
                binding.tvMonth.setText(moth);
                // The steps below run only when isClick is true; otherwise the listener just
                // updates the label.
                if (isClick) {
                    if (binding.calendarView.getCurDay() == calendar.c()) {
                        ToastUtil.show(R.string.cp_had_punch);
                    }
                    // A report needs calendar.m() to be true, a value of "4" or "5" from
                    // calendar.g(), and a presenter count above zero. When the first two hold but
                    // the count is spent, a toast shows instead.
                    if (calendar.m() && isSupplementScheme(calendar.g())) {
                        if (hasSupplementLeft()) {
                            // The time string is built from the resource pattern with
                            // calendar.l(), e() and c() and a fixed clock part of 08, 00, 00. It
                            // is parsed to milliseconds and sent in seconds; a parse result of -1
                            // sends nothing.
                            String suppleTime = String.format(getActivity().getString(R.string.cp_supplement_time),
                                    calendar.l(), calendar.e(), calendar.c(), "08", "00", "00");
                            long millis = TimeFormatUtil.parseDefaultMillis(suppleTime);
                            if (millis != -1) {
                                // report
                                CoupleState.reportHonor(presenter.getCpId(), millis / 1000);
                            }
                        } else {
                            ToastUtil.show(R.string.cp_supplement_not);
                        }
                    }
                }
            }

            @Override
            public void b(b calendar) {

            }
        });
        if (viewModel != null) {
            // The observer is tied to the view lifecycle, so it stops with the view and is
            // registered again by each new onCreateView.
            viewModel.getClockData().observe(getViewLifecycleOwner(), clockData -> applyPunchInfo(clockData));
        }
    }

    private boolean hasSupplementLeft() {
        return presenter.getFillAttendCnt() > 0;
    }

    /**
     * Also used by CalendarMothView, which draws an extra overlay icon on cells whose value passes
     * this check.
     */
    public static boolean isSupplementScheme(String punch) {
        return punch.equals("4") || punch.equals("5");
    }

    /**
     * The punch button only closes the dialog.
     */
    private void onPunchClick(View view) {
        dismissAllowingStateLoss();
    }

    private void onHelperClick(View view) {
        HelpLauncher.openSignInHelp(getActivity());
    }

    /**
     * A null emission is ignored. Otherwise the count label is refreshed and one mark for the
     * clock date and type is added.
     */
    private void applyPunchInfo(CpClockData pair) {
        if (pair != null) {
            showSupplementCount(pair.getFillAttendCnt());
            saveAndRefresh(pair.getClockDt(), pair.getType());
        }
    }

    private void onSchemesLoaded(ApiResult result) {
        // The reply payload is taken as a raw list and handed to CoupleCalendarDay.buildSchemeMap
        // along with the calendar view. A null payload, or a binding already gone, leaves the
        // marks unchanged.
        List datas = (List) result.getResult();
        if (datas != null) {
            if (binding != null) {
                CalendarView calendarView = binding.calendarView;
                if (calendarView != null) {
                    setSchemes(CoupleCalendarDay.buildSchemeMap(datas, calendarView));
                }
            }
        }
    }

    /**
     * Failed replies are dropped without notice. Successful ones are posted to the UI thread
     * because the binding and calendar view are touched.
     */
    private void onSchemesResponse(ApiResult result) {
        if (result.isSuccess()) {
            Dispatcher.runOnUiThread(() -> onSchemesLoaded(result));
        }
    }

    public void setPresenter(CpHouseInfo presenter) {
        this.presenter = presenter;
    }

    /**
     * A null map is ignored, so the previous marks stay.
     */
    public void setSchemes(Map<String, b> schemes) {
        if (schemes != null) {
            this.schemes = schemes;
            binding.calendarView.setSchemeDate(schemes);
        }
    }

    /**
     * Can only be called after the view is created, since the map and binding are set up there.
     * The whole map is pushed again after the single addition.
     */
    public void saveAndRefresh(long date, String value) {
        CoupleCalendarDay.addScheme(date, schemes, value);
        setSchemes(schemes);
    }

    /**
     * Builds the prefix text, then the count in its own colour across its full length, then the
     * suffix. For example, count 3 yields prefix + "3" + suffix with only "3" recoloured. Without
     * a binding nothing happens, so calls made before the view exists are lost.
     */
    public void showSupplementCount(int count) {
        if (binding == null || binding.tvSupplementTime == null) return;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(AppState.getApplication().getString(R.string.cp_supplement_text));
        SpannableString spanString = new SpannableString(String.valueOf(count));
        spanString.setSpan(new ForegroundColorSpan(AppState.getApplication().getResources().getColor(R.color.cp_supplement_times)), 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(spanString);
        ssb.append(AppState.getApplication().getString(R.string.cp_supplement_times));
        binding.tvSupplementTime.setText(ssb);
    }
}
