/*
 * Counts remainSeconds down once per second and closes itself when the count reaches zero; the
 * confirm button also closes it. setRemainSeconds has to be called before the view is created,
 * because onCreateView starts the countdown only for a positive value. The countdown runs on a
 * TaskScheduler created lazily through ManagerFactory and is stopped in onDestroyView.
 */
package chatroom.daodao.widget;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.DialogForbidSmsBinding;

import common.timer.TaskScheduler;
import common.widget.dialog.CommonDialog2;

import app.AppContextHolder;

import java.text.DecimalFormat;
import java.util.TimerTask;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ForbidSmsDialog extends CommonDialog2 {
    /**
     * Built on first use by ManagerFactory, so each dialog instance gets its own scheduler.
     */
    private final Lazy timerManagerLazy = LazyKt.lazy(ManagerFactory.INSTANCE);
    private int remainSeconds;

    public final int getRemainSeconds() {
        return this.remainSeconds;
    }

    private final TaskScheduler getTimerManager() {
        return (TaskScheduler) this.timerManagerLazy.getValue();
    }

    private static final void onConfirmClick(ForbidSmsDialog forbidSmsDialog, View view) {
        forbidSmsDialog.dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View onCreateView = super.onCreateView(inflater, container, savedInstanceState);
        final DialogForbidSmsBinding bind = DialogForbidSmsBinding.bind(inflateIntoContent(R.layout.dialog_forbid_sms));
        // With zero or a negative value no task is scheduled and the content text is left as the
        // layout sets it.
        if (this.remainSeconds > 0) {
            final DecimalFormat decimalFormat = new DecimalFormat("00");
            final Application application = AppContextHolder.getApplication();
            // Counts down once per second and shows the remaining time as hh:mm:ss
            getTimerManager().schedulePeriodic(new TimerTask() {
                @Override
                public void run() {
                    // The count drops before it is shown and the first run has no delay, so a
                    // start of 3725 seconds shows 3724 right away, as 01:02:04 (3724 / 3600 = 1,
                    // 124 / 60 = 2, 3724 % 60 = 4).
                    setRemainSeconds(ForbidSmsDialog.this.getRemainSeconds() - 1);
                    final int remainSeconds = ForbidSmsDialog.this.getRemainSeconds();
                    if (remainSeconds <= 0) {
                        ForbidSmsDialog.this.dismissAllowingStateLoss();
                        return;
                    }
                    String timerText = decimalFormat.format(Integer.valueOf(remainSeconds / 3600)) + ":"
                            + decimalFormat.format(Integer.valueOf((remainSeconds % 3600) / 60)) + ":"
                            + decimalFormat.format(Integer.valueOf(remainSeconds % 60));
                    final String content = application.getString(R.string.forbid_sms_tips, timerText);
                    // The text is posted through Dispatcher.runOnUiThread so the view changes on
                    // the main thread whatever thread runs the task.
                    Dispatcher.runOnUiThread(() -> showTimerText(bind, content));
                }

                private void showTimerText(DialogForbidSmsBinding dialogForbidSmsBinding, String text) {
                    dialogForbidSmsBinding.tvContent.setText(text);
                }
            }, 0L, 1000L);
        }
        bind.btnConfirm.setOnClickListener(view -> onConfirmClick(ForbidSmsDialog.this, view));
        // Back presses and outside touches do not close it; only the button or the end of the
        // countdown does.
        setCancelable(false);
        return onCreateView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the task and clears its future so it no longer writes to the destroyed binding.
        getTimerManager().cancelScheduled();
        getTimerManager().clearFuture();
    }

    public final void setRemainSeconds(int remainSeconds) {
        this.remainSeconds = remainSeconds;
    }
}
