/*
 * Renders an invite message as a fixed-width card with an avatar, a title, a detail line and a
 * join button, and sends taps to room, group, werewolf or ValbeVo screens. bind stores the message
 * in a field and hides the content. It then runs four binders in turn. Each binder looks for its
 * own data on the message (group data, or room data with room type 0, 2 or 3); when it matches, it
 * shows the views and sets texts and click listeners. The room and group lookups can answer later:
 * the room callback checks that the same message is still bound, and the group callback rebinds
 * whatever message is current. The public setters let the caller recolor the card.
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
import androidx.core.content.ContextCompat;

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

public class MessageLeftInviteView extends RelativeLayout {

    private WebImageProxyView avatarView;
    private TextView titleText;
    private TextView joinButton;
    private TextView detailText;
    /**
     * The message shown by this card, replaced by bind. Click handlers and lookup callbacks read
     * it when they run, not when they were created.
     */
    private Message2 inviteInfo;
    private View rootView;
    private View dividerLine;

    public MessageLeftInviteView(Context context) {
        super(context);
        initViews();
    }

    public MessageLeftInviteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflating with this view as parent attaches the layout's children here, so the
        // findViewById calls below search this card's own tree.
        LayoutInflater.from(getContext()).inflate(R.layout.message_item_left_invite, this);
        setGravity(Gravity.CENTER);
        titleText = findViewById(R.id.message_invite_title);
        avatarView = findViewById(R.id.message_invite_avatar);
        // Rounds the avatar bitmap with a 5dp corner radius, converted to pixels for the screen.
        RoundParams params = new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(getContext(), 5f));
        avatarView.setRoundParams(params);
        joinButton = findViewById(R.id.message_invite_join);
        detailText = findViewById(R.id.message_invite_detail);
        rootView = findViewById(R.id.left_invite_root);
        dividerLine = findViewById(R.id.divider_line);
    }

    /**
     * Join tap for room invites. The context must be a BaseActivity, or the cast throws. It
     * returns early, with the activity's notice or a toast, when the network is unavailable, the
     * user is not online, or a phone call is in progress. Only after all three checks pass does it
     * build the join request.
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
        // The inviter's id and name come from the message bound at tap time. For example, room 500
        // from a type-13 message yields JoinRoom(500, 33, inviterId, inviterName).
        RoomJoinHelper.joinRoomIfOnline(baseActivity, new JoinRoom(roomId, type, inviteInfo.getUserId(), UserCardManager.getUserName2(inviteInfo.getUserId())));
    }
    /**
     * Join action for a group the user is not a member of. It uses the same BaseActivity cast and
     * the same network and online checks as joinRoom. isApply true sends the accept request with
     * the user's gender type and name; false opens the group profile instead.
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
     * Does nothing when the context is not a BaseActivity.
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
     * Binds room data of type 3. It returns without touching any view when the message has no room
     * data or a different room type, leaving the card to the other binders.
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

        // The icon is a local drawable, not a remote image, shown with the empty companion's
        // display options.
        WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(R.drawable.chat_hall_invite_valbevo_icon, avatarView, WebImageFacade.getEmptyDisplayCompanion().getDisplayOptions());
        titleText.setText(R.string.chat_hall_invite_valbevo_title);
        detailText.setText(R.string.chat_hall_invite_valbevo_detail);
        joinButton.setText(R.string.chat_hall_invite_join_game);

        // One listener serves both the avatar and the join button, so either tap starts the same
        // game.
        OnClickListener openValbeVoListener = v -> {
            openValbeVo(roomUriData, v);
        };

        avatarView.setOnClickListener(openValbeVoListener);
        joinButton.setOnClickListener(openValbeVoListener);
    }


    /**
     * Binds a group invite using the shared group info cache. When the entry is dirty, the card
     * stays hidden and a reload is requested. When it is clean, the card shows the inviter, the
     * group name as a tappable colored link, and a join button whose label and action depend on
     * membership and on the invite state.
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
            // The final true is passed through to the loader. A non-null result posts a rebind; a
            // null result or a timeout leaves the content hidden.
            GroupInfoManager.getGroupInfo(groupUriData.getGroupId(), new Callback<GroupInfo>() {
                @Override
                public void onCallback(int requestId, int result, GroupInfo groupInfo) {
                    if (groupInfo != null) {
                        // post runs the rebind on the UI thread. The rebind reads the inviteInfo
                        // field and the cache again, not this callback's argument. So if the card
                        // was rebound meanwhile, the group part of the message bound at that
                        // moment is drawn.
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
            // Uses the inviter's display name, falling back to the message's user name. A null
            // result becomes an empty string, so setText never receives null.
            String erroName = FriendManager.getDisplayNameOrDefault(inviteInfo.getUserId(), inviteInfo.getUserName());
            titleText.setText(erroName == null ? "" : erroName);


            // The group name is substituted into the invite sentence. The spans below cover
            // everything after the prefix length: a 4-character prefix in a 15-character sentence
            // gives a clickable, colored range from 4 to 15. If the prefix were longer than the
            // sentence, setSpan would throw.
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
            // Despite its name, this is the end index of both spans, the full sentence length.
            int start = inviteText.length();
            inviterName.setSpan(clickableSpan, prefix.length(), start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Without LinkMovementMethod the ClickableSpan would be drawn but would not receive
            // taps.
            detailText.setMovementMethod(LinkMovementMethod.getInstance());
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.group_tips_name_highlight));
            inviterName.setSpan(foregroundColorSpan, prefix.length(), start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(inviterName);
            detailText.setText(ssb);
            // A member goes straight to the group chat. A non-member with invite state 0 sends the
            // join request; any other state opens the profile. This listener stays for the dealt
            // label and is removed below for an invalid invite.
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

            // Membership in the group list wins over state, so a state-1 invite for a group
            // already joined still reads as dealt and keeps its listener.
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
     * Binds room data of type 0. The title comes from the room name, the avatar from the room, an
     * avatar tap opens offline room info, and a join tap goes to joinRoom.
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
        // Snapshot of the message being bound. The callback compares it by identity with the
        // field.
        final Message2 boundInfo = inviteInfo;
        // Returns cached info at once, possibly null, and may also answer through the callback.
        // The false flag is passed through to the loader.
        RoomInfo roomInfo = RoomManager.getRoomInfoWithRefresh(roomUriData.getRoomId(), new Callback<RoomInfo>() {
                    private void refreshTitle(RoomInfo info) {
                        // The callback can arrive after the view has been rebound. In that case it
                        // is ignored.
                        if (info == null || titleText == null || inviteInfo == null || inviteInfo != boundInfo) {
                            return;
                        }
                        String name = info.getRoomName();
                        titleText.setText(name == null ? inviteInfo.getUserName() : name);
                    }

                    @Override
                    public void onCallback(int requestId, int result, RoomInfo data) {
                        // The title is changed on the UI thread via Dispatcher, whatever thread
                        // delivers the result.
                        Dispatcher.runOnUiThread(() -> refreshTitle(data));
                    }

                    @Override
                    public void onTimeout(int requestId) {
                    }
                }
                , false);
        // Without cached info, the title keeps the resource default. With cached info whose name
        // is null, it falls back to the inviter's user name on the next line.
        if (roomInfo != null) {
            roomName = roomInfo.getRoomName();
        }

        titleText.setText(roomName == null ? inviteInfo.getUserName() : roomName);
        avatarView.setVisibility(VISIBLE);
        joinButton.setVisibility(VISIBLE);
        detailText.setVisibility(VISIBLE);
        WebImageFacade.getEmptyDisplayCompanion().displayRoomAvatar(roomUriData.getRoomId(), avatarView);

        // The avatar opens the room's offline info screen, while the join button gets the
        // single-click listener built above.
        avatarView.setOnClickListener(v -> openRoomOffline(roomUriData, v));
        detailText.setText(R.string.chat_hall_invite_room_detail);
        joinButton.setText(R.string.chat_hall_invite_join_room);
        joinButton.setOnClickListener(joinRoomListener);
    }

    /**
     * Binds room data of type 2 with a local werewolf icon and fixed texts. Both the avatar and
     * the join button open the werewolf entry screen for the room.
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
     * Uses INVISIBLE rather than GONE, so the hidden views keep their space and the card keeps its
     * size. The title text and the join button's listener are left as they are; a matching binder
     * sets them again.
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
        // Only the width spec is replaced. The parent's height spec passes through unchanged, so
        // the height still follows the content.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * hideContent runs first, so a message with no recognized data leaves the card empty. The
     * field is set before the binders because they and their callbacks read it.
     */
    public void bind(Message2 inviteInfo) {
        hideContent();
        this.inviteInfo = inviteInfo;
        bindRoomInvite();
        bindGroupInvite();
        bindWerewolfInvite();
        bindValbeVoInvite();
    }

    /**
     * Takes a color resource id, not a color value; it is resolved through ContextCompat with this
     * view's context.
     */
    public void setDetailTextColor(int color){
        detailText.setTextColor(ContextCompat.getColor(getContext(),color));
    }

    public void setDividerLineColor(int color){
        dividerLine.setBackgroundColor(ContextCompat.getColor(getContext(),color));
    }
    /**
     * The id goes to setBackgroundResource, so a drawable id works here as well as a color id.
     */
    public void setRootBackground(int color){
        rootView.setBackgroundResource(color);
    }

    public void setTitleTextColor(int color){
        titleText.setTextColor(ContextCompat.getColor(getContext(),color));
    }
}
