/*
 * Drives screen sharing in a chat room. It registers its message codes with the view, then
 * handleMessage dispatches each Message to invite, stop, capture-start or error-prompt handlers.
 * Starting a share is a chain: startScreenCapture checks preconditions and opens a 15-second
 * transaction. Its completion stores shareInfo, marks the share pending and asks for screen
 * capture. The result returns through onActivityResult, which runs a countdown on the handler
 * before startShareService launches the capture service with the stored shareInfo. stopShare
 * undoes the pending flag, speaking, capture and session, in that order.
 */
package app.share.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.AppState;
import app.request.ChatRoomRequest;
import app.share.view.ShareScreenView;
import app.video.VideoManager;
import app.video.VideoRoomState;
import app.video.VideoUiHelper;
import media.video.model.CaptureInfo;

import chatroom.core.model.MemberInfo;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;
import chatroom.record.audio.AudioRecordManager;
import chatroom.sharescreen.service.CaptureScreenServiceCompat;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.pengpeng.R;

import com.velmeria.video.chat.LMVideoMgr;

import common.audio.ServiceLocator;
import common.toast.ToastUtil;
import common.log.LogUtil;
import common.security.VirtualAppChecker;
import common.widget.dialog.AlertDialog2;

import underage.event.UnderageState;

import java.lang.ref.WeakReference;

public class ShareScreenPresenter {

    private Activity activity;
    /**
     * Shared between onActivityResult, which sets it, and CountdownTask, which counts it down to
     * zero.
     */
    private int countdown;
    private Handler handler;
    private ShareScreenView view;

    private AlertDialog shareDialog;
    /**
     * Set by the start transaction's callback and read later by startShareService, which does
     * nothing while it is null.
     */
    private CaptureInfo shareInfo;

    // UI event codes handled by this presenter
    private int[] shareCodes = new int[]{
            40122022,
            40122027,
            40122028,
            40122024,
            40122025,
            40122020,
            40122021,
            40122023,
            40122026,
            40122029,
            40122030
    };

    public ShareScreenPresenter(Activity activity, ShareScreenView view, Handler handler) {
        this.activity = activity;
        this.view = view;
        this.handler = handler;
        // Every code passed here has a matching case in handleMessage.
        view.listenForCodes(shareCodes);
    }

    /**
     * For most codes arg1 carries a user id; for the two result codes it carries a result code and
     * arg2 an extra value.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 40122021:
                // The current room's owner is passed as the host id, so the host branch in
                // handleInviteEvent depends on that room.
                handleInviteEvent(activity, msg.arg1, ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId());
                break;
            case 40122022:
                requestShare(msg.arg1);
                break;
            case 40122024:
                startScreenCapture(activity);
                break;
            case 40122027:
                showInviteDialog(activity, msg.arg1, msg.arg2);
                break;
            case 40122028:
                onInviteCanceled(activity, msg.arg1, msg.arg2);
                break;
            case 40122023:
            case 40122025:
                notifyStopShare(msg.arg1);
                break;
            case 40122020:
                handleStopEvent(activity, msg.arg1, ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId());
                break;
            case 40122026:
                stopShare(activity);
                break;
            case 40122030:
                // arg1 is the start result code, and 0 shows nothing. For 29, arg2 picks the
                // prompt: 0 shows the permanent message; a positive value is split into arg2/60
                // and arg2%60, so 125 gives 2 and 5; a negative value shows the plain message.
                switch (msg.arg1) {
                    case 0:
                        break;
                    case 10:
                        VideoUiHelper.showStartFailedPrompt(activity, msg.arg1);
                        break;
                    case 1020030:
                        VideoUiHelper.showLimitDialog(activity);
                        break;
                    case 1020064:
                        VideoUiHelper.showCertificationDialog((FragmentActivity) activity);
                        break;
                    case 1020063:
                        ToastUtil.showToast(
                                R.string.chat_room_share_screen_num_limit);
                        break;
                    case 1020056:
                        ToastUtil.showToast(
                                R.string.chat_room_share_screen_num_limit);
                        break;
                    case 29:
                        if (msg.arg2 == 0) {
                            ToastUtil.showToast(R.string.video_has_been_limit_forever);
                        } else if (msg.arg2 > 0) {
                            ToastUtil.showToast(AppState.getString(
                                    R.string.video_has_been_limit_some_time, msg.arg2 / 60, msg.arg2 % 60));
                        } else {
                            ToastUtil.showToast(R.string.video_has_been_limit);
                        }
                        break;
                    default:
                        ToastUtil.showToast(
                                R.string.chat_room_share_screen_start_failed);
                        break;
                }
                break;
            case 40122029:
                // Same mapping as for start results, except there is no branch for 10, 1020052
                // adds a version prompt, and unknown codes show the invite-failed toast.
                switch (msg.arg1) {
                    case 0:
                        break;
                    case 1020030:
                        VideoUiHelper.showLimitDialog(activity);
                        break;
                    case 1020064:
                        VideoUiHelper.showCertificationDialog((FragmentActivity) activity);
                        break;
                    case 1020063:
                        ToastUtil.showToast(
                                R.string.chat_room_share_screen_num_limit);
                        break;
                    case 1020056:
                        ToastUtil.showToast(
                                R.string.chat_room_share_screen_num_limit);
                        break;
                    case 1020052:
                        ToastUtil.showToast(
                                R.string.chat_room_share_screen_version_too_low);
                        break;
                    case 29:
                        if (msg.arg2 == 0) {
                            ToastUtil.showToast(R.string.video_has_been_limit_forever);
                        } else if (msg.arg2 > 0) {
                            ToastUtil.showToast(AppState.getString(
                                    R.string.video_has_been_limit_some_time, msg.arg2 / 60, msg.arg2 % 60));
                        } else {
                            ToastUtil.showToast(R.string.video_has_been_limit);
                        }
                        break;
                    default:
                        ToastUtil.showToast(
                                R.string.chat_room_share_screen_invite_failed);
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Acts only when the canceled user is the current master. The open invite dialog is dismissed,
     * and a prompt is shown only for a nonzero flag, with its text taken from
     * RoomUiManager.getKickTip.
     */
    private void onInviteCanceled(Context context, int operatorId, int flag) {
        if (operatorId == MasterManager.getMasterId()) {
            if (shareDialog != null) {
                shareDialog.dismiss();
            }

            if (flag != 0) {
                DialogUtil.showPromptDialog(context,
                        context.getString(R.string.bubble_simple_tips),
                        RoomUiManager.getKickTip(flag,
                                R.string.chat_room_share_screen_invated_canceled), context.getString(
                                R.string.chat_room_share_screen_invated_canceled_ok));
            }
        }
    }

    /**
     * The invited user being self opens the invite dialog; the host invites that user through
     * requestShare; anyone else only gets a toast.
     */
    private void handleInviteEvent(Context context, int masterId, int hostId) {
        if (masterId == MasterManager.getMasterId()) {
            showInviteDialog(context, masterId, hostId);
        } else if (MasterManager.getMasterId() == hostId) {
            requestShare(masterId);
        } else {
            ToastUtil.showToast(R.string.chat_room_share_screen_invite_toast);
        }
    }

    /**
     * Stopping self needs confirmation. Because && binds tighter than ||, the operatorId !=
     * masterId test limits only admins: an owner can stop any displaying user, and an admin any
     * displaying user except masterId, both after confirmation. Otherwise a displaying user's
     * video is stopped locally and its mic hidden. A user who is not displaying is treated as
     * starting, so the share becomes pending and the view is told.
     */
    private void handleStopEvent(Context context, int operatorId, int masterId) {
        if (operatorId == MasterManager.getMasterId()) {
            showStopDialog(context, operatorId, context.getString(R.string.chat_room_share_screen_stop_self_dialog));
        } else if (VideoManager.isDisplaying(operatorId) &&
                (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())
                        || ChatRoomManager2.isRoomAdmin(MasterManager.getMasterId()) && operatorId != masterId)) {
            showStopDialog(context, operatorId, context.getString(R.string.chat_room_share_screen_stop_user_dialog));
        } else if (VideoManager.isDisplaying(operatorId)) {
            VideoManager.stopDisplayForUser(operatorId);
            VideoRoomState.setPending(false);
            MemberInfo mic = ChatRoomManager2.getMic(operatorId);
            if (mic != null) {
                mic.setVideoHiddenFlag(true);
            }
        } else {
            VideoRoomState.setPending(true);
            view.onShareStarted(operatorId);
            MemberInfo mic = ChatRoomManager2.getMic(operatorId);
            if (mic != null) {
                mic.setVideoHiddenFlag(false);
            }
        }
    }

    private void requestShare(int operatorId) {
        // Refused while another video is active and no share is pending.
        if (!VideoRoomState.isPending() && VideoManager.hasVideoActive()) {
            ToastUtil.showToast(R.string.chat_room_share_screen_is_refuse_when_start_viedo);
            return;
        }

        MemberInfo mic = ChatRoomManager2.getMic(operatorId);
        if (mic != null) {
            // Invite mode is 2 when the member's video is shown and 1 otherwise; a user without a
            // mic entry gets no invite.
            ChatRoomRequest.screenVideoInvite(operatorId, mic.isVideoShown() ? 2 : 1);
        }
    }

    /**
     * The clicked view and check state are ignored; confirming only sends a stop request for the
     * user.
     */
    private void onConfirmStop(int userId, View clickedView, boolean checked) {
        notifyStopShare(userId);
    }

    private void logInfo(String msg) {
        LogUtil.e2("ShareScreenPresenter", msg);
    }

    /**
     * Checks run in order: recorder idle (state 0), Android 5.0 or newer, no other active video,
     * no share already pending. Only then is the start transaction opened.
     */
    private void startScreenCapture(Activity activity) {
        int recordState = AudioRecordManager.getInstance().getState();
        if (recordState != 0) {
            ToastUtil.showToast(R.string.chat_room_share_screen_is_refuse_when_recording);
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ToastUtil.showToast(R.string.chat_room_share_screen_system_version_too_low);
            return;
        }

        if (!VideoRoomState.isPending() && VideoManager.hasVideoActive()) {
            ToastUtil.showToast(R.string.chat_room_share_screen_is_refuse_when_start_viedo);
            return;
        }

        if (VideoRoomState.isPending()) {
            ToastUtil.showToast(R.string.chat_room_share_screen_num_limit);
            return;
        }

        // The transaction is keyed by a fixed string with a 15000 ms timeout. If one with that key
        // is already outstanding, isRepeated is true and no second start request is sent.
        if (!TransactionManager.newTransaction("key_start_share_screen", null, 15000L,
                new ClientTransaction.SimpleTransactionListener() {
                    @Override
                    public void onTransactionCompleted(Object request, Object response) {
                        // A null or invalid response leaves pending false and starts nothing.
                        if (response != null) {
                            shareInfo = (CaptureInfo) response;
                            if (shareInfo.isValid()) {
                                VideoRoomState.setPending(true);
                                VideoManager.startSession(shareInfo);
                                // 请求媒体投影
                                LMVideoMgr.getInstance().tryCaptureScreen(activity, VideoManager.getCallback());
                            }
                        }
                    }

                    @Override
                    public void onTransactionTimeout(Object request) {
                        // On timeout, a stop request is sent for the current master.
                        notifyStopShare(MasterManager.getMasterId());
                    }
                }).isRepeated()) {
            ChatRoomRequest.startScreenVideoCapture();
        }
    }

    private void notifyStopShare(int masterId) {
        ChatRoomRequest.stopScreenVideoCapture(masterId);
    }

    private void showInviteDialog(Context context, int operatorId, int hostId) {
        if (operatorId == MasterManager.getMasterId()) {
            // Only the invited user sees this dialog. Its confirm button refuses in underage mode,
            // then requests a share only if VirtualAppChecker.isVirtualAppSafe returns true;
            // cancel has no handler.
            shareDialog = DialogUtil.showShareTextDialog(context, "",
                    context.getString(R.string.chat_room_share_screen_invate_message),
                    context.getString(R.string.chat_room_share_screen_start_at_once), context.getString(R.string.common_cancel),
                    (dialog, which) -> {
                        if (UnderageState.isUnderageMode()) {
                            ToastUtil.showToast(R.string.underage_function_cant_use);
                            return;
                        }

                        if (VirtualAppChecker.isVirtualAppSafe()) {
                            VideoUiHelper.requestShareScreen();
                        } else {
                            ToastUtil.showToast(R.string.dual_app_can_not_share_screen);
                        }
                    }, null);
        }
    }

    private void showStopDialog(Context context, int flag, String msg) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setMessage(msg);
        // The flag argument is the user id handed to onConfirmStop.
        builder.setPositiveButtonRes(R.string.common_ok, (v, isChecked) -> onConfirmStop(flag, v, isChecked));
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        // Shown on the app's top activity rather than the given context.
        builder.build(false).showSafely(AppState.getTopActivity(), "alert_stop_share_screen");
    }

    /**
     * currVideoType is compared with the activity result codes and prevVideoType is passed on as
     * the request code. A result other than OK or CANCELED is ignored. With countdown 3, the task
     * shows 3, 2 and 1 one second apart and starts the service on its fourth run.
     */
    public void onActivityResult(Activity activity, int prevVideoType, int currVideoType, Intent data) {
        if (currVideoType == Activity.RESULT_OK) {
            if (VideoRoomState.isUserStreaming(MasterManager.getMasterId())) {
                countdown = 3;
                handler.post(new CountdownTask(activity, prevVideoType, currVideoType, data));
            } else {
                ToastUtil.showToast(R.string.chat_room_share_screen_is_cancel);
            }
        } else if (currVideoType == Activity.RESULT_CANCELED) {
            notifyStopShare(MasterManager.getMasterId());
        }
    }

    /**
     * Holds the activity weakly; if it has been collected when the countdown ends,
     * startShareService receives null and does nothing.
     */
    private class CountdownTask implements Runnable {

        private WeakReference<Activity> activityRef;
        private Intent data;
        private int requestCode;
        private int resultCode;

        CountdownTask(Activity activity, int requestCode, int resultCode, Intent data) {
            this.activityRef = new WeakReference<>(activity);
            this.data = data;
            this.requestCode = requestCode;
            this.resultCode = resultCode;
        }

        @Override
        public void run() {
            // The in-room state is set on each tick and cleared once the countdown reaches zero,
            // just before the service starts.
            if (countdown > 0) {
                ChatRoomManager2.setInRoomState(true);
                view.showCountdown(String.valueOf(countdown));
                countdown--;
                handler.postDelayed(this, 1000);
            } else {
                view.hideCountdown();
                view.dismissProgress();
                ChatRoomManager2.setInRoomState(false);
                startShareService(activityRef.get(), requestCode, resultCode, data);
            }
        }
    }

    /**
     * Streaming is checked again because it can change during the countdown. If it still holds,
     * all audio from the located instance is stopped and speaking enabled before the capture
     * service starts with a Live capture type built from shareInfo.
     */
    private void startShareService(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activity != null && shareInfo != null) {
            if (VideoRoomState.isUserStreaming(MasterManager.getMasterId())) {
                logInfo("[startShareScreen] start share screen~");
                ServiceLocator.getPInstance().stopAll();
                ChatRoomManager2.setSpeakingEnabled(true);

                CaptureScreenServiceCompat.start(activity, requestCode,
                        resultCode, data, new CaptureScreenServiceCompat.CaptureType.Live(shareInfo));
            } else {
                ToastUtil.showToast(R.string.chat_room_share_screen_is_cancel);
            }
        }
    }

    /**
     * Pending is cleared first, so a new startScreenCapture passes its pending check once the view
     * has been updated.
     */
    private void stopShare(Context context) {
        VideoRoomState.setPending(false);
        ChatRoomManager2.setSpeakingEnabled(false);
        LMVideoMgr.getInstance().stopVideoCapture(context);
        VideoManager.stopSession();
        view.onShareStopped();
    }
}
