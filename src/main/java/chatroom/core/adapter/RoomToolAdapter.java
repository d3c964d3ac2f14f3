/*
 * Backs the room tool menu. Each RoomMenuItem becomes a cell with an icon, a title, an optional
 * state badge and a "new" tag, and a click on a cell or its icon is dispatched by item id to the
 * matching room action. The constructor snapshots the current room and whether the signed-in user
 * owns it, then registers a Handler with MessageProxy for five message ids; unregisterMessages
 * stops that delivery. While binding, getView remembers the TextViews of items 52, 53 and 6, and
 * the handler later rewrites those remembered views with like-cooldown, join-chat and queue-number
 * text.
 */
package chatroom.core.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.AppState;

import app.help.HelpBrowser;
import app.video.VideoRoomState;
import app.video.VideoUiHelper;

import app.request.ChatRoomRequest;
import app.webapi.ApiResult;
import app.webapi.CommonWebApi;
import app.webapi.ResultCallback;

import chatroom.core.DeliveryUI;
import chatroom.core.RoomChangeBackgroundUI;
import chatroom.core.RoomNoticeUI;
import chatroom.core.model.Room;
import chatroom.core.model.RoomMenuItem;
import chatroom.core.model.RoomPowerItem;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomToolMenu;
import chatroom.core.room.RoomUiManager;
import chatroom.core.room.SeatOrderManager;
import chatroom.core.widget.RoomLimitDialog;
import chatroom.core.widget.SpeakOrderDialog;
import chatroom.core.widget.TimeLimitSettingDialog;
import chatroom.invite.InviteController;
import chatroom.invite.RoomInviteSharePresenter;
import chatroom.record.RoomRecorderUI;
import chatroom.record.audio.AudioRecordManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.config.UserSettings;
import common.security.VirtualAppChecker;
import common.ui.BaseActivity2;
import common.toast.ToastUtil;
import common.widget.dialog.AlertDialog2;

import gift.spreadgift.SpreadGiftSetUI;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.List;

import underage.event.UnderageState;

public class RoomToolAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Read directly by getCount and getItem, so the caller's list decides the cell count and
     * order.
     */
    private List<RoomMenuItem> tools;
    private BaseActivity2 activity;
    private Room room;
    private boolean isOwner;
    /**
     * Exactly the ids the handler switch handles; the same array goes to register and unregister,
     * so both act on the same set.
     */
    private int[] messageIds = new int[]{40120013, 40120005, 40120009, 40120230, 40120061};

    public RoomToolAdapter(BaseActivity2 activity, List<RoomMenuItem> tools) {
        this.activity = activity;
        this.tools = tools;
        // Room and owner flag are read once here and no code in this class refreshes them, so the
        // invite checks and the owner branch in the handler use the room as it was when the
        // adapter was built.
        room = ChatRoomManager2.getCurrentRoomOrEmpty();
        isOwner = MasterManager.getMasterId() == room.getOwnerId();
        // The handler receives these messages from this point on, even before any cell is bound;
        // the update methods cope with that by returning while their remembered TextView is still
        // null.
        MessageProxy.register(messageIds, handler);
    }

    /**
     * Entry point of the repeating Runnable built in startRotateAnimation; it re-enters that
     * method with the same weak reference, which starts the animation again and schedules the next
     * run.
     */
    private void restartRotation(WeakReference<ImageView> ref) {
        startRotateAnimation(ref);
    }

    @Override
    public int getCount() {
        return tools.size();
    }

    @Override
    public Object getItem(int position) {
        return tools.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when the list offers one; a fresh cell is inflated without a
        // parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_chat_room_tool, null);
        }
        TextView textView = convertView.findViewById(R.id.room_tool);
        ImageView imageView = convertView.findViewById(R.id.room_tool_icon);
        ImageView stateIcon = convertView.findViewById(R.id.state_icon);
        RoomMenuItem item = (RoomMenuItem) getItem(position);
        imageView.setImageResource(item.getOrder());
        // A recycled cell may still carry the rotation loop of the item it showed before, and that
        // Runnable is kept in the badge's tag; removing it and clearing the animation here keeps a
        // spinning badge from carrying over to an item whose state is 0 or 2.
        Object pending = stateIcon.getTag();
        if (pending instanceof Runnable) stateIcon.removeCallbacks((Runnable) pending);
        stateIcon.clearAnimation();
        // State 0 hides the badge, state 1 shows a badge that rotates and restarts every 3000 ms,
        // and any other state shows the second badge without animation.
        if (item.getState() == 0) {
            stateIcon.setVisibility(View.GONE);
        } else {
            if (item.getState() == 1) {
                stateIcon.setImageResource(R.drawable.room_menu_item_state_1);
                startRotateAnimation(new WeakReference<>(stateIcon));
            } else {
                stateIcon.setImageResource(R.drawable.room_menu_item_state_2);
            }
            stateIcon.setVisibility(View.VISIBLE);
        }
        // Both the whole cell and its icon report to onClick, which reads the RoomMenuItem back
        // from the view tag set a few lines below.
        convertView.setOnClickListener(this);
        imageView.setOnClickListener(this);
        // Maps item flags onto view states: isVisible drives enabled, isSelectable drives
        // selected, and isSelected drives activated.
        textView.setEnabled(item.isVisible());
        textView.setText(item.getTitleResId());
        textView.setSelected(item.isSelectable());
        textView.setActivated(item.isSelected());
        convertView.setTag(item);
        imageView.setTag(item);
        // Cells are recycled, so the remembered TextView is the one most recently bound for item
        // 52; it is filled at once rather than waiting for the next message.
        if (item.getId() == 52) {
            likeText = textView;
            updateLikeText();
        }
        if (item.getId() == 53) {
            joinChatText = textView;
            // Seeds the join-chat label with the retry countdown SeatOrderManager currently holds,
            // so the text is right before the next countdown message arrives.
            updateJoinChatState(SeatOrderManager.getJoinRetrySeconds());
        }
        // Only remembered here; showSpeakOrderNumber writes its text later, when an owner receives
        // a queue count.
        if (item.getId() == 6) {
            speakOrderText = textView;
        }
        // The "new" tag follows isClickable, not isSelected or isVisible.
        if (item.isClickable()) {
            convertView.findViewById(R.id.tag_new).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.tag_new).setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Counterpart to the registration in the constructor. Without this call the handler keeps
     * receiving these messages and keeps writing to the remembered views.
     */
    public void unregisterMessages() {
        MessageProxy.unregister(messageIds, handler);
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds the adapter, and its updates run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // arg1 carries the remaining join countdown. For example, arg1 = 5 shows the
                // join-chat title followed by "(5)" and disables the label.
                case 40120013:
                    updateJoinChatState(msg.arg1);
                    break;
                // Passing -1 refreshes only the parts of the join-chat label that do not depend on
                // a countdown. Users on a mic and queued users get their fixed text. A user who is
                // neither keeps the old text but gets the join-chat icon, because -1 matches
                // neither the >0 nor the ==0 branch.
                case 40120005:
                case 40120009:
                    updateJoinChatState(-1);
                    break;
                // Acts only when arg1 is 0. arg2 is the number to show; for the owner it goes into
                // the speak-order cell, and for everyone else into the join-chat cell.
                case 40120230:
                    if (msg.arg1 == 0) {
                        if (isOwner) {
                            showSpeakOrderNumber(msg.arg2);
                        } else {
                            showOrderChatNumber(msg.arg2);
                        }
                    }
                    break;
                case 40120061:
                    updateLikeText();
                    break;
            }
        }
    };

    /**
     * Shared by items 13 and 59 once their checks pass; shows the video switch, then turns the
     * dynamic background off.
     */
    private void startRoomVoice() {
        VideoUiHelper.showVideoSwitch(activity);
        ChatRoomManager2.setDynamicBg(false);
    }

    @Override
    public void onClick(View view) {
        RoomMenuItem item = (RoomMenuItem) view.getTag();
        // Logging happens before the null check, so a click on a view without a RoomMenuItem tag
        // is logged with a null title and then ignored.
        RoomToolMenu.logRoomTool("Room Tool Click " + (item == null ? null : activity.getString(item.getTitleResId())));
        if (item == null) {
            return;
        }
        // Every tagged click sends message 40120094 before the id switch runs, including clicks
        // that a case later rejects with a toast.
        MessageProxy.sendEmptyMessage(40120094);
        switch (item.getId()) {
            case 1:
                showToolDialog();
                break;
            case 51:
                // Limit types 2, 3 and 4 stop item 51 with a toast before any invite flow starts.
                if (room.getLimitType() == 2 || room.getLimitType() == 3 || room.getLimitType() == 4) {
                    ToastUtil.showToast(R.string.chat_room_limit_enter_connot_invite_tips);
                    return;
                }
                // otherwise continues with the invite flow below
            case 2:
                // Limit types 0 and 1 use the share presenter; any other type goes to
                // InviteController with the limit type passed on. Item 51 reaches this point only
                // for types other than 2, 3 and 4, while item 2 reaches it for every type.
                if (room.getLimitType() == 0 || room.getLimitType() == 1) {
                    new RoomInviteSharePresenter(activity, (int) room.getId(), room.getRoomType(), room.getPcmsAddress(), room.getPcmsPort()).start();
                } else {
                    InviteController.startWithPcmsAddress(activity, room.getLimitType(), (int) room.getId(), room.getPcmsAddress(), room.getPcmsPort());
                }
                break;
            case 16:
                RoomChangeBackgroundUI.startActivity(activity);
                break;
            case 13:
            case 59:
                // Items 13 and 59 are checked for underage mode first, then for screen sharing,
                // and only then start room voice.
                if (UnderageState.isUnderageMode()) {
                    ToastUtil.showToast(R.string.underage_function_cant_use);
                    return;
                }
                /* 如果当前房间正在进行屏幕共享，则提示不能连麦 */
                if (ChatRoomManager2.isPartyRoom() && VideoRoomState.isPending()) {
                    ToastUtil.showToast(R.string.chat_room_start_viedo_is_refuse_when_share_screen);
                    return;
                }
                startRoomVoice();
                break;
            case 163:
                if (UnderageState.isUnderageMode()) {
                    ToastUtil.showToast(R.string.underage_function_cant_use);
                    return;
                }
                // When VirtualAppChecker accepts, screen sharing hides this tool's red dot and
                // turns the dynamic background off before requesting the share; otherwise only a
                // toast is shown.
                if (VirtualAppChecker.isVirtualAppSafe()) {
                    UserSettings.setShowRedDotShareScreenInTools(false);
                    ChatRoomManager2.setDynamicBg(false);
                    VideoUiHelper.requestShareScreen();
                } else {
                    ToastUtil.showToast(R.string.dual_app_can_not_share_screen);
                }
                break;
            case 53:
                MessageProxy.sendEmptyMessage(40120092);
                break;
            case 14:
                // Item 14 is a toggle: with a speaking user it stops solo; otherwise it toggles
                // music mode, the first time only through the prompt's positive button.
                if (ChatRoomManager2.hasSpeakingUser()) {
                    ChatRoomRequest.stopSolo();
                } else {
                    if (UserSettings.isShowPromptWhenFirstStartSolo()) {
                        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                        builder.setTitleRes(R.string.chat_room_solo_prompt);
                        builder.setPositiveButtonRes(R.string.common_i_known, (dialog, which) -> {
                            // The prompt flag is cleared and music mode toggled only from this
                            // button.
                            UserSettings.setShowPromptWhenFirstStartSolo(false);
                            ChatRoomManager2.toggleMusicMode();
                        });
                        builder.build(false).showSafely(AppState.getTopActivity(), "alert_solo_prompt");
                    } else {
                        ChatRoomManager2.toggleMusicMode();
                    }

                }
                break;
            case 164:
                // Passes the signed-in user's id as the message payload.
                MessageProxy.sendMessage(40122025, MasterManager.getMasterId());
                break;
            case 17:
                if (RoomUiManager.isGraffitiActive()) {
                    ChatRoomRequest.stopGraffiti();
                } else {
                    // Graffiti permission is queried with type 1. Result 0 starts graffiti, result
                    // 1 shows the server message as a toast, and a failed call or any other result
                    // does nothing.
                    CommonWebApi.queryUserPermission(1, new ResultCallback<Object>() {
                        @Override
                        public void onResult(ApiResult<Object> result) {
                            if (result.isSuccess() && (int) result.getResult() == 0) {
                                ChatRoomRequest.startGraffiti();
                            } else if (result.isSuccess() && (int) result.getResult() == 1) {
                                ToastUtil.showToast(String.valueOf(result.getMessage()));
                            }
                        }
                    });
                }
                break;
            case 3:
                // Sends 1 to start the dice game when it is not active, and 0 to stop it
                // otherwise.
                if (!ChatRoomManager2.isDiceActive()) {
                    ChatRoomRequest.playDiceGame(1);
                } else {
                    ChatRoomRequest.playDiceGame(0);
                }
                break;
            case 15:
                // An active shake is stopped with 0. A new one is started with 1 only when
                // canChangeSeatByShake allows it; otherwise the click has no effect.
                if (ChatRoomManager2.getShakeState().isActive()) {
                    ChatRoomRequest.chatroomShake(0);
                } else {
                    if (ChatRoomManager2.canChangeSeatByShake()) {
                        ChatRoomRequest.chatroomShake(1);
                    }
                }
                break;
            case 9:
                TimeLimitSettingDialog.showThrottled(activity);
                break;
            case 6:
                new SpeakOrderDialog(activity, true).show();
                break;
            case 8:
                ChatRoomHelper.startRoomRecording(activity);
                break;
            case 5:
                ChatRoomRequest.openMusicMode(3);
                break;
            case 7:
            case 57:
                activity.startActivity(new Intent(activity, RoomNoticeUI.class));
                break;
            case 19:
                // Seat item 4 gates this tool. A null item does nothing, progress below the
                // threshold shows the not-enough-power dialog with a help link, and progress at or
                // above it opens DeliveryUI. For example, progress 3 with threshold 5 shows the
                // dialog.
                RoomPowerItem toolMenuItem = ChatRoomManager2.getSeatItem(4);

                if (toolMenuItem != null) {
                    if (toolMenuItem.getProgress() < toolMenuItem.getThreshold()) {
                        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                        builder.setTitleRes(R.string.profile_my_custom_label_no_power);
                        builder.setPositiveButtonRes(R.string.room_expression_power_more,
                                (dialog, which) -> HelpBrowser.openRoomCommendHelp());
                        builder.setNegativeButtonRes(R.string.common_close, null);
                        builder.build(false).showSafely(AppState.getTopActivity(), "alert_room_like_count_not_enough");
                    } else {
                        DeliveryUI.startActivity(activity);
                    }
                }
                break;
            case 20:
                // Users who can speak act on the current recording: record type 2 opens the
                // recorder screen, and record type 3 in state 2 offers to stop screen recording;
                // other types or states do nothing. Users who cannot speak start a room recording
                // instead.
                if (ChatRoomManager2.canSpeak()) {
                    if (AudioRecordManager.getInstance().getRecordType() == 2) {
                        activity.startActivity(new Intent(activity, RoomRecorderUI.class));
                    } else if (AudioRecordManager.getInstance().getRecordType() == 3) {
                        if (AudioRecordManager.getInstance().getState() == 2) {
                            // An elapsed value below 4 is refused with a toast that shows the same
                            // 4. At 4 or more the room screen share starts and a dialog asks
                            // whether to finish or continue.
                            if (AudioRecordManager.getInstance().getElapsed() < 4) {
                                ToastUtil.showToast(AppState.getApplication().getString(R.string.screen_record_time_too_short, 4));
                                return;
                            }
                            ChatRoomHelper.startRoomScreenShare();
                            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                            builder.setTitleRes(R.string.room_stop_screen_dialog_title);
                            // Done stops screen recording with true; continue stops only the room
                            // screen share started just above.
                            builder.setPositiveButtonRes(R.string.common_done, (dialog, which) -> {
                                ChatRoomHelper.stopScreenRecording(true);
                            });
                            builder.setNegativeButtonRes(R.string.common_continue, (dialog, which) -> {
                                ChatRoomHelper.stopRoomScreenShare();
                            });
                            builder.build(false).showSafely(activity, "StopRecordScreenDialog");
                        }
                    }
                } else {
                    ChatRoomHelper.startRoomRecording(activity);
                }
                break;
            case 11:
            case 56:
                // Reads the current room again instead of using the room cached in the
                // constructor.
                SpreadGiftSetUI.startInChatRoom(activity, 1, (int) ChatRoomManager2.getCurrentRoomOrEmpty().getId(), true);
                break;
            case 12:
            case 58:
                MessageProxy.sendEmptyMessage(40120223);
                break;
        }
    }

    /**
     * The limit dialog closes on back and on a touch outside it.
     */
    private void showToolDialog() {
        RoomLimitDialog dialog = new RoomLimitDialog(activity);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * The view is held weakly so the posted loop does not keep a discarded cell alive; once the
     * view is collected, the loop ends at the null check. The next Runnable is stored in the view
     * tag before posting, which lets getView find and cancel it when the cell is rebound.
     */
    private void startRotateAnimation(WeakReference<ImageView> ref) {
        ImageView img = ref.get();
        if (img == null) return;
        img.startAnimation(AnimationUtils.loadAnimation(img.getContext(),
                R.anim.room_menu_state_rotate));
        Runnable next = () -> restartRotation(ref);
        img.setTag(next);
        // The animation restarts every 3000 ms until getView removes this callback or the view is
        // gone.
        img.postDelayed(next, 3000);
    }

    /**
     * Last TextViews bound for items 52, 53 and 6. Each stays null until such an item is bound,
     * and every update method returns early while its view is null.
     */
    private TextView likeText;
    private TextView joinChatText;
    private TextView speakOrderText;

    private void showSpeakOrderNumber(int orderNumber) {
        if (speakOrderText == null) return;
        // Everything from character 4 to the end is recoloured and shrunk to half size; with a
        // formatted string of 10 characters, characters 4 to 9 are styled. The string must be at
        // least 4 characters long, since setSpan rejects a start past the end.
        String numberContent = String.format(activity.getString(R.string.chat_room_speak_order_manage_number), orderNumber);
        SpannableString spannableString = new SpannableString(numberContent);
        int start = 4;
        int end = spannableString.length();
        spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.match_game_match_tips)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.5f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        speakOrderText.setText(spannableString);
    }

    /**
     * Users not in the seat queue see the order-chat template and queued users see the show-number
     * template; both get the same styling from character 4 on.
     */
    private void showOrderChatNumber(int orderCount) {
        if (joinChatText == null) return;
        if (!SeatOrderManager.containsUser(MasterManager.getMasterId())) {
            String numberContent = String.format(activity.getString(R.string.chat_room_order_chat_number), orderCount);
            SpannableString spannableString = new SpannableString(numberContent);
            int start = 4;
            int end = spannableString.length();
            spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.match_game_match_tips)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.5f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            joinChatText.setText(spannableString);
        } else {
            String numberContent = String.format(activity.getString(R.string.chat_room_speak_order_show_number), orderCount);
            SpannableString spannableString = new SpannableString(numberContent);
            int start = 4;
            int end = spannableString.length();
            spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.match_game_match_tips)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.5f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            joinChatText.setText(spannableString);
            joinChatText.setText(spannableString);
        }
    }

    private void updateLikeText() {
        if (likeText == null) return;
        // While liking is allowed, the label is enabled and plain. Otherwise it is disabled and
        // shows the countdown, treated as seconds, as minutes and two-digit seconds; for example,
        // 125 becomes 2'05".
        if (RoomUiManager.isLikeEnabled()) {
            likeText.setEnabled(true);
            likeText.setText(R.string.chat_room_tools_like);
        } else {
            likeText.setEnabled(false);
            int countdown = RoomUiManager.getLikeCountdown();
            // The "00" pattern pads only the seconds; minutes are printed as they are, so 605
            // shows as 10'05".
            DecimalFormat format = new DecimalFormat("00");
            int min = countdown / 60;
            int sec = countdown % 60;
            likeText.setText(activity.getString(R.string.chat_room_tools_like) +
                    "(" + min + "'" + format.format(sec) + "\")");
        }
    }

    /**
     * Three cases, by the signed-in user's position. On a mic, the label offers leaving the seat;
     * in the seat queue, it offers the queue view and stops the queue channel; otherwise the
     * countdown decides. A positive countdown disables the label and appends the number. Zero
     * re-enables it as join, or as order-chat with the channel stopped when no seat is free. A
     * negative value keeps the current text and enabled state.
     */
    private void updateJoinChatState(int countdown) {
        if (joinChatText == null) return;
        Drawable drawable;
        if (ChatRoomManager2.isUserOnMic(MasterManager.getMasterId())) {
            joinChatText.setText(R.string.group_voice_self_leave_seat);
            drawable = activity.getResources().getDrawable(R.drawable.icon_chat_room_tools_exit_chat_selector);
        } else if (!SeatOrderManager.containsUser(MasterManager.getMasterId())) {
            if (countdown > 0) {
                String text = activity.getString(R.string.chat_room_join_chat) + "(" + countdown + ")";
                joinChatText.setText(text);
                joinChatText.setEnabled(false);
            } else if (countdown == 0) {
                if (ChatRoomManager.getInstance().hasFreeSeat()) {
                    joinChatText.setText(R.string.chat_room_join_chat);
                } else {
                    joinChatText.setText(R.string.chat_room_order_chat);
                    SeatOrderManager.stopChannel();
                }
                joinChatText.setEnabled(true);
            }
            drawable = activity.getResources().getDrawable(R.drawable.icon_chat_room_tools_join_chat_selector);
        } else {
            joinChatText.setText(R.string.chat_room_speak_order_show);
            joinChatText.setEnabled(true);
            SeatOrderManager.stopChannel();
            drawable = activity.getResources().getDrawable(R.drawable.icon_chat_room_tools_speak_order_selector);
        }
        // The chosen icon is always placed above the text.
        joinChatText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }
}
