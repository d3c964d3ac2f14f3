/*
 * Gathers the UI side of chat-room video: orientation code conversion, prompts and dialogs, and
 * attaching or restoring video views through VideoManager. Before remote display, share screen or
 * the video switch dialog starts, a network check may show a prompt. Its Continue button runs the
 * action, and a checked option turns the warning setting off; without the prompt the action runs
 * at once. Resume user ids from VideoManager decide which views are restored or refreshed.
 */
package app.video;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import booter.netstate.NetworkType;

import chatroom.core.widget.LiveVideoSwitchDialog;
import chatroom.video.widget.AlertVideoCertificationDialog;
import chatroom.video.widget.ChatRoomVideoContainerView;
import chatroom.video.widget.ChatRoomVideoView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.lmkit.widget.dialog.CustomAlertDialog;

import app.AppContextHolder;

import app.request.ChatRoomRequest;

import com.velmeria.video.chat.LMVideoMgr;

import common.config.UserSettings;
import common.config2.GradeLevelConfig;
import common.config2.WealthLevelConfig;
import common.model2.WealthInfo;
import common.log.LogUtil;
import common.server.config.keys.ConfigKey;
import common.base.ConfigTableManager;
import common.widget.dialog.AlertDialog2;

import friend.focus.FriendManager;

import java.util.List;

import shop.BuyCoinUI;

public class VideoUiHelper {
    /**
     * Inverse of codeToOrientation for codes 1 to 4; kUIOrientationUnknown and anything else give
     * 0.
     */
    public static int orientationToCode(LMVideoMgr.UiOrientation orientation) {
        switch (orientation) {
            case kUIOrientationPortrait:
                return 1;
            case kUIOrientationLandscape:
                return 2;
            case kUIOrientationReversePortrait:
                return 3;
            case kUIOrientationReverseLandscape:
                return 4;
            case kUIOrientationUnknown:
            default:
                return 0;
        }
    }

    /**
     * Codes outside 1 to 4 map to kUIOrientationUnknown, so 7 becomes Unknown and converts back to
     * 0, not 7.
     */
    public static LMVideoMgr.UiOrientation codeToOrientation(int code) {
        switch (code) {
            case 1:
                return LMVideoMgr.UiOrientation.kUIOrientationPortrait;
            case 2:
                return LMVideoMgr.UiOrientation.kUIOrientationLandscape;
            case 3:
                return LMVideoMgr.UiOrientation.kUIOrientationReversePortrait;
            case 4:
                return LMVideoMgr.UiOrientation.kUIOrientationReverseLandscape;
            case 0:
            default:
                return LMVideoMgr.UiOrientation.kUIOrientationUnknown;
        }
    }

    /**
     * True only when VideoManager.isFlagK() is false, the detected network type is 2 and the
     * warning setting is on; attachRemoteView calls setFlagK(true) when the user continues.
     */
    public static boolean isCellularVideoRestricted() {
        return !VideoManager.isFlagK()
                && NetworkType.detectNetworkType() == 2
                && UserSettings.isShowWarningWhenOpenLiveVideoNotInWifi();
    }

    public static void resumeVideoViews(ChatRoomVideoContainerView videoGroupView) {
        LogUtil.e3("resumeVideoView called start");
        // Same test as isCellularVideoRestricted, written inline: on network type 2, with the
        // warning on and the flag off, nothing is resumed.
        if (NetworkType.detectNetworkType() == 2) {
            if (UserSettings.isShowWarningWhenOpenLiveVideoNotInWifi() && !VideoManager.isFlagK()) {
                LogUtil.e3("resumeVideoView called error");
                return;
            }
        }
        LogUtil.e3("resumeVideoView called");

        List<Integer> resumeIds = VideoManager.getResumeUserIds();
        for (int userId : resumeIds) {
            LogUtil.e3("resumeVideoView userId: " + userId);
            // Self is attached again as a capture view only while sharing; every other id gets its
            // display restored in the view returned by showUserView.
            if (userId == MasterManager.getMasterId()) {
                if (VideoManager.isSelfSharing()) {
                    VideoManager.resetCaptureView(userId, videoGroupView.showUserView(userId));
                }
            } else {
                VideoManager.restoreVideoDisplay(userId, videoGroupView.showUserView(userId));
            }
        }
    }

    public static void showCertificationDialog(FragmentActivity activity) {
        AlertVideoCertificationDialog dialog = new AlertVideoCertificationDialog();
        dialog.showSafely(activity, "alert_video_certification");
    }

    public static void showStartFailedPrompt(Context context, int code) {
        // Code 10 gets its own message; every other code gets the generic start-failed text.
        if (code == 10) {
            DialogUtil.showPromptDialog(context, context.getString(R.string.common_prompt),
                    context.getString(cn.velmeria.pengpeng.R.string.chat_room_live_video_error_start_failed_no_power),
                    context.getString(cn.velmeria.pengpeng.R.string.common_got_it));
        } else {
            DialogUtil.showPromptDialog(context, context.getString(R.string.common_prompt),
                    context.getString(cn.velmeria.pengpeng.R.string.chat_room_live_video_start_failed),
                    context.getString(cn.velmeria.pengpeng.R.string.common_got_it));
        }
    }

    public static void showStopUserVideoDialog(Context context, int userId) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setMessage(context.getString(cn.velmeria.pengpeng.R.string.chat_room_live_video_stop_user_dialog, FriendManager.getDisplayName(userId)));
        // Capture for userId stops only on OK; Cancel does nothing.
        builder.setPositiveButtonRes(cn.velmeria.pengpeng.R.string.common_ok, (v, isChecked) -> VideoManager.stopCaptureForUser(userId));
        builder.setNegativeButtonRes(cn.velmeria.pengpeng.R.string.common_cancel, null);
        builder.build(false).showSafely(AppContextHolder.getTopActivity(), "alert_stop_user_video");
    }

    /**
     * The Continue listener comes from the caller; Cancel is built here and also stops the display
     * of userId.
     */
    public static void showCellularPrompt(int userId, int resId, AlertDialog2.OptionClickListener listener) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.common_prompt);
        builder.setOptionText(cn.velmeria.pengpeng.R.string.common_do_not_notify_again);
        builder.setMessageRes(resId);
        builder.setPositiveButtonRes(cn.velmeria.pengpeng.R.string.common_continue, listener);
        builder.setNegativeButtonRes(cn.velmeria.pengpeng.R.string.common_cancel, (view, isChecked) -> {
            // The negated checkbox value goes through setShowWarningWhenOpenLiveVideoNotInWifi,
            // like the Continue paths.
            UserSettings.setShowWarningWhenOpenLiveVideoNotInWifi(!isChecked);
            // Declining also stops displaying this user's video.
            ChatRoomRequest.stopVideoDisplay(userId);
        });
        builder.build(false).showSafely(AppContextHolder.getTopActivity(), "video_4g_prompt");
    }

    /**
     * Returns true when the prompt was shown, so the caller must run its action only from the
     * listener; false means no prompt and the caller proceeds at once. Checking the option and
     * cancelling turns the warning off, because the setting stores the negated checkbox value.
     */
    public static boolean checkCellularAndPrompt(int resId, AlertDialog2.OptionClickListener listener) {
        if (NetworkType.detectNetworkType() == 2
                && UserSettings.isShowWarningWhenOpenLiveVideoNotInWifi()) {

            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setTitleRes(R.string.common_prompt);
            builder.setOptionText(cn.velmeria.pengpeng.R.string.common_do_not_notify_again);
            builder.setMessageRes(resId);
            builder.setPositiveButtonRes(cn.velmeria.pengpeng.R.string.common_continue, listener);
            builder.setNegativeButtonRes(cn.velmeria.pengpeng.R.string.common_cancel, (view, isChecked) -> UserSettings.setShowWarningWhenOpenLiveVideoNotInWifi(!isChecked));
            builder.build(true).showSafely(AppContextHolder.getTopActivity(), "video_4g_prompt");

            return true;
        }
        return false;
    }

    public static void showLimitDialog(Context context) {
        ConfigTableManager instance = ConfigTableManager.INSTANCE;
        GradeLevelConfig gradeLevelConfig = instance.getTable(GradeLevelConfig.class);
        // Returns without a dialog if either config table is missing.
        if (gradeLevelConfig == null) {
            return;
        }

        WealthLevelConfig wealthLevelConfig = instance.getTable(WealthLevelConfig.class);
        if (wealthLevelConfig == null) {
            return;
        }

        // 观看视频限制等级
        String grade = gradeLevelConfig.getLevelByNumber(ConfigKey.getInt(ConfigKey.DYNAMIC_BG_ONLINE_LIMIT, 11)).getName();

        // 观看视频需要达到的贵族等级
        WealthInfo wealthInfo = wealthLevelConfig.findLevel(ConfigKey.getInt(ConfigKey.DYNAMIC_BG_WEALTH_LIMIT, 2));
        // A missing wealth level leaves type empty, so the message and the button show an empty
        // name.
        String type = wealthInfo != null ? wealthInfo.getDesc() : "";
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
        builder.setTitle(R.string.common_prompt);
        builder.setMessage(context.getString(cn.velmeria.pengpeng.R.string.chat_room_live_video_limit, grade, type));
        // The positive button opens BuyCoinUI; the negative button only closes.
        builder.setPositiveButton(context.getString(cn.velmeria.pengpeng.R.string.shop_level_up_to, type),
                (dialog, which) -> BuyCoinUI.startActivity(context));
        builder.setNegativeButton(cn.velmeria.pengpeng.R.string.common_cancel, null);
        builder.create().show();
    }

    public static void attachVideoView(int userId, ChatRoomVideoView view) {
        // A zero userId or a null view is ignored; the master's own id attaches the local capture
        // view, and any other id attaches the remote display.
        if (userId == 0 || view == null) {
            return;
        }

        if (userId == MasterManager.getMasterId()) {
            attachLocalView(view);
        } else {
            attachRemoteView(userId, view);
        }
    }

    public static void requestShareScreen() {
        // Message 40122024 is posted from Continue when the prompt shows, otherwise below;
        // returning here keeps it from being posted twice.
        if (checkCellularAndPrompt(cn.velmeria.pengpeng.R.string.chat_room_share_screen_network_prompt, (view, isChecked) -> {
            MessageProxy.sendEmptyMessage(40122024);
            if (isChecked) {
                UserSettings.setShowWarningWhenOpenLiveVideoNotInWifi(false);
            }
        })) {
            return;
        }
        MessageProxy.sendEmptyMessage(40122024);
    }

    public static void attachLocalView(ChatRoomVideoView view) {
        VideoManager.startCapture(view);
    }

    public static void attachRemoteView(int userId, ChatRoomVideoView videoView) {
        if (isCellularVideoRestricted()) {
            showCellularPrompt(userId, cn.velmeria.pengpeng.R.string.chat_room_live_video_join_network_prompt, (v, isChecked) -> {
                // Continue sets the flag that isCellularVideoRestricted and resumeVideoViews test
                // through isFlagK, then starts display.
                VideoManager.setFlagK(true);
                VideoManager.startDisplay(userId, videoView);
                if (isChecked) {
                    UserSettings.setShowWarningWhenOpenLiveVideoNotInWifi(false);
                }
            });
        } else {
            VideoManager.startDisplay(userId, videoView);
        }
    }

    public static void showVideoSwitch(Context context) {
        // While self-sharing, the switch dialog opens without the network check; otherwise it
        // opens from Continue when prompted, or at once when not.
        if (VideoManager.isSelfSharing()) {
            LiveVideoSwitchDialog.show3(context);
        } else if (!checkCellularAndPrompt(cn.velmeria.pengpeng.R.string.chat_room_live_video_network_prompt, (view, isChecked) -> {
            LiveVideoSwitchDialog.show3(context);
            if (isChecked) {
                UserSettings.setShowWarningWhenOpenLiveVideoNotInWifi(false);
            }
        })) {
            LiveVideoSwitchDialog.show3(context);
        }
    }

    public static void stopUserVideo(int userId) {
        VideoManager.stopCaptureForUser(userId);
    }

    public static void updateUserView(int userId, ChatRoomVideoView view) {
        // Rebinds the video of userId to a different view through VideoManager.switchVideoView.
        VideoManager.switchVideoView(userId, view);
    }

    public static void refreshAllViews(ChatRoomVideoContainerView videoContainer) {
        // A null container or an empty resume list does nothing.
        if (videoContainer != null) {
            List<Integer> userIds = VideoManager.getResumeUserIds();
            if (!userIds.isEmpty()) {
                for (int i = 0; i < userIds.size(); i++) {
                    int userId = userIds.get(i);
                    // The i-th resume id is paired with the view at position i, so list order
                    // decides which view each user's video goes to.
                    ChatRoomVideoView view = videoContainer.showViewAt(i);
                    VideoManager.switchVideoView(userId, view);
                }
            }
        }
    }
}
