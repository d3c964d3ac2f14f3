/*
 * Binds users from a keyword search, as opposed to friend cards, on a chat room's invite screen.
 * Nickname, gender, birthday, area and signature come straight from each user object, and the
 * nickname highlights the current keyword. The invite path matches the friend search list: the id
 * is recorded locally, InviteTracker decides which requests are still due, and setRoomInfo
 * supplies the room context. setKeyword should be called before the list is bound so the highlight
 * matches the query. The item-click handler is empty.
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

import renlalia.model.RenlaliaUser;

public class RoomSearchResultAdapter extends BaseListAdapter<RenlaliaUser> implements AdapterView.OnItemClickListener {

    /**
     * These fields stay at their defaults (zero or null) until setRoomInfo and setKeyword are
     * called. The three room values are used only when an invite is sent.
     */
    private int roomId;
    private long sessionId;
    private int sourceType;
    private String keyword;

    // 已邀请的好友Uid

    private Set<Integer> invitedUserIds = new HashSet<>();

    public RoomSearchResultAdapter(Context context, List<RenlaliaUser> data) {
        super(context, data);
    }

    @Override
    public View getView(RenlaliaUser item, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Each row is inflated and its child views are cached in the tag only once. Every view
        // state is set again on each bind so that recycled rows do not show the previous user.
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

        // The keyword is passed along with the name so that matching text is coloured. If the
        // keyword is still null, whatever the helper does with it applies.
        SpannableStringBuilder nickName = ParseIOSEmoji.getContainFaceColorString(getContext(), item.getUserName(),
                keyword, ParseIOSEmoji.EmojiType.SMALL);
        ViewHelper.setEllipsize(holder.nickname, nickName, 180);

        // Gender and birthday come from the search result itself, with the birthday boxed through
        // Integer.valueOf before it is passed to the gender helper.
        FriendUiHelper.setFriendGender(holder.sexAndAge, item.getGender(),
                Integer.valueOf(item.getBirthday()));

        // An empty area hides the text but keeps its space through INVISIBLE.
        if (TextUtils.isEmpty(item.getArea())) {
            holder.location.setVisibility(View.INVISIBLE);
        } else {
            holder.location.setVisibility(View.VISIBLE);
            holder.location.setText(item.getArea());
        }

        // The signature is parsed for emoji first, and the emptiness check runs on the parsed
        // result.
        SpannableStringBuilder signature = ParseIOSEmoji.getContainFaceString(getContext(),
                item.getSignature(), ParseIOSEmoji.EmojiType.SMALL);

        if (TextUtils.isEmpty(signature)) {
            holder.signature.setVisibility(View.INVISIBLE);
        } else {
            holder.signature.setVisibility(View.VISIBLE);
            ViewHelper.setEllipsize(holder.signature, signature, 226.7f);
        }

        // The click handler reads the user back from the tag and casts the context to Activity, so
        // the adapter needs an Activity context.
        holder.avatar.setTag(item);
        holder.avatar.setOnClickListener(view -> {
            RenlaliaUser renlaliaUser = (RenlaliaUser) view.getTag();
            if (renlaliaUser != null) {
                FriendHomeUI.openFriendHomeFrom((Activity) getContext(), renlaliaUser.getUserId(), 16, 2,
                        getContext().getClass().getSimpleName());
            }
        });

        // The button state comes from invitedUserIds on every bind. Once a user has been invited,
        // the row stays disabled until clearInvitedUsers is called.
        holder.inviteButton.setEnabled(!invitedUserIds.contains(item.getUserId()));
        holder.inviteButton.setTag(item);
        holder.inviteButton.setOnClickListener(view -> {
            // The button is disabled immediately so that repeated taps do not send again before
            // the next bind.
            view.setEnabled(false);
            RenlaliaUser renlaliaUser = (RenlaliaUser) view.getTag();
            inviteUser(renlaliaUser);
        });
        holder.onlineState.setVisibility(View.GONE);
        holder.networkType.setVisibility(View.GONE);

        return convertView;
    }

    private void inviteUser(RenlaliaUser renlaliaUser) {
        invitedUserIds.add(renlaliaUser.getUserId());

        int[] ids = {renlaliaUser.getUserId()};
        Set<Integer> invitedIds = new HashSet<>();
        // The tracker's sets are static and shared with the friend search list. A user already
        // invited from either list yields empty results here, and then only the toast appears.
        int[] inviteIds = InviteTracker.filterNewAndCollect(ids, invitedIds);

        if (!invitedIds.isEmpty()) {
            ChatRoomRequest.roomInvite(invitedIds);
        }

        // The toast is shown whether or not any request went out.
        ToastUtil.showToast(R.string.friends_invite_success);

        if (inviteIds.length > 0) {
            // The join invite carries the user name from the card fetched with roomId, together
            // with the stored session id and source type.
            UserCard card = UserCardManager.getOrCreateCard(roomId);
            ChatRoomRequest.inviteFriendJoinRoom(roomId, card.getUserName(), sessionId, sourceType, inviteIds);
        }
    }

    /**
     * Only this adapter's set is cleared. The tracker's static history still filters repeat sends.
     */
    public void clearInvitedUsers() {
        invitedUserIds.clear();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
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
     * Caches the row's child views. The room-type icon is looked up during inflation but not kept.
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
