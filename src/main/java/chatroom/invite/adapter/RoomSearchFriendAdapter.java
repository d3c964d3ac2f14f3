/*
 * Binds friends found by a search on a chat room's invite screen. Each row takes its avatar,
 * emoji-parsed nickname, gender and age, area and signature from the friend's user card, and has
 * an invite button. Pressing the button records the id in this adapter, asks InviteTracker which
 * sends are still due, and then sends up to two requests. setRoomInfo should be called before any
 * invite, because the join request uses the stored room id, session id and source type. The
 * item-click handler is empty, so only the avatar and the invite button react to touches.
 */
package chatroom.invite.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.WebImageFacade;
import app.request.ChatRoomRequest;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;
import common.util.UserCardManager;

import chatroom.invite.tracker.InviteTracker;

import friend.FriendHomeUI;

import image.view.CircleWebImageProxyView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RoomSearchFriendAdapter extends BaseListAdapter<Friend> implements
        AdapterView.OnItemClickListener {
    /**
     * These three fields stay at zero until setRoomInfo sets them, and they are read only when an
     * invite is sent.
     */
    private int roomId;
    private long sessionId;
    private int sourceType;

    // 已邀请的好友Uid

    private Set<Integer> invitedUserIds = new HashSet<>();

    public RoomSearchFriendAdapter (Context context, List<Friend> data) {
        super(context, data);
    }

    @Override
    public View getView(Friend item, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a row is inflated and its child views are cached in a ViewHolder tag
        // only once. Every view state below is therefore set again on each bind, so nothing
        // carries over from the previous friend.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_room_user_search, null);
            holder = new ViewHolder();
            holder.avatar = convertView.findViewById(R.id.query_avatar);
            holder.nickname = convertView.findViewById(R.id.query_nickname);
            holder.sexAndAge = convertView.findViewById(R.id.query_sex_and_age);
            holder.networkType = convertView.findViewById(R.id.query_network_type);
            holder.onlineState = convertView.findViewById(R.id.query_online_state);
            holder.signature = convertView.findViewById(R.id.query_signature);
            holder.location = convertView.findViewById(R.id.query_location);
            ImageView chatRoomType = convertView.findViewById(R.id.query_icon_chat_room_type);
            holder.inviteButton = convertView.findViewById(R.id.invite_btn);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WebImageFacade.getCompanion().displayAvatar(item.getUserId(), holder.avatar);

        // The friend item supplies only the user id, and the displayed details come from the card
        // that UserCardManager returns for that id.
        UserCard userCard = UserCardManager.getOrCreateCard(item.getUserId());
        SpannableStringBuilder nickName = ParseIOSEmoji.getContainFaceString(getContext(),
                userCard.getUserName(), ParseIOSEmoji.EmojiType.SMALL);
        ViewHelper.setEllipsize(holder.nickname, nickName, 180);

        FriendUiHelper.setFriendGender(holder.sexAndAge, userCard.getGenderType(),
                userCard.getBirthday());

        // The click handler reads the friend back from the view tag and casts getContext() to
        // Activity, so the adapter has to be built with an Activity context.
        holder.avatar.setTag(item);
        holder.avatar.setOnClickListener(view -> {
            Friend friend = (Friend) view.getTag();
            if (friend != null) {
                FriendHomeUI.openFriendHomeFrom((Activity) getContext(), friend.getUserId(), 16, 2,
                        getContext().getClass().getSimpleName());
            }
        });

        // The enabled state is worked out again on every bind. After a press the id is already in
        // invitedUserIds, so the row stays disabled when it is rebound.
        holder.inviteButton.setEnabled(!invitedUserIds.contains(item.getUserId()));
        holder.inviteButton.setTag(item);
        holder.inviteButton.setOnClickListener(view -> {
            // The button is disabled before the request is sent, so a second tap cannot invite
            // again before the row is rebound.
            view.setEnabled(false);
            Friend friend = (Friend) view.getTag();
            inviteFriend(friend.getUserId());
        });
        holder.onlineState.setVisibility(View.GONE);
        holder.networkType.setVisibility(View.GONE);

        // INVISIBLE keeps the field's space in the row, while GONE would remove it.
        if (TextUtils.isEmpty(userCard.getArea())) {
            holder.location.setVisibility(View.INVISIBLE);
        } else {
            holder.location.setVisibility(View.VISIBLE);
            holder.location.setText(userCard.getArea());
        }

        // The card is looked up again by user id to get the signature. An empty result hides the
        // field but keeps its space.
        SpannableStringBuilder signature = ParseIOSEmoji.getContainFaceString(getContext(),
                UserCardManager.getOrCreateCard(item.getUserId()).getSignature(), ParseIOSEmoji.EmojiType.SMALL);

        if (TextUtils.isEmpty(signature)) {
            holder.signature.setVisibility(View.INVISIBLE);
        } else {
            holder.signature.setVisibility(View.VISIBLE);
            ViewHelper.setEllipsize(holder.signature, signature, 226.7f);
        }

        return convertView;
    }

    private void inviteFriend(int userId) {
        invitedUserIds.add(userId);

        int[] ids = {userId};
        Set<Integer> invitedIds = new HashSet<>();
        // Example: on the first invite of user 42 the tracker returns [42] and fills invitedIds
        // with {42}, so both requests go out. After clearInvitedUsers and a second press, both
        // results are empty and only the toast shows. After InviteTracker.clearNotified, only
        // roomInvite is sent again.
        int[] inviteIds = InviteTracker.filterNewAndCollect(ids, invitedIds);

        if (!invitedIds.isEmpty()) {
            ChatRoomRequest.roomInvite(invitedIds);
        }

        // The success toast is shown even when the tracker has filtered out both requests.
        ToastUtil.showToast(R.string.friends_invite_success);

        if (inviteIds.length > 0) {
            // The room name sent with the join invite is the user name on the card looked up by
            // roomId.
            UserCard card = UserCardManager.getOrCreateCard(roomId);
            ChatRoomRequest.inviteFriendJoinRoom(roomId, card.getUserName(), sessionId, sourceType, inviteIds);
        }
    }

    /**
     * This only re-enables buttons on the next bind. InviteTracker keeps its static sets, so ids
     * invited earlier still produce no new requests.
     */
    public void clearInvitedUsers() {
        invitedUserIds.clear();
    }

    public void setRoomInfo(int roomId, long sessionId, int sourceType) {
        this.roomId = roomId;
        this.sessionId = sessionId;
        this.sourceType = sourceType;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Holds the row's child views so that recycled rows skip the findViewById lookups. The
     * room-type icon is looked up but not kept.
     */
    private static class ViewHolder {
        CircleWebImageProxyView avatar;
        TextView nickname;
        TextView sexAndAge;
        TextView signature;
        ImageView networkType;
        View onlineState;
        TextView location;
        TextView inviteButton;
    }
}
