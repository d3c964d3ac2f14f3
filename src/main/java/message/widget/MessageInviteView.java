/*
 * Renders an invite message as a fixed-width card with a title, avatar, detail text and join
 * button, for chat-room, group, werewolf and draw-and-guess invites. bind() hides the avatar, join
 * and detail views, stores the message and then runs four bind methods in turn; each returns early
 * unless the message carries its kind of body (InviteMessage of type 0, 2 or 3, or a
 * GroupInviteMessage). Group invites whose cached group info is incomplete trigger a fetch and are
 * re-bound on the UI thread once data arrives. The join actions check network availability and
 * online state, and for rooms the phone call state, before handing off to the room or group code.
 */
package message.widget;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.cpp.a.NativeGameApi;

import chatroom.core.RoomOfflineInfoUI;
import chatroom.core.image.RoomAvatarLoader;
import chatroom.core.room.RoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomJoinHelper;
import chatroom.core.model.RoomInfo;
import chatroom.core.model.JoinRoom;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.avatar.AvatarLoader;
import common.util.UserCardManager;
import common.ui.BaseActivity;

import valbevo.manager.ValbeVoEntry;

import friend.b.BlockList;

import group.GroupChatUI;
import group.GroupProfileUI;
import group.b.GroupAvatarLoaderUtil;
import group.c.GroupManager;
import group.c.GroupInviteStatus;
import group.d.GroupInfo;

import message.d.InviteMessage;
import message.d.GroupInviteMessage;
import message.d.MessageEntry;

import werewolf.WerewolfEntryUI;

public class MessageInviteView extends RelativeLayout {
    private RecyclingImageView avatarView;
    private TextView           joinView;
    private TextView           detailView;
    private TextView           titleView;
    /**
     * Built once in initViews and shared by every avatar load on this card.
     */
    private ImageOptions       imageOptions;
    /**
     * The message currently bound; the asynchronous group rebind reads this field again when it
     * runs.
     */
    private MessageEntry       message;

    public MessageInviteView(Context context) {
        super(context);
        initViews();
    }

    public MessageInviteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MessageInviteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Each constructor ends here: the layout is inflated into this view, the child views are
     * looked up, and one image option set is built with 5dp rounded corners and the same
     * placeholder drawable for loading and failure.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.message_item_invite, this);
        setGravity(Gravity.CENTER);
        titleView = (TextView) findViewById(R.id.message_invite_title);
        avatarView = (RecyclingImageView) findViewById(R.id.message_invite_avatar);
        joinView = (TextView) findViewById(R.id.message_invite_join);
        detailView = (TextView) findViewById(R.id.message_invite_detail);
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(true);
        builder.RoundedType(ImageOptions.RoundedType.Corner);
        builder.RoundedRadius(ViewHelper.dp2px(getContext(), 5));
        builder.showImageOnLoading(R.drawable.default_avatar_failed);
        builder.showImageOnFail(R.drawable.default_avatar_failed);
        imageOptions = builder.build();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is forced to exactly 240dp whatever the parent offers, while the height spec
        // is passed through unchanged.
        super.onMeasure(MeasureSpec.makeMeasureSpec(ViewHelper.dp2px(getContext(), 240), MeasureSpec.EXACTLY), heightMeasureSpec);

    }

    /**
     * Resets a reused card to an empty state: the three content views become invisible (keeping
     * their space), and the avatar and detail click listeners are cleared; the join listener is
     * instead replaced by whichever bind method matches.
     */
    public void hideViews() {
        avatarView.setVisibility(INVISIBLE);
        joinView.setVisibility(INVISIBLE);
        detailView.setVisibility(INVISIBLE);
        avatarView.setOnClickListener(null);
        detailView.setOnClickListener(null);
    }

    /**
     * Resetting first keeps a reused card from showing an earlier message's content when the new
     * message matches none of the four kinds.
     */
    public void bind(MessageEntry message) {
        hideViews();
        this.message = message;
        bindRoomInvite();
        bindGroupInvite();
        bindWerewolfInvite();
        bindValbevoInvite();
    }

    /**
     * Werewolf invites show a fixed icon, and both the avatar and the join button open the
     * werewolf entry screen with the invite's target id.
     */
    private void bindWerewolfInvite() {
        InviteMessage inviteMessage = message.getBody(InviteMessage.class);
        if (inviteMessage == null) {
            return;
        }
        // invite type 2: werewolf game
        if (inviteMessage.getType() != 2) {
            return;
        }
        avatarView.setVisibility(VISIBLE);
        joinView.setVisibility(VISIBLE);
        detailView.setVisibility(VISIBLE);
        avatarView.setImageResource(R.drawable.chat_hall_invite_werewolf_icon);
        avatarView.setOnClickListener(v -> WerewolfEntryUI.start(getContext(), inviteMessage.getTargetId()));
        titleView.setText(R.string.chat_hall_invite_werewolf_title);
        detailView.setText(R.string.chat_hall_invite_werewolf_detail);
        joinView.setText(R.string.chat_hall_invite_join_game);
        joinView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                WerewolfEntryUI.start(getContext(),inviteMessage.getTargetId());
            }
        });
    }

    /**
     * Draw-and-guess invites share one listener between avatar and join button; it only acts when
     * the context is a BaseActivity, so taps do nothing in any other host.
     */
    private void bindValbevoInvite() {
        InviteMessage inviteMessage = message.getBody(InviteMessage.class);
        if (inviteMessage == null) {
            return;
        }
        // invite type 3: draw-and-guess game
        if (inviteMessage.getType() != 3) {
            return;
        }
        avatarView.setVisibility(VISIBLE);
        joinView.setVisibility(VISIBLE);
        detailView.setVisibility(VISIBLE);
        AvatarLoader.load(message.getSenderId(),avatarView, imageOptions);
        avatarView.setImageResource(R.drawable.chat_hall_invite_valbevo_icon);
        titleView.setText(R.string.chat_hall_invite_valbevo_title);
        detailView.setText(R.string.chat_hall_invite_valbevo_detail);
        joinView.setText(R.string.chat_hall_invite_join_game);
        View.OnClickListener listener = v -> {
            if (getContext() instanceof BaseActivity) {
                ValbeVoEntry.enter(((BaseActivity) getContext()),inviteMessage.getTargetId());
            }
        };
        avatarView.setOnClickListener(listener);
        joinView.setOnClickListener(listener);
    }

    /**
     * When the cached group info is incomplete the card stays hidden and a fetch is started; on a
     * non-null result this method is posted to the UI thread and re-reads the message field, so it
     * renders whatever message the card holds by then. A timeout leaves the card hidden.
     */
    private void bindGroupInvite() {
        final GroupInviteMessage invite    = message.getBody(GroupInviteMessage.class);
        if (invite == null) {
            return;
        }
        final GroupInfo          groupInfo = GroupManager.getGroupInfo(invite.getGroupId());
        if (groupInfo.isIncomplete()) {
            hideViews();
            GroupManager.fetchGroupInfo(invite.getGroupId(), new Callback() {
                @Override
                public void onCallback(int result, int errorCode, Object data) {
                    onGroupInfo(result, errorCode, (GroupInfo) data);
                }

                public void onGroupInfo(int result, int errorCode, GroupInfo groupInfo) {
                    if (groupInfo != null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                bindGroupInvite();
                            }
                        });
                    }
                }

                @Override
                public void onTimeout(int requestId) {

                }
            }, true);
            return;
        }
        avatarView.setVisibility(VISIBLE);
        detailView.setVisibility(VISIBLE);
        joinView.setVisibility(VISIBLE);
        GroupAvatarLoaderUtil.load(invite.getGroupId(), avatarView, imageOptions);

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupProfileUI.start(getContext(), invite.getGroupId());
            }
        });
        // The title shows the sender's display name from BlockList, or an empty string when that
        // lookup returns null.
        String senderName = BlockList.getDisplayName(message.getSenderId(), message.getSenderName());
        titleView.setText(senderName == null ? "" : senderName);

        // The detail text is the formatted invite string with the group name, and the clickable,
        // highlighted part runs from the end of the prefix to the end of the text; for example,
        // with a 6-character prefix and a 20-character text, both spans cover indices 6 to 19.
        String contentText = String.format(getContext().getString(R.string.group_invite_message), groupInfo.getName());
        String prefix      = getContext().getString(R.string.group_invite_message_prefix);

        SpannableStringBuilder finalContent = new SpannableStringBuilder();

        SpannableString groupNameSpan = new SpannableString(contentText);
        groupNameSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                GroupProfileUI.start(getContext(), invite.getGroupId());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the underline a clickable span would otherwise draw, leaving only the
                // highlight color.
                ds.setUnderlineText(false);
            }
        }, prefix.length(), contentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not deliver touches to the ClickableSpan.
        detailView.setMovementMethod(LinkMovementMethod.getInstance());
        groupNameSpan.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.group_tips_name_highlight)), prefix.length(), contentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        finalContent.append(groupNameSpan);

        detailView.setText(finalContent);
        joinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Members go straight to the group chat; for others, joinGroupOrChat is called
                // with isChat true only when the invite status is 0.
                if (groupInfo.isMember()) {
                    GroupChatUI.start(getContext(), invite.getGroupId());
                } else {
                    joinGroupOrChat(invite.getGroupId(), invite.getInviteId(), invite.getStatus() == 0);
                }
            }
        });

        // A locally recorded dealt state for the group takes priority over the invite's own
        // status; otherwise status 1 shows the invalid label and removes the join click, and any
        // other status shows the deal label.
        if (GroupInviteStatus.isDealt(invite.getGroupId())) {
            joinView.setText(R.string.group_invite_message_dealt);
        } else {
            // status 1: the invite is no longer valid
            if (invite.getStatus() == 1) {
                joinView.setText(R.string.group_invite_message_invalid);
                joinView.setOnClickListener(null);
            } else {
                joinView.setText(R.string.group_invite_message_deal);
            }
        }
    }

    /**
     * The title defaults to a localized string, is replaced by the room name when RoomManager
     * returns room info, and falls back to the sender name if that room name is null.
     */
    private void bindRoomInvite() {
        InviteMessage inviteMessage = message.getBody(InviteMessage.class);
        if (inviteMessage == null) {
            return;
        }
        // invite type 0: chat room
        if (inviteMessage.getType() != 0) {
            return;
        }
        String hisName = getContext().getString(R.string.profile_accompany_rank_title_ta);
        RoomInfo roomInfo = RoomManager.getRoomInfo(inviteMessage.getTargetId(), null);
        if (roomInfo != null) {
            hisName = roomInfo.getRoomName();
        }
        avatarView.setVisibility(VISIBLE);
        joinView.setVisibility(VISIBLE);
        detailView.setVisibility(VISIBLE);
        RoomAvatarLoader.load(inviteMessage.getTargetId(), avatarView, imageOptions);
        avatarView.setOnClickListener(view -> RoomOfflineInfoUI.startActivity(getContext(), inviteMessage.getTargetId()));
        titleView.setText(hisName == null ? message.getSenderName() : hisName);
        detailView.setText(R.string.chat_hall_invite_room_detail);
        joinView.setText(R.string.chat_hall_invite_join_room);
        joinView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                joinRoom(inviteMessage.getTargetId());
            }
        });
    }

    /**
     * The context must be a BaseActivity. The join stops if the network check reports a problem,
     * if the user is not online, or if the phone call state is anything other than idle; a null
     * TelephonyManager skips the call check.
     */
    private void joinRoom(int roomId) {
        BaseActivity baseActivity = (BaseActivity) getContext();
        if (baseActivity.showNetworkUnavailableIfNeed()) {
            return;
        }
        if (!MasterManager.isUserOnline()) {
            baseActivity.showToast(R.string.common_network_poor);
            return;
        }
        TelephonyManager tm = (TelephonyManager) baseActivity.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            int callState = tm.getCallState();
            if (callState != TelephonyManager.CALL_STATE_IDLE) {
                baseActivity.showToast(R.string.message_sys_tel_be_used);
                return;
            }
        }
        // Message type 13 maps to role 33 and every other type to role 2; the current room is set
        // before the checked join, which receives the sender id and the sender's user card.
        int role = message.getMessageType() == 13 ? 33 : 2;
        ChatRoomManager2.setCurrentRoom(roomId);
        RoomJoinHelper.joinRoomChecked(baseActivity, new JoinRoom(roomId, role, message.getSenderId(),
                UserCardManager.getUserCard(message.getSenderId())));
    }

    /**
     * Uses the same network and online guards as joinRoom; with isChat it calls the native join
     * with the group id, the current user's gender type and name, and otherwise opens the group
     * profile screen.
     */
    private void joinGroupOrChat(int tid, int iid, boolean isChat) {
        BaseActivity baseActivity = (BaseActivity) getContext();
        if (baseActivity.showNetworkUnavailableIfNeed()) {
            return;
        }
        if (!MasterManager.isUserOnline()) {
            baseActivity.showToast(R.string.common_network_poor);
            return;
        }
        if (isChat) {
            NativeGameApi.join(tid, UserCardManager.getCurrentUserCard().getGenderType(), MasterManager.getMasterName());
        } else {
            GroupProfileUI.start(getContext(), tid);
        }
    }
}
