/*
 * Builds and drives the rows of a task list in which each row shows a possible group header, an
 * icon, a title with an optional progress count, a tip and an action button whose label, colours
 * and countdown timers depend on the task type and state. getView inflates or reuses a row and
 * calls bindItem, which calls bindButton. A click passes through onItemClick, which ignores clicks
 * less than a second apart, and then goes to dispatchTaskClick. That method claims a coin reward,
 * opens a screen, runs the task or starts a share, depending on the task. Share results come back
 * through shareCallback, onShareResult and onShareNewIntent, which the host must forward. A
 * granted reward reports the clicked button's screen geometry to the RewardPositionListener.
 */
package task.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.debug.AppLogger;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.wxapi.WXAPI;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import common.ui.BaseActivity;
import common.ui.BaseListAdapter;
import common.widget.TimerText;

import server.task.api.CoinApi;
import server.task.api.TaskApi;
import server.request.ApiRequest;

import app.profile.helper.ProfileOpener;

import data.task.model.TaskData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import login.RequestVerifyCodeUI;

import message.ChatUI;

import moment.MomentEditUI;

import profile.functionui.ModifyProfileUI;
import profile.label.LabelEditUI;

import share.ShareCallback;
import share.ShareConfig;
import share.ShareHandlerBase;
import share.ShareResources;
import share.ShareSession;
import share.WechatShareSession;

import task.InviteTaskUI;
import task.InviteUserListUI;
import task.LimitTimeTaskUI;
import task.manager.TaskManager;
import task.manager.TaskRewardHelper;
import task.manager.TaskUserCache;
import task.model.ApprenticeInfo;
import task.model.TaskContentInfo;
import task.model.TaskProgressInfo;
import task.model.TaskStatusInfo;

public class TaskAdapter extends BaseListAdapter<TaskContentInfo> implements AdapterView.OnItemClickListener {
    private static final String TAG = "TaskAdapter";

    private Context context;
    /**
     * Read once when the adapter is built and passed as the source argument to every share call
     * below.
     */
    private String shareSource = ShareConfig.getSource();
    /**
     * Positions that isEnabled reports as disabled. The constructor creates the list, and
     * setDisabledPositions replaces its contents in place.
     */
    private List<Integer> disabledPositions;
    /**
     * Row positions that show a group header. bindItem also hides the divider on the row just
     * above each of these positions.
     */
    private List<Integer> groupHeaderPositions;
    /**
     * Receives the button geometry once a reward is granted. While it is null, playRewardAnimation
     * returns without doing anything.
     */
    private RewardPositionListener positionCallback;
    private ShareSession shareSession;
    private ShareHandlerBase.FirstShareHandler firstShareHandler;
    private ShareHandlerBase.SecondShareHandler secondShareHandler;
    /**
     * Set to true by every shareTask call and cleared by onShareResult. The first and second share
     * handlers receive a result only while it is true.
     */
    private boolean sharePending = false;
    /**
     * Both fields hold the last duration read in bindButton. They are shared by all rows and
     * overwritten on each bind, so they carry no per-row state.
     */
    private int resetSeconds, limitSeconds = 0;
    /**
     * The action button of the row accepted most recently by onItemClick. It is the start point of
     * the coin animation when the reward comes from a share or from refreshReward.
     */
    private TextView lastClickedButton;
    /**
     * The task whose share was started last in dispatchTaskClick. shareCallback, refreshReward and
     * onShareResult read it to know which task the share belongs to.
     */
    private TaskContentInfo shareContentInfo;

    /**
     * Passed to ShareSession and to both ShareHandlerBase handlers, but not to the WeChat sessions
     * built in shareToWechat.
     */
    ShareCallback shareCallback = new ShareCallback() {
        @Override
        public void onError() {
            AppLogger.e(TAG, "ShareCallback onError");
            AppUtils.showToast(R.string.share_toast_failed);
        }

        @Override
        public void onCancel() {
            AppLogger.e(TAG, "ShareCallback onCancel");
        }

        @Override
        public void onComplete(int type, int code, Object data) {
            AppLogger.e(TAG, "ShareCallback onComplete shareType = " + type + " shareState = " + code);
            // Only completions with share type 5, 8 or 9 reach the reward logic; any other type is
            // only logged. Inside that branch, code 0 counts as success and any other code shows
            // the failure toast.
            if (type == 5 ||
                    type == 8 ||
                    type == 9) {

                if (code == 0) {
                    // Uses the stored fields rather than the callback arguments, so the reward
                    // goes to the task and button recorded when the share started.
                    requestRewardCoin(shareContentInfo, lastClickedButton);
                } else {
                    AppUtils.showToast(R.string.share_toast_failed);
                }
            }
        }
    };

    /**
     * Creates both position lists here so the setters can call clear and addAll on them without
     * null checks.
     */
    public TaskAdapter(Context context) {
        super(context);
        this.context = context;
        groupHeaderPositions = new ArrayList<>();
        disabledPositions = new ArrayList<>();
    }

    /**
     * Caches the child views of one inflated row. getView stores it as the row's tag, so recycled
     * rows skip findViewById.
     */
    class TaskRowHolder {
        View groupLayout;
        TextView groupName;
        TextView groupDescribe;
        ImageView taskIcon;
        TextView titleText, tipText;
        TextView actionButton;
        TimerText limitTimer;
        TimerText resetTimer;
        RelativeLayout contentLayout;
        View divider;
    }

    /**
     * Rows are recycled, so bindItem first resets the header to hidden and the divider to visible.
     * It then turns them back on only for the positions that ask for it.
     */
    @SuppressLint("SetTextI18n")
    private void bindItem(final TaskContentInfo taskItem, final int position, final TaskRowHolder holder) {
        TaskData data = taskItem.getTaskData();
        holder.groupLayout.setVisibility(View.GONE);
        holder.divider.setVisibility(View.VISIBLE);

        // When no header positions are set, the header loop below is skipped. The icon, title, tip
        // and button are still bound for every row.
        if (groupHeaderPositions != null && groupHeaderPositions.size() > 0) {
            // A row can match twice in this loop. For headers [0, 4], row 0 and row 4 show a
            // header, and row 3 hides its divider because the next row starts a group.
            for (Integer headerPosition : groupHeaderPositions) {
                if (headerPosition != null && headerPosition == position) {
                    holder.groupLayout.setVisibility(View.VISIBLE);
                    holder.groupName.setText(data.getGroup().getGroupName());

                    //Set group subheading
                    if ((data.getGroup() != null && (data.getGroup().getGroupType() == 2 || data.getGroup().getGroupType() == 111)) ||
                            (data.getGroup().getGroupType() == 7)) {
                        holder.groupDescribe.setText(R.string.task_group_daily_describe);
                        if (data.getGroup().getGroupType() == 7) {
                            holder.groupDescribe.setText(R.string.task_group_single_match_describe);
                        }
                        holder.groupDescribe.setVisibility(View.VISIBLE);
                    } else {
                        holder.groupDescribe.setVisibility(View.GONE);
                    }
                }

                if (headerPosition != null && headerPosition == position + 1) {
                    holder.divider.setVisibility(View.GONE);
                }
            }
        }

            //Set task icon
            if (TaskRewardHelper.getRewardIcon(data.getTaskId(), data.getTaskType()) != 0) {
                holder.taskIcon.setImageResource(TaskRewardHelper.getRewardIcon(data.getTaskId(), data.getTaskType()));
            } else {
                if (data.getTaskId() == 21) {
                    holder.taskIcon.setImageResource(R.drawable.icon_apprentice_task);
                }
            }

            //Set task title
            TaskProgressInfo progressInfo = taskItem.getProgressInfo();
            // If progress exists and the state is not 3, progress types 1, 4 and 10 show the bare
            // title and the others append the count. For example, current 2 and target 5 give
            // "Title(2/5)". In state 3, only progress type 5 keeps the count.
            if ((progressInfo != null && taskItem.getStatusInfo().getState() != 3)) {
                int type = progressInfo.getType();

                if (type == 1 ||
                        type == 4 ||
                        type == 10) {
                    holder.titleText.setText(data.getTitle());
                } else {
                    holder.titleText.setText(data.getTitle() + "(" + progressInfo.getCurrent() + "/" + progressInfo.getTarget() + ")");
                }

            } else if (progressInfo != null && progressInfo.getType() == 5) {
                holder.titleText.setText(data.getTitle() + "(" + progressInfo.getCurrent() + "/" + progressInfo.getTarget() + ")");
            } else {
                holder.titleText.setText(data.getTitle());
            }

            holder.tipText.setText(data.getTip());
            // bindButton runs after the text fields, because it resets the timers and enabled
            // flags that the row may carry over from an earlier binding.
            bindButton(taskItem, holder, position);
	}



	/**
	 * For any state other than 4, state 5 with a non-zero reward id claims that reward through
	 * CoinApi, and every other case runs the task in the host activity. getHostActivity throws if
	 * the context is not an Activity.
	 */
	private void handleDailyAction(TextView button, TaskStatusInfo taskStatusInfo) {

		if (taskStatusInfo.getState() != 4) {
			if (taskStatusInfo.getState() == 5 && taskStatusInfo.getRewardId() != 0) {
				CoinApi.claimReward(taskStatusInfo.getRewardId());
			} else {
				TaskManager.executeTask(taskStatusInfo.getTaskId(), getHostActivity());
			}
		} else {
			// Compares against the label that bindButton sets for type 111 in state 4, so the chat
			// opens only while the button shows that exact text.
			if (button.getText().toString().equals(context.getString(R.string.invitation_is_do_apprentice_task))) {
				List<ApprenticeInfo> list = TaskManager.getApprenticeList();
				if (list.size() > 0) {
					// Opens a chat with the last apprentice in the list. An empty list does
					// nothing.
					ApprenticeInfo apprenticeInfo = list.get(list.size() - 1);
					ChatUI.openChat(context, apprenticeInfo.getUserId(), false);
				}
			}
		}
	}

    /**
     * Maps task ids 9, 2, 1, 8, 3, 4 and 6 to profile, moment, verification or label screens. Any
     * other id, or null task data, does nothing. The casts throw ClassCastException if the context
     * is not an Activity, or for id 8 a BaseActivity.
     */
    private void jumpToProfileSetting(TaskContentInfo taskContentInfo) {
        TaskData taskItem = taskContentInfo.getTaskData();
        if (taskItem != null) {
            switch (taskItem.getTaskId()) {
                case 9:
                    ModifyProfileUI.openWithSource((Activity) context, "jump_to_avatar");
                    break;
                case 2:
                    ModifyProfileUI.openWithSource((Activity) context, "jump_to_record");
                    break;
                case 1:
                    ModifyProfileUI.openWithSource((Activity) context, "jump_to_signature");
                    break;
                case 8:
                    ProfileOpener.openProfile((BaseActivity) context);
                    break;
                case 3: // Go to moment add page
                    MomentEditUI.startActivity(getContext());
                    break;
                case 4:
                    RequestVerifyCodeUI.start(context);
                    break;
                case 6:
                    LabelEditUI.startActivity(getContext());
                    break;
            }
        }
    }

    /**
     * Loads the app-icon image path from a raw resource and picks a share route by task id. Ids 6
     * and 1 go to the WeChat timeline and friend sessions. Id 2 uses ShareSession, and ids 5 and 4
     * use the first and second handlers.
     */
    private void shareTask(TaskContentInfo taskContentInfo) {
        String imgPath = ShareResources.readRawText(getContext(), R.raw.app_icon, null);
        String title = ShareConfig.getTitle();
        TaskData item = taskContentInfo.getTaskData();
        AppLogger.e(TAG, "doShareTask id = " + item.getTaskId());

        switch (item.getTaskId()) {
            case 6: // Share to wechat
                shareToWechat(title, imgPath, true);
                break;
            case 2:
                // The session and handlers go into fields so that onShareResult and
                // onShareNewIntent can later forward results to the same objects. Each new share
                // replaces the previous one.
                shareSession = new ShareSession((FragmentActivity) getContext(), shareCallback);
                shareSession.share(title, ShareConfig.getDesc(), ShareConfig.getUrl(""), shareSource);
                break;
            case 5:
                firstShareHandler = new ShareHandlerBase.FirstShareHandler((FragmentActivity) getContext(), shareCallback);
                firstShareHandler.share(title, ShareConfig.getDesc(), imgPath, shareSource);
                break;
            case 4:
                secondShareHandler = new ShareHandlerBase.SecondShareHandler((FragmentActivity) getContext(), shareCallback);
                secondShareHandler.share(title, ShareConfig.getDesc(), imgPath, shareSource);
                break;
            case 1: // Share to wechat
                shareToWechat(title, imgPath, false);
                break;
        }

        // Set after the switch, so it also becomes true for ids with no case and when the WeChat
        // checks return early.
        sharePending = true;
    }

    /**
     * Sends the ids only when the network is available; otherwise it shows a toast and the ids are
     * dropped.
     */
    private void submitTaskIds(List<Integer> taskId) {
        if (NetworkHelper.isAvailable(context)) {
            TaskApi.submitTaskIds(taskId);
        } else {
            AppUtils.showToast(R.string.common_network_unavailable);
        }
    }

    /**
     * Checks that WeChat is installed and that its supported API level is high enough. If either
     * check fails, it shows a toast and returns without sharing.
     */
    private void shareToWechat(String title, String imagePath, boolean moment) {
        IWXAPI iwxapi = WXAPI.getInstance();
        if (!iwxapi.isWXAppInstalled()) {
            AppUtils.showToast(R.string.share_toast_not_installed_wechat);
            return;
        }

        int wxSdkVersion = iwxapi.getWXAppSupportAPI();
        // Any supported API value below this constant counts as too old for sharing.
        if (wxSdkVersion < 0x21020001) {
            AppUtils.showToast(R.string.share_toast_wechat_unsupport);
            return;
        }

        if (moment) {
            WechatShareSession.TimelineShareSession session = new WechatShareSession.TimelineShareSession((FragmentActivity) getContext());
            session.share(title, ShareConfig.getDesc(), imagePath, shareSource);
        } else {
            WechatShareSession.FriendShareSession session = new WechatShareSession.FriendShareSession((FragmentActivity) getContext());
            session.share(title, ShareConfig.getDesc(), imagePath, shareSource);
        }
    }

    /**
     * Handles a click on a task row according to the task type and state.
     */
    private void dispatchTaskClick(View contentLayout, TaskContentInfo taskContentInfo, TextView actionButton) {
        TaskStatusInfo taskStatusInfo = taskContentInfo.getStatusInfo();
        int type = taskContentInfo.getTaskData().getTaskType();
        // Across types 1, 3, 2 and 111, state 2 always means a reward is ready and goes to
        // requestRewardCoin. The other states choose screens, shares or task execution by type.
        switch (type) {
            case 1:
                if (taskStatusInfo.getState() == 2) {
                    //Get coin
                    requestRewardCoin(taskContentInfo, actionButton);
                } else {
                    jumpToProfileSetting(taskContentInfo);
                }
                break;
            //Share task
            case 3:
                if (taskStatusInfo.getState() == 2) {
                    //Get coin
                    requestRewardCoin(taskContentInfo, actionButton);
                } else {
                    // Stored before the share starts so that the asynchronous callback and
                    // onShareResult can find this task.
                    shareContentInfo = taskContentInfo;
                    shareTask(taskContentInfo);
                }
                break;
            case 2:
                // For the limit-time task (id 1), state 0 asks ApiRequest for a list of ids and
                // submits them, state 1 opens the limit-time screen, and state 2 claims the
                // reward. Other states do nothing.
                if (taskStatusInfo.getTaskId() == 1) { //Limit Time Task
                    if (taskStatusInfo.getState() == 0) {
                        // Ids are submitted only on success with non-null data. A failed request
                        // gives no feedback here.
                        ApiRequest.request(1, result -> {
                            if (result.isSuccess() && result.getData() != null) {
                                submitTaskIds(result.getData());
                            }
                        });
                    } else if (taskStatusInfo.getState() == 1) {
                        LimitTimeTaskUI.startActivity(getContext());
                    } else if (taskStatusInfo.getState() == 2) {
                        //Get coin
                        requestRewardCoin(taskContentInfo, actionButton);
                    }

                } else { //Others
                    if (taskStatusInfo.getState() == 2) {
                        //Get coin
                        requestRewardCoin(taskContentInfo, actionButton);
                    } else {
                        TaskManager.executeTask(taskStatusInfo.getTaskId(), getHostActivity());
                    }
                }
                break;
            case 111:
                if (taskStatusInfo.getState() == 2) {
                    //Get coin
                    requestRewardCoin(taskContentInfo, actionButton);
                } else {
                    handleDailyAction(actionButton, taskStatusInfo);
                }
                break;
            // Any type not listed above opens the invite screen for task id 1 and the invited-user
            // list for any other id.
            default:
                if (taskContentInfo.getTaskData().getTaskId() == 1) {
                    InviteTaskUI.startActivity(getContext());
                } else {
                    InviteUserListUI.startActivity(getContext());
                }
                break;
        }
    }

    /**
     * Start timing (task limit)
     */
    private void startLimitTimer(final TaskRowHolder taskViewHolder, String timingText, int seconds) {
        // Shows the limit timer counting for the given seconds, with a fixed prefix string and the
        // caller's suffix.
        taskViewHolder.limitTimer.setVisibility(View.VISIBLE);
        taskViewHolder.limitTimer.setOrder(0);
        taskViewHolder.limitTimer.setFormat(3);
        taskViewHolder.limitTimer.setAffixes(getString(R.string.task_time_limit_task_time_then), timingText);
        taskViewHolder.limitTimer.setMaxDuration(seconds);
        // When the timer reports 0, the whole task list is refreshed so the server's new state
        // replaces the expired row.
        taskViewHolder.limitTimer.setOnReachMax(time -> {
			if (time == 0) {
				TaskManager.refreshTasks();
			}
		});
        taskViewHolder.limitTimer.start();
    }

    /**
     * Start timing (task reset)
     */
    private void startResetTimer(final TaskRowHolder taskViewHolder, int seconds) {
        // Same setup as startLimitTimer, but on the second timer view with an empty suffix and no
        // reach-max listener, so no refresh happens when it runs out.
        taskViewHolder.resetTimer.setVisibility(View.VISIBLE);
        taskViewHolder.resetTimer.setOrder(0);
        taskViewHolder.resetTimer.setFormat(3);
        taskViewHolder.resetTimer.setAffixes(getString(R.string.task_master_task_reset_left_time), "");
        taskViewHolder.resetTimer.setMaxDuration(seconds);
        taskViewHolder.resetTimer.start();
    }

    /**
     * Stops and clears both timers on every bind, because a recycled row may still have a
     * countdown running from another task. The flag enables or disables both the row body and the
     * button.
     */
    private void resetRowViews(TaskRowHolder holder, boolean clickable) {
        holder.contentLayout.setEnabled(clickable);
        holder.actionButton.setEnabled(clickable);
        holder.limitTimer.setVisibility(View.GONE);
        holder.limitTimer.stop();
        holder.limitTimer.setText("");
        holder.resetTimer.setVisibility(View.GONE);
        holder.resetTimer.stop();
        holder.resetTimer.setText("");
    }

    /**
     * Binds the action button text, colors and timers of a task row.
     */
    private void bindButton(TaskContentInfo taskItem, TaskRowHolder taskViewHolder, int position) {
        // Base colours come from the state: red solid with white text when a reward is ready (2),
        // gray in state 4, and outlined red otherwise. Later branches may override them.
        TaskStatusInfo statusInfo = taskItem.getStatusInfo();
        //Custom button background color
        if (statusInfo.getState() == 2) {
            taskViewHolder.actionButton.setBackgroundResource(R.drawable.bg_task_red_solid);
            taskViewHolder.actionButton.setTextColor(0xffffffff);
        } else if (statusInfo.getState() == 4) {
            taskViewHolder.actionButton.setBackgroundResource(R.drawable.bg_task_gray_btn);
            taskViewHolder.actionButton.setTextColor(0xffcccccc);
        } else {
            taskViewHolder.actionButton.setBackgroundResource(R.drawable.bg_task_red_but);
            taskViewHolder.actionButton.setTextColor(0xfff5b01b);
        }

        //Custom button content
        resetRowViews(taskViewHolder,true);
        int taskType = taskItem.getTaskData().getTaskType();
        switch (taskType) {
            case 1:
                if (statusInfo == null) return;
                //Task status
                if (statusInfo.getState() == 4) {
                    taskViewHolder.actionButton.setText(context.getString(R.string.task_growth_doing));
                } else if (statusInfo.getState() == 2) {
                    taskViewHolder.actionButton.setText(context.getString(R.string.task_growth_action));
                } else {
                    taskViewHolder.actionButton.setText(context.getString(R.string.task_to_time_limit_task));
                }
                break;
            //Share task
            case 3:
                if (statusInfo == null) return;
                if (statusInfo.getState() != 2) {
                    taskViewHolder.actionButton.setText(context.getString(R.string.task_share));
                } else {
                    taskViewHolder.actionButton.setText(context.getString(R.string.task_growth_action));
                }
                break;
            case 2:
                if (statusInfo == null) return;
                if (statusInfo.getTaskId() == 1) { //Time limit task
                    taskViewHolder.actionButton.setText(context.getString(R.string.task_to_time_limit_task));
                    if (statusInfo.getTaskId() == 1) {
                        if (statusInfo.getState() == 2) {
                            taskViewHolder.actionButton.setText(context.getString(R.string.task_growth_action));
                        } else {
                            // The remaining time is duration minus the seconds elapsed since the
                            // start time. For example, duration 3600 with a start 1000 s ago gives
                            // 2600 s.
                            limitSeconds = statusInfo.getDuration();
                            if (limitSeconds > 0) {
                                startLimitTimer(taskViewHolder, getString(R.string.task_time_limit_task_time_end),
                                        limitSeconds - ((int) (System.currentTimeMillis() / 1000L) - statusInfo.getStartTime()));
                            }
                        }
                    }
                } else if (taskItem.getStatusInfo().getState() == 2) {
                    taskViewHolder.actionButton.setText(context.getString(R.string.task_growth_action));
                } else if (statusInfo.getState() == 4) {
                    taskViewHolder.actionButton.setText(context.getString(R.string.task_growth_doing));
                } else if (statusInfo.getState() == 0 || statusInfo.getState() == 1) {
                    taskViewHolder.actionButton.setText(context.getString(R.string.task_to_time_limit_task));
                } else if (statusInfo.getTaskId() == 4 || statusInfo.getTaskId() == 6 || statusInfo.getTaskId() == 7
                        || statusInfo.getTaskId() == 8 || statusInfo.getTaskId() == 5 || statusInfo.getTaskId() == 11) {
                    // Shows the resetting label, disables the whole row, restyles the button and
                    // starts the limit timer with the remaining reset time. resetRowViews does not
                    // change the button text, so the label set here survives.
                    taskViewHolder.actionButton.setText(context.getString(R.string.task_resetting_task));
                    resetRowViews(taskViewHolder,false);
                    taskViewHolder.actionButton.setTextColor(0xffffc5cc);
                    taskViewHolder.actionButton.setBackgroundResource(R.drawable.bg_task_reset);
                    resetSeconds = statusInfo.getDuration();
                    if (resetSeconds > 0) {
                        int remainingSeconds = resetSeconds - ((int) (System.currentTimeMillis() / 1000L) - statusInfo.getStartTime());
                        startLimitTimer(taskViewHolder, getString(R.string.task_time_limit_task_time_start), remainingSeconds);
                    }
                }
                break;
            case 111:
                if (statusInfo == null) return;
                //Task status
                if (statusInfo.getState() == 2) {
                    taskViewHolder.actionButton.setText(context.getString(R.string.task_growth_action));
                } else if (statusInfo.getState() == 4) {
                    taskViewHolder.actionButton.setText(context.getString(R.string.invitation_is_do_apprentice_task));
                    // Passes the raw duration to the timer, with no elapsed time subtracted,
                    // unlike the limit timer above.
                    startResetTimer(taskViewHolder, statusInfo.getDuration());
                } else if (statusInfo.getState() == 5) {
                    taskViewHolder.actionButton.setText(context.getString(R.string.invitation_give_up_task_high_light_tips));
                } else if (statusInfo.getState() == 0 || statusInfo.getState() == 1) {
                    taskViewHolder.actionButton.setText(context.getString(R.string.task_apprentice_limit_task));
                }
                break;
            default:
                // For other types, task id 2 takes the reward styling when the cached growth value
                // is above zero. This overrides the colours chosen from the state.
                if (taskItem.getTaskData().getTaskId() == 1) {
                    taskViewHolder.actionButton.setText(context.getString(R.string.task_to_time_limit_task));
                } else if (taskItem.getTaskData().getTaskId() == 2) {
                    if (TaskUserCache.getInstance().getGrowth() > 0) {
                        taskViewHolder.actionButton.setText(context.getString(R.string.task_growth_action));
                        taskViewHolder.actionButton.setBackgroundResource(R.drawable.bg_task_red_solid);
                        taskViewHolder.actionButton.setTextColor(0xffffffff);
                    } else {
                        taskViewHolder.actionButton.setText(context.getString(R.string.common_manager));
                    }
                }
                break;
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        if (disabledPositions != null && disabledPositions.size() > 0) {
            for (Integer index : disabledPositions) {
                if (position == index) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Throws IllegalArgumentException when the adapter's context is not an Activity. Every
     * executeTask call above goes through this method.
     */
    public Activity getHostActivity() {
        if (!(getContext() instanceof Activity)) {
            throw new IllegalArgumentException("context of adapter is not an activity");
        }
        return (Activity) getContext();
    }

    /**
     * Returns silently on null input or when the network is unavailable, with no toast. The
     * transaction key joins type and id without a separator, so type 3 with id 2 gives
     * "getTaskRewardCoin_32". The timeout is 15 seconds. The reward request is sent only when
     * isRepeated() is false. When the transaction completes, the result is read as the coin count
     * and animated from the given button.
     */
    public void requestRewardCoin(TaskContentInfo taskContentInfo, TextView button) {
        AppLogger.e(TAG, "getTaskRewardCoin taskContentInfo = " + taskContentInfo);
        if (taskContentInfo == null) return;
        TaskData taskData = taskContentInfo.getTaskData();
        if (NetworkHelper.isAvailable(context)) {
            CoinRewardAnimator rewardAnimator = new CoinRewardAnimator(button);
            ClientTransaction transaction = TransactionManager.newTransaction("getTaskRewardCoin_" + taskData.getTaskType() + taskData.getTaskId(), taskData.getTaskId(),
                    15000L, new ClientTransaction.TransactionListener() {
                        @Override
                        public void onTransactionCreated(Object id, boolean reCreated) {	}

                        @Override
                        public void onTransactionCompleted(Object id, Object result) {
                            int coinNum = (Integer) result;
                            rewardAnimator.playRewardAnimation(coinNum);
                        }

                        @Override
                        public void onTransactionTimeout(Object id) {	}
                    });
            if (!transaction.isRepeated()) {
                TaskApi.requestReward(taskData.getTaskType(), taskData.getTaskId());
            }
        }
    }

    /**
     * Holds the button through a WeakReference, so the button can be collected while the
     * transaction is pending. If the button is gone, nothing is reported.
     */
    class CoinRewardAnimator {

        private WeakReference<TextView> viewRef;

        public CoinRewardAnimator(TextView targetView) {
            viewRef = new WeakReference<>(targetView);
        }

        public void playRewardAnimation(final int rewardCoin) {
            // Posts to the UI thread before reading the view's screen location and size.
            Dispatcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (viewRef == null || positionCallback == null) return;
                    TextView targetView = viewRef.get();
                    if (targetView == null) {
                        return;
                    }

                    Point startPosition = ViewHelper.getLocationOnScreen(targetView);
                    int width = targetView.getWidth();
                    int height = targetView.getHeight();
                    // Passes the button's width, height and on-screen location, together with the
                    // coin count, so the listener can start its animation from the button.
                    positionCallback.onPositionReady(width, height, startPosition, rewardCoin);
                }
            });
        }
    }

    @Override
    public View getView(TaskContentInfo taskItem, int position, View convertView, ViewGroup parent) {
        View currentView = convertView;
        TaskRowHolder holder = null;
        if (currentView == null) {
            //Inflate layout
            currentView = getLayoutInflater().inflate(R.layout.item_task_content, parent, false);
            holder = new TaskRowHolder();
            holder.groupName = (TextView) currentView.findViewById(R.id.item_task_group_name);
            holder.groupLayout = currentView.findViewById(R.id.item_task_group_layout);
            holder.groupDescribe = (TextView) currentView.findViewById(R.id.item_task_group_describe);
            holder.taskIcon = (ImageView) currentView.findViewById(R.id.item_task_content_icon);
            holder.titleText = (TextView) currentView.findViewById(R.id.item_task_content_title);
            holder.tipText = (TextView) currentView.findViewById(R.id.item_task_content_tip);
            holder.actionButton = (TextView) currentView.findViewById(R.id.item_task_content_but);
            holder.limitTimer = (TimerText) currentView.findViewById(R.id.duration_time);
            holder.resetTimer = (TimerText) currentView.findViewById(R.id.duration_time_1);
            holder.contentLayout = (RelativeLayout) currentView.findViewById(R.id.task_content_layout);
            holder.divider = currentView.findViewById(R.id.divider_task);
            currentView.setTag(holder);
        } else {
            holder = (TaskRowHolder) currentView.getTag();
        }

        bindItem(taskItem, position, holder);
        return currentView;
    }

    /**
     * Claims the reward again for the last shared task, using the last clicked button. Before any
     * share it does nothing, because requestRewardCoin returns on null.
     */
    public void refreshReward() {
        requestRewardCoin(shareContentInfo, lastClickedButton);
    }

    private long lastClickTime = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Calendar calendar = Calendar.getInstance();
        long nowTime = calendar.getTimeInMillis();
        if (nowTime - lastClickTime > 1000) {
            lastClickTime = nowTime;
            TaskContentInfo itemData = getItem(parent, position);
            if (itemData != null && itemData.getStatusInfo().getState() != 3) {
                // Recorded before dispatching, so a share started by this click later animates
                // from this row's button.
                lastClickedButton = (TextView) view.findViewById(R.id.item_task_content_but);
                dispatchTaskClick(view, itemData, (TextView) view.findViewById(R.id.item_task_content_but));
            }
        }
    }

    /**
     * Forwards activity results only when the stored task is a type 3 share with id 2, 5 or 4.
     * ShareSession always gets the result, while the two handlers need sharePending. The flag is
     * cleared at the end in every case, so each started share delivers at most one result to a
     * handler.
     */
    public void onShareResult(int requestCode, int resultCode, Intent data) {
        AppLogger.e(TAG, "onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        if (shareContentInfo == null) {
            AppLogger.e(TAG, "onActivityResult mShareContentInfo == null");
            return;
        }
        TaskData taskData = shareContentInfo.getTaskData();
        AppLogger.e(TAG, "onActivityResult type = " + taskData.getTaskType() + " id = " + taskData.getTaskId());

        if (taskData.getTaskType() == 3 && taskData.getTaskId() == 2 && shareSession != null) {
            shareSession.onActivityResult(requestCode, resultCode, data);
        }

        if (taskData.getTaskType() == 3 && taskData.getTaskId() == 5 && firstShareHandler != null && sharePending) {
            firstShareHandler.onActivityResult(requestCode, resultCode, data);
        }

        if (taskData.getTaskType() == 3 && taskData.getTaskId() == 4 && secondShareHandler != null && sharePending) {
            secondShareHandler.onActivityResult(requestCode, resultCode, data);
        }
        sharePending = false;
    }

    public void onShareNewIntent(Intent intent) {
        // Only ShareSession receives new intents; the first and second handlers and the WeChat
        // sessions are never given them.
        if (shareSession != null) {
            shareSession.onNewIntent(intent);
        }
    }

    public void setDisabledPositions(List<Integer> disabledPositions) {
        // Copies the caller's items into the adapter's own list. The argument must not be null,
        // because addAll would throw.
        this.disabledPositions.clear();
        this.disabledPositions.addAll(disabledPositions);
    }

    public void setGroupHeaderPositions(List<Integer> groupHeaderPositions) {
        // Copies into the existing list in the same way. The new positions show up only on the
        // next bind, for example after notifyDataSetChanged.
        this.groupHeaderPositions.clear();
        this.groupHeaderPositions.addAll(groupHeaderPositions);
    }

    public interface RewardPositionListener {
        /**
         * Receives the button width and height, its on-screen position and the number of coins
         * granted.
         */
        void onPositionReady(int width, int height, Point point, int coinNum);
    }

    /**
     * Set position callback
     */
    public void setPositionCallback(RewardPositionListener positionCallback) {
        // Replaces any earlier listener. Passing null makes playRewardAnimation return without
        // reporting.
        this.positionCallback = positionCallback;
    }
}
