/*
 * Feeds a friend list view: friends are wrapped as items that carry a badge type, and the row for
 * user id 10002 is kept at the head. getView binds each recycled row from cached user cards, then
 * asynchronous card and honor lookups fill in the rest through the row's ViewHolder callbacks. A
 * concurrent map from user id to weakly held holders lets refreshOnlineStatus re-evaluate online
 * and in-room state on visible rows without a full rebind. A tap opens the official chat or a
 * friend home page. A long press offers a bottom menu to edit a friend's display name and, for VIP
 * users, to toggle an online notice, with network checks before the friend API is called.
 */
package friend.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.AppState;
import app.image.WebImageFacade;
import app.request.FriendApi;

import booter.netstate.NetworkType;

import call.control.CallManager;

import chatroom.core.room.RoomJoinHelper;
import chatroom.core.model.JoinRoom;
import chatroom.core.model.Room;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserState;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.widget.PinnedSectionListView;
import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import common.config.UserSettings;
import common.model.UserHonorCallback;
import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;
import common.ui.BaseActivity2;
import common.util.EventLogger;
import common.util.UserCardManager;
import common.widget.dialog.AlertDialog2;

import couple.widget.BottomMenuDialog;
import couple.widget.BottomMenuItem;

import friend.FriendHomeUI;
import friend.focus.FriendManager;
import friend.focus.FriendStatus;
import friend.focus.UserStatusManager;

import home.FriendListFragment;

import image.view.CircleWebImageProxyView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import login.LoginDialogUI;

import message.OfficialChatUI;

import profile.functionui.SetupEditTextUI;


/**
 * List adapter that also acts as the list's click, long-click and pinned-section listener;
 * isItemViewTypePinned always answers false, so no row is pinned.
 */
public class FriendAdapter extends BaseListAdapter<FriendAdapter.FriendItem>
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Several methods cast this context to Activity or BaseActivity2, so the adapter must be built
     * with such an activity.
     */
    private Context context;
    /**
     * Maps each bound user id to the holder now showing it. Weak references let dropped rows be
     * collected, and refreshOnlineStatus skips cleared ones. A concurrent map lets getView put and
     * remove entries while a refresh iterates.
     */
    private Map<Integer, WeakReference<ViewHolder>> viewHolders = new ConcurrentHashMap<>();


    public FriendAdapter(Context context) {
        // Starts empty; items enter only through addFriends.
        super(context, new ArrayList());
        this.context = context;
    }

    /**
     * Master id 0 means no one is logged in, so the login dialog opens instead. During an active
     * call with this same user only a toast is shown. Otherwise a confirm dialog runs the
     * blacklist request. The toast cast needs a BaseActivity2 context.
     */
    public static void addToBlacklist(Context context, int userId) {
        if (MasterManager.getMaster().getUserId() == 0) {
            LoginDialogUI.startActivity(context);
        } else if (CallManager.isCallActive2() && CallManager.getInstance().getCalleeUserId() == userId) {
            ((BaseActivity2) context).showToast(R.string.common_toast_calling_not_operate);
        } else {
            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setTitleRes(R.string.friends_tip_confirm_add_blacklist);
            builder.setNegativeButtonRes(R.string.common_cancel, null);
            // Network availability is checked when OK is pressed, not when the dialog is built, so
            // going offline while the dialog is open still shows the toast.
            builder.setPositiveButtonRes(R.string.common_ok, (v, isFirst) -> {
                if (NetworkHelper.isAvailable(context)) {
                    FriendApi.addToBlacklist(userId);
                } else {
                    ((BaseActivity2) context).showToast(R.string.common_network_unavailable);
                }
            });
            // Shown on the current top activity rather than on the passed context.
            builder.build(false).showSafely(AppState.getTopActivity(), "alert_add_blacklist");
        }
    }


    /**
     * A null or empty list is a no-op. Friends are appended in order, except id 10002, which
     * addItem puts at the front. Nothing checks for duplicates, so a friend passed twice gets two
     * rows.
     */
    public void addFriends(List<Friend> friends, String relation) {
        if (friends != null && !friends.isEmpty()) {
            for (Friend friend : friends) {
                addItem(friend, relation);
            }
        }
    }

    private void addItem(Friend friend, String extraRelation) {
        FriendItem item = new FriendItem();
        item.friend = friend;
        // The relation is matched against localized strings: the cp string gives badge 2, the star
        // string gives 1, anything else 0. extraRelation must not be null, since equals is called
        // on it.
        if (extraRelation.equals(context.getString(R.string.circle_cp_string))) {
            item.badgeType = 2;
        } else if (extraRelation.equals(context.getString(R.string.circle_xing_icon))) {
            item.badgeType = 1;
        } else {
            item.badgeType = 0;
        }
        // The 10002 row drops any badge and is inserted at index 0, ahead of every friend added
        // earlier or later.
        if (friend.getUserId() == 10002) {
            //官方账号固定排第一个
            item.badgeType = 0;
            getItems().add(0, item);
        } else {
            getItems().add(item);
        }
    }

    /**
     * Holds one row's views and the user id it shows. The same object receives user card and honor
     * callbacks, and getUserID exposes the bound id to those callback interfaces.
     */
    public static class ViewHolder implements UserCardCallback, UserHonorCallback {
        View layout;
        CircleWebImageProxyView avatar;
        SVGAImageView svgaAvatar;
        TextView name;
        TextView genderAndAge;
        TextView location;
        ImageView officialIcon;
        TextView lastLoginTime;
        ImageView loginRemind, lastWealth, lastOnline, lastCharm, onlineIcon, groupIcon;
        LinearLayout userInfo;

        int userId;
        /**
         * Blocks a second parse while one is in flight. It is cleared on completion, on error and
         * by stopSvga.
         */
        boolean svgaPlaying = false;

        /**
         * Clears the per-user fields before a regular row is rebound. It turns userInfo back on
         * because the official row hides it.
         */
        public void reset() {
            name.setText("");
            location.setVisibility(View.GONE);
            genderAndAge.setVisibility(View.GONE);
            lastLoginTime.setVisibility(View.GONE);
            onlineIcon.setVisibility(View.GONE);
            lastWealth.setImageDrawable(null);
            lastOnline.setImageDrawable(null);
            lastCharm.setImageDrawable(null);
            lastOnline.setVisibility(View.GONE);
            lastWealth.setVisibility(View.GONE);
            lastCharm.setVisibility(View.GONE);
            userInfo.setVisibility(View.VISIBLE);
        }

        private void openChat(View view) {
            // Only a friend who is in a room (room id above 0) is acted on. The card is queried
            // first so the join carries the friend's name as related name and the room number as
            // related id. A null card joins nothing.
            FriendStatus friendStatus = UserStatusManager.INSTANCE.watchUser(userId, 2);
            if (friendStatus != null && friendStatus.getRoomId() > 0) {
                FriendUiHelper.queryUserCard(userId, (userCard, userHonor) -> {
                    if (userCard != null) {
                        Room room = new Room(friendStatus.getRoomId());
                        JoinRoom joinRoom = new JoinRoom(room, 56);
                        joinRoom.setRelatedId(friendStatus.getRoomNo());
                        joinRoom.setRelatedName(userCard.getUserName());
                        RoomJoinHelper.joinRoomChecked(AppState.getTopActivity(), joinRoom);
                    }
                }, 2);
            }
        }

        /**
         * The early return keeps repeated calls from refreshOnlineStatus from stacking parses. The
         * view is made visible before the asset is parsed, so a row can show the SVGA view before
         * the animation loads.
         */
        void playSvga() {
            if (svgaPlaying) return;
            svgaPlaying = true;
            svgaAvatar.setVisibility(View.VISIBLE);
            svgaAvatar.x(false);
            SVGAParser svgaParser = new SVGAParser(svgaAvatar.getContext());
            svgaParser.o("svga/meet_card_avatar_in_room.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    svgaAvatar.setVideoItem(videoItem);
                    svgaAvatar.setLoops(0);
                    svgaAvatar.setClearsAfterStop(false);
                    svgaAvatar.t();
                    // The flag is cleared once playback starts, so a later playSvga call parses
                    // and starts the asset again.
                    svgaPlaying = false;
                }

                @Override
                public void onError() {
                    svgaPlaying = false;
                }
            });
            // The click listener is attached right away, before parsing finishes, so a tap on the
            // SVGA avatar opens the friend's room even on a parse error.
            svgaAvatar.setOnClickListener(FriendAdapter.ViewHolder.this::openChat);
        }

        /**
         * Called when a holder switches user or its friend leaves a room. The listener is removed
         * so a stale tap cannot join an old room.
         */
        void stopSvga() {
            svgaAvatar.x(true);
            svgaAvatar.setVisibility(View.GONE);
            svgaAvatar.setOnClickListener(null);
            svgaPlaying = false;
        }

        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            // Records when this user's card arrived before binding the name, online state and area
            // from it.
            FriendManager.updateLastUserCardTime(userId, System.currentTimeMillis());
            bindNameAndGender(userCard);
            bindOnlineState(userCard);
            bindArea(userCard);
        }

        /**
         * Falls back to the numeric id when no display name is known. For example, user 12345 with
         * no name shows "12345", emoji-parsed and ellipsized at 180.
         */
        private void bindNameAndGender(UserCard userCard) {
            String userName = FriendManager.getDisplayName(userCard.getUserId());
            if (TextUtils.isEmpty(userName)) {
                userName = String.valueOf(userCard.getUserId());
            }
            SpannableStringBuilder spanText = ParseIOSEmoji.getContainFaceString(AppState.getApplication(), userName,
                    ParseIOSEmoji.EmojiType.SMALL);
            ViewHelper.setEllipsize(name, spanText, 180.0F);
            FriendUiHelper.setFriendGenderStyle(genderAndAge, userCard.getGenderType(), userCard.getBirthday());
            genderAndAge.setVisibility(View.VISIBLE);
        }

        /**
         * An empty or null area hides the location view, so a recycled row never keeps another
         * user's area.
         */
        private void bindArea(UserCard userCard) {
            String area = userCard.getArea();
            if (TextUtils.isEmpty(area)) {
                location.setVisibility(View.GONE);
            } else {
                location.setVisibility(View.VISIBLE);
                location.setText(area);
            }
        }

        /**
         * On the user's own row the online icon is hidden and no last-login text is shown. For
         * anyone else, a missing state or a network type of 0 or less counts as offline, and the
         * last-login time is shown instead of the icon.
         */
        private void bindOnlineState(UserCard userCard) {
            if (userCard.getUserId() == MasterManager.getMasterId()) {
                NetworkType.isNetworkConnected();
                onlineIcon.setVisibility(View.GONE);
                return;
            }
            UserState userState = FriendManager.getUserState(userCard.getUserId());
            if (userState == null || userState.getNetworkType() <= 0) {
                onlineIcon.setVisibility(View.GONE);
                lastLoginTime.setVisibility(View.VISIBLE);
                UserCardManager.setOnlineTimeText(lastLoginTime, userCard.getLastLoginDT(), true);
            } else {
                onlineIcon.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onGetUserHonor(UserHonor honor) {
            // Each honor icon is made visible only when its loader left a drawable in the view
            // right after the call. A level that yields no drawable keeps the icon hidden.
            FriendUiHelper.setBadgeIcon(lastOnline, honor.getOnlineMinutes());
            FriendUiHelper.loadLevelIcon(lastWealth, honor.getWealth());
            FriendUiHelper.loadAvatar(lastCharm, honor.getCharm(), honor.getGender());
            lastOnline.setVisibility(lastOnline.getDrawable() != null ? View.VISIBLE : View.GONE);
            lastWealth.setVisibility(lastWealth.getDrawable() != null ? View.VISIBLE : View.GONE);
            lastCharm.setVisibility(lastCharm.getDrawable() != null ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public View getView(FriendAdapter.FriendItem data, int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row inflates the layout and caches its views in the tag. Recycled rows reuse
        // that holder.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_friend, null);
            holder = new ViewHolder();
            holder.layout = convertView.findViewById(R.id.layout_item);
            holder.avatar = convertView.findViewById(R.id.friend_avatar);
            holder.svgaAvatar = convertView.findViewById(R.id.friend_avatar_svga);
            holder.name = convertView.findViewById(R.id.friend_name);
            holder.genderAndAge = convertView.findViewById(R.id.friend_gender_and_age);
            holder.location = convertView.findViewById(R.id.friend_location);
            holder.officialIcon = convertView.findViewById(R.id.torvedor_official_icon);
            holder.lastLoginTime = convertView.findViewById(R.id.friend_last_login_time);
            holder.loginRemind = convertView.findViewById(R.id.login_remind);
            holder.lastWealth = convertView.findViewById(R.id.friend_last_wealth);
            holder.lastOnline = convertView.findViewById(R.id.friend_last_online);
            holder.lastCharm = convertView.findViewById(R.id.friend_last_charm);
            holder.onlineIcon = convertView.findViewById(R.id.iv_online);
            holder.groupIcon = convertView.findViewById(R.id.iv_group);
            holder.userInfo = convertView.findViewById(R.id.ll_user_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When a recycled row now shows a different user, its animation is stopped and its old map
        // entry removed. This stops refreshOnlineStatus from painting the previous user's state
        // onto it.
        if (holder.userId != data.friend.getUserId()) {
            holder.stopSvga();
            viewHolders.remove(holder.userId);
            holder.userId = data.friend.getUserId();
        }
        // Registered on every bind, even for the same user, so the map always points at the holder
        // last used for that id.
        viewHolders.put(data.friend.getUserId(), new WeakReference<>(holder));
        // Both icons are cleared up front; only the regular-row branch may show them again.
        holder.onlineIcon.setVisibility(View.GONE);
        holder.lastLoginTime.setVisibility(View.GONE);
        // The official row gets a fixed name, a local avatar and the fixed gender and age from
        // bindOfficialInfo. Every honor, reminder, badge and online view is hidden.
        if (holder.userId == 10002) {
            holder.name.setText(R.string.friends_torvedor_official);
            WebImageFacade.getImageDisplayHelperFromCompanion().loadImage(R.drawable.torvedor_official_avatar, holder.avatar);
            bindOfficialInfo(holder);
            holder.location.setVisibility(View.GONE);
            holder.officialIcon.setVisibility(View.VISIBLE);
            holder.lastWealth.setImageDrawable(null);
            holder.lastOnline.setImageDrawable(null);
            holder.lastCharm.setImageDrawable(null);
            holder.lastWealth.setVisibility(View.GONE);
            holder.lastOnline.setVisibility(View.GONE);
            holder.lastCharm.setVisibility(View.GONE);
            holder.loginRemind.setVisibility(View.GONE);
            holder.userInfo.setVisibility(View.GONE);
            holder.onlineIcon.setVisibility(View.GONE);
            holder.groupIcon.setVisibility(View.GONE);
        } else {
            // A regular row: reset first, then avatar, badge, name, async card lookup, reminder
            // and online state.
            holder.reset();
            holder.officialIcon.setVisibility(View.GONE);
            WebImageFacade.getEmptyDisplayCompanion().loadAvatar(holder.userId, holder.avatar);
            // badgeType 2 shows the cp icon, 1 the mark icon, and 0 hides the badge.
            if (data.badgeType == 2) {
                holder.groupIcon.setImageResource(R.drawable.icon_friend_cp);
                holder.groupIcon.setVisibility(View.VISIBLE);
            } else if (data.badgeType == 1) {
                holder.groupIcon.setImageResource(R.drawable.icon_friend_mark);
                holder.groupIcon.setVisibility(View.VISIBLE);
            } else {
                holder.groupIcon.setVisibility(View.GONE);
            }
            // The cached or newly created card gives a display name right away, before the async
            // card arrives.
            UserCard userCard = UserCardManager.getOrCreateCard(holder.userId);
            int userId = data.friend.getUserId();

            String userName = FriendManager.getDisplayName(userCard.getUserId());
            if (TextUtils.isEmpty(userName)) {
                userName = String.valueOf(data.friend.getUserId());
            }
            SpannableStringBuilder spanText = ParseIOSEmoji.getContainFaceString(getContext(), userName,
                    ParseIOSEmoji.EmojiType.SMALL);
            ViewHelper.setEllipsize(holder.name, spanText, 180.0F);


            holder.userId = userId;
            // A card type of 0 queries with 2 as the last argument. Any other type first hides
            // gender and location, then queries with 0. In both cases onGetUserCard fills the
            // fields back in.
            if (userCard.getCardType() == 0) {
                FriendUiHelper.queryUserCard(userId, new UserInfoDispatcher(holder), 2);
            } else {
                holder.genderAndAge.setVisibility(View.GONE);
                holder.location.setVisibility(View.GONE);
                FriendUiHelper.queryUserCard(userId, new UserInfoDispatcher(holder), 0);
            }

            // Both calls read current shared state, so a rebind picks up reminder and room changes
            // made since the last bind.
            updateLoginRemind(holder, holder.userId);
            updateOnlineIcon(data.friend.getUserId(), holder);
        }
        return convertView;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return false;
    }

    /**
     * One list row. badgeType is 0 for none, 1 for the mark icon and 2 for the cp icon, as set by
     * addItem and drawn by getView.
     */
    public static class FriendItem {
        public Friend friend;
        public int badgeType;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A null item or null friend is ignored. The official id opens the official chat and logs
        // event 315; any other friend logs 314 and opens their home page from this list.
        FriendItem item = (FriendItem) adapterView.getAdapter().getItem(position);
        if (item == null) {
            return;
        }
        Friend friend = item.friend;
        if (friend == null) {
            return;
        }
        if (friend.getUserId() == 10002) {
            EventLogger.logEvent(315);
            OfficialChatUI.startActivity(context);
        } else {
            EventLogger.logEvent(314);
            FriendHomeUI.openFriendHomeFrom((Activity) getContext(), friend.getUserId(),
                    6, 2,
                    FriendListFragment.class.getSimpleName());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        FriendItem item = (FriendItem) adapterView.getAdapter().getItem(position);
        if (item == null) {
            return true;
        }
        Friend friend = item.friend;
        if (friend == null) {
            return true;
        }
        if (friend.getUserId() == MasterManager.getMasterId() ||
                friend.getUserId() == 10002) {
            return true;
        }
        List<BottomMenuItem> items = new ArrayList<>();
        BottomMenuDialog menuDialog = new BottomMenuDialog();
        // VIP status is read once and passed to the click handler, so the menu acts on the state
        // it was built with. For example, a VIP whose friend is already in the notify list sees
        // the cancel label first, then the edit-name item.
        boolean isVip = MasterManager.getMaster().isVip();
        String string = getOnlineNoticeText(friend.getUserId(), isVip);
        if (!TextUtils.isEmpty(string)) {
            items.add(new BottomMenuItem(9, string));
        }
        items.add(new BottomMenuItem(1, R.string.profile_setup_friend_name));
        menuDialog.setItemsWithCancel(items);
        menuDialog.setOnItemClickListener(index -> {
            handleMenuClick(items, isVip, friend, index);
        });
        // The menu is shown only when the row's context is a FragmentActivity; otherwise nothing
        // appears.
        if (view.getContext() instanceof FragmentActivity) {
            menuDialog.showSafely(((FragmentActivity) view.getContext()),
                    "BottomNormalDialog");
        }
        return true;
    }

    /**
     * Returns null for non-VIP users so the notice item is left out. For VIPs the label flips
     * between cancel and enable depending on whether the friend is in the notify list.
     */
    private String getOnlineNoticeText(int userId, boolean isVip) {
        String cancel = AppState.getApplication().getString(R.string.friends_online_notice_cancel);
        String string = AppState.getApplication().getString(R.string.friends_online_notice);
        return isVip ? FriendManager.getLoginNotifyList().contains(userId) ? cancel : string : null;
    }

    private void handleMenuClick(List<BottomMenuItem> items, boolean isVip, Friend friend, int index) {
        // The switch uses the item id, not the position, because the notice item may be absent.
        // For a non-VIP user, index 0 is the edit-name item with id 1.
        switch (items.get(index).getId()) {
            case 9:
                if (isVip) {
                    showOnlineNoticeTip(friend.getUserId());
                } else {
                    editFriendName(getContext(), friend.getUserId());
                }
                break;
            case 1:
                editFriendName(getContext(), friend.getUserId());
                break;
        }
    }

    /**
     * Marks the first-time tip as answered, then toggles the notice for this friend.
     */
    private void onNoticeConfirmed(int friendUserId, View v, boolean isFirst) {
        UserSettings.setBooleanByKey("have_setting_notice_friend_online", true);
        updateOnlineNotice(friendUserId);
    }

    private void showOnlineNoticeTip(int userId) {
        // The tip is shown only if the user has never answered it and the friend is not yet in the
        // notify list. Cancel and OK both set the flag, so the tip appears at most once. In every
        // other case the toggle runs directly.
        boolean hasSetting = UserSettings.getBooleanByKey("have_setting_notice_friend_online", false);
        boolean contains = FriendManager.getLoginNotifyList().contains(userId);
        if (!hasSetting && !contains) {
            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setTitleRes(R.string.message_chat_friend_notice_tip);
            builder.setNegativeButtonRes(R.string.common_cancel, (v, isFirst) -> {
                UserSettings.setBooleanByKey("have_setting_notice_friend_online", true);
            });
            builder.setPositiveButtonRes(R.string.common_ok, (v, isFirst) -> onNoticeConfirmed(userId, v, isFirst));
            builder.build(false).showSafely(AppState.getTopActivity(), "alert_friend_online_remind");
            return;
        }
        updateOnlineNotice(userId);
    }

    /**
     * When offline it toasts and stops. Otherwise a VIP sends status 0 for a friend already in the
     * notify list (switch off) and 1 for one not in it (switch on).
     */
    private void updateOnlineNotice(int userId) {
        if (!NetworkHelper.isAvailable(getContext())) {
            ((BaseActivity2) getContext()).showToast(R.string.common_network_unavailable);
            return;
        }
        if (MasterManager.getMaster().isVip()) {
            int status = FriendManager.getLoginNotifyList().contains(userId) ? 0 : 1;
            FriendApi.setLoginNotify(userId, status);
        }
    }

    /**
     * Opens the name editor prefilled with the friend's emoji-parsed name, or empty when the
     * friend is unknown or unnamed. The context must be an Activity for the cast.
     */
    private static void editFriendName(Context context, int userId) {
        Friend friend = FriendManager.getFriend(userId);
        if (friend == null || TextUtils.isEmpty(friend.getUserName())) {
            SetupEditTextUI.openEditorForResult((Activity) context, 2,
                    32764, "", userId);
        } else {
            SpannableStringBuilder spanText = ParseIOSEmoji.getContainFaceString(context, friend.getUserName(),
                    ParseIOSEmoji.EmojiType.SMALL);
            SetupEditTextUI.openEditorForResult((Activity) context, 2,
                    32764, spanText.toString(), userId);
        }
    }

    // 更新上线提醒图标
    private void updateLoginRemind(ViewHolder holder, int userId) {
        // The reminder icon shows only for VIP users and only for friends in the notify list;
        // every other case hides it.
        if (holder == null) return;
        if (MasterManager.getMaster().isVip()) {
            holder.loginRemind.setVisibility(FriendManager.getLoginNotifyList().contains((userId))
                    ? View.VISIBLE : View.GONE);
        } else {
            holder.loginRemind.setVisibility(View.GONE);
        }
    }

    private void updateOnlineIcon(int userId, ViewHolder holder) {
        // The user's own row and the official row are skipped, since they show no online state.
        if (userId == MasterManager.getMasterId() || userId == 10002) {
            return;
        }
        FriendStatus friendStatus = UserStatusManager.INSTANCE.
                watchUser(userId, 2);
        // Room id above 0 means the friend is in a room: the online icon gives way to the animated
        // avatar. Otherwise a nonzero online state shows the icon and any animation stops. A null
        // status leaves the row as getView cleared it.
        if (friendStatus != null) {
            if (friendStatus.getRoomId() > 0) {
                holder.onlineIcon.setVisibility(View.GONE);
                holder.playSvga();
            } else {
                holder.onlineIcon.setVisibility(friendStatus.getOnlineState()
                        != 0 ? View.VISIBLE : View.GONE);
                holder.stopSvga();
            }
        }
    }

    private void bindOfficialInfo(ViewHolder holder) {
        // Bounds must be set because setCompoundDrawables draws nothing without them; here they
        // use the drawable's minimum size.
        Drawable genderDrawable = getContext().getResources().getDrawable(R.drawable.friend_gender_female);
        genderDrawable.setBounds(0, 0, genderDrawable.getMinimumWidth(), genderDrawable.getMinimumHeight());
        holder.genderAndAge.setTextColor(0xFFFF9BD1);
        holder.genderAndAge.setCompoundDrawables(genderDrawable, null, null, null);
        // The birth resource must parse as an integer, or parseInt throws.
        int age = DateUtil.birthdayToAge(Integer.parseInt(getString(R.string.friends_torvedor_official_birth)));
        holder.genderAndAge.setVisibility(View.VISIBLE);
        // Ages below 1 show as "1", so a computed age of 0 displays "1".
        String ageEx = age < 1 ? "1" : String.valueOf(age);
        holder.genderAndAge.setText(ageEx);
    }

    public void refreshOnlineStatus() {
        // Runs the same room and online logic as updateOnlineIcon over every registered holder.
        // Cleared references and unbound holders (user id 0) are skipped, and their entries stay
        // in the map.
        for (Map.Entry<Integer, WeakReference<ViewHolder>> entry : viewHolders.entrySet()) {
            ViewHolder viewHolder = entry.getValue().get();
            if (viewHolder == null || viewHolder.getUserID() == 0) continue;
            int userId = viewHolder.getUserID();
            if (userId == MasterManager.getMasterId() ||
                    userId == 10002) {
                continue;
            }
            FriendStatus friendStatus = UserStatusManager.INSTANCE.
                    watchUser(userId, 2);
            if (friendStatus != null) {
                if (friendStatus.getRoomId() > 0) {
                    viewHolder.onlineIcon.setVisibility(View.GONE);
                    viewHolder.playSvga();
                } else {
                    viewHolder.onlineIcon.setVisibility(friendStatus.getOnlineState()
                            != 0 ? View.VISIBLE : View.GONE);
                    viewHolder.stopSvga();
                }
            }
        }
    }
}
