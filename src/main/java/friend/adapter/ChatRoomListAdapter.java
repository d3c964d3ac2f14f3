/*
 * Fills a list of tracked items, each shown either as a chat room row (type 0) or a user row (type
 * 1), and picks the layout from the item's type. View lookups are cached in holder objects stored
 * as each row's tag. Room rows are built from cached room info; when no name is cached, a
 * placeholder is shown, the info is loaded, and the row is filled once it arrives. Each filled
 * room row then requests live online info and applies it on the UI thread. Both async paths
 * compare an id kept in a view tag with the result's id, so a row reused for another item keeps
 * that item's data.
 */
package friend.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import chatroom.core.model.Room;
import chatroom.core.model.RoomInfo;
import chatroom.core.model.RoomOnlineInfo;
import chatroom.core.model.RoomTagModel;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.RoomManager;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.image.WebImageFacade;
import app.room.list.manager.RoomListManager;
import common.cache.TimedCallbackMap;
import common.log.LogUtil;
import common.model.UserCardCallback;
import common.model.UserHonorCallback;
import common.model.UserInfoDispatcher;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;

import friend.focus.FriendManager;
import friend.model.TrackInfo;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * List adapter whose rows come in two layouts. Each row's holder is created once per inflated view
 * and reused on every later bind of that view.
 */
public class ChatRoomListAdapter extends BaseListAdapter<TrackInfo> {

    public ChatRoomListAdapter(Context context, List<TrackInfo> datas) {
        super(context, datas);
    }

    /**
     * The returned type must lie in 0..1, the range declared by getViewTypeCount, because the list
     * uses it to choose which pool a view is recycled into.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    /**
     * Two layouts, matching item types 0 and 1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(TrackInfo item, int position, View contentView, ViewGroup parent) {

        // type 0: chat room, type 1: tracked user
        if (contentView == null) {
            // A view is inflated only when none is passed in for reuse. A reused view comes from
            // the pool of the same type, so the tag cast in the bind methods matches the layout.
            if (item.getType()==0){
                contentView = getLayoutInflater().inflate(R.layout.item_chat_room_list, null);
                // Inflating with a null parent drops the layout's root size, so the room row is
                // given list layout params here. Height is a fixed 70dp converted to pixels for
                // the device density.
                contentView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewHelper.dp2px(getContext(), 70.0f)));
                ChatRoomViewHolder holder = new ChatRoomViewHolder(contentView);
                contentView.setTag(holder);
            }else if (item.getType() == 1){
                contentView = getLayoutInflater().inflate(R.layout.item_track_user,null);
                contentView.setTag(new TrackUserViewHolder(contentView));
            }
        }
        // Binding runs on every call, for new and reused views alike, so each bind method must
        // reset everything a previous item could have changed.
        if (item.getType()==0){
            bindRoomItem(contentView,item);
        }else if (item.getType()==1){
            bindTrackUserItem(contentView,item);
        }
        return contentView;
    }

    /**
     * Builds a Room from cached info for the item's source id. With a name it fills the row at
     * once; without one it shows a placeholder and fills the row when a load finishes.
     */
    private void bindRoomItem(View root,TrackInfo info){
        final ChatRoomViewHolder holder = (ChatRoomViewHolder) root.getTag();

        // The room id stored in this tag is the key that both async callbacks compare against. It
        // has to be set before any request starts, and be replaced on every rebind.
        holder.onlineIcon.setTag(info.getSrcId());
        // Ranking and rookie views are hidden on every bind, so a reused row never shows them from
        // an earlier room.
        holder.rankingLayout.setVisibility(View.GONE);
        holder.rookieIcon.setVisibility(View.GONE);

        final Room room = new Room();
        room.setId(info.getSrcId());
        RoomInfo roomInfo = RoomManager.getRoomInfo(info.getSrcId(),null);
        room.setName(roomInfo.getRoomName());
        room.setIntro(roomInfo.getRoomIntro());
        room.setCharge(roomInfo.getChargeSetting());
        // The item's time drives the "time ago" text shown by setCreateTime.
        room.setRecentlyViewTime(info.getTime());

        LogUtil.d4("room.id="+room.getId()+",room.isopen="+room.isOpenFlag());

        // An empty name is taken to mean the room's info is not available yet. The row then
        // switches to the without-info layout with the decorating icon as avatar.
        if (TextUtils.isEmpty(room.getName())) {
            holder.withoutInfoLayout.setVisibility(View.VISIBLE);
            holder.firstLineLayout.setVisibility(View.GONE);
            holder.secondLineLayout.setVisibility(View.GONE);
            holder.descriptionView.setVisibility(View.GONE);
            holder.gamingIcon.setVisibility(View.GONE);

            WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(R.drawable.icon_chat_room_decorating, holder.avatarView);
            hideSubscribe(holder, room);

            // When the load answers, the callback drops the result unless the row's tag still
            // holds this room's id. Otherwise it rebuilds the Room and fills the row.
            RoomManager.loadRoomInfo(info.getSrcId(), new Callback<RoomInfo>() {
                @Override
                public void onCallback(int requestId, int errorCode, RoomInfo roomBaseInfo) {
                    // the view may have been rebound to another room meanwhile
                    if (roomBaseInfo.getRoomId() != (int) holder.onlineIcon.getTag()){
                        return;
                    }
                    // Reads the room info by id again instead of using the callback argument. The
                    // row is filled only if a name is now present; otherwise the placeholder
                    // stays.
                    Room room = new Room();
                    room.setId(info.getSrcId());
                    RoomInfo roomInfo = RoomManager.getRoomInfo(info.getSrcId(),null);
                    room.setName(roomInfo.getRoomName());
                    room.setIntro(roomInfo.getRoomIntro());
                    room.setCharge(roomInfo.getChargeSetting());
                    room.setRecentlyViewTime(info.getTime());

                    if (!TextUtils.isEmpty(room.getName())){
                        fillRoomItem(root,holder,room);
                    }
                }

                // On timeout nothing changes, so the row keeps its placeholder until it is bound
                // again.
                @Override
                public void onTimeout(int requestId) {

                }
            },true);
        }else {
            fillRoomItem(root,holder,room);
        }
    }

    /**
     * Switches the row to the full layout and fills every field from the Room. It then asks for
     * live online info, which overwrites the lock icon, ranking, member count and online icon if
     * the room is still bound to this row.
     */
    private void fillRoomItem(View root, ChatRoomViewHolder holder, Room room) {
        holder.withoutInfoLayout.setVisibility(View.GONE);
        holder.firstLineLayout.setVisibility(View.VISIBLE);
        holder.secondLineLayout.setVisibility(View.VISIBLE);
        holder.descriptionView.setVisibility(View.VISIBLE);

        // Avatar is looked up by the room id narrowed to int.
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar((int) room.getId(), holder.avatarView);

        setName(holder, room);
        setDescription(holder, room);
        setTopic(holder, room);
        setCreateTime(holder, room);
        hideTag(holder, room);
        hideSubscribe(holder, room);

        holder.rankingLayout.setVisibility(View.GONE);

        // Fields not copied from RoomInfo in bindRoomItem keep whatever a new Room holds; these
        // values stand until the online query below replaces them.
        setStatusIcon(holder, room.getLimitType());
        setGamingIconVisible(holder, room.getState());
        setRankingNumber(holder, room.getCharge());
        setOnlineCount(holder, room.getOnlineNum());
        setOnlineIconVisible(holder, room.isOpenFlag());
        setLocation(holder, room);

        // The callback is tied to this row view, so a result for a view that has been collected or
        // changed is dropped before any holder is touched.
        RoomListManager.queryRoomInfo(room.getId(), true, new ViewBoundCallback(root) {
            @Override
            public void onResult(boolean success, RoomOnlineInfo roomOnlineInfo) {

                // Failed queries leave the values set above unchanged.
                if (!success || isViewRecycled()) {
                    return;
                }

                // The holder is read again from the bound view's tag rather than captured, so it
                // always belongs to the view as it is now.
                final ChatRoomViewHolder holder = (ChatRoomViewHolder) getBoundView().getTag();
                if (holder != null) {
                    // View changes are posted to the UI thread; the id check inside runs there, at
                    // apply time.
                    Dispatcher.runOnUiThread(() -> applyOnlineInfo(roomOnlineInfo, holder, room));
                }
            }

            private void applyOnlineInfo(RoomOnlineInfo roomOnlineInfo, ChatRoomViewHolder holder, Room room) {
                // the row may have been rebound to another room meanwhile
                if ((int) holder.onlineIcon.getTag() != (int) room.getId()) {
                    return;
                }
                // An open room shows its live limit type and member count and clears the ranking.
                // A closed room hides the lock, ranking, count and online icon.
                if (roomOnlineInfo.isOpen()) {
                    setStatusIcon(holder, roomOnlineInfo.getLimitType());
                    setRankingNumber(holder, 0);
                    setOnlineCount(holder, roomOnlineInfo.getMemberCount());

                    // the online icon is shown only while the check below fails
                    boolean open = roomOnlineInfo.isOpen();
                    if (open) {
                        // Example: open room and canEnterRoom returns true, so open becomes false
                        // and the icon is hidden; if it returns false, the icon is shown.
                        open = !FriendManager.canEnterRoom(roomOnlineInfo.isInitialized(), (int) room.getId());
                    }
                    setOnlineIconVisible(holder, open);
                } else {
                    setStatusIcon(holder, 0);
                    setRankingNumber(holder, 0);
                    setOnlineCount(holder, 0);
                    setOnlineIconVisible(holder, false);
                }
            }
        });
    }

    /**
     * Only state 1 shows the gaming icon; every other value hides it.
     */
    private void setGamingIconVisible(ChatRoomViewHolder holder, int state){
        holder.gamingIcon.setVisibility(state==1?View.VISIBLE:View.GONE);
    }

    /**
     * Example: 3 shows "3". Zero or a negative value hides the view, which is what the online
     * result uses to clear it.
     */
    private void setRankingNumber(ChatRoomViewHolder holder, int rankingNumber) {
        if (rankingNumber > 0) {
            holder.rankingNumberView.setVisibility(View.VISIBLE);
            holder.rankingNumberView.setText(String.valueOf(rankingNumber));
        } else {
            holder.rankingNumberView.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty intro becomes "" so the previous room's text is always replaced.
     */
    private void setDescription(ChatRoomViewHolder holder, Room item) {
        String text = item.getIntro();
        if (TextUtils.isEmpty(text)) {
            text = "";
        }

        holder.descriptionView.setText(text);

        // Ellipsizing needs a measured width; on a first bind before layout the width is 0, so the
        // full text is set and no trimming is done.
        if (holder.secondLineLayout.getWidth() > 0) {
            // The row's pixel width is converted to dp before it is passed as the limit for the
            // ellipsized text.
            float width = ViewHelper.px2dp(getContext(), holder.secondLineLayout.getWidth());
            ViewHelper.setEllipsize( holder.descriptionView, holder.descriptionView.getText(), width);
        }
    }

    private void setLocation(ChatRoomViewHolder holder, Room item) {
        // Hidden when the area is empty. The text is set in both cases, so a hidden view holds no
        // stale area.
        holder.locationView.setVisibility(TextUtils.isEmpty(item.getArea()) ? View.GONE : View.VISIBLE);
        holder.locationView.setText(item.getArea());
    }

    /**
     * Maps the limit type to an icon: 0 none, 1 lock, 2 member, 3 friend, 4 invite. Any other
     * value hides the icon, the same as 0.
     */
    private void setStatusIcon(ChatRoomViewHolder holder, int limitType) {
        switch (limitType) {
            case 0:
                holder.lockIcon.setVisibility(View.GONE);
                break;
            case 1:
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.lockIcon.setImageResource(R.drawable.icon_chat_room_lock);
                break;
            case 2:
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.lockIcon.setImageResource(R.drawable.icon_chat_room_member);
                break;
            case 3:
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.lockIcon.setImageResource(R.drawable.icon_chat_room_friend);
                break;
            case 4:
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.lockIcon.setImageResource(R.drawable.icon_chat_room_notification_invite);
                break;
            default:
                holder.lockIcon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Surrounding whitespace is trimmed before emoji codes are turned into small inline images; a
     * null name is passed on as it is.
     */
    private void setName(ChatRoomViewHolder holder, Room item) {
        String text = item.getName();
        if (text != null) {
            text = text.trim();
        }

        SpannableStringBuilder str = ParseIOSEmoji.getContainFaceString(getContext(),
                text, ParseIOSEmoji.EmojiType.SMALL);
        holder.nameView.setText(str);
    }

    /**
     * Example: 12 shows "12" followed by the localized suffix; 0 or less hides the count.
     */
    private void setOnlineCount(ChatRoomViewHolder holder, int onlineCount) {
        if (onlineCount > 0) {
            holder.onlineNumberView.setVisibility(View.VISIBLE);
            holder.onlineNumberView.setText(onlineCount + getContext().getString(R.string.chat_room_person_suffix));
        } else {
            holder.onlineNumberView.setVisibility(View.GONE);
        }
    }

    private void setOnlineIconVisible(ChatRoomViewHolder holder, boolean show) {
        holder.onlineIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Example: viewed 90,000 ms ago gives a period of 90 seconds, which is passed to the
     * formatter. The order-data view is always hidden in favour of this text.
     */
    private void setCreateTime(ChatRoomViewHolder holder, Room item) {
        holder.orderDataView.setVisibility(View.GONE);
        holder.createTimeView.setVisibility(View.VISIBLE);

        long period = (System.currentTimeMillis() - item.getRecentlyViewTime()) / 1000;
        holder.createTimeView.setText(ChatRoomHelper.formatTimeAgo(period));
    }

    /**
     * The click listener is cleared as well as the view hidden, so a reused row keeps no handler
     * from an earlier bind.
     */
    private void hideSubscribe(ChatRoomViewHolder holder, Room item) {
        holder.subscribeLayout.setVisibility(View.GONE);
        holder.subscribeClock.setOnClickListener(null);
    }

    private void hideTag(ChatRoomViewHolder holder, Room item) {
        holder.tagView.setVisibility(View.GONE);
    }

    private void setTopic(ChatRoomViewHolder holder, Room item) {
        RoomTagModel tagInfo = item.getRoomTagInfo();
        if (tagInfo != null) {
            holder.topicLabelView.setVisibility(View.VISIBLE);
            holder.topicLabelView.setText(tagInfo.getTagName());
        } else {
            holder.topicLabelView.setVisibility(View.GONE);
        }
    }

    /**
     * Caches every lookup in the room row layout once per inflated view. Fields are public so the
     * adapter's setters and the async callbacks can reach them directly.
     */
    public static class ChatRoomViewHolder {
        public ViewGroup withoutInfoLayout;
        public ImageView subscribeClock;
        public ViewGroup rankingLayout;// 排名信息条
        public ViewGroup secondLineLayout;// 第二行
        public TextView onlineNumberView;
        public ViewGroup firstLineLayout;// 第一行
        public WebImageProxyView avatarView;
        public TextView descriptionView;
        public TextView topicLabelView;
        public TextView orderDataView;
        public ImageView onlineIcon;
        public ImageView gamingIcon;
        public TextView createTimeView;
        public TextView rankingNumberView;
        public TextView locationView;
        public ImageView lockIcon;
        public ImageView rookieIcon;
        public TextView nameView;
        public View subscribeLayout;
        public TextView tagView;

        public ChatRoomViewHolder(View root) {
            withoutInfoLayout = root.findViewById(R.id.chat_room_list_item_without_info_layout);
            subscribeClock = root.findViewById(R.id.chat_room_list_item_subscribe_clock);
            rankingLayout = root.findViewById(R.id.chat_room_list_item_ranking_layout);
            secondLineLayout = root.findViewById(R.id.chat_room_list_item_second_line);
            onlineNumberView = root.findViewById(R.id.chat_room_list_item_online_number);
            firstLineLayout = root.findViewById(R.id.chat_room_list_item_first_line);
            avatarView = root.findViewById(R.id.chat_room_list_item_avatar);
            // Avatar corners are rounded by 2dp on the bitmap, using the application context for
            // the density.
            avatarView.setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY,
                    ViewHelper.dp2px(AppState.getApplication(), 2.0f)));
            descriptionView = root.findViewById(R.id.chat_room_list_item_description);
            topicLabelView = root.findViewById(R.id.chat_room_list_item_topic_label);
            TextView likeNumberView = root.findViewById(R.id.chat_room_list_item_like_number);
            orderDataView = root.findViewById(R.id.chat_room_list_item_order_data);
            onlineIcon = root.findViewById(R.id.chat_room_list_item_online_icon);
            TextView rankingNumTextView = root.findViewById(R.id.chat_room_list_item_ranking_num);
            gamingIcon = root.findViewById(R.id.chat_room_list_item_gaming_icon);
            createTimeView = root.findViewById(R.id.chat_room_list_item_create_dt);
            rankingNumberView = root.findViewById(R.id.chat_room_list_item_charge_text);
            locationView = root.findViewById(R.id.chat_room_list_item_location);
            lockIcon = root.findViewById(R.id.chat_room_list_item_lock_icon);
            rookieIcon = root.findViewById(R.id.chat_room_list_item_rookie);
            nameView = root.findViewById(R.id.chat_room_list_item_name);
            subscribeLayout = root.findViewById(R.id.chat_room_list_item_subscribe);
            tagView = root.findViewById(R.id.chat_room_list_item_tag);
        }
    }

    /**
     * Shows avatar and elapsed time at once, then queries the user's info with the holder as
     * receiver.
     */
    private void bindTrackUserItem(View root,TrackInfo info){
        TrackUserViewHolder holder = (TrackUserViewHolder) root.getTag();
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(info.getSrcId(), holder.avatarView);
        long period = (System.currentTimeMillis() - info.getTime()) / 1000;
        holder.lastLoginTimeView.setText(ChatRoomHelper.formatTimeAgo(period));
        // The tag and userId are both set before the query. The card handler compares the tag with
        // the incoming card's id and ignores cards for a user this row no longer shows.
        holder.nameView.setTag(info.getSrcId());
        holder.userId = info.getSrcId();
        FriendUiHelper.queryUserInfo(info.getSrcId(),new UserInfoDispatcher(holder));
    }

    /**
     * Row holder that also receives user card and honor data; getUserID reports the id most
     * recently bound to this row.
     */
    static class TrackUserViewHolder implements UserCardCallback, UserHonorCallback {
        int userId;
        CircleWebImageProxyView avatarView;
        TextView nameView;
        View itemLayout;
        TextView genderAgeView;
        TextView locationView;
        ImageView networkTypeIcon;
        TextView lastLoginTimeView;
        ImageView charmIcon;
        ImageView onlineIcon;
        ImageView wealthIcon;

        public TrackUserViewHolder(View root) {
            itemLayout = root.findViewById(R.id.layout_item);
            avatarView = root.findViewById(R.id.friend_avatar);
            nameView = root.findViewById(R.id.friend_name);
            genderAgeView = root.findViewById(R.id.friend_gender_and_age);
            locationView = root.findViewById(R.id.friend_location);
            networkTypeIcon = root.findViewById(R.id.icon_network_type);
            TextView officialIconView = root.findViewById(R.id.torvedor_official_icon);

            lastLoginTimeView = root.findViewById(R.id.friend_last_login_time);
            charmIcon = root.findViewById(R.id.charm_image);
            onlineIcon = root.findViewById(R.id.online_image);
            wealthIcon = root.findViewById(R.id.wealth_image);
        }

        private void bindUserCard(UserCard userCard) {
            // Example: the row was rebound from user 5 to user 8, so a late card for 5 fails this
            // check and is dropped.
            int userId = (int) nameView.getTag();
            if (userId != userCard.getUserId()) {
                return;
            }
            // With no display name the numeric id is shown. Otherwise the name is ellipsized to
            // fit 150.
            if (TextUtils.isEmpty(FriendManager.getDisplayName(userCard.getUserId()))) {
                nameView.setText(String.valueOf(userId));
            } else {
                FriendUiHelper.setEllipsizedName(nameView, userId, userCard, AppState.getApplication(), 150.0f);
            }
            FriendUiHelper.setFriendGender(genderAgeView,  userCard.getGenderType(),  userCard.getBirthday());

            // 地区与网络运营商
            bindArea(userCard);
            hideNetworkIcon(userCard);
        }

        /**
         * An empty area hides the location view; otherwise the area is shown.
         */
        private void bindArea(UserCard userCard) {
            if (TextUtils.isEmpty(userCard.getArea())) {
                locationView.setVisibility(View.GONE);
            } else {
                locationView.setVisibility(View.VISIBLE);
                locationView.setText(userCard.getArea());
            }
        }

        /**
         * The network type icon is hidden whatever the card holds.
         */
        private void hideNetworkIcon(UserCard userCard) {
            networkTypeIcon.setVisibility(View.GONE);
        }

        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            bindUserCard(userCard);
        }

        /**
         * Loads the charm, online-time and wealth icons, then shows each one only if loading left
         * a drawable in it.
         */
        @Override
        public void onGetUserHonor(UserHonor honor) {
            FriendUiHelper.loadAvatar(charmIcon, honor.getCharm(), honor.getGender());
            FriendUiHelper.setBadgeIcon(onlineIcon, honor.getOnlineMinutes());
            FriendUiHelper.loadLevelIcon(wealthIcon,honor.getWealth());
            onlineIcon.setVisibility(onlineIcon.getDrawable()!=null? View.VISIBLE:View.GONE);
            wealthIcon.setVisibility(wealthIcon.getDrawable()!=null? View.VISIBLE:View.GONE);
            charmIcon.setVisibility(charmIcon.getDrawable()!=null? View.VISIBLE:View.GONE);
        }
    }

    // Remembers the view it was created for, so results arriving after the view was recycled can be ignored.
    private static abstract class ViewBoundCallback implements TimedCallbackMap.Callback2<RoomOnlineInfo> {

        /**
         * Hash of the view at construction, compared again in isViewRecycled.
         */
        private int viewHash;
        /**
         * Weak, so a pending query does not keep a removed row view in memory.
         */
        private WeakReference<View> viewRef;

        public ViewBoundCallback(View view) {
            viewHash = view.hashCode();
            viewRef = new WeakReference<>(view);
        }

        protected View getBoundView() {
            return viewRef.get();
        }

        /**
         * True when the view has been collected or its current hash differs from the one recorded;
         * a true result stops the online result from being applied.
         */
        protected boolean isViewRecycled() {
            View view = viewRef.get();
            return view == null || view.hashCode() != viewHash;
        }
    }

}
