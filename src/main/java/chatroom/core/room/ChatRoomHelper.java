/*
 * Static helpers for the chat-room screen: relative-time text, badge and avatar binding, room
 * join, reports, blacklist dialogs, audio mixing, and the voice and screen recording flow. Screen
 * recording spans several calls that share recordFilePath: startScreenCapture sets the output
 * file, the RecordManager listener built in startRoomRecording reads it, and stopScreenRecording
 * either keeps it or deletes it. Whether a stopped recording is kept depends on
 * AudioRecordManager's save flag, and that flag must be set before RecordManager.stopRecord runs.
 * The file also keeps per-process static state: the room password stored by joinRoom, lazily built
 * ImageOptions, and simple game flags.
 */
package chatroom.core.room;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.AppState;
import app.FileUtil;
import app.request.ChatRoomRequest;
import app.video.VideoRoomState;
import app.webapi.ChatRoomWebApi;
import app.device.DeviceChecker;
import login.auth.LoginManager;
import ornament.flight.OrnamentCache;

import chatroom.accompanyroom.manager.AccompanyRoomManager;
import chatroom.accompanyroom.model.AccompanyApproachModel;
import chatroom.core.model.CoupleTieInfo;
import chatroom.core.model.JoinRoom;
import chatroom.core.model.JoinRoomParam;
import chatroom.core.model.MemberInfo;
import chatroom.core.model.MemberWealthInfo;
import chatroom.core.model.Room;
import chatroom.core.model.RoomInfo;
import chatroom.core.widget.UserLongPressDialog;
import chatroom.core.widget.UserMenuDialog;
import chatroom.record.RoomRecorderUI;
import chatroom.record.audio.AudioRecordManager;
import chatroom.sharescreen.service.CaptureScreenServiceCompat;

import com.velmeria.video.record.RecordManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.text.TextHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.TorvedorDialogBase;
import cn.velmeria.lmkit.widget.dialog.CustomAlertDialog;
import cn.velmeria.pengpeng.R;
import cn.velmeria.phoneplus.audioadapter.model.AudioAdapter;

import common.permission.DialogManager;
import common.audio.mode.AudioModeManager;
import common.config.UserSettings;
import common.toast.ToastUtil;
import common.config2.CharmLevelConfig;
import common.base.ConfigTableManager;
import common.ui.FriendUiHelper;
import common.ui.BaseActivity2;
import common.widget.CheckBoxDialog;
import common.widget.dialog.AlertDialog2;
import common.widget.SvgaPlayDialog;
import common.svga.SvgaFinishCallback;
import common.util.StoragePaths;
import common.util.UserCardManager;
import common.util.VersionManager;
import common.log.LogUtil;
import common.audio.ServiceLocator;
import common.audio.focus.BluetoothAudioRouter;

public class ChatRoomHelper {

    /**
     * Picks the largest unit whose limit is not reached and divides with integer truncation. For
     * example, 7200 gives 7200/3600 = 2 plus the hours suffix, and 59 or any negative value gives
     * the just-now text.
     */
    public static String formatTimeAgo(long seconds) {
        Context context = AppState.getApplication();
        if (seconds < 60) {
            return context.getString(R.string.common_time_just_now);
        }

        if (seconds < 3600) {
            return seconds / 60 + context.getString(R.string.common_time_before_minutes);
        }

        if (seconds < 86400) {
            return seconds / 3600 + context.getString(R.string.common_time_before_hours);
        }

        return seconds / 86400 + context.getString(R.string.common_time_before_days);
    }

    /**
     * Like formatTimeAgo but it never says "just now", and it adds months (fixed 30-day blocks)
     * and years (365 days). For example, 40 days = 3,456,000 s is past 30 days, so 3,456,000 /
     * 2,592,000 = 1 month. Every product stays inside int range; the largest is 31,536,000.
     */
    public static String formatElapsed(int diff) {
        Context context = AppState.getApplication();
        if (diff < 60) {
            return diff + context.getString(R.string.common_seconds);
        }

        if (diff < 60 * 60) {
            return diff / 60 + context.getString(R.string.common_minute);
        }

        if (diff < 60 * 60 * 24) {
            return diff / (60 * 60) + context.getString(R.string.common_hour);
        }

        if (diff < 60 * 60 * 24 * 30) {
            return diff / (60 * 60 * 24) + context.getString(R.string.common_day);
        }

        if (diff < 60 * 60 * 24 * 365) {
            return diff / (60 * 60 * 24 * 30) + context.getString(R.string.common_month);
        }

        return diff / (60 * 60 * 24 * 365) + context.getString(R.string.common_year);
    }

    /**
     * Output path of the current screen recording. startScreenCapture sets it, the stop listener
     * passes it on when saving, and stopScreenRecording deletes it when the recording is
     * discarded.
     */
    private static String recordFilePath;

    /**
     * Pauses both the video and the audio recorder (type 3) while screen sharing, so shared
     * content is not recorded. It always returns true.
     */
    public static boolean startRoomScreenShare() {
        RecordManager.getInstance().pauseRecord();
        AudioRecordManager.getInstance().pauseRecord(3);
        return true;
    }

    /**
     * Reverses startRoomScreenShare by resuming both recorders with the same type 3, and always
     * returns true.
     */
    public static boolean stopRoomScreenShare() {
        RecordManager.getInstance().resumeRecord();
        AudioRecordManager.getInstance().resumeRecord(3);
        return true;
    }

    /**
     * 异步设置麦序状态
     */
    public static void setSeatStateAsync(int actionId, boolean isSelf, boolean isJudge, Callback<Integer> callback) {
        // Runs on the interrupt single thread, so successive seat changes run one at a time and in
        // order.
        Dispatcher.runOnInterruptSingleThread(() -> {
            // Only action 2 with the judge flag waits one second before the request. If that sleep
            // is interrupted, the stack trace is printed and the request still goes out.
            if (actionId == 2 && isJudge) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            ChatRoomRequest.selfInterrupted(actionId, isSelf);

            // The callback always gets the action id with codes 0 and 0, whatever the request did,
            // and it runs on the worker thread, not the UI thread.
            if (callback != null) {
                callback.onCallback(actionId, 0, 0);
            }
        });
    }

    /**
     * 加入/移出黑名单确认
     */
    public static void showBlacklistConfirm(final BaseActivity2 activity, final int accountId, int type) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        // A type of 1 picks the add-to-blacklist prompt; any other value picks the remove prompt.
        // The type is passed unchanged to setBlackList.
        builder.setTitleRes(type == 1 ? R.string.chat_room_add_blacklist_tips : R.string.chat_room_remove_blacklist_tips);
        builder.setPositiveButtonRes(R.string.common_ok, (dialog, which) -> {
            // The dialog can outlive the activity, so a click after the activity stops does
            // nothing.
            if (!ActivityHelper.isActivityRunning(activity)) {
                return;
            }

            if (activity.showNetworkUnavailableIfNeed()) {
                return;
            }

            // The waiting dialog gives up after 15 s and shows the kick-out-failed toast. The
            // request itself is sent right after the dialog is shown.
            activity.showWaitingDialog("", 15 * 1000, () -> activity.showToast(R.string.chat_room_kick_out_failed));
            ChatRoomRequest.setBlackList(accountId, type);
        });

        builder.setNegativeButtonRes(R.string.common_cancel, null);
        AlertDialog2 alertDialog = builder.build(false);
        // The dialog is shown on the current top activity rather than the activity argument, under
        // a fixed tag.
        alertDialog.showSafely(AppState.getTopActivity(), "alert_room_add_or_remove_blacklist");
    }

    /**
     * 应用音频配置
     */
    public static void applyAudioConfig() {
        // 将音频配置设置到引擎中
        AudioAdapter adapter = AudioModeManager.getAudioAdapter();
        // Sends the seven fields of the adapter's audio config to the engine in this exact
        // positional order. joinRoom calls this before it sends the join request.
        ChatRoomRequest.setPccParam(adapter.getAudioConfig().getEqualizerValue(),
                adapter.getAudioConfig().getSamplingRates(),
                adapter.getAudioConfig().getRecordSourceType(),
                adapter.getAudioConfig().getStreamType(),
                adapter.getAudioConfig().getEnableAgc(),
                adapter.getAudioConfig().getEcTailMs(),
                adapter.getAudioConfig().getUseWebRtcAec());
    }

    public static void bindUserName(int accountId, TextView tv) {
        // 优先从麦序信息中取用户名
        MemberInfo mic = ChatRoomManager2.getMic(accountId);
        if (mic != null && !TextUtils.isEmpty(mic.getUserName())) {
            tv.setText(mic.getUserName());

        } else if (!TextUtils.isEmpty(UserCardManager.getUserName(accountId))) {
            tv.setText(UserCardManager.getUserName(accountId));
        } else {
            tv.setText("");
        }

        // Then asks for the full user card. When it has a name, the view is overwritten with the
        // display name from getNameString, with iOS emoji turned into small images.
        FriendUiHelper.queryUserCard(accountId, (userCard, userHonor) -> {
            if (userCard != null && !TextUtils.isEmpty(userCard.getUserName())) {
                String nameStr = FriendUiHelper.getNameString(accountId, userCard);
                CharSequence chars = cn.velmeria.lmkit.utils.ParseIOSEmoji.getContainFaceString(tv.getContext(), nameStr, cn.velmeria.lmkit.utils.ParseIOSEmoji.EmojiType.SMALL);
                tv.setText(chars);
            }
        }, 2);
    }

    public static void showRoomMemberCard(Context context, int accountId) {
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException.
        ActivityHelper.hideSoftInput((Activity) context);
        UserMenuDialog.show(context, accountId);
    }

    public static void startRoomRecording(Context context) {
        // Devices without screen-record support skip the chooser and go straight to the voice
        // recorder screen.
        if (!DeviceChecker.supportsScreenRecord()) {
            context.startActivity(new Intent(context, RoomRecorderUI.class));
            return;
        }

        // While the user is streaming video, screen recording is refused before any dialog opens.
        if (VideoRoomState.isUserStreaming(MasterManager.getMasterId())) {
            ToastUtil.showToast(R.string.chat_room_share_screen_is_refuse_when_sharing);
            return;
        }

        TorvedorDialogBase recordingDialog = new TorvedorDialogBase(context);
        recordingDialog.setContentView(R.layout.view_chat_room_choose_recording);
        recordingDialog.setExitVisiable(false);
        recordingDialog.setOnClickListener(R.id.icon_chat_room_recording_close, v -> recordingDialog.dismiss());
        recordingDialog.setOnClickListener(R.id.icon_chat_room_recording_voice, v -> {
            Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
            // Only a non-owner in a room whose limit type is non-zero is blocked, and the room's
            // limit type chooses the tip text. The video button below repeats this check.
            if (!ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()) && room != null && room.getLimitType() != 0) {
                AudioRecordManager.getInstance().showRecordDisabledTip(room.getLimitType());
                recordingDialog.dismiss();
                return;
            }

            context.startActivity(new Intent(context, RoomRecorderUI.class));
            recordingDialog.dismiss();
        });

        recordingDialog.setOnClickListener(R.id.icon_chat_room_recording_video, v -> {
            Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
            if (!ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()) && room != null && room.getLimitType() != 0) {
                AudioRecordManager.getInstance().showRecordDisabledTip(room.getLimitType());
                recordingDialog.dismiss();
                return;
            }

            // Needs 16 MiB (16,777,216 bytes) free. On failure only the toast shows and the
            // chooser stays open, unlike the other exits.
            if (!FileUtil.hasEnoughSpace(1024 * 1024 * 16)) {
                ToastUtil.showToast(R.string.common_sdcardsize_notenough);
                return;
            }
            // init runs with the application context before startScreenRecord, so the recorder is
            // not tied to this activity.
            RecordManager.getInstance().init(context.getApplicationContext());
            LogUtil.info("tryRecordScreen", "tryRecordScreen");
            int ret = RecordManager.getInstance().startScreenRecord((Activity) context, new RecordManager.RecordListener() {
                // RecordManager sends onStarted when recording stops, and onError(0) on a successful start.
                @Override
                public void onStarted() {
                    LogUtil.info("tryRecordScreen", "onRecordStopped :");
                    // The save flag is set by stopScreenRecording before it calls stopRecord, so
                    // by the time this runs it decides whether the file at recordFilePath is
                    // announced with the room id and type 3.
                    if (AudioRecordManager.getInstance().isSaveRecord()) {
                        MessageProxy.sendMessage(40120319, (int) ChatRoomManager2.getCurrentRoomOrEmpty().getId(), 3, recordFilePath);
                    }
                }

                @Override
                public void onSizeChanged(GLSurfaceView glSurfaceView, int w, int h) {

                }

                @Override
                public void onError(int result) {
                    LogUtil.info("tryRecordScreen", "onRecordStarted :" + result);
                    // Only a result of 0 starts the engine's audio callback. Other results are
                    // just logged.
                    if (result == 0) {
                        ChatRoomRequest.startAudioCallback(11011);
                    }
                }
            });
            // Return codes 12 and 13 each show a toast saying the device cannot record (OS version
            // too low, or no hardware encoding). Any other value just closes the chooser.
            if (ret == 12) {
                ToastUtil.showToast("系统版本低，不支持录屏");
            } else if (ret == 13) {
                ToastUtil.showToast("系统不支持硬编码，不能录屏");
            }
            recordingDialog.dismiss();
        });
        recordingDialog.show();
    }

    public static void showRecordPermissionDialog(Context context, DialogInterface.OnClickListener listener) {
        // A single-button notice. The caller's listener runs when the user taps the acknowledge
        // button.
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
        builder.setMessage(R.string.chat_room_check_record_audio_permission_failed);
        builder.setPositiveButton(R.string.common_i_known, listener);
        builder.create().show();
    }

    public static void showDeliveryAnimation(final CoupleTieInfo info) {
        // The animation is copied from assets to storage once, on the calling thread, and reused
        // on later calls.
        if (!FileUtil.exists(StoragePaths.accompanyRoomFile("chat_room_delivery_anim.svga"))) {
            FileUtil.copyAsset(AppState.getApplication().getAssets(), "svga/" + "chat_room_delivery_anim.svga", StoragePaths.accompanyRoomFile("chat_room_delivery_anim.svga"));
        }

        Dispatcher.runOnUiThread(() -> {
            Activity topActivity = AppState.getTopActivity();
            // The dialog attaches to whatever activity is on top when the UI task runs, and does
            // nothing if that activity is gone or closing.
            if (topActivity == null || topActivity.isFinishing() || topActivity.isDestroyed()) {
                return;
            }

            final SvgaPlayDialog dialog = new SvgaPlayDialog(topActivity, StoragePaths.accompanyRoomFile("chat_room_delivery_anim.svga"));
            dialog.showAvatars(info.getPeerId1(), info.getPeerId2());
            dialog.setCallback(new SvgaFinishCallback() {
                @Override
                public void onFinished() {
                    dialog.setAvatarsVisible(false);
                    // The message is sent only when the current user is one of the two peers and
                    // the user's id equals the info's room id. Otherwise the dialog just closes.
                    if (info.isPeer(MasterManager.getMasterId()) && MasterManager.getMasterId() == info.getRoomId()) {
                        MessageProxy.sendMessage(40120337, info);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        });
    }

    public static void showAudioRecordErrorDialog(Context context) {
        // A null context ends the call, but the dialog itself is shown on the current top
        // activity, not on this context.
        if (context == null) {
            return;
        }

        // Both buttons send message 49. The positive button also tries to open the system settings
        // and shows a toast if no activity can handle that.
        DialogManager.getInstance().showSettingDialog(AppState.getTopActivity(), R.string.room_audio_record_error_tips, (dialog, which) -> {
            MessageProxy.sendEmptyMessage(49);
            try {
                DialogManager.getInstance().gotoSetting(AppState.getTopActivity());
            } catch (ActivityNotFoundException ex) {
                ToastUtil.showToast(R.string.chat_room_setting_activity_not_fund);
            }
        }, (dialog, which) -> MessageProxy.sendEmptyMessage(49));
    }

    public static void showUserLongPressDialog(Context context, int accountId) {
        // Same cast rule as showRoomMemberCard: context must be an Activity.
        ActivityHelper.hideSoftInput((Activity) context);
        UserLongPressDialog.showIfEnabled(context, accountId);
    }

    public static void startScreenCapture(int resultCode, int width, Intent intent, Context context) {
        Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
        // The same owner and limit-type check as the recording chooser, applied again here before
        // capture starts.
        if (!ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()) && room != null && room.getLimitType() != 0) {
            AudioRecordManager.getInstance().showRecordDisabledTip(room.getLimitType());
            return;
        }

        LogUtil.d3("tryRecordScreen", "startRecordScreen context not null ? " +
                (context != null));
        // The file name starts with the current time in milliseconds, so each capture gets a new
        // file. It is saved to recordFilePath before the service starts, so the stop path can find
        // it.
        String recordLocalPath = StoragePaths.recordScreenFile(System.currentTimeMillis() + "myrecord.mp4");
        recordFilePath = recordLocalPath;
        CaptureScreenServiceCompat.start(context, resultCode, width, intent,
                new CaptureScreenServiceCompat.CaptureType.Record(
                        recordLocalPath));
    }

    public static boolean stopScreenRecording(boolean saveRecord) {
        int recordingType = AudioRecordManager.getInstance().getState();
        // Returns false without touching anything unless a recording is active (state not 0) and
        // it is of type 3.
        if (recordingType == 0 || AudioRecordManager.getInstance().getRecordType() != 3) {
            return false;
        }

        LogUtil.info("tryRecordScreen", "stopRecordScreen");

        // Read as (state is neither 2 nor 3) OR saveRecord is false; && binds tighter than ||.
        // Either case discards the file: the save flag is cleared before stopRecord so the stop
        // listener will not announce it, and then the file is deleted.
        if (AudioRecordManager.getInstance().getState() != 2 && AudioRecordManager.getInstance().getState() != 3 || !saveRecord) {
            AudioRecordManager.getInstance().setSaveRecord(false);
            RecordManager.getInstance().stopRecord();
            MessageProxy.sendMessage(40120105, -1);
            FileUtil.delete(recordFilePath);
        } else {
            // A keep request under 4 elapsed units only shows the too-short toast and returns
            // false. The recording keeps running and nothing is reset.
            if (AudioRecordManager.getInstance().getElapsed() < 4) {
                ToastUtil.showToast(AppState.getApplication().getString(R.string.screen_record_time_too_short, 4));
                return false;
            }

            // The save flag must be true before stopRecord, because the stop listener reads it to
            // decide whether to announce the file.
            AudioRecordManager.getInstance().setSaveRecord(true);
            RecordManager.getInstance().stopRecord();
            MessageProxy.sendMessage(40120105, -1);
        }

        // Both the discard and keep branches end here: the audio callback stops and the audio
        // record manager is reset before true is returned.
        ChatRoomRequest.stopAudioCallback();
        AudioRecordManager.getInstance().reset();
        return true;
    }

    public static CharSequence tintText(CharSequence text) {
        // Colors the whole text with the theme color resource from lmkit.
        return TextHelper.tint(text, AppState.getApplication().getResources().getColor(cn.velmeria.lmkit.R.color.v5_theme_color));
    }

    public static void toggleAudioMix(Context context) {
        // Turning mixing on shows a tip dialog until it is turned off. Pressing OK in the dialog
        // turns the tip off for later, toggles mixing and enables speaking. Only the no-tip branch
        // saves the new mix state to UserSettings.
        if (!ServiceLocator.getInstance().isAudioMixOpen()) {
            if (UserSettings.isShowTipsWhileOpenAudioMix()) {
                CheckBoxDialog.Builder builder = new CheckBoxDialog.Builder(context);
                builder.setCancelable(true);
                builder.setCanceledOnTouchOutside(true);
                builder.setTitle(context.getString(R.string.chat_room_audio_mix));
                builder.setMessage(context.getString(R.string.chat_room_audio_mix_tips));
                builder.setCheckBoxText(context.getString(R.string.common_do_not_notify_again));
                builder.setPositiveButton(context.getString(R.string.common_ok), (dialog, which) -> {
                    UserSettings.setShowTipsWhileOpenAudioMix(false);
                    ServiceLocator.getInstance().toggleAudioMix();
                    ChatRoomManager2.setSpeakingEnabled(true);
                    MessageProxy.sendEmptyMessage(40120263);
                });
                builder.build().show();

            } else {
                // 不再提醒
                ServiceLocator.getInstance().toggleAudioMix();
                ChatRoomManager2.setSpeakingEnabled(true);
                UserSettings.setIsOpenAudioMix(ServiceLocator.getInstance().isAudioMixOpen());
                MessageProxy.sendEmptyMessage(40120263);
            }

        } else {
            // When mixing is turned off, speaking is disabled before the mix is toggled. Both
            // directions send the same message afterwards.
            ChatRoomManager2.setSpeakingEnabled(false);
            ServiceLocator.getInstance().toggleAudioMix();
            MessageProxy.sendEmptyMessage(40120263);
        }
    }


    public static void bindOnlinePraiseBadge(ImageView iv, Room room) {
        if (iv == null || room == null) return;
        // The view is made visible first, and only the default branch hides it again. A known
        // level shows its image, and an unknown level clears the image and takes the view out of
        // layout.
        iv.setVisibility(View.VISIBLE);

        int entryLevel = room.getEntryLevel();
        // Levels come in five groups of three: 1–3, 101–103, 201–203, 301–303 and 401–403, each
        // mapped to the matching drawable by its name suffix. For example, 202 maps to
        // week_praise_2, and 4 or 0 fall to the default branch.
        switch (entryLevel) {
            case 1:
                iv.setImageResource(R.drawable.online_room_total_praise_1);
                break;
            case 2:
                iv.setImageResource(R.drawable.online_room_total_praise_2);
                break;
            case 3:
                iv.setImageResource(R.drawable.online_room_total_praise_3);
                break;
            case 201:
                iv.setImageResource(R.drawable.online_room_week_praise_1);
                break;
            case 202:
                iv.setImageResource(R.drawable.online_room_week_praise_2);
                break;
            case 203:
                iv.setImageResource(R.drawable.online_room_week_praise_3);
                break;
            case 101:
                iv.setImageResource(R.drawable.online_room_month_praise_1);
                break;
            case 102:
                iv.setImageResource(R.drawable.online_room_month_praise_2);
                break;
            case 103:
                iv.setImageResource(R.drawable.online_room_month_praise_3);
                break;
            case 301:
                iv.setImageResource(R.drawable.online_room_today_praise_1);
                break;
            case 302:
                iv.setImageResource(R.drawable.online_room_today_praise_2);
                break;
            case 303:
                iv.setImageResource(R.drawable.online_room_today_praise_3);
                break;
            case 401:
                iv.setImageResource(R.drawable.online_room_up_month_praise_1);
                break;
            case 402:
                iv.setImageResource(R.drawable.online_room_up_month_praise_2);
                break;
            case 403:
                iv.setImageResource(R.drawable.online_room_up_month_praise_3);
                break;
            default:
                iv.setImageDrawable(null);
                iv.setVisibility(View.GONE);
                break;
        }
    }


    public static void bindOnlineWealthBadge(ImageView iv, Room room) {
        if (iv == null || room == null) return;
        iv.setVisibility(View.VISIBLE);

        // Same five level groups and the same hide-on-unknown rule as bindOnlinePraiseBadge, but
        // the level comes from room.getSeatLimit().
        int entryLevel = room.getSeatLimit();
        switch (entryLevel) {
            case 1:
                iv.setImageResource(R.drawable.online_room_total_wealth_1);
                break;
            case 2:
                iv.setImageResource(R.drawable.online_room_total_wealth_2);
                break;
            case 3:
                iv.setImageResource(R.drawable.online_room_total_wealth_3);
                break;
            case 201:
                iv.setImageResource(R.drawable.online_room_week_wealth_1);
                break;
            case 202:
                iv.setImageResource(R.drawable.online_room_week_wealth_2);
                break;
            case 203:
                iv.setImageResource(R.drawable.online_room_week_wealth_3);
                break;
            case 101:
                iv.setImageResource(R.drawable.online_room_month_wealth_1);
                break;
            case 102:
                iv.setImageResource(R.drawable.online_room_month_wealth_2);
                break;
            case 103:
                iv.setImageResource(R.drawable.online_room_month_wealth_3);
                break;
            case 301:
                iv.setImageResource(R.drawable.online_room_today_wealth_1);
                break;
            case 302:
                iv.setImageResource(R.drawable.online_room_today_wealth_2);
                break;
            case 303:
                iv.setImageResource(R.drawable.online_room_today_wealth_3);
                break;
            case 401:
                iv.setImageResource(R.drawable.online_room_up_month_wealth_1);
                break;
            case 402:
                iv.setImageResource(R.drawable.online_room_up_month_wealth_2);
                break;
            case 403:
                iv.setImageResource(R.drawable.online_room_up_month_wealth_3);
                break;
            default:
                iv.setImageDrawable(null);
                iv.setVisibility(View.GONE);
                break;
        }
    }

    public static void bindChatLikeBadge(ImageView iv, Room room) {
        if (iv == null || room == null) return;
        iv.setVisibility(View.VISIBLE);

        // Same level groups as bindOnlinePraiseBadge, read from getEntryLevel, but using the
        // chat_room_like drawables.
        switch (room.getEntryLevel()) {
            case 1:
                iv.setImageResource(R.drawable.chat_room_like_count_1);
                break;
            case 2:
                iv.setImageResource(R.drawable.chat_room_like_count_2);
                break;
            case 3:
                iv.setImageResource(R.drawable.chat_room_like_count_3);
                break;
            case 201:
                iv.setImageResource(R.drawable.chat_room_like_week_1);
                break;
            case 202:
                iv.setImageResource(R.drawable.chat_room_like_week_2);
                break;
            case 203:
                iv.setImageResource(R.drawable.chat_room_like_week_3);
                break;
            case 101:
                iv.setImageResource(R.drawable.chat_room_like_month_1);
                break;
            case 102:
                iv.setImageResource(R.drawable.chat_room_like_month_2);
                break;
            case 103:
                iv.setImageResource(R.drawable.chat_room_like_month_3);
                break;
            case 301:
                iv.setImageResource(R.drawable.chat_room_like_today_1);
                break;
            case 302:
                iv.setImageResource(R.drawable.chat_room_like_today_2);
                break;
            case 303:
                iv.setImageResource(R.drawable.chat_room_like_today_3);
                break;
            case 401:
                iv.setImageResource(R.drawable.chat_room_like_up_month_1);
                break;
            case 402:
                iv.setImageResource(R.drawable.chat_room_like_up_month_2);
                break;
            case 403:
                iv.setImageResource(R.drawable.chat_room_like_up_month_3);
                break;
            default:
                iv.setImageDrawable(null);
                iv.setVisibility(View.GONE);
                break;
        }
    }


    public static void bindChatWealthBadge(ImageView iv, Room room) {
        if (iv == null || room == null) return;
        iv.setVisibility(View.VISIBLE);

        // Same level groups again, read from getSeatLimit, using the chat_room_wealth drawables.
        // For example, 403 maps to wealth_up_month_3.
        switch (room.getSeatLimit()) {
            case 1:
                iv.setImageResource(R.drawable.chat_room_wealth_count_1);
                break;
            case 2:
                iv.setImageResource(R.drawable.chat_room_wealth_count_2);
                break;
            case 3:
                iv.setImageResource(R.drawable.chat_room_wealth_count_3);
                break;
            case 201:
                iv.setImageResource(R.drawable.chat_room_wealth_week_1);
                break;
            case 202:
                iv.setImageResource(R.drawable.chat_room_wealth_week_2);
                break;
            case 203:
                iv.setImageResource(R.drawable.chat_room_wealth_week_3);
                break;
            case 101:
                iv.setImageResource(R.drawable.chat_room_wealth_month_1);
                break;
            case 102:
                iv.setImageResource(R.drawable.chat_room_wealth_month_2);
                break;
            case 103:
                iv.setImageResource(R.drawable.chat_room_wealth_month_3);
                break;
            case 301:
                iv.setImageResource(R.drawable.chat_room_wealth_today_1);
                break;
            case 302:
                iv.setImageResource(R.drawable.chat_room_wealth_today_2);
                break;
            case 303:
                iv.setImageResource(R.drawable.chat_room_wealth_today_3);
                break;
            case 401:
                iv.setImageResource(R.drawable.chat_room_wealth_up_month_1);
                break;
            case 402:
                iv.setImageResource(R.drawable.chat_room_wealth_up_month_2);
                break;
            case 403:
                iv.setImageResource(R.drawable.chat_room_wealth_up_month_3);
                break;
            default:
                iv.setImageDrawable(null);
                iv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 举报房间
     *
     * @param type         被举报类型
     * @param reportType   举报类型
     * @param reportReason 举报理由
     * @param reportImgs   举报图片地址
     */
    public static void reportRoomUser(final int type, final int reportType, final String reportReason, final String reportImgs) {

        Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
        // An invalid current room ends the call with no toast and no message.
        if (!room.isValid()) return;

        //被举报的RoomId
        final int accusedId = (int) room.getId();
        //被举报的房间名
        final String accusedName = room.getName();
        final int roomType = room.getLimitType();
        final int ownerId = room.getOwnerId();
        final String ownerName = UserCardManager.getUserName(room.getOwnerId());

        // The room fields are read on the caller's thread before the switch, so the report
        // describes the room as it was when the call was made.
        Dispatcher.runOnCommonThread(() -> {
            ChatRoomWebApi.reportRoomImageText(type, accusedId, accusedName, roomType, ownerId, ownerName, reportType, reportReason, reportImgs, LoginManager.getToken(),
                    result -> {
                        if (result.isSuccess()) {
                            ToastUtil.showToast(R.string.accuse_success);
                        } else {
                            ToastUtil.showToast(R.string.accuse_failed);
                        }
                        boolean isSuccess = result.isSuccess();
                        MessageProxy.sendMessage(40120353, isSuccess);
                    });
        });

    }

    /**
     * Blank input gives 0 without parsing, and any string that Color.parseColor rejects is caught
     * and also gives 0. So 0 means both "no color" and "bad color".
     */
    public static int parseColorSafe(String color) {
        try {
            try {
                return !"".equals(color) ? Color.parseColor(color) : 0;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } catch (Throwable t) {
            return 0;
        }
    }

    /**
     * Get the accompany room seat animation name from the current progress
     *
     * @return An image name with `.svga` suffix
     */
    public static String getAccompanySeatAnim(AccompanyApproachModel curApproachModel) {
        // With no progress model the one-seat animation is used.
        if (curApproachModel == null) {
            return "accompany_room_one_seat_anim.svga";

        } else {
            /*
             * CP Game Illustration: Default:                accompany_room_default_anim.svga first: accompany_room_cp_step_one_anim.svga second accompany_room_cp_step_two_anim.svga third: accompany_room_cp_step_three_anim.svga
             *
             * Default:              accompany_room_default_anim.svga
             * first:                accompany_room_step_one_anim.svga
             * second                accompany_room_step_two_anim.svga
             * third:                accompany_room_step_three_anim.svga
             */
            int curStep = curApproachModel.getCurStep();
            // Game mode only switches to the cp_ variants; the step rules are the same in both
            // branches. The last step (curStep equal to total) gives the step-three file, and
            // steps 0, 1 and 2 below the total give default, one and two.
            if (AccompanyRoomManager.isGameEnabled()) {
                if (curStep == curApproachModel.getTotalStep()) {
                    // 第3张激励图
                    return "accompany_room_cp_step_three_anim.svga";
                } else if (curStep < curApproachModel.getTotalStep()) {
                    if (curStep == 0) {
                        // 默认
                        return "accompany_room_default_anim.svga";
                    } else if (curStep == 1) {
                        // 第一张
                        return "accompany_room_cp_step_one_anim.svga";
                    } else if (curStep == 2) {
                        // 第二张
                        return "accompany_room_cp_step_two_anim.svga";
                    }
                }
            } else {
                if (curStep == curApproachModel.getTotalStep()) {
                    // 第3张激励图
                    return "accompany_room_step_three_anim.svga";
                } else if (curStep < curApproachModel.getTotalStep()) {
                    if (curStep == 0) {
                        // 默认
                        return "accompany_room_default_anim.svga";
                    } else if (curStep == 1) {
                        // 第一张
                        return "accompany_room_step_one_anim.svga";
                    } else if (curStep == 2) {
                        // 第二张
                        return "accompany_room_step_two_anim.svga";
                    }
                }
            }
        }

        // Reached when curStep is above the total, or is 3 or more but still below it. For
        // example, total 5 and step 3 return an empty name, so callers must handle "".
        return "";
    }

    /**
     * Built on first use and then shared by every caller for the rest of the process.
     */
    private static ImageOptions cornerAvatarOptions;
    private static ImageOptions fullAvatarOptions;

    /**
     * Corner-rounded with a 6 dp radius, converted with the application context. The same
     * failed-avatar drawable is shown while loading and on error.
     */
    public static ImageOptions getCornerAvatarOptions() {
        if (cornerAvatarOptions == null) {
            ImageOptions.Builder builder = new ImageOptions.Builder();
            builder.isRounded(true);
            builder.RoundedRadius(ViewHelper.dp2px(AppState.getApplication(), 6));
            builder.RoundedType(ImageOptions.RoundedType.Corner);
            builder.showImageOnLoading(R.drawable.default_avatar_failed);
            builder.showImageOnFail(R.drawable.default_avatar_failed);
            cornerAvatarOptions = builder.build();
        }
        return cornerAvatarOptions;
    }

    /**
     * Fully rounded with progressive rendering and the same placeholder. It is shared by
     * getAvatarOptions and getOnlineAvatarOptions.
     */
    public static ImageOptions getFullAvatarOptions() {
        if (fullAvatarOptions == null) {
            ImageOptions.Builder builder = new ImageOptions.Builder();
            builder.isRounded(true);
            builder.RoundedType(ImageOptions.RoundedType.Full);
            builder.showImageOnLoading(R.drawable.default_avatar_failed);
            builder.showImageOnFail(R.drawable.default_avatar_failed);
            builder.setProgressiveRendering(true);
            fullAvatarOptions = builder.build();
        }
        return fullAvatarOptions;
    }

    /**
     * Get a default topic for the room type
     *
     * @param roomType 房间类别: 0普通房、1音乐房、2伴侣房
     * @return Default topic
     */
    public static String getDefaultTopic(int roomType) {
        // Any type other than 1 or 2, including negatives, gets the normal-room topic.
        switch (roomType) {
            case 1:
                return AppState.getString(R.string.chat_room_music_default_topic);

            case 2:
                return AppState.getString(R.string.chat_room_accompany_default_topic);

            case 0:
            default:
                return AppState.getString(R.string.chat_room_normal_default_topic);
        }
    }

    /**
     * Set at the start of joinRoom, even when the join is then skipped, and kept until the next
     * join.
     */
    private static String roomPassword;

    public static String getRoomPassword() {
        // A null password is returned as "", so callers never get null.
        return roomPassword == null ? "" : roomPassword;
    }

    public static String getMagicFingerName(int magicId) {
        // Id 3 and any unknown id get the same name as id 4.
        switch (magicId) {
            case 1:
                return AppState.getApplication().getString(R.string.magic_finger_heart);
            case 2:
                return AppState.getApplication().getString(R.string.magic_finger_snow);
            case 4:
                return AppState.getApplication().getString(R.string.magic_finger_dream);
            case 5:
                return AppState.getApplication().getString(R.string.magic_finger_fire);
            default:
                return AppState.getApplication().getString(R.string.magic_finger_dream);
        }
    }


    /**
     * 根据麦序信息获取用户等级颜色
     */
    public static String getUserLevelColor(MemberInfo micInfo) {
        //传入参数判断，并设置默认颜色
        if (micInfo == null) return "#e2e2e2";
        // A missing member or a missing wealth record returns the same default string as ranks
        // 0–6.
        MemberWealthInfo wealthInfo = micInfo.getMemberWealthInfo();
        if (wealthInfo == null) return "#e2e2e2";

        //根据用户财富识别等级
        CharmLevelConfig config = ConfigTableManager.INSTANCE.getTable(CharmLevelConfig.class);
        if (config == null) {
            return "#e2e2e2";
        }

        // The rank comes from the charm-level table for the member's wealth. Ranks 0–6, 7–12,
        // 13–18, 19–24 and 25–38 map to five color strings, and negative ranks or ranks above 38
        // fall through to the default.
        common.model2.RoomInfo info = config.getLevelFor(wealthInfo.getWealth());
        if (info.getRank() >= 0 && info.getRank() <= 6) {
            return "#e2e2e2";
        } else if (info.getRank() >= 7 && info.getRank() <= 12) {
            return "#eee92d";
        } else if (info.getRank() >= 13 && info.getRank() <= 18) {
            return "#ff9ed9";
        } else if (info.getRank() >= 19 && info.getRank() <= 24) {
            return "#fc6577";
        } else if (info.getRank() >= 25 && info.getRank() <= 38) {
            return "#b389ff";
        }

        return "#e2e2e2";
    }

    /**
     * 按字符数截取限制字符串
     *
     * @param text            待截取的字符串
     * @param maxContentBytes 内容最大字符数
     * @return 限制后的字符串
     */
    public static String ellipsize(String text, int maxContentBytes) {
        // Counts UTF-16 chars, not bytes, and text must not be null. For example, "abcdef" with 4
        // becomes "abcd...", so the result can be up to max + 3 long.
        if (text.length() > maxContentBytes) {
            text = text.substring(0, maxContentBytes) + "...";
        }
        return text;
    }

    /**
     * 判断过期时间是否有效
     *
     * @param tabManagerModel 管理数据
     * @return 如果有效返回 true, 否则返回 false.
     */
    public static boolean isValidExpireTime(RoomInfo tabManagerModel) {
        long time = tabManagerModel.getExpireDays();
        // Values of 0 or less fail. The upper bound 86400 × 365 × 10 = 315,360,000 is ten 365-day
        // years in seconds, and it still fits in int.
        return time > 0 && time <= 86400 * 365 * 10;
    }

    /**
     * 加入直播间
     */
    public static void joinRoom(final JoinRoom joinInfo, final String password, final boolean isSwitchRoom) {
        // The password is stored before the joining check, so a skipped duplicate join still
        // replaces the stored value.
        ChatRoomHelper.roomPassword = password;

        // A join already in progress makes this call do nothing, so repeated taps send only one
        // request.
        if (ChatRoomManager2.isJoining()) {
            LogUtil.log("RoomStateManager.isJoining:" + true);
            return;
        }

        ChatRoomManager2.setRoomType(4);

        final String userName = UserCardManager.getUserName(MasterManager.getMasterId());
        final boolean isSelfRoom = (joinInfo.getRoom().getId() == MasterManager.getMasterId());
        // Only a join into the user's own room, where the room id equals the master id, sends the
        // user's room name. Other rooms send "".
        final String roomName = isSelfRoom ? RoomManager.getRoomName() : "";
        final String phoneType = Build.MODEL;

        // 将音频配置设置到引擎中
        applyAudioConfig();

        AudioModeManager.checkUpdate();

        BluetoothAudioRouter.getInstance().setRightMode2("processIncall");

        // The join request is sent from this callback. A missing honor is replaced by a default
        // UserHonor, so wealth, online minutes and charm come from its defaults and the join still
        // goes ahead.
        FriendUiHelper.queryUserHonor(MasterManager.getMasterId(), (userCard, honorSelf) -> {
            UserHonor honor = honorSelf;
            if (null == honor) honor = new UserHonor();

            ChatRoomManager2.setMicLevel(joinInfo.getJoinType());
            JoinRoomParam.JoinRoomParamBuilder builder = new JoinRoomParam.JoinRoomParamBuilder();
            builder.setRoomId(joinInfo.getRoom().getId());
            builder.setClientVersion(VersionManager.getCurrentVersion());
            builder.setRoomType(joinInfo.getRoomType());//房间类型（音乐房,普通房,情侣房）
            builder.setUserName(userName);//用户名
            builder.setRoomName(roomName);//房间名称
            builder.setPassword(password);//密码
            builder.setIsJoinSelfRoom(isSelfRoom ? 1 : 0);//加入自己的房间
            builder.setIsSwitchRoom(isSwitchRoom ? 1 : 0);//切换房间
            builder.setJoinType(joinInfo.getJoinType());//加入类型
            builder.setPhoneType(phoneType);//手机设备
            builder.setPhoneOS(1);//操作系统
            builder.setGender(UserCardManager.getMasterCard().getGenderType());//用户性别
            builder.setBirthDay(UserCardManager.getMasterCard().getBirthday());//生日
            builder.setWealth(honor.getWealth());//财富值
            builder.setOnlineDur(honor.getOnlineMinutes());//在线时长
            builder.setCharm(honor.getCharm());//魅力值
            builder.setReserved("");
            builder.setFollowUserName(joinInfo.getRelatedName());//关注名字
            builder.setFollowUserId(joinInfo.getRelatedId());//关注ID
            builder.setMountsId(OrnamentCache.getMasterVersion(4));
            ChatRoomRequest.joinChatRoom(builder.build());
        }, false);
    }

    public static void leaveRoomSeat(int joinType) {
        // Passes the join type straight to ChatRoomRequest.kickOut, the same request that kickOut
        // below sends with a user id.
        ChatRoomRequest.kickOut(joinType);
    }

    public static int getDiceResultIcon(int diceValue) {
        // 1 and any value outside 2–6 show the face-1 image.
        switch (diceValue) {
            case 2:
                return R.drawable.chat_room_dice_game_result_2;
            case 3:
                return R.drawable.chat_room_dice_game_result_3;
            case 4:
                return R.drawable.chat_room_dice_game_result_4;
            case 5:
                return R.drawable.chat_room_dice_game_result_5;
            case 6:
                return R.drawable.chat_room_dice_game_result_6;
            case 1:
            default:
                return R.drawable.chat_room_dice_game_result_1;
        }
    }

    public static int getMozhiIcon(int index) {
        // Starts at mozhi_a. 1 gives b, 2 gives c and 5 gives the fire image, while 3, 4 and any
        // other index keep a.
        int res = R.drawable.accompany_mozhi_a;
        switch (index) {
            case 2:
                res = R.drawable.accompany_mozhi_c;
                break;
            case 1:
                res = R.drawable.accompany_mozhi_b;
                break;
            case 5: {
                res = R.drawable.magic_finger_fire;
            }
            break;
            case 3:
            case 4:
            default:
                break;
        }
        return res;
    }

    /**
     * Shows the room-transfer request to the user (40120334 opens the transfer dialog).
     */
    public static void showTransfer(CoupleTieInfo info) {
        MessageProxy.sendMessage(40120334, info);
    }

    /**
     * Plain static fields with no synchronization. They start closed with state 1 until the
     * setters change them.
     */
    private static boolean gameOpen = false;
    private static Object gameInfo;
    private static int gameState = 1;

    public static boolean isGameOpen() {
        return gameOpen;
    }

    public static void setGameOpen(boolean open) {
        gameOpen = open;
    }

    public static void setGameInfo(Object info) {
        gameInfo = info;
    }

    public static void setGameState(int state) {
        gameState = state;
    }

    /**
     * Per-join room UI state goes back to its defaults.
     */
    public static void resetRoomUi() {
        // Delegates to RoomUiManager.resetState.
        RoomUiManager.resetState();
    }

    public static void clearMicQueue() {
        SeatOrderManager.clearOrder();
    }

    /**
     * An unanswered seat request is dropped so a new one can be sent.
     */
    public static void clearMicRequests() {
        // Clears the seat manager's pending request.
        ChatRoomManager.getSeatManager().clearPending();
    }

    /**
     * Returns the shared fully rounded options, the same instance getOnlineAvatarOptions returns.
     */
    public static ImageOptions getAvatarOptions() {
        return getFullAvatarOptions();
    }

    public static ImageOptions getOnlineAvatarOptions() {
        return getFullAvatarOptions();
    }

    /**
     * Offline members get the corner-rounded options instead of the full circle.
     */
    public static ImageOptions getOfflineAvatarOptions() {
        return getCornerAvatarOptions();
    }

    public static int getVideoSeatMode() {
        return RoomUiManager.getSeatMode();
    }

    /**
     * Ripple color follows the member's charm-level color from getUserLevelColor.
     */
    public static String getRippleColor(MemberInfo member) {
        return getUserLevelColor(member);
    }

    public static void kickOut(BaseActivity2 activity, int userId) {
        // The activity is not used; only the user id reaches the request.
        ChatRoomRequest.kickOut(userId);
    }

    public static void addToBlacklist(BaseActivity2 activity, int userId, int type) {
        // Opens the confirmation dialog; nothing is sent until the user confirms.
        showBlacklistConfirm(activity, userId, type);
    }

    public static void showMemberOptions(BaseActivity2 activity, int userId) {
        // showMemberOptions and showMemberActions both open the long-press dialog. The activity is
        // cast to an Activity inside it.
        showUserLongPressDialog(activity, userId);
    }

    public static void showMemberActions(BaseActivity2 activity, int userId) {
        showUserLongPressDialog(activity, userId);
    }

    public static boolean stopScreenRecord(boolean saveRecord) {
        // Same return rules as stopScreenRecording: false means nothing was stopped.
        return stopScreenRecording(saveRecord);
    }

    /**
     * The screen-capture permission came back; recording starts with it.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Context context) {
        // Passes its arguments in order to startScreenCapture, so the same room-limit check and
        // output-path setup apply.
        startScreenCapture(requestCode, resultCode, data, context);
    }
}
