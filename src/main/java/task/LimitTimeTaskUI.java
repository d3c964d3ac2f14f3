/*
 * Screen for the time-limited task. It shows previewed user ids in a three-column grid; the user
 * checks some, and a button adds the checked ones who are not yet friends and posts all of them.
 * onInitData asks for special task info for type 2 and id 1. A successful 40140010 reply for that
 * pair sets remainingSeconds and starts a one-second timer. Each tick posts message 1, which
 * redraws the countdown, and the activity finishes once the count drops below zero. onInitView
 * must run before onInitData, because onInitData uses taskList.
 */
package task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.server.config.keys.ConfigKey;
import common.timer.TaskScheduler;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.util.AnalyticsLogger;
import common.util.UserCardManager;

import friend.focus.FriendManager;

import app.request.RookieRequests;
import app.webapi.TaskWebApi;

import java.util.List;
import java.util.Set;
import java.util.TimerTask;

import message.adapter.LimitTaskAdapter;
import message.adapter.CheckChangeListener;

import task.manage.TaskManager2;
import task.model.TaskStatus;

public class LimitTimeTaskUI extends BaseActivity2 {
    public static boolean isVisible;
    public static boolean isRegistered;

    private TextView timeText;
    private TextView tipText;
    private RecyclerView taskList;
    /**
     * Seconds left on the task. The timer task decrements it, and the message 1 handler reads it.
     */
    private int remainingSeconds;

    private LimitTaskAdapter friendAdapter;
    private TaskScheduler timer = null;
    private TimerTask timerTask = null;

    /**
     * Registered in onCreate. The id 1 is the one the countdown ticks post, so without it the time
     * text would never update.
     */
    private int[] messageIds = new int[]{
            40140017,
            40060008,
            40140010,
            1
    };

    /**
     * Called from onInitData only when there are no preview ids. It does nothing when the network
     * is unavailable.
     */
    private void refreshTaskData() {
        if (showNetworkUnavailableIfNeed())
            return;
        RookieRequests.discardRookieNotification();
    }

    private void startCountdown() {
        // Any previous countdown is cancelled first, so a repeated 40140010 reply does not run two
        // timers. Because stopCountdown nulls both fields, the checks below always build a new
        // scheduler and task.
        stopCountdown();
        if (timer == null) {
            timer = new TaskScheduler();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Trace with remainingSeconds at 2: the first tick sends 1, the second sends
                    // 0, and the third drops to -1 and calls finish.
                    remainingSeconds--;
                    if (remainingSeconds >= 0) {
                        // The handler for message 1 ignores this value and reads the field
                        // instead.
                        MessageProxy.sendMessage(1, remainingSeconds);
                    } else {
                        finish();
                    }
                }
            };
        }
        if (timer != null && timerTask != null) {
            // The first tick runs after one second, then every second.
            timer.schedulePeriodic(timerTask, 1000, 1000);
        }
    }

    private void stopCountdown() {
        if (timer != null) {
            timer.cancelScheduled();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    private void updateCountdownText() {
        timeText.setVisibility(View.VISIBLE);

        // A count of zero or less shows 00:00:00.
        String time = "00:00:00";
        if (remainingSeconds > 0) {
            int hour = remainingSeconds / 3600;
            String hourText = "00:";
            if (hour < 10) {
                hourText = "0" + hour + ":";
            } else {
                hourText = hour + ":";
            }
            int min = remainingSeconds / 60 - hour * 60;
            String minText = "00:";
            if (min < 10) {
                minText = "0" + min + ":";
            } else {
                minText = min + ":";
            }
            // Trace with 3725 seconds: hour is 1, min is 62 - 60 = 2, and sec is 3725 - 62 * 60 =
            // 5, giving 01:02:05. Counts of 100 hours or more print a three-digit hour.
            int sec = remainingSeconds - (hour * 60 + min) * 60;
            String secText = "00";
            if (sec < 10) {
                secText = "0" + sec;
            } else {
                secText = sec + "";
            }
            time = hourText + minText + secText;
        }

        String timeFormat = String.format(getString(R.string.task_time_limit_task_time), time);
        timeText.setText(timeFormat);
    }

    private void updateTipText() {
        // A non-empty configured text overrides the built-in tip, and an empty or missing one
        // falls back to the string resource.
        String tip = ConfigKey.getString(ConfigKey.TASK_TIME_LIMIT_TEXT_NEW, "");
        if (!TextUtils.isEmpty(tip)) {
            tipText.setText(tip);
        } else {
            tipText.setText(R.string.task_limit_time_task_tip);
        }
    }

    public static void startActivity(Context context) {
        AnalyticsLogger.logTraceTemp(1);
        Intent intent = new Intent(context, LimitTimeTaskUI.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40140017:
                // The list is replaced only when arg1 is 0, but the button's enabled state is
                // reset for any arg1.
                if (msg.arg1 == 0) {
                    // This handler only ever makes the button visible; it never hides it.
                    if (TaskManager2.getPreviewIds().size() > 0) {
                        findViewById(R.id.task_apply_all_friend).setVisibility(View.VISIBLE);
                    }
                    friendAdapter.setData(TaskManager2.getPreviewIds());
                    friendAdapter.notifyDataSetChanged();
                }
                findViewById(R.id.task_apply_all_friend).setEnabled(friendAdapter.getCheckedIds().size() > 0);
                break;
            case 40060008:
                friendAdapter.notifyDataSetChanged();
                break;
            case 40140010:
                if (msg.arg1 == 0) {
                    TaskStatus status = (TaskStatus) msg.obj;
                    // Only the type 2, id 1 status requested in onInitData starts the countdown,
                    // and other statuses are ignored. A non-zero arg1 closes the screen.
                    if (status.getTaskType() == 2 && status.getTaskId() == 1) {
                        remainingSeconds = (int) status.getLeftTime();
                        startCountdown();
                    }
                } else {
                    finish();
                }
                break;
            case 1:
                updateCountdownText();
                break;
            default:
                break;
        }

        // Returns false for every message.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_limit_time_task);

        registerMessages(messageIds);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it no longer posts ticks or calls finish after the activity is
        // destroyed.
        stopCountdown();
    }

    @Override
    protected void onInitData() {
        List<Integer> previewIds = TaskManager2.getPreviewIds();

        // The button starts visible. With no preview ids it is hidden and a refresh is requested,
        // and a later 40140017 reply can show it again.
        findViewById(R.id.task_apply_all_friend).setVisibility(View.VISIBLE);
        if (previewIds.size() <= 0) {
            findViewById(R.id.task_apply_all_friend).setVisibility(View.GONE);
            refreshTaskData();
        }

        // Each check change enables the apply button only while at least one id is checked.
        friendAdapter = new LimitTaskAdapter(getContext(), new CheckChangeListener() {
            @Override
            public void apply(int userID, boolean isCheck) {
                findViewById(R.id.task_apply_all_friend).setEnabled(friendAdapter.getCheckedIds().size() > 0);
            }
        });
        taskList.setAdapter(friendAdapter);
        friendAdapter.setData(TaskManager2.getPreviewIds());
        friendAdapter.notifyDataSetChanged();

        updateTipText();

        if (!showNetworkUnavailableIfNeed()) {
            RookieRequests.querySpecialTaskInfo(2, 1);
        }
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(getString(R.string.task_time_limit_task_title));

        timeText = findViewById(R.id.text_limit_task_time);
        tipText = findViewById(R.id.text_limit_task_time_tip);
        taskList = findViewById(R.id.limit_task_list);
        timeText.setVisibility(View.GONE);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        taskList.setLayoutManager(layoutManager);

        // OnSingleClickListener is given 5000, which the name suggests is a guard against repeated
        // taps.
        findViewById(R.id.task_apply_all_friend).setOnClickListener(new OnSingleClickListener(5000) {
            @Override
            public void onSingleClick(View v) {
                AnalyticsLogger.logTraceTemp(2);
                Set<Integer> checkedIds = friendAdapter.getCheckedIds();
                if (checkedIds.size() <= 0)
                    return;
                // Only checked users who are not yet friends get an add request, but every checked
                // id, friend or not, is posted with the master's gender type.
                for (Integer id : checkedIds) {
                    boolean isFriend = FriendManager.isFriend(id);
                    if (!isFriend) {
                        FriendManager.addFriendWithDefaultMessage(LimitTimeTaskUI.this, id, 7, false);
                    }
                }

                TaskWebApi.postRecommendedUsers(UserCardManager.getMasterCard().getGenderType(), checkedIds);
            }
        });
    }
}
