/*
 * Runs the chat room title bar: the minimize, follow/manage and exit controls, the scrolling
 * dynamic message and the signal dots. The owner's follow state is held only in the invite
 * button's text and visibility, plus the optional image in accompany rooms. The constructor sets
 * it for the owner or sends a focus query, message handlers rewrite it, and onInviteClicked reads
 * it back to choose the focus call. Exit goes through exitRoom, which either sends the exit
 * request at once or shows a dialog whose ExitConfirmListener sends it.
 */
package chatroom.core.presenters;

import android.content.DialogInterface;
import androidx.core.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import api.cpp.client.FocusApi;
import app.request.ChatRoomRequest;

import chatroom.core.BaseRoomUI;
import chatroom.core.RoomManagerUI;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;
import chatroom.core.model.DynamicMessage;
import chatroom.core.model.Room;
import chatroom.core.widget.DynamicMessageView;
import chatroom.music.manager.MusicManager;
import chatroom.record.audio.AudioRecordManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.music.cache.MusicCollectCache;
import common.ui.SubPresenter;
import common.ui.ClickHandler;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;

import friend.focus.FocusManager;
import friend.model.RemindInfoWithFlag;

import java.lang.ref.WeakReference;
import java.util.List;

public class BaseTitleSubPresenter extends SubPresenter<BaseRoomUI> {

    private View minimizeBtn = findView(R.id.chat_room_minimize);
    public TextView inviteBtn = findView(R.id.chat_room_invite_btn);
    private View exitBtn = findView(R.id.chat_room_exit_btn);

    private DynamicMessageView dynamicMessageView = findView(R.id.chat_room_dynamic_msg);
    private ImageView pcsAliveDots = findView(R.id.chat_room_pcs_alive_dots);

    /**
     * The invite image is looked up like the other views but may be absent from the layout, so
     * every use below checks it for null; only accompany rooms show it.
     */
    private ImageView inviteImg = findView(R.id.chat_room_invite_img);

    public BaseTitleSubPresenter(BaseRoomUI container) {
        super(container);
        // Runs after the field initializers have found the views, so inviteBtn and inviteImg are
        // ready; for a non-owner it only sends a query, and the button keeps its layout text until
        // a handler below changes it.
        refreshInviteState();

        exitBtn.setOnClickListener(view -> onExitClicked());
        inviteBtn.setOnClickListener(view -> onInviteClicked());
        if (inviteImg != null) {
            inviteImg.setOnClickListener(view -> onInviteClicked());
        }
    }

    @Override
    public List<Pair<Integer, MessageHandler>> buildMessages(MessageHandlerBuilder builder) {
        // These handlers do nothing for the room owner, whose button shows the manage entry set in
        // refreshInviteState. For others, arg1 is a user id and only the current room owner's id
        // counts; arg2 of 0 brings the follow control back, any other value hides it. When hidden,
        // the label is still set to the cancel-follow text, so onInviteClicked's text comparison
        // stays in step.
        return builder.register(40030035, message -> {
                        if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {//房主自己
                            return;
                        }
                        int userId = message.arg1;
                        int type = message.arg2;
                        if (userId == ChatRoomManager2.getCurrentRoom().getOwnerId()) {
                            if (type == 0) {//取消管理员后，恢复关注状态
                                if (ChatRoomManager2.isAccompanyRoom() && inviteImg != null) {//陪聊房 设置了关注按钮
                                    inviteBtn.setVisibility(View.INVISIBLE);
                                    inviteImg.setVisibility(View.VISIBLE);
                                    inviteImg.setImageResource(R.drawable.accompany_room_favorite);
                                } else {
                                    inviteBtn.setVisibility(View.VISIBLE);
                                    setInviteText(getContainer().getString(R.string.chat_room_favorite));
                                }

                            } else {//设置管理员后，隐藏关注按钮
                                if (ChatRoomManager2.isAccompanyRoom() && inviteImg != null) {//陪聊房 设置了关注按钮
                                    inviteImg.setVisibility(View.GONE);
                                }
                                inviteBtn.setVisibility(View.GONE);
                                setInviteText(getContainer().getString(R.string.chat_room_cancel_favorite));
                            }
                        }
                    }).register(40030034, message -> {
                        if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {//房主自己
                            return;
                        }
                        // The cast assumes obj is a RemindInfoWithFlag; a null obj is ignored by
                        // the check below, as is an update for anyone other than the current room
                        // owner.
                        RemindInfoWithFlag focusUpdateItem = (RemindInfoWithFlag) message.obj;
                        //刷新关注状态
                        if (focusUpdateItem != null && focusUpdateItem.getUserId() == ChatRoomManager2.getCurrentRoom().getOwnerId()) {
                            // A followed owner hides every follow control and stores the
                            // cancel-follow text; an unfollowed owner gets the favorite image in
                            // accompany rooms, with the button INVISIBLE so it keeps its space, or
                            // the visible favorite label elsewhere.
                            if (focusUpdateItem.isFocused()) {//是否关注
                                if (ChatRoomManager2.isAccompanyRoom() && inviteImg != null) {//陪聊房
                                    inviteImg.setVisibility(View.GONE);
                                }
                                inviteBtn.setVisibility(View.GONE);
                                setInviteText(getContainer().getString(R.string.chat_room_cancel_favorite));
                            } else {
                                if (ChatRoomManager2.isAccompanyRoom() && inviteImg != null) {//陪聊房
                                    inviteBtn.setVisibility(View.INVISIBLE);
                                    inviteImg.setVisibility(View.VISIBLE);
                                    inviteImg.setImageResource(R.drawable.accompany_room_favorite);
                                } else {
                                    inviteBtn.setVisibility(View.VISIBLE);
                                    setInviteText(getContainer().getString(R.string.chat_room_favorite));
                                }
                            }
                        }
                    }).register(40120043, message -> exitRoom(true)).register(40120045, message -> showDynamicMessage()).register(40120274, message -> updateSignalLevel(message.arg1)).build();
    }

    /**
     * A null handler clears the listener rather than wrapping null, so the minimize button simply
     * stops responding.
     */
    public void setMinimizeListener(final ClickHandler clickHandler) {
        if (clickHandler == null) {
            minimizeBtn.setOnClickListener(null);
            return;
        }
        minimizeBtn.setOnClickListener(clickHandler::handle);

    }

    /**
     * The owner of a normal room sees the manage label; the owner of an accompany room sees the
     * manager image instead, with the button INVISIBLE; anyone else sends a focus query for the
     * owner.
     */
    private void refreshInviteState() {
        if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {//房主自己
            if (!ChatRoomManager2.isAccompanyRoom()) {//普通房
                inviteBtn.setText(getContainer().getString(R.string.common_manager));
            } else {//陪聊房
                inviteBtn.setVisibility(View.INVISIBLE);
                if (inviteImg != null) {
                    inviteImg.setImageResource(R.drawable.accompany_room_manager);
                    inviteImg.setVisibility(View.VISIBLE);
                }
            }
        } else {
            requestFavoriteState();
        }
    }

    private void requestFavoriteState() {
        // Precondition: a current room must exist, since its owner id is read without a check.
        FocusApi.queryFocusState(ChatRoomManager2.getCurrentRoom().getOwnerId());
    }

    private void setInviteText(CharSequence charSequence) {
        inviteBtn.setText(charSequence);
    }

    /**
     * Owners open the room manager screen. In accompany rooms a tap follows only while the
     * favorite image is visible, so a hidden image does nothing. In normal rooms the button text
     * decides: matching the favorite label passes 1 as the third argument of focusUser, any other
     * text passes 0.
     */
    protected void onInviteClicked() {
        if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {//房主自己
            RoomManagerUI.start(getContainer().getActivity());
        } else {
            if (ChatRoomManager2.isAccompanyRoom()) {//陪聊房
                if (inviteImg != null && inviteImg.getVisibility() == View.VISIBLE) {
                    FocusManager.focusUser(getContainer().getActivity(), ChatRoomManager2.getCurrentRoom().getOwnerId(), 1, 1);
                }
            } else {//普通房
                String text = ((BaseTitleSubPresenter) getSubPresenter(BaseTitleSubPresenter.class)).getInviteText();
                // The text compared here is the label written by the handlers above, which is the
                // only record of follow state in this class.
                if (getContainer().getString(R.string.chat_room_favorite).equals(text)) {
                    FocusManager.focusUser(getContainer().getActivity(), ChatRoomManager2.getCurrentRoom().getOwnerId(), 1, 1);
                } else {
                    FocusManager.focusUser(getContainer().getActivity(), ChatRoomManager2.getCurrentRoom().getOwnerId(), 0, 1);
                }
            }
        }
    }

    /**
     * Returns the invite button's current label.
     */
    public String getInviteText() {
        return inviteBtn.getText().toString();
    }

    /**
     * Reads the latest dynamic message from RoomUiManager at call time and hands it to the marquee
     * view.
     */
    public void showDynamicMessage() {
        DynamicMessage marqueeMessage = RoomUiManager.getDynamicMessage();
        dynamicMessageView.show(marqueeMessage);
    }

    /**
     * The warning dialog appears only when all four hold: anchor room, room opened, current user
     * is the opener, and the user is not the owner. Confirming calls exitRoom(true), which can
     * still show the music-clear dialog.
     */
    public void onExitClicked() {
        if (ChatRoomManager2.isAnchorRoom() && RoomUiManager.getOpenState().isOpened() && MasterManager.getMasterId() == RoomUiManager.getOpenState().getOpenerId()
                && !ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContainer().getActivity());
            builder.setTitle(R.string.common_prompt);
            builder.setMessage(R.string.chat_room_room_open_no_enough_time_thumb_up_flowers_tips);
            builder.setPositiveButton(R.string.common_ok, (dialog, which) -> exitRoom(true));
            builder.setNegativeButton(R.string.common_cancel, null);
            builder.create().show();
        } else {
            exitRoom(true);
        }
    }

    /**
     * isConfirm true means the caller has already chosen to leave: it clears the minimized flag
     * and skips the generic prompt. Branches run in order: room owner, then cached music for the
     * current key, then the generic prompt when not confirmed, else a direct exit. Example: a
     * non-owner calling exitRoom(true) with no cached music disables the exit button and sends the
     * request without any dialog.
     */
    public void exitRoom(boolean isConfirm) {
        if (isConfirm) {
            ChatRoomManager2.setMinimized(false);
        }
        Room roomInfo = ChatRoomManager2.getCurrentRoom();
        int posTextResId = R.string.common_ok;
        // A null roomInfo skips the owner branch and falls through to the other checks.
        if (roomInfo != null && roomInfo.getOwnerId() == MasterManager.getMasterId()) {

            // Record states 2 and 3 count as recording; together they switch both the dialog
            // message and the positive button text.
            int recordState = AudioRecordManager.getInstance().getState();
            boolean isRecording = recordState == 2 || recordState == 3;
            int contentResId = isRecording ? R.string.chat_room_owner_exit_tips_during_recording : R.string.chat_room_owner_exit_tips;

            if (isRecording) {
                posTextResId = R.string.chat_room_owner_exit_duration_recording;
            }

            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContainer().getActivity());
            builder.setTitle(R.string.common_prompt);
            builder.setMessage(contentResId);
            // Confirming goes through ExitConfirmListener, which disables exitBtn; cancel has no
            // listener and changes nothing.
            builder.setPositiveButton(posTextResId, new ExitConfirmListener(exitBtn));
            builder.setNegativeButton(R.string.common_cancel, null);
            builder.create().show();
        } else if (MusicCollectCache.get(MusicManager.getInstance().getCurrentKey()) != null) {//房间音乐清空
            // This branch builds the dialog from getContext() rather than getActivity() and
            // resolves its strings itself; confirming takes the same ExitConfirmListener path.
            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(this.getContainer().getContext());
            builder.setTitle(R.string.common_prompt);
            builder.setMessage(this.getContainer().getContext().getResources().getString(R.string.chat_room_music_play_clear));
            builder.setPositiveButton(R.string.common_ok, new ExitConfirmListener(this.exitBtn));
            builder.setNegativeButton(this.getContainer().getContext().getResources().getString(R.string.common_cancel), null);
            builder.create().show();
        } else if (!isConfirm) {
            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContainer().getActivity());
            builder.setTitle(R.string.common_prompt);
            builder.setMessage(R.string.chat_room_exit_tips_2);
            builder.setPositiveButton(R.string.common_ok, new ExitConfirmListener(exitBtn));
            builder.setNegativeButton(R.string.common_cancel, null);
            builder.create().show();
        } else {
            // Disabling the button before the request keeps it from being pressed again while the
            // exit is under way.
            exitBtn.setEnabled(false);
            ChatRoomRequest.exitChatRoom();
        }
    }

    /**
     * Holds the exit button only through a WeakReference, so the dialog's listener does not keep
     * the view alive; get() is checked because the view may already be collected.
     */
    private class ExitConfirmListener implements DialogInterface.OnClickListener {
        private WeakReference<View> viewRef;

        public ExitConfirmListener(View view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            if (viewRef.get() != null) {
                viewRef.get().setEnabled(false);
            }
            // In anchor rooms the scrawl sub-presenter, if one is registered, is stopped before
            // the exit request is sent.
            if (ChatRoomManager2.isAnchorRoom()) {
                ScrawlSubPresenter scrawlSubPresenter = getSubPresenter(ScrawlSubPresenter.class);
                if (scrawlSubPresenter != null) {
                    scrawlSubPresenter.stopScrawl();
                }
            }
            ChatRoomRequest.exitChatRoom();
        }
    }

    /**
     * A null view returns early. An alive of 0 only makes the dots visible and keeps the current
     * image; otherwise up to 100 (negatives included) is green, 101 to 200 yellow, above 200 red.
     * Example: 150 fails the first test and passes the second, giving yellow.
     */
    private void updateSignalLevel(int alive) {
        if (pcsAliveDots == null) {
            return;
        }
        if (alive == 0) {
            pcsAliveDots.setVisibility(View.VISIBLE);
        } else {
            if (alive <= 100) {
                pcsAliveDots.setImageResource(R.drawable.signal_green);
            } else if (100 < alive && alive <= 200) {
                pcsAliveDots.setImageResource(R.drawable.signal_yellow);
            } else if (alive > 200) {
                pcsAliveDots.setImageResource(R.drawable.signal_red);
            }
        }
    }

}
