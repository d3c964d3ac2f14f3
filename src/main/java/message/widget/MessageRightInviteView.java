/*
 * Renders an invite message as a 240dp-wide card with an avatar, a title, a detail line and a join
 * button. bind records the message, hides the content and hands the message to four binders in
 * fixed order: room, group, werewolf, ValbeVo. A binder acts only when the message carries its
 * data: group data, or room data whose room type is 0, 2 or 3. It then makes the content visible
 * and wires taps to joining, profiles or game screens. Room names and group details may arrive
 * later through callbacks, which check or re-read the bound message before drawing.
 */
package message.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import androidx.annotation.NonNull;

import chatroom.core.RoomOfflineInfoUI;
import chatroom.core.model.JoinRoom;
import chatroom.core.model.RoomInfo;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomJoinHelper;
import chatroom.core.room.RoomManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.device.PhoneHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.util.UserCardManager;

import friend.focus.FriendManager;

import group.GroupChatUI;
import group.GroupProfileUI;
import group.manager.GroupInfoManager;
import group.manager.GroupManager;
import group.model.GroupInfo;

import image.view.WebImageProxyView;

import message.data.Message2;
import message.data.GroupUriData;
import message.data.RoomUriData;

import app.image.WebImageFacade;
import app.request.GroupRequests;

import valbevo.manager.ValbeVoManager;

import werewolf.WerewolfEntryUI;

public class MessageRightInviteView extends RelativeLayout {

    private WebImageProxyView avatarView;
    private TextView titleText;
    private TextView joinButton;
    private TextView detailText;
    /**
     * The bound message, replaced by bind. Click handlers and callbacks read it at the time they
     * run.
     */
    private Message2 inviteInfo;

    public MessageRightInviteView(Context context) {
        super(context);
        initViews();
    }

    public MessageRightInviteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // The layout is inflated into this view, so the lookups below find its children.
        LayoutInflater.from(getContext()).inflate(R.layout.message_item_right_invite, this);
        setGravity(Gravity.CENTER);
        titleText = findViewById(R.id.message_invite_title);
        avatarView = findViewById(R.id.message_invite_avatar);
        // The avatar bitmap gets rounded corners with a 5dp radius in pixels.
        RoundParams params = new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(getContext(), 5f));
        avatarView.setRoundParams(params);
        joinButton = findViewById(R.id.message_invite_join);
        detailText = findViewById(R.id.message_invite_detail);
    }

    /**
     * Join tap for room invites. It casts the context to BaseActivity, which throws for any other
     * host. It stops with a notice when the network is unavailable, the user is offline, or a
     * system call is active.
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
        if (PhoneHelper.isSystemCalling(getContext())) {
            baseActivity.showToast(R.string.message_sys_tel_be_used);
            return;
        }
        // Message type 13 joins with source 33, every other type with source 2
        int type = inviteInfo.getMsgType() == 13 ? 33 : 2;
        ChatRoomManager2.hasPermissionLevel(roomId);
        // Message type 13 is the only one that maps to source 33. The inviter's id and name are
        // read from the message bound when the tap happens.
        RoomJoinHelper.joinRoomIfOnline(baseActivity, new JoinRoom(roomId, type, inviteInfo.getUserId(), UserCardManager.getUserName2(inviteInfo.getUserId())));
    }

    /**
     * Used when the user is not a group member. It runs the same host cast and the same network
     * and online checks as joinRoom. true sends the accept request with the user's gender type and
     * name; false opens the group profile.
     */
    private void openGroupOrChat(int groupId, int itemId, boolean isApply) {
        BaseActivity baseActivity = (BaseActivity) getContext();
        if (baseActivity.showNetworkUnavailableIfNeed()) {
            return;
        }

        if (!MasterManager.isUserOnline()) {
            baseActivity.showToast(R.string.common_network_poor);
            return;
        }
        if (isApply) {
            GroupRequests.dealInviteJoinGroup(groupId, UserCardManager.getMasterCard().getGenderType(), MasterManager.getMasterName());
        } else {
            GroupProfileUI.startActivity(getContext(), groupId);
        }
    }

    /**
     * The game starts only when the host is a BaseActivity; otherwise the tap is ignored.
     */
    private void openValbeVo(final RoomUriData roomUriData, View view) {
        if (getContext() instanceof BaseActivity) {
            ValbeVoManager.joinGame((BaseActivity) getContext(), roomUriData.getRoomId());
        }
    }

    private void openRoomOffline(final RoomUriData roomUriData, View view) {
        RoomOfflineInfoUI.startActivity(getContext(), roomUriData.getRoomId());
    }

    private void openWerewolf(final RoomUriData roomUriData, View view) {
        WerewolfEntryUI.startActivity(getContext(), roomUriData.getRoomId());
    }

    /**
     * Acts only on room data of type 3. With no room data or another type, it leaves every view as
     * it was.
     */
    private void bindValbeVoInvite() {
        final RoomUriData roomUriData = inviteInfo.findData(RoomUriData.class);
        if (roomUriData == null) {
            return;
        }

        if (roomUriData.getRoomType() != 3) {
            return;
        }
        avatarView.setVisibility(VISIBLE);
        joinButton.setVisibility(VISIBLE);
        detailText.setVisibility(VISIBLE);

        // Shows a bundled drawable as the avatar, using the empty companion's display options.
        WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(R.drawable.chat_hall_invite_valbevo_icon, avatarView, WebImageFacade.getEmptyDisplayCompanion().getDisplayOptions());
        titleText.setText(R.string.chat_hall_invite_valbevo_title);
        detailText.setText(R.string.chat_hall_invite_valbevo_detail);
        joinButton.setText(R.string.chat_hall_invite_join_game);

        // Shared by the avatar and the join button, so both taps start the game for this room.
        OnClickListener openValbeVoListener = v -> {
            openValbeVo(roomUriData, v);
        };

        avatarView.setOnClickListener(openValbeVoListener);
        joinButton.setOnClickListener(openValbeVoListener);
    }


    /**
     * Draws a group invite from the shared group info cache. A dirty entry keeps the card hidden
     * until a reload succeeds. A clean entry shows the inviter, a tappable group-name link and a
     * join button whose label and action follow membership and invite state.
     */
    private void bindGroupInvite() {
        final GroupUriData groupUriData = inviteInfo.findData(GroupUriData.class);
        if (groupUriData == null) {
            return;
        }
        GroupInfo groupInfo = GroupInfoManager.getOrCreateInfo(groupUriData.getGroupId());

        if (groupInfo.isDirty()) {
            // Stale group info: hide the content and bind again once it has been reloaded
            hideContent();
            // Only a non-null reload triggers a rebind. A null result or a timeout keeps the card
            // hidden.
            GroupInfoManager.getGroupInfo(groupUriData.getGroupId(), new Callback<GroupInfo>() {
                @Override
                public void onCallback(int requestId, int result, GroupInfo groupInfo) {
                    if (groupInfo != null) {
                        // The rebind runs on the UI thread and fetches the cache entry and the
                        // bound message again, so it draws whatever message is bound by then.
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
        } else {
            avatarView.setVisibility(VISIBLE);
            detailText.setVisibility(VISIBLE);
            joinButton.setVisibility(VISIBLE);
            WebImageFacade.getGroupAvatarDisplayCompanion().displayGroupAvatar(groupUriData.getGroupId(), avatarView);
            avatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupProfileUI.startActivity(getContext(), groupUriData.getGroupId());
                }
            });
            // The display name falls back to the message's user name; null is shown as an empty
            // string.
            String erroName = FriendManager.getDisplayNameOrDefault(inviteInfo.getUserId(), inviteInfo.getUserName());
            titleText.setText(erroName == null ? "" : erroName);


            // After substituting the group name, the link covers the sentence from the prefix
            // length to its end. For example, a prefix of 4 characters in a 15-character sentence
            // links characters 4 to 15. A prefix longer than the sentence would make setSpan
            // throw.
            String inviteText = String.format(getContext().getString(R.string.group_invite_message), groupInfo.getName());
            String prefix = getContext().getString(R.string.group_invite_message_prefix);

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString inviterName = new SpannableString(inviteText);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    GroupProfileUI.startActivity(getContext(), groupUriData.getGroupId());
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };
            // Used as the end index of both spans.
            int start = inviteText.length();
            inviterName.setSpan(clickableSpan, prefix.length(), start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Needed so taps on the ClickableSpan are delivered; without it the link is only
            // colored.
            detailText.setMovementMethod(LinkMovementMethod.getInstance());
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.group_tips_name_highlight));
            inviterName.setSpan(foregroundColorSpan, prefix.length(), start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(inviterName);
            detailText.setText(ssb);
            // Members open the group chat. Otherwise, invite state 0 sends the join request and
            // other states open the profile.
            joinButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (groupInfo.isMember()) {
                        GroupChatUI.startActivity(getContext(), groupUriData.getGroupId());
                    } else {
                        openGroupOrChat(groupUriData.getGroupId(), groupUriData.getItemId(), groupUriData.getState() == 0);
                    }
                }
            });

            // Being in the group list takes priority: the dealt label keeps this listener even for
            // a state-1 invite. Only a non-member with state 1 gets the invalid label and loses
            // the listener.
            if (GroupManager.isInGroupList(groupUriData.getGroupId())) {
                joinButton.setText(R.string.group_invite_message_dealt);
            } else {
                if (groupUriData.getState() == 1) {
                    joinButton.setText(R.string.group_invite_message_invalid);
                    joinButton.setOnClickListener(null);
                } else {
                    joinButton.setText(R.string.group_invite_message_deal);
                }
            }
        }
    }

    /**
     * Acts only on room data of type 0: room title, room avatar, an offline info screen on avatar
     * tap, and joinRoom on join tap.
     */
    private void bindRoomInvite() {
        final RoomUriData roomUriData = inviteInfo.findData(RoomUriData.class);
        if (roomUriData == null) {
            return;
        }
        if (roomUriData.getRoomType() != 0) {
            return;
        }

        final OnSingleClickListener joinRoomListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                joinRoom(roomUriData.getRoomId());
            }
        };

        String roomName = getContext().getString(R.string.profile_accompany_rank_title_ta);
        // Held so the callback can tell, by identity, whether this view was rebound before the
        // answer came.
        final Message2 boundInfo = inviteInfo;
        // Gives cached info immediately, possibly null; the callback may deliver a fresher copy.
        // The false argument goes to the loader unchanged.
        RoomInfo roomInfo = RoomManager.getRoomInfoWithRefresh(roomUriData.getRoomId(), new Callback<RoomInfo>() {
                    private void refreshTitle(RoomInfo info) {
                        // The callback may come after the view has been reused, so it only
                        // updates the title while the same message is still bound.
                        if (info == null || titleText == null || inviteInfo == null || inviteInfo != boundInfo) {
                            return;
                        }
                        String name = info.getRoomName();
                        titleText.setText(name == null ? inviteInfo.getUserName() : name);
                    }

                    @Override
                    public void onCallback(int requestId, int result, RoomInfo data) {
                        // Dispatcher moves the title update onto the UI thread.
                        Dispatcher.runOnUiThread(() -> refreshTitle(data));
                    }

                    @Override
                    public void onTimeout(int requestId) {
                    }
                }
                , false);
        // If nothing is cached, the resource default stays as the title. A cached entry with a
        // null name shows the inviter's user name instead.
        if (roomInfo != null) {
            roomName = roomInfo.getRoomName();
        }

        titleText.setText(roomName == null ? inviteInfo.getUserName() : roomName);
        avatarView.setVisibility(VISIBLE);
        joinButton.setVisibility(VISIBLE);
        detailText.setVisibility(VISIBLE);
        WebImageFacade.getEmptyDisplayCompanion().displayRoomAvatar(roomUriData.getRoomId(), avatarView);

        // An avatar tap opens offline info for the room, separate from the join action.
        avatarView.setOnClickListener(v -> openRoomOffline(roomUriData, v));
        detailText.setText(R.string.chat_hall_invite_room_detail);
        joinButton.setText(R.string.chat_hall_invite_join_room);
        joinButton.setOnClickListener(joinRoomListener);
    }

    /**
     * Acts only on room data of type 2. It shows a fixed werewolf icon and texts, and both taps
     * open the werewolf entry screen.
     */
    private void bindWerewolfInvite() {
        final RoomUriData roomUriData = inviteInfo.findData(RoomUriData.class);
        if (roomUriData == null) {
            return;
        }
        if (roomUriData.getRoomType() != 2) {
            return;
        }
        avatarView.setVisibility(VISIBLE);
        joinButton.setVisibility(VISIBLE);
        detailText.setVisibility(VISIBLE);

        WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(R.drawable.chat_hall_invite_werewolf_icon, avatarView, WebImageFacade.getEmptyDisplayCompanion().getDisplayOptions());

        avatarView.setOnClickListener(v -> openWerewolf(roomUriData, v));

        titleText.setText(R.string.chat_hall_invite_werewolf_title);
        detailText.setText(R.string.chat_hall_invite_werewolf_detail);
        joinButton.setText(R.string.chat_hall_invite_join_game);

        final OnClickListener openWerewolfListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                WerewolfEntryUI.startActivity(getContext(), roomUriData.getRoomId());
            }
        };
        joinButton.setOnClickListener(openWerewolfListener);
    }

    /**
     * INVISIBLE keeps the views' space so the card does not resize. The title and the join
     * button's listener remain until a binder replaces them.
     */
    public void hideContent(){
        avatarView.setVisibility(INVISIBLE);
        joinButton.setVisibility(INVISIBLE);
        detailText.setVisibility(INVISIBLE);
        avatarView.setOnClickListener(null);
        detailText.setOnClickListener(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fixed width of 240dp
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(ViewHelper.dp2px(getContext(), 240f), MeasureSpec.EXACTLY);
        // The width is forced to exactly 240dp, and the height spec is passed on unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * Hiding first means a message with no recognized data shows an empty card. The field must be
     * set before the binders, which read it.
     */
    public void bind(Message2 inviteInfo) {
        hideContent();
        this.inviteInfo = inviteInfo;
        bindRoomInvite();
        bindGroupInvite();
        bindWerewolfInvite();
        bindValbeVoInvite();
    }
}
