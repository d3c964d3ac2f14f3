/*
 * Routes every way of entering a voice chat room through availability checks, busy-state checks
 * and dialogs to a single join request, then turns the asynchronous join result into navigation or
 * an error dialog. Entry points such as joinRoomIfOnline, joinRoomChecked, joinRoomForced and
 * requestRandomRoom build or receive a JoinRoom and end in joinWithPassword or joinRoom. Those two
 * register a fresh JoinResultHandler for messages 40120003 and 40120295 before calling
 * ChatRoomHelper.joinRoom. The handler opens the room on result code 0. Otherwise it picks the
 * switch-failed dialog or handleJoinError based on ChatRoomManager2.isRoomReady(), a flag the
 * entry points set before joining.
 */
package chatroom.core.room;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import call.control.CallManager;
import call.matchgame.manager.MatchGameManager;
import call.singlematch.manager.SingleMatchManager;

import chatroom.core.RoomOfflineInfoUI;
import chatroom.core.model.JoinRoom;
import chatroom.core.model.Room;
import chatroom.core.model.RoomInfo;
import chatroom.core.model.TopicTagItem;
import chatroom.core.widget.EnterPwdDialog;
import chatroom.invite.tracker.InviteTracker;
import chatroom.musicroom.widget.ChatJoinRoomAlertDialog;
import chatroom.musicroom.widget.EnterIntoAlertDialog;
import chatroom.record.audio.AudioRecordManager;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewCompat;
import cn.velmeria.lmkit.widget.dialog.CustomAlertDialog;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.request.ChatRoomRequest;

import common.debug.ui.NetworkDiagnosticsUI;
import common.log.LogUtil;
import common.audio.session.PluginRegistry;
import common.security2.CryptoUtils;
import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.ui.WaitingView;
import common.util.OperationRestriction;
import common.widget.TimerText;
import common.widget.dialog.AlertDialog2;

import friend.focus.FriendManager;

import group.GroupChatUI;
import group.manager.GroupJoinHelper;
import group.manager.GroupManager;

import java.lang.ref.WeakReference;
import java.util.Locale;

import login.LoginDialogUI;

import app.room.list.manager.RoomListManager;

import werewolf.judge.WerewolfManager;

/**
 * 进入房间入口相关逻辑
 */
public class RoomJoinHelper {
    /**
     * The single handler that receives the result of the latest join request. Each join replaces
     * it, and it is set back to null once a 40120003 result has been handled.
     */
    private static Handler joinHandler;

    /**
     * Asks the server for a random room and joins it once the answer arrives through the
     * transaction keyed by this user's master id. A 15 second transaction guards against
     * duplicates: while one is pending, a repeated call returns before sending a second request.
     */
    public static void requestRandomRoom(Activity activity, int roomThemeId, int country_id, int sex) {

        // The key includes the master id, so different users never share a pending random-room
        // transaction.
        String transaction = "getRandomRoomId_" + MasterManager.getMasterId();
        ClientTransaction.TransactionListener transactionListener = new ClientTransaction.TransactionListener() {

            @Override
            public void onTransactionCreated(Object token, boolean isRepeated) {
            }

            @Override
            public void onTransactionCompleted(Object token, Object response) {
                // The response is cast to TopicTagItem, and its level and wealth values become the
                // JoinRoom built below.
                TopicTagItem topicTagItem = (TopicTagItem) response;
                if (token == transaction && topicTagItem != null) {
                    JoinRoom joinRoomInfo = new JoinRoom(topicTagItem.getLevel(), topicTagItem.getWealth());
                    // An online-minutes value of 4 or 5 selects the forced join, which skips the
                    // room checks. Any other value goes through joinRoomChecked with its
                    // busy-state and switch checks.
                    if (topicTagItem.getOnlineMinutes() == 4 || topicTagItem.getOnlineMinutes() == 5) {
                        joinRoomForced(activity,joinRoomInfo);
                    } else {
                        joinRoomChecked(activity,joinRoomInfo);
                    }
                }
            }

            @Override
            public void onTransactionTimeout(Object key) {
            }
        };

        // If a transaction under the same key is still pending, isRepeated() is true and no second
        // request is sent. The pending transaction's listener still handles the single response.
        if (TransactionManager.newTransaction(transaction, MasterManager.getMaster(), 15 * 1000, transactionListener).isRepeated()) {
            return;
        }

        ChatRoomRequest.getRandomRoomId(roomThemeId, country_id, sex);
    }

    /**
     * Tells the user the join was refused under code 60. Acknowledging sends messages 40120033 and
     * 40120016. A null activity shows nothing.
     */
    private static void showBlacklistedOwnerDialog(final Activity activity) {
        if (activity == null) {
            return;
        }

        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.chat_room_join_failed_blacklist_for_owner);
        builder.setNegativeButtonRes(R.string.common_i_known, new AlertDialog2.OptionClickListener() {
            @Override
            public void onClick(View view, boolean optionChecked) {
                MessageProxy.sendEmptyMessage(40120033);
                MessageProxy.sendEmptyMessage(40120016);
            }
        });

        // showSafely needs a FragmentActivity, so callers must pass one; any other Activity fails
        // this cast.
        builder.build(false).showSafely((FragmentActivity) activity, "alert_added_blacklist");
    }

    /**
     * Used for codes 43 and 44 when the room's getRoomTime() value differs from the JoinRoom's
     * related id.
     */
    private static void showRoomLimitedDialog(final Activity activity) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.chat_room_can_not_enter_limit_room);
        builder.setPositiveButtonRes(R.string.common_i_known, null);
        builder.build(true).showSafely((FragmentActivity) activity, "alert_room_limited");
    }

    /**
     * The positive button either joins group groupId (joinGroup true) or opens the add-friend
     * dialog with groupId as the id (joinGroup false). Nothing is shown if the activity is no
     * longer running.
     */
    private static void showLimitTipDialog(Activity activity, String message, int poSiTive, Boolean joinGroup, int groupId) {
        if (!ActivityHelper.isActivityRunning(activity)) {
            return;
        }

        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
        builder.setMessage(message);
        builder.setPositiveButton(poSiTive, ((dialog, which) -> {
            if (joinGroup) {
                GroupJoinHelper.joinGroup(activity, groupId);
            } else {
                FriendManager.showAddFriendDialog(activity, groupId, 3, false);
            }
        }));

        // The extra group-chat shortcut is offered only in the friend variant, and only when the
        // user already belongs to group groupId.
        if (!joinGroup && GroupManager.isJoined(groupId)) {
            builder.setNeutralButton(R.string.chat_room_group_chat,
                    (dialog, which) -> GroupChatUI.startActivity(activity, groupId));
        }
        builder.setNegativeButton(R.string.common_cancel, null);

        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Shows a notice with a countdown for code 29. The tip text depends on whether roomsId equals
     * the current user's master id. The countdown is shown only when time is positive.
     */
    private static void showSysForbidDialog(Activity activity, int roomsId, int time) {
        if (!ActivityHelper.isActivityRunning(activity)) {
            return;
        }

        boolean isCreator = roomsId == MasterManager.getMasterId();
        Context context = ViewCompat.getLightContextThemeWrapper(activity);
        View view = View.inflate(context, R.layout.view_sys_forbid_dialog, null);
        TextView hintView = view.findViewById(R.id.tip);
        hintView.setText(isCreator ? R.string.chat_room_in_sys_blacklist_by_create :
                R.string.chat_room_in_sys_blacklist_by_join);
        final TimerText timerText = view.findViewById(R.id.time);
        timerText.setOrder(0);
        timerText.setFormat(3);
        timerText.setAffixes(activity.getString(R.string.chat_room_in_sys_blacklist_time_out), "");
        // A time of 0 or less hides the timer instead of starting a countdown from zero. For
        // example, time 0 (a failed cast in handleJoinError) shows the tip without a timer.
        if (time > 0) {
            timerText.setMaxDuration(time);
        } else {
            timerText.setVisibility(View.GONE);
        }

        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
        builder.setView(view);
        builder.setPositiveButton(R.string.common_i_known, null);

        AlertDialog dialog = builder.create();
        // The timer is reset and restarted only once the dialog is actually displayed, so the
        // countdown does not run while the dialog is being built.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                timerText.reset();
                timerText.restart();
            }
        });
        dialog.show();
    }

    /**
     * Maps a failed join's error code to a dialog, toast or password prompt. Some codes only set
     * showMsgId, which the block after the switch shows as a toast. Callers pass -1 for showMsgId,
     * so codes that set nothing produce no toast.
     */
    private static void handleJoinError(Activity activity, int errorCode, JoinRoom roomInfo, int showMsgId, int roomsId, Object msg) {
        WaitingView waitingView = (WaitingView) activity;

        // The pending join state is cleared and messages 40110003 and 40120058 are sent before any
        // code-specific handling, so they go out for every error code.
        ChatRoomManager2.setJoinDialog(null);
        MessageProxy.sendEmptyMessage(40110003);
        MessageProxy.sendEmptyMessage(40120058);

        switch (errorCode) {
            case 6:
                ChatRoomHelper.showRecordPermissionDialog(activity, null);
                break;

            case 7:
            case 8:
                showRoomClosedDialog(activity, roomInfo);
                break;

            // Codes 1020063, 30, 31 and 1020052 show a toast through the activity cast to
            // WaitingView. For example, code 30 dismisses the waiting dialog, then toasts that the
            // room already exists.
            case 1020063:
                waitingView.showToast(R.string.chat_room_other_room_not_found_random);
                break;
            case 18:
                showMsgId = R.string.chat_room_has_full;
                break;
            case 22:
                showMsgId = R.string.chat_room_join_failed_blacklist;
                break;
            case 60:
                showBlacklistedOwnerDialog(activity);
                break;
            case 21:
                showMsgId = R.string.chat_room_join_failed_kick_out;
                break;
            case 27:
                showMsgId = R.string.chat_room_client_version_low;
                break;
            case 32:
                showMsgId = R.string.chat_room_none_friend_cannot_join_friend_room;
                break;
            case 26:
                showMsgId = R.string.chat_room_join_failed_not_enough_coin;
                break;
            // When the room is not in the list, a placeholder Room with that id is built and
            // attached to the JoinRoom, so showPasswordDialog and the retry use a non-null room. A
            // room found in the list is updated in place.
            case 28: {
                Room room = RoomListManager.findRoom(roomInfo.getRoomTime());
                if (room == null) {
                    room = new Room();
                    room.setId(roomInfo.getRoomTime());
                    roomInfo.setRoom(room);
                }

                // The limit type is written and message 40120017 is broadcast only when the value
                // changes. A repeated code 28 for an already marked room sends no second
                // broadcast.
                if (room.getLimitType() != 1) {
                    room.setLimitType(1);

                    MessageProxy.sendMessage(40120017, -1, true);
                }

                showPasswordDialog(activity, roomInfo);
                break;
            }
            // Same pattern as code 28 with limit type 2. The related-name tip is shown only when
            // getRoomTime() equals the related id; otherwise the generic limited-room dialog is
            // shown.
            case 44: {
                if (roomInfo.getRoomTime() != roomInfo.getRelatedId()) {
                    showRoomLimitedDialog(activity);
                } else {
                    Room room = RoomListManager.findRoom(roomInfo.getRoomTime());
                    if (room == null) {
                        room = new Room();
                        room.setId(roomInfo.getRoomTime());
                        roomInfo.setRoom(room);
                    }

                    if (room.getLimitType() != 2) {
                        room.setLimitType(2);

                        MessageProxy.sendMessage(40120017, -1, true);
                    }

                    String roomLimitMessage = AppState.getApplication().getString(R.string.chat_room_limit_member_tip);
                    // The localized template is filled with the related name. The room id is
                    // narrowed to int as the group to join from the positive button.
                    showLimitTipDialog(activity, String.format(Locale.getDefault(), roomLimitMessage, roomInfo.getRelatedName()),
                            R.string.chat_room_member_apply_member, true, (int) room.getId());
                }
                break;
            }
            // Same as code 44 but with limit type 3 and the friend variant of the tip dialog,
            // whose positive button opens the add-friend dialog.
            case 43: {
                if (roomInfo.getRoomTime() != roomInfo.getRelatedId()) {
                    showRoomLimitedDialog(activity);
                } else {
                    Room room = RoomListManager.findRoom(roomInfo.getRoomTime());
                    if (room == null) {
                        room = new Room();
                        room.setId(roomInfo.getRoomTime());
                        roomInfo.setRoom(room);
                    }

                    if (room.getLimitType() != 3) {
                        room.setLimitType(3);

                        MessageProxy.sendMessage(40120017, -1, true);
                    }

                    String message = AppState.getApplication().getString(R.string.chat_room_limit_friend_tip);
                    showLimitTipDialog(activity, String.format(Locale.getDefault(), message, roomInfo.getRelatedName()),
                            R.string.profile_friend_menu_add_friend, false, (int) room.getId());
                }
                break;
            }
            case 25:
                showPasswordErrorDialog(activity);
                break;
            // Marks the room with limit type 4 and broadcasts only on change, then falls through
            // to the shared toast with the not-invited message.
            case 52: {
                Room room = RoomListManager.findRoom(roomInfo.getRoomTime());
                if (room == null) {
                    room = new Room();
                    room.setId(roomInfo.getRoomTime());
                    roomInfo.setRoom(room);
                }

                if (room.getLimitType() != 4) {
                    room.setLimitType(4);

                    MessageProxy.sendMessage(40120017, -1, true);
                }

                showMsgId = R.string.chat_room_not_been_invite;
                break;
            }
            // msg carries the forbid duration. If it is not an Integer, the cast throws, the
            // exception is caught and time stays 0, so the timer is hidden.
            case 29: {
                int time = 0;
                try {
                    time = (int) msg;//system forbid duration
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showSysForbidDialog(activity, roomsId, time);
                break;
            }
            case 30:
            case 31:
                waitingView.dismissWaitingDialog();
                waitingView.showToast(R.string.chat_room_create_failed_because_exist_room);
                break;
            case 1020052:
                waitingView.dismissWaitingDialog();
                waitingView.showToast(R.string.chat_room_client_version_too_low_no_join);
                break;
            // Any unlisted code shows a generic failure dialog containing the numeric code and a
            // shortcut to network diagnostics.
            default:
                if (activity != null) {
                    showJoinFailedDialog(activity, errorCode);
                }
                break;
        }

        // The toast is shown on the current top activity, not on the activity passed in, and only
        // when the passed activity is a BaseActivity2.
        if (showMsgId != -1) {
            if (activity instanceof BaseActivity2) {
                BaseActivity2 baseActivity2 = (BaseActivity2) AppState.getTopActivity();
                if (baseActivity2 != null) {
                    baseActivity2.showCustomToast(showMsgId);
                }
            }
        }
    }

    /**
     * Owners get a choice to reopen the room through joinRoomAfterCheck or cancel; other users can
     * view the offline-room info or acknowledge. Every button except reopen removes the room from
     * the list, and every button broadcasts 40120017 so the list refreshes.
     */
    private static void showRoomClosedDialog(Activity activity, JoinRoom roomInfo) {
        if (activity == null) {
            return;
        }

        // Ownership is decided by comparing getRoomTime() with the current master id.
        boolean isOwner = roomInfo.getRoomTime() == MasterManager.getMasterId();
        if (isOwner) {
            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setTitleRes(R.string.chat_room_my_room_not_found);
            builder.setPositiveButtonRes(R.string.chat_room_create_now_1, (view, checked) -> {
                joinRoomAfterCheck((BaseActivity2) activity, roomInfo);
                MessageProxy.sendMessage(40120017, -1, true);
            });
            builder.setNegativeButtonRes(R.string.common_cancel, (view, checked) -> {
                RoomListManager.removeRoom(roomInfo.getRoomTime());
                MessageProxy.sendMessage(40120017, -1, true);
            });

            builder.build(false).showSafely((FragmentActivity) activity, "alert_room_closed_reopen");
        } else {
            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setTitleRes(R.string.chat_room_other_room_not_found);
            builder.setPositiveButtonRes(R.string.chat_room_shutdown_view_info, new AlertDialog2.OptionClickListener() {
                @Override
                public void onClick(View view, boolean optionChecked) {
                    RoomOfflineInfoUI.startActivity(activity, (int) roomInfo.getRoomTime());
                    RoomListManager.removeRoom(roomInfo.getRoomTime());
                    MessageProxy.sendMessage(40120017, -1, true);
                }
            });
            builder.setNegativeButtonRes(R.string.common_i_known, new AlertDialog2.OptionClickListener() {
                @Override
                public void onClick(View view, boolean optionChecked) {
                    RoomListManager.removeRoom(roomInfo.getRoomTime());
                    MessageProxy.sendMessage(40120017, -1, true);
                }
            });

            builder.build(true).showSafely((FragmentActivity) activity, "alert_room_closed2");
        }
    }

    /**
     * Offers three room kinds whose buttons set room type 0, 1 or 2 on the JoinRoom before
     * joining. If the user already owns a room of the chosen kind, that room is reopened instead.
     * Otherwise any current room is exited first. The isOwner argument is not read.
     */
    public static void showChatJoinRoomDialog(BaseActivity2 activity, JoinRoom roomInfo, boolean isOwner) {
        ChatJoinRoomAlertDialog.Builder builder = new ChatJoinRoomAlertDialog.Builder(activity);
        builder.setCommonRoomListener((dialog, which) -> {
            // All three conditions must hold to reopen. For example, an owner currently in a party
            // room who taps the common option goes back to that room without a new join request.
            if (ChatRoomManager2.isInRoom()
                    && ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())
                    && ChatRoomManager2.isPartyRoom()) {
                RoomNavigator.openRoomByType(activity, ChatRoomManager2.getCurrentRoomOrEmpty());
            } else {
                // Leaving the current room here comes before the new join request from
                // joinRoomIfOnline.
                if (ChatRoomManager2.isInRoom() || ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                    ChatRoomRequest.exitChatRoom();
                }

                roomInfo.setRoomType(0);
                joinRoomIfOnline(activity, roomInfo);
            }
            dialog.dismiss();
        });
        builder.setMusicRoomListener((dialog, which) -> {
            if (ChatRoomManager2.isInRoom()
                    && ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())
                    && ChatRoomManager2.isSingleRoom()) {
                RoomNavigator.openRoomByType(activity, ChatRoomManager2.getCurrentRoomOrEmpty());
            } else {
                if (ChatRoomManager2.isInRoom() || ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                    ChatRoomRequest.exitChatRoom();
                }

                roomInfo.setRoomType(1);
                joinRoomIfOnline(activity, roomInfo);
            }
            dialog.dismiss();
        });
        builder.setAccompanyRoomListener((dialog, which) -> {
            if (ChatRoomManager2.isInRoom()
                    && ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())
                    && ChatRoomManager2.isSoloRoom()) {
                RoomNavigator.openRoomByType(activity, ChatRoomManager2.getCurrentRoomOrEmpty());
            } else {
                if (ChatRoomManager2.isInRoom() || ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                    ChatRoomRequest.exitChatRoom();
                }

                roomInfo.setRoomType(2);
                joinRoomIfOnline(activity, roomInfo);
            }
            dialog.dismiss();
        });
        // The dialog is created with getRoomTime() narrowed to int.
        ChatJoinRoomAlertDialog alertDialog = builder.create((int) roomInfo.getRoomTime());
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Prompts for a room password and retries the join with its hash. A user id of 0 is sent to
     * the login screen instead. Without a top activity nothing is shown.
     */
    private static void showPasswordDialog(final Activity activity, final JoinRoom roomInfo) {
        if (MasterManager.getMaster().getUserId() == 0) {
            LoginDialogUI.startActivity(activity);
            return;
        }

        if (AppState.getTopActivity() == null) {
            return;
        }

        EnterPwdDialog enterPwdDialog = new EnterPwdDialog(activity);
        // The typed password is hashed with CryptoUtils.hashString before being sent. The retry is
        // a normal join with isSwitch false.
        enterPwdDialog.setListener(password ->
                joinWithPassword(activity, roomInfo, CryptoUtils.hashString(password), false));
        enterPwdDialog.show();
        ActivityHelper.showSoftInput(activity, enterPwdDialog.getPwdInput());
    }

    /**
     * Returns true only when the room is non-null, the activity is a WaitingView and
     * showNetworkUnavailableIfNeed reports nothing to show. A false result stops every join entry
     * point that calls it.
     */
    private static boolean checkRoomAvailable(Activity activity, Room room) {
        if (room == null || !(activity instanceof WaitingView)) {
            return false;
        }

        WaitingView waitingView = (WaitingView) activity;
        return !waitingView.showNetworkUnavailableIfNeed();
    }

    private static void showPasswordErrorDialog(final Activity activity) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.chat_room_pwd_error);
        builder.setPositiveButtonRes(R.string.common_i_known, null);

        builder.build(true).showSafely((FragmentActivity) activity, "alert_password_error");
    }

    /**
     * Builds the job run by joinRoomIfOnline and joinRoomFromFragment. It refreshes the room's
     * info, then joins, handles the user's own missing room, or reports another user's closed
     * room. Callers have already checked through checkRoomAvailable that roomInfo.getRoom() is
     * non-null, which the info copy below relies on.
     */
    private static Runnable createJoinTask(final Activity activity, JoinRoom roomInfo) {
        return () -> {
            WaitingView waitingView = (WaitingView) activity;

            // The second argument requests the room info for getRoomTime(). The callback may
            // arrive off the UI thread, hence the runOnUiThread hop below.
            RoomListManager.queryRoomInfo(roomInfo.getRoomTime(), true, (success, info) -> {
                Activity topActivity = AppState.getTopActivity();
                // If the app has no running top activity by the time the answer arrives, the
                // result is dropped without dismissing the loading dialog.
                if (!ActivityHelper.isActivityRunning(topActivity)) {
                    return;
                }

                activity.runOnUiThread(() -> {
                    waitingView.dismissWaitingDialog();//先去掉loading框

                    // Fresh info means the room exists: its limit type and open flag are copied
                    // into the JoinRoom's room, and joinRoomChecked then runs the full checks.
                    if (info != null) {
                        roomInfo.getRoom().setLimitType(info.getLimitType());
                        roomInfo.getRoom().setOpen(info.isOpen());
                        joinRoomChecked(activity, roomInfo);
                    } else if (roomInfo.getRoomTime() == MasterManager.getMasterId()) {//是自己的房间
                        if (SingleMatchManager.isMatching()) {
                            ToastUtil.showToast(R.string.single_matching_prompt);
                            return;
                        }
                        if (CallManager.isCallActive2()) {
                            ToastUtil.showToast(R.string.common_toast_calling_not_operate);
                            return;
                        } else if (MatchGameManager.isVoiceActive()) {
                            ToastUtil.showToast(R.string.common_toast_random_match_not_operate);
                            return;
                        }

                        InviteTracker.reset();
                        if (OperationRestriction.blockIfCalling()) {
                            waitingView.dismissWaitingDialog();
                            return;
                        }

                        // Join type 26 forces a switch-style join even while in a room, after
                        // resetting the seat-order join state. Otherwise a user not in a room
                        // joins normally. A user already in this same valid room just reopens it,
                        // and one in a different room is asked to switch.
                        if (!ChatRoomManager2.isInRoom() || roomInfo.getJoinType() == 26) {
                            if (roomInfo.getJoinType() == 26) {
                                SeatOrderManager.resetJoinState();
                                joinWithPassword(activity, roomInfo, "", true);
                            } else {
                                joinWithPassword(activity, roomInfo, "", false);
                            }
                        } else if (ChatRoomManager2.getCurrentRoomOrEmpty() != null
                                && ChatRoomManager2.getCurrentRoomOrEmpty().isValid()
                                && ChatRoomManager2.getCurrentRoomOrEmpty().getId() == roomInfo.getRoomTime()) {
                            RoomNavigator.openRoomByType(activity, ChatRoomManager2.getCurrentRoomOrEmpty());
                        } else {
                            showSwitchRoomDialog(activity, roomInfo, true);
                        }
                    } else {
                        // 他人房间已关闭
                        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                        builder.setTitleRes(R.string.chat_room_shutdown_normal);
                        builder.setPositiveButtonRes(R.string.chat_room_shutdown_view_info, (view, checked) -> {
                            RoomOfflineInfoUI.startActivity(activity, (int) roomInfo.getRoomTime());
                            RoomListManager.removeRoom(roomInfo.getRoomTime());
                            MessageProxy.sendMessage(40120017, -1, true);
                            MessageProxy.sendMessage(40120069, (int) roomInfo.getRoomTime());
                        });
                        builder.setNegativeButtonRes(R.string.common_i_known, (view, checked) -> {
                            RoomListManager.removeRoom(roomInfo.getRoomTime());
                            MessageProxy.sendMessage(40120017, -1, true);
                            MessageProxy.sendMessage(40120069, (int) roomInfo.getRoomTime());
                        });

                        builder.build(false).showSafely((FragmentActivity) activity, "alert_room_closed");
                    }
                });
            });
        };
    }

    /**
     * Explains a failed switch while the user may still be in the previous room. Most codes pick a
     * different text depending on isRoomReady(). A code not matched keeps the default string; for
     * example, code 22 while ready keeps that default.
     */
    private static void showSwitchRoomFailed(Activity activity, int errorCode, int ownerId) {
        int showMsg = R.string.chat_room_switch_room_failed_black_list;
        String msgStr = "";
        boolean isOwner = ownerId == MasterManager.getMasterId();
        switch (errorCode) {
            case 7:
                showMsg = R.string.chat_room_switch_room_failed_close;
                break;
            case 22:
                if (!ChatRoomManager2.isRoomReady()) {
                    showMsg = R.string.chat_room_join_failed_blacklist;
                }
                break;
            case 60:
                if (!ChatRoomManager2.isRoomReady()) {
                    showMsg = R.string.chat_room_join_failed_blacklist_for_owner;
                }
                break;
            case 44:
                if (!ChatRoomManager2.isRoomReady()) {
                    showMsg = R.string.chat_room_limit_member_tip_1;
                } else {
                    showMsg = R.string.chat_room_switch_room_failed_limit;
                }
                break;
            case 43:
                if (!ChatRoomManager2.isRoomReady()) {
                    showMsg = R.string.chat_room_limit_friend_tip_1;
                } else {
                    showMsg = R.string.chat_room_switch_room_failed_limit;
                }
                break;
            case 28:
                if (!ChatRoomManager2.isRoomReady()) {
                    showMsg = R.string.chat_room_limit_password_tip;
                } else {
                    showMsg = R.string.chat_room_switch_room_failed_limit;
                }
                break;
            case 52:
                if (!ChatRoomManager2.isRoomReady()) {
                    showMsg = R.string.chat_room_not_been_invite;
                } else {
                    showMsg = R.string.chat_room_switch_room_failed_limit;
                }
                break;
            case 29:
                if (!ChatRoomManager2.isRoomReady()) {
                    if (isOwner) {
                        showMsg = R.string.chat_room_in_sys_blacklist_by_create;
                    } else {
                        showMsg = R.string.chat_room_in_sys_blacklist_by_join;
                    }
                }
                break;
            // Unknown codes format the numeric code into a text message. showMsg becomes -1 so the
            // builder below uses that text instead of a resource.
            default:
                msgStr = String.format(AppState.getApplication().getString(R.string.chat_room_join_failed), errorCode);
                showMsg = -1;
                break;
        }

        if (activity != null) {
            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            if (showMsg == -1) {
                builder.setMessage(msgStr);
            } else {
                builder.setMessageRes(showMsg);
            }
            // Continuing sends 40120033 and 40120303 when the room is not ready, or 40120309 when
            // it is. Either way the ready flag is cleared, so the next failure goes through
            // handleJoinError.
            builder.setPositiveButtonRes(R.string.common_keep_on, (view, checked) -> {
                if (!ChatRoomManager2.isRoomReady()) {
                    MessageProxy.sendEmptyMessage(40120033);
                    MessageProxy.sendEmptyMessage(40120303);
                } else {
                    MessageProxy.sendEmptyMessage(40120309);
                }

                ChatRoomManager2.setRoomReady(false);
            });
            // Cancelling leaves the chat room and sends 40120303.
            builder.setNegativeButtonRes(R.string.common_cancel, (view, checked) -> {
                ChatRoomRequest.exitChatRoom();
                MessageProxy.sendEmptyMessage(40120303);
            });

            builder.build(false).showSafely((FragmentActivity) activity, "alert_join_room_failed");
        }
    }

    /**
     * Decides which room-kind dialog to show, or whether to reopen the current room. isInRoom() is
     * read once on the common thread and again on the UI thread, and the in-room branches run only
     * if both reads are true.
     */
    private static void joinRoomAfterCheck(BaseActivity2 activity, JoinRoom roomInfo) {
        Dispatcher.runOnCommonThread(() -> {
            boolean isTheRoomJoined = ChatRoomManager2.isInRoom();

            Dispatcher.runOnUiThread(() -> {
                if (isTheRoomJoined && ChatRoomManager2.isInRoom()) {
                    // An owner already in a room is taken straight back to it. A non-owner in a
                    // room falls through to a join with room type 0.
                    if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                        RoomNavigator.openRoomByType(activity, ChatRoomManager2.getCurrentRoomOrEmpty());
                    } else if (roomInfo.getRoom().getOwnerId() == MasterManager.getMasterId() && !ChatRoomManager2.isInRoom()) {
                        if (roomInfo.getJoinType() == 44) {
                            showChatJoinRoomDialog(activity, roomInfo, true);
                        } else {
                            showEnterIntoDialog(activity, roomInfo, true);
                        }
                    } else {
                        roomInfo.setRoomType(0);
                        joinRoomIfOnline(activity, roomInfo);
                    }
                } else {
                    // Join type 44 selects the ChatJoinRoomAlertDialog; any other join type
                    // selects the EnterIntoAlertDialog.
                    if (roomInfo.getJoinType() == 44) {
                        showChatJoinRoomDialog(activity, roomInfo, false);
                    } else {
                        showEnterIntoDialog(activity, roomInfo, false);
                    }
                }
            });
        });
    }

    /**
     * Confirms leaving the current room for another. States 2 and 3 of the audio recorder block
     * the switch with a toast before any dialog is shown.
     */
    private static void showSwitchRoomDialog(final Activity activity, final JoinRoom roomInfo, final boolean isMissedDial) {
        // 录音中不能切换房间
        if (AudioRecordManager.getInstance().getState() == 2 || AudioRecordManager.getInstance().getState() == 3) {
            ToastUtil.showToast(R.string.chat_room_recording_tips);
            return;
        }

        if (activity == null) {
            return;
        }

        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.chat_room_switch_tips);
        builder.setPositiveButtonRes(R.string.common_ok, (view, checked) -> {
            // With isMissedDial true, the target is stored through setJoinDialog and only the exit
            // is requested here.
            if (isMissedDial) {
                ChatRoomManager2.setJoinDialog(roomInfo);
                ChatRoomRequest.exitChatRoom();
            } else {
                // The switch path sends 40120004 with 0, then joins on the common thread. isSwitch
                // is read at that moment, so it reflects whether the user is still in a room after
                // the message is handled.
                MessageProxy.sendMessage(40120004, 0);

                Dispatcher.runOnCommonThread(() -> {
                    boolean isSwitch = ChatRoomManager2.isInRoom();
                    ChatRoomManager2.logRoom("click switch, isSwitch = " + isSwitch);
                    SeatOrderManager.resetJoinState();
                    joinWithPassword(activity, roomInfo, "", isSwitch);
                });
            }
        });
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        builder.build(false).showSafely((FragmentActivity) activity, "alert_switch_room");
    }

    /**
     * If the user is already in a room, the friend is invited to that room. Otherwise the user
     * joins its own room (joinRoomQuietly passes roomId on as the join type) and, once the next
     * join result reports success for that room, invites to the joined room.
     */
    public static void joinRoomById(BaseActivity2 roomListUI, int roomId, int passType, int uid) {
        if (ChatRoomManager2.isInRoom()) {
            Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
            if (room != null) {
                ChatRoomRequest.inviteFriendJoinRoom(room.getId(), room.getName(), 0, 0, new int[]{uid});
                RoomNavigator.openRoomByType(roomListUI, room);
            }
        } else {
            // The handler is one-shot: it unregisters itself on the first 40120003 result whatever
            // the outcome, so a failed join leaves no listener behind and later results never
            // trigger an invite.
            Handler inviteHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    MessageProxy.unregister(40120003, this);
                    Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
                    if (msg.arg1 == 0 && room != null && room.getId() == MasterManager.getMasterId()) {
                        ChatRoomRequest.inviteFriendJoinRoom(room.getId(), room.getName(), 0, 0, new int[]{uid});
                    }
                }
            };
            MessageProxy.register(40120003, inviteHandler);
            if (!joinRoomQuietly(roomListUI, roomId, 0)) {
                MessageProxy.unregister(40120003, inviteHandler);
            }
        }
    }

    /**
     * Generic failure dialog with the numeric error code. It is skipped when the activity is no
     * longer running.
     */
    private static void showJoinFailedDialog(final Activity activity, int errorCode) {
        if (!ActivityHelper.isActivityRunning(activity)) {
            return;
        }

        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setMessage(String.format(activity.getString(R.string.chat_room_join_failed), errorCode));
        builder.setPositiveButtonRes(R.string.chat_room_guide_network_check, (view, checked) -> NetworkDiagnosticsUI.startActivity(activity));
        builder.setNegativeButtonRes(R.string.common_cancel, null);

        builder.build(true).showSafely((FragmentActivity) activity, "alert_join_room_failed");
    }

    /**
     * Same three-option flow as showChatJoinRoomDialog but built on EnterIntoAlertDialog, used
     * when the join type is not 44. The isOwner argument is not read.
     */
    public static void showEnterIntoDialog(BaseActivity2 activity, JoinRoom roomInfo, boolean isOwner) {
        EnterIntoAlertDialog.Builder builder = new EnterIntoAlertDialog.Builder(activity);
        builder.setCommonRoomListener((dialog, which) -> {
            if (ChatRoomManager2.isInRoom()
                    && ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())
                    && ChatRoomManager2.isPartyRoom()) {
                RoomNavigator.openRoomByType(activity, ChatRoomManager2.getCurrentRoomOrEmpty());
            } else {
                if (ChatRoomManager2.isInRoom() || ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                    ChatRoomRequest.exitChatRoom();
                }

                roomInfo.setRoomType(0);
                joinRoomIfOnline(activity, roomInfo);
            }
            dialog.dismiss();
        });
        builder.setMusicRoomListener((dialog, which) -> {
            if (ChatRoomManager2.isInRoom()
                    && ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())
                    && ChatRoomManager2.isSingleRoom()) {
                RoomNavigator.openRoomByType(activity, ChatRoomManager2.getCurrentRoomOrEmpty());
            } else {
                if (ChatRoomManager2.isInRoom() || ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                    ChatRoomRequest.exitChatRoom();
                }

                roomInfo.setRoomType(1);
                joinRoomIfOnline(activity, roomInfo);
            }
            dialog.dismiss();
        });
        builder.setAccompanyRoomListener((dialog, which) -> {
            if (ChatRoomManager2.isInRoom()
                    && ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())
                    && ChatRoomManager2.isSoloRoom()) {
                RoomNavigator.openRoomByType(activity, ChatRoomManager2.getCurrentRoomOrEmpty());
            } else {
                if (ChatRoomManager2.isInRoom() || ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                    ChatRoomRequest.exitChatRoom();
                }

                roomInfo.setRoomType(2);
                joinRoomIfOnline(activity, roomInfo);
            }
            dialog.dismiss();
        });
        EnterIntoAlertDialog alertDialog = builder.create((int) roomInfo.getRoomTime());
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Builds a JoinRoom from the master id and roomId, sets inviteId as the related id with an
     * empty related name, and copies the room name from RoomManager's current room info. It then
     * goes through joinRoomAfterCheck and returns true unconditionally.
     */
    public static boolean joinRoomQuietly(BaseActivity2 roomListUI, int roomId, int inviteId) {
        RoomInfo roomInfo = RoomManager.getRoomInfo();
        JoinRoom roomInfo1 = new JoinRoom(MasterManager.getMasterId(), roomId);
        roomInfo1.setRelatedId(inviteId);
        roomInfo1.setRelatedName("");
        roomInfo1.getRoom().setName(roomInfo.getRoomName());//reset room name
        joinRoomAfterCheck(roomListUI, roomInfo1);
        return true;
    }

    /**
     * Joins after busy-state checks. The checks run on the common thread; each refusal dismisses
     * the waiting dialog and toasts on the UI thread. The order decides which message wins: single
     * matching, active call, voice match, running werewolf game, then an available plugin of
     * priority 3.
     */
    public static void joinRoomChecked(Activity activity, JoinRoom roomInfo) {
        if (!checkRoomAvailable(activity, roomInfo.getRoom())) {
            return;
        }

        WaitingView waitingView = (WaitingView) activity;
        Dispatcher.runOnCommonThread(() -> {
            if (SingleMatchManager.isMatching()) {
                Dispatcher.runOnUiThread(() -> {
                    waitingView.dismissWaitingDialog();
                    ToastUtil.showToast(R.string.single_matching_prompt);
                });
                return;
            } else if (CallManager.isCallActive2()) {
                Dispatcher.runOnUiThread(() -> {
                    waitingView.dismissWaitingDialog();
                    ToastUtil.showToast(R.string.common_toast_calling_not_operate);
                });
                return;
            } else if (MatchGameManager.isVoiceActive()) {
                Dispatcher.runOnUiThread(() -> {
                    waitingView.dismissWaitingDialog();
                    ToastUtil.showToast(R.string.common_toast_random_match_not_operate);
                });
                return;
            }

            if (WerewolfManager.isGameRunning()) {
                Dispatcher.runOnUiThread(() -> {
                    waitingView.dismissWaitingDialog();
                    ToastUtil.showToast(R.string.werewolf_in_room_tips);
                });
                return;
            }

            PluginRegistry.Plugin plugin = PluginRegistry.getAvailablePlugin();
            if (plugin != null && plugin.getPriority() == 3 && plugin.isAvailable()) {
                Dispatcher.runOnUiThread(() -> {
                    waitingView.dismissWaitingDialog();
                    ToastUtil.showToast(R.string.draw_guess_in_room_tips);
                });
                return;
            }

            // Same decision as in createJoinTask. Join type 26, or not being in a room, joins
            // directly with isSwitch equal to the join type being 26. For example, join type 26
            // while in a room calls joinWithPassword with true.
            if (!ChatRoomManager2.isInRoom() || roomInfo.getJoinType() == 26) {
                InviteTracker.reset();
                if (roomInfo.getJoinType() == 26) {
                    joinWithPassword(activity, roomInfo, "", true);
                } else {
                    joinWithPassword(activity, roomInfo, "", false);
                }
            } else {
                // Already in a room: reopen it if it is the same valid room, otherwise ask before
                // switching.
                Dispatcher.runOnUiThread(() -> {
                    ((WaitingView) activity).dismissWaitingDialog();
                    if (ChatRoomManager2.getCurrentRoomOrEmpty() != null
                            && ChatRoomManager2.getCurrentRoomOrEmpty().isValid()
                            && ChatRoomManager2.getCurrentRoomOrEmpty().getId() == roomInfo.getRoomTime()) {
                        RoomNavigator.openRoomByType(activity, ChatRoomManager2.getCurrentRoomOrEmpty());
                    } else {
                        showSwitchRoomDialog(activity, roomInfo, false);
                    }
                });
            }
        });
    }

    /**
     * Clears the ready flag first, so a failure from this join is routed to handleJoinError rather
     * than the switch-failed dialog. The join task runs synchronously on the calling thread.
     */
    public static void joinRoomIfOnline(Activity activity, JoinRoom roomInfo) {
        LogUtil.log("ChatRoomEntryProxy", "joinRoomIfOnline enter!!");
        ChatRoomManager2.setRoomReady(false);
        if (checkRoomAvailable(activity, roomInfo.getRoom())) {
            if (activity instanceof WaitingView) {
                Runnable task = createJoinTask(activity, roomInfo);
                task.run();
            }
        }
    }

    /**
     * Same as joinRoomIfOnline but takes the fragment's host activity. A detached fragment gives a
     * null activity, which checkRoomAvailable rejects.
     */
    public static void joinRoomFromFragment(Fragment fragment, JoinRoom roomInfo) {
        LogUtil.log("ChatRoomEntryProxy", "joinRoomIfOnline enter!!");
        ChatRoomManager2.setRoomReady(false);
        Activity activity = fragment.getActivity();
        if (checkRoomAvailable(activity, roomInfo.getRoom())) {
            if (activity instanceof WaitingView) {
                Runnable task = createJoinTask(activity, roomInfo);
                task.run();
            }
        }
    }

    /**
     * Sets the ready flag to true so any failure of this join is shown by showSwitchRoomFailed. It
     * calls joinRoom directly with no availability or busy-state checks and no waiting dialog.
     */
    public static void joinRoomForced(Activity activity, JoinRoom roomInfo) {
        //join check will be skip
        ChatRoomManager2.setRoomReady(true);
        joinRoom(activity, roomInfo, "", true);
    }

    /**
     * Sends the actual join request with a password, which is empty or already hashed. The
     * previous result handler is unregistered first so only the newest request's handler receives
     * 40120003.
     */
    private static void joinWithPassword(final Activity activity, final JoinRoom roomInfo, String password, boolean isSwitch) {
        LogUtil.info("joinWithPassword");
        if (activity == null) {
            return;
        }
        MessageProxy.unregister(40120003, joinHandler);
        // The handler is created and registered on the UI thread before ChatRoomHelper.joinRoom is
        // called, so a result delivered right after the request still finds a listener.
        Dispatcher.runOnUiThread(() -> {
            joinHandler = new JoinResultHandler(activity, roomInfo);
            MessageProxy.register(40120003, joinHandler);
            MessageProxy.register(40120295, joinHandler);
            if (activity instanceof WaitingView) {
                ((WaitingView) activity).showFlyWaitingDialog(R.string.chat_room_joining, 0);
            }
            ((WaitingView) activity).showFlyWaitingDialog(R.string.chat_room_joining_new, 0);
            ChatRoomHelper.joinRoom(roomInfo, password, isSwitch);
        });
    }

    /**
     * Same registration and request as joinWithPassword but without the waiting dialog. The last
     * argument is passed on to ChatRoomHelper.joinRoom in the position joinWithPassword uses for
     * isSwitch.
     */
    private static void joinRoom(Activity activity, JoinRoom roomInfo, String password, boolean isMissedDial) {
        MessageProxy.unregister(40120003, joinHandler);
        Dispatcher.runOnUiThread(() -> {
            joinHandler = new JoinResultHandler(activity, roomInfo);
            MessageProxy.register(40120003, joinHandler);
            MessageProxy.register(40120295, joinHandler);
            ChatRoomHelper.joinRoom(roomInfo, password, isMissedDial);
        });
    }

    /**
     * Receives the join result for one request. The activity is held weakly so a pending join does
     * not keep a closed screen alive.
     */
    private static class JoinResultHandler extends Handler {
        private JoinRoom roomInfo;
        private WeakReference<Activity> activityRef;

        public JoinResultHandler(Activity activity, JoinRoom room) {
            activityRef = new WeakReference<>(activity);
            roomInfo = room;
        }

        /**
         * Code 0 un-minimizes the room UI and opens the current room. Otherwise a set ready flag
         * means a switch failure, and an unset flag means a normal join error, after which the
         * flag is cleared.
         */
        private void handleJoinResult(final Activity activity, int errorCode, int roomId, Object msg) {
            ChatRoomManager2.logRoom("join room result:" + errorCode);
            WaitingView waitingView = (WaitingView) activity;
            if (errorCode == 0) {
                ChatRoomManager2.logRoom("join room success, ready jump to RoomFrameworkUI");
                RoomUiManager.setMinimized(false);
                if (activity != null) {
                    RoomNavigator.openRoomByType(activity, ChatRoomManager2.getCurrentRoomOrEmpty());
                }
            } else {
                if (ChatRoomManager2.isRoomReady()) {//switch failed
                    RoomJoinHelper.showSwitchRoomFailed(activity, errorCode, roomId);
                } else {
                    RoomJoinHelper.handleJoinError(activity, errorCode, roomInfo, -1, roomId, msg);
                    ChatRoomManager2.setRoomReady(false);
                }
            }
        }

        /**
         * Message 40120003 carries the result code in arg1, a room id in arg2 and an extra value
         * in obj. 40120295 only dismisses the waiting dialog.
         */
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == 40120003) {
                if (activityRef != null) {
                    Activity activity = activityRef.get();
                    // If the activity has been collected, the message is ignored and the handler
                    // stays registered.
                    if (activity == null) {
                        return;
                    }
                    if (activity instanceof WaitingView) {
                        WaitingView waitingView = (WaitingView) activity;
                        waitingView.dismissWaitingDialog();
                    }
                    handleJoinResult(activity, msg.arg1, msg.arg2, msg.obj);

                    // After one result the handler unregisters from 40120003, clears the static
                    // reference and drops its activity. Any later 40120003 delivered here finds
                    // activityRef null and does nothing.
                    MessageProxy.unregister(40120003, this);
                    joinHandler = null;
                    activityRef.clear();
                    activityRef = null;
                }
            } else if (what == 40120295) {
                // Message 40120295 dismisses the waiting dialog and unregisters only that message
                // id, so the handler still waits for 40120003.
                if (activityRef != null) {
                    final Activity activity = activityRef.get();
                    if (activity instanceof WaitingView) {
                        WaitingView waitingView = (WaitingView) activity;
                        waitingView.dismissWaitingDialog();
                    }
                    MessageProxy.unregister(40120295, this);
                }
            }
        }
    }
}
