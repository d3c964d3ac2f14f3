/*
 * Shows a list of rooms as a two-column grid and opens a room when a cell is tapped. getCount
 * packs two items per row, and getView builds or reuses one row that holds two RoomViewHolder
 * cells. Each cell goes through bindRoom, which shows either the random-room card or the normal
 * card; bindRoomContent then runs a fixed sequence of bind helpers. Each helper sets the
 * visibility of the views it owns, so a recycled cell does not keep the previous room's state. The
 * owner's name arrives later through the holder's UserCardCallback, and taps go to enterRoom,
 * which throttles repeats and picks a source code from sourceType.
 */
package chatroom.roomlist.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.AppState;
import app.image.WebImageFacade;
import app.room.list.OnlineGridRoomFragment;
import app.room.list.RoomListBaseUI;
import app.room.list.manager.RoomListManager;
import app.ui.label.LabelBackground;
import chatroom.core.model.JoinRoom;
import chatroom.core.model.Room;
import chatroom.core.model.RoomTagModel;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.RoomJoinHelper;
import chatroom.roomlist.widget.SpecialFocusLayout;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.function.Interval;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;
import common.ui.BaseActivity2;
import common.util.UserCardManager;

import friend.FriendHomeUI;

import gift.image.GiftImages;

import image.view.WebImageProxyView;

import java.util.ArrayList;

import common.widget.AlwaysMarqueeTextView;

/**
 * Adapter for a two-column room grid: one list row binds getItems()[2 * row] on the left and getItems()[2
 * * row + 1] on the right, so positions here are row indexes, not item indexes.
 */
public class OnlineGridRoomAdapter extends BaseListAdapter<Room> {
    /**
     * Shared by every cell: enterRoom returns early when its check() is false. It is built with
     * 1000L.
     */
    private final Interval clickInterval;
    /**
     * Stays 0 until setSourceType is called. enterRoom passes it to RoomListBaseUI.mapLoaderType
     * and treats the value 18 as a special case.
     */
    private int sourceType;

    /**
     * Holds one grid cell, either the left or the right half of a row, with the views of both the
     * normal and the random layouts. It is also the UserCardCallback for the owner lookup started
     * in bindAvatar, and getUserID answers with the userId stored there.
     */
    private static class RoomViewHolder implements UserCardCallback {
        /**
         * 房间根布局, 普通房间和随机房间的根布局
         */
        View roomRootView;
        View randomRoomRoot;
        /**
         * 普通房间
         */
        WebImageProxyView roomBg;
        /**
         * Written by bindRoom before the zero-id check, so onGetUserCard can fall back to it as
         * the shown name.
         */
        long roomId;
        View peopleCountRoot;
        ImageView roomType;
        TextView peopleCount;
        View giftRoot;
        RecyclingImageView giftIcon;
        TextView giftText;
        /*主持人头像 */
        WebImageProxyView userAvatar;
        /* 超级赠送标识*/
        ImageView superPraise;
        ImageView superGender;
        /* 房间定位*/
        TextView location;
        /* 房间话题*/
        TextView label;
        TextView labelTag;
        TextView roomName;
        /**
         * The owner id, or the room id when the owner id is 0, set in bindAvatar. The click
         * listeners read it when tapped, so a recycled cell opens its current owner rather than
         * the owner it had when the listener was made.
         */
        int userId;
        TextView ownerName;
        View musicRoot;
        ImageView limitLock;
        SpecialFocusLayout focusLayout;
        /*房间标签（今日推荐，好友专属，官方等）*/
        ImageView roomTag;
        ImageView roomTagIcon;
        /**
         * 随机房间
         */
        ImageView randomRoomBg;
        TextView randomRoomName;
        TextView randomRoomIntro;
        /* 主持人头像区域*/
        View avatarRoot;


        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            // The second blank check catches an empty result from FriendUiHelper, so a nameless
            // room with id 1234 and no usable owner name shows "1234".
            if (TextUtils.isEmpty(roomName.getText().toString().trim())) {
                FriendUiHelper.setNameText(roomName, userCard.getUserId(), userCard, AppState.getApplication());
                if (TextUtils.isEmpty(roomName.getText().toString().trim())) {
                    roomName.setText(String.valueOf(roomId));
                }
            }
            FriendUiHelper.setNameText(ownerName, userCard.getUserId(), userCard, AppState.getApplication());
            // A gender type of 1 selects the male drawable; any other value, including unknown,
            // selects the female one.
            superGender.setImageResource(userCard.getGenderType() == 1 ? R.drawable.room_new_male : R.drawable.room_new_female);
        }

        /**
         * The view passed in is one half of a row (ll_left or ll_right), so the same ids are
         * resolved separately for each cell.
         */
        public RoomViewHolder(View view) {
            roomRootView = view.findViewById(R.id.grid_item_room_root);
            randomRoomRoot = view.findViewById(R.id.grid_item_random_room_root);
            randomRandomBgInit(view);
            roomBg = view.findViewById(R.id.grid_item_room_bg);
            // Only the top two corners are rounded, by 16dp converted to pixels. The null check
            // skips the rounding when the layout has no cover view.
            if (roomBg != null) {
                RoundParams roundParams = new RoundParams(false);
                roundParams.setTopLeftCornerRadius(ViewHelper.dp2px(AppState.getApplication(), 16));
                roundParams.setTopRightCornerRadius(ViewHelper.dp2px(AppState.getApplication(), 16));
                roomBg.setRoundParams(roundParams);
            }
            peopleCountRoot = view.findViewById(R.id.grid_item_room_people_count_root);
            roomType = view.findViewById(R.id.grid_item_room_type);
            peopleCount = view.findViewById(R.id.grid_item_room_people_count);
            giftRoot = view.findViewById(R.id.grid_item_room_give_praise_gift_root);
            giftIcon = view.findViewById(R.id.grid_item_room_give_praise_gift_icon);
            giftText = view.findViewById(R.id.grid_item_room_give_praise_gift_text);
            userAvatar = view.findViewById(R.id.grid_item_room_user_avatar);
            superPraise = view.findViewById(R.id.grid_item_room_super_praise);
            superGender = view.findViewById(R.id.grid_item_room_super_gender);
            location = view.findViewById(R.id.grid_item_room_location);
            label = view.findViewById(R.id.grid_item_room_label);
            labelTag = view.findViewById(R.id.tvLabelTag);
            roomName = view.findViewById(R.id.grid_item_room_name);
            ownerName = view.findViewById(R.id.tvOwnerName);
            musicRoot = view.findViewById(R.id.grid_item_room_music_root);
            AlwaysMarqueeTextView musicDesc = view.findViewById(R.id.grid_item_room_music_desc);
            limitLock = view.findViewById(R.id.grid_item_room_limit_lock);
            focusLayout = view.findViewById(R.id.grid_item_room_special_concern);
            roomTag = view.findViewById(R.id.grid_item_room_tag);
            roomTagIcon = view.findViewById(R.id.iconRoomTag);
            avatarRoot = view.findViewById(R.id.avatar_root);

        }

        private void randomRandomBgInit(View rootView) {
            randomRoomBg = rootView.findViewById(R.id.grid_item_random_room_bg);
            randomRoomName = rootView.findViewById(R.id.grid_item_random_room_name);
            randomRoomIntro = rootView.findViewById(R.id.grid_item_random_intro);
        }

    }

    /**
     * Starts from an empty ArrayList, so getCount returns 0 until items are added.
     */
    public OnlineGridRoomAdapter(Context context) {
        super(context, new ArrayList<>());
        this.clickInterval = new Interval(1000L);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of failing in size().
        if (getItems() == null) {
            return 0;
        }

        // Rounds up: 5 items give (5+1)/2 = 3 rows, and the third row holds only a left cell; 4
        // items give 2 full rows.
        return (getItems().size() + 1) / 2;
    }

    @Override
    public View getView(Room item, int position, View convertView, ViewGroup parent) {
        // Each row binds two items, so the position-based getView below does the work and this
        // single-item overload returns null.
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RoomViewHolder holderLeft = null;
        RoomViewHolder holderRight = null;

        // A new row gets both holders created and stored under two separate tag keys. A recycled
        // row reads them back by the same keys, so each half keeps its own holder.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_online_room_grid, parent, false);
            holderLeft = new RoomViewHolder(convertView.findViewById(R.id.ll_left));
            holderRight = new RoomViewHolder(convertView.findViewById(R.id.ll_right));
            convertView.setTag(com.bun.miitmdid.R.id.left, holderLeft);
            convertView.setTag(com.bun.miitmdid.R.id.right, holderRight);
        } else {
            holderLeft = (RoomViewHolder) convertView.getTag(com.bun.miitmdid.R.id.left);
            holderRight = (RoomViewHolder) convertView.getTag(com.bun.miitmdid.R.id.right);
        }

        // double columns
        Room room = getItems().get(position << 1);
        // position << 1 is 2 * position, so row 2 binds items 4 and 5.
        bindRoom(holderLeft, room);
        // Listeners are set again on every bind, so they capture this row's position and not the
        // one from before the view was recycled.
        convertView.findViewById(R.id.ll_left).setOnClickListener(v -> {
            onLeftClick(position, parent, v);
        });

        // When the right index is past the end (an odd item count on the last row), the right half
        // is made INVISIBLE rather than GONE, so it keeps its space and the left cell stays in its
        // column. The hidden half is not rebound.
        int index = (position << 1) + 1;
        if (index < getItems().size()) {
            room = getItems().get(index);
            bindRoom(holderRight, room);
            convertView.findViewById(R.id.ll_right).setOnClickListener(v -> {
                onRightClick(position, parent, v);
            });
            convertView.findViewById(R.id.ll_right).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.ll_right).setVisibility(View.INVISIBLE);
        }

        return convertView;
    }


    /**
     * Reads the item again at tap time with a bounds check, since the list may have shrunk since
     * binding. The parent's context must be a BaseActivity2, or the cast throws
     * ClassCastException.
     */
    private void onLeftClick(int position, ViewGroup parent, View v) {
        int index = (position << 1);

        if (getItems().size() > index) {
            enterRoom((BaseActivity2) parent.getContext(), getItems().get(index));
        }
    }


    /**
     * Same as onLeftClick for the odd index 2 * position + 1, guarded by the list size.
     */
    private void onRightClick(int position, ViewGroup parent, View v) {
        int index = (position << 1) + 1;

        if (index < getItems().size()) {
            enterRoom((BaseActivity2) parent.getContext(), getItems().get(index));
        }
    }


    /**
     * A null item leaves the holder untouched. A room with id 0 is removed through RoomListManager
     * and announced with a message, and the method returns before any binding, so the cell keeps
     * whatever it showed before.
     */
    private void bindRoom(RoomViewHolder holder, Room item) {
        if (item == null) {
            return;
        }

        holder.roomId = item.getId();
        if (item.getId() == 0) {
            RoomListManager.removeRoom(item.getId());
            MessageProxy.sendMessage(40120017, -1, true);
            return;
        }

        // Treats the room as random either when it is flagged or when it has this fixed id;
        // enterRoom checks the same id among its fixed ids.
        boolean isRandomRoom = (item.isRandomRoom() || item.getId() == 2147000001L);
        if (isRandomRoom) {
            bindRandomRoom(holder);
        } else {
            bindRoomContent(holder, item);
        }
    }

    /**
     * The master card's gender type 1 selects the female-named image, texts and icon; any other
     * value selects the male-named ones.
     */
    private void bindRandomRoom(RoomViewHolder holder) {
        // bindRoomContent does the inverse, so after each bind exactly one of the two roots is
        // visible.
        holder.roomRootView.setVisibility(View.GONE);
        holder.randomRoomRoot.setVisibility(View.VISIBLE);
        if (UserCardManager.getMasterCard().getGenderType() == 1) {
            holder.randomRoomBg.setImageResource(R.drawable.icon_chat_room_grid_list_random_room_female);
            holder.randomRoomName.setText(R.string.common_quick_enter_grid_list_name_female);
            holder.randomRoomName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_chat_room_grid_list_female, 0, 0, 0);
            holder.randomRoomIntro.setText(R.string.common_quick_enter_grid_list_intro_female);
        } else {
            holder.randomRoomBg.setImageResource(R.drawable.icon_chat_room_grid_list_random_room_male);
            holder.randomRoomName.setText(R.string.common_quick_enter_grid_list_name_male);
            holder.randomRoomName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_chat_room_grid_list_male, 0, 0, 0);
            holder.randomRoomIntro.setText(R.string.common_quick_enter_grid_list_intro_male);
        }
    }

    /**
     * bindName runs before bindAvatar, so the name text for this room is set before the owner
     * lookup starts, and onGetUserCard tests that text for blankness. Both bindPeopleCount and
     * bindTypeIcon make the people-count row visible.
     */
    private void bindRoomContent(RoomViewHolder holder, Room item) {
        holder.roomRootView.setVisibility(View.VISIBLE);
        holder.randomRoomRoot.setVisibility(View.GONE);

        WebImageFacade.getBitmapHelperCompanion().displayRoomCover(item, holder.roomBg, false);
        bindName(holder, item);
        bindAvatar(holder, item);
        bindSuperPraise(holder, item);
        bindLabel(holder, item);
        bindPeopleCount(holder, item);
        bindTag(holder, item);
        bindGift(holder, item);
        bindTypeIcon(holder, item);
        bindLimitIcon(holder, item.getLimitType());
        hideMusicRoot(holder, item);
        bindLocation(holder, item);

        bindMusicDesc(holder, item);
    }

    /**
     * A null or empty area hides the location view, so a recycled cell never keeps an old area.
     */
    private void bindLocation(RoomViewHolder holder, Room item) {
        if (TextUtils.isEmpty(item.getArea())) {
            holder.location.setVisibility(View.GONE);
        } else {
            holder.location.setVisibility(View.VISIBLE);
            holder.location.setText(item.getArea());
        }
    }


    /**
     * The music row is always hidden, whatever the room holds.
     */
    private void hideMusicRoot(RoomViewHolder holder, Room item) {
        holder.musicRoot.setVisibility(View.GONE);
    }

    /**
     * The gift row shows only for a flower room with a nonzero gift id; a once-praise count of 3
     * reads "x3".
     */
    private void bindGift(RoomViewHolder holder, Room item) {
        if (item.isFlowerRoom() && item.getGiftId() != 0) {
            holder.giftRoot.setVisibility(View.VISIBLE);
            String text = "x" + item.getPraiseOnceGiftCnt();
            holder.giftText.setText(text);
            GiftImages.showFlowerImage(item.getGiftId(), holder.giftIcon);
        } else {
            holder.giftRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Only limit types 1, 3 and 4 have an icon. Every other value, 0 included, hides the lock
     * view.
     */
    private void bindLimitIcon(RoomViewHolder holder, int limitType) {
        switch (limitType) {
            case 1:
                holder.limitLock.setVisibility(View.VISIBLE);
                holder.limitLock.setImageResource(R.drawable.icon_chat_room_grid_list_limit_lock);
                break;
            case 3:
                holder.limitLock.setVisibility(View.VISIBLE);
                holder.limitLock.setImageResource(R.drawable.icon_chat_room_grid_list_limit_friend);
                break;
            case 4:
                holder.limitLock.setVisibility(View.VISIBLE);
                holder.limitLock.setImageResource(R.drawable.icon_chat_room_grid_list_limit_invite);
                break;
            default:
                holder.limitLock.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * The trimmed name goes through ParseIOSEmoji at SMALL size, so emoji codes render as images.
     */
    private void bindName(RoomViewHolder holder, Room item) {

        String roomname = item.getName();
        // An empty name clears the previous text; onGetUserCard then fills the name only
        // when that text is blank, falling back to the room id.
        if (!TextUtils.isEmpty(roomname)) {
            // Visibility is only ever set to VISIBLE here; an empty name keeps the view shown with
            // blank text so the owner lookup can fill it.
            holder.roomName.setVisibility(View.VISIBLE);
            SpannableStringBuilder containFaceString = ParseIOSEmoji.getContainFaceString(getContext(), roomname.trim(), ParseIOSEmoji.EmojiType.SMALL);
            holder.roomName.setText(containFaceString);
        } else {
            holder.roomName.setText("");
        }


    }

    /**
     * The online count is formatted into the group_member_count string resource.
     */
    private void bindPeopleCount(RoomViewHolder holder, Room item) {
        holder.peopleCountRoot.setVisibility(View.VISIBLE);
        String peopleCount = AppState.getApplication().getString(R.string.group_member_count, item.getOnlineNum());
        holder.peopleCount.setText(peopleCount);
    }

    /**
     * Both tag views are hidden first, and at most one branch shows one of them. The current
     * user's own room wins over any roomIcon. roomIcon 1, 2 and 3 use roomTag, while 254, 253 and
     * 4 use roomTagIcon. Any other value shows no tag.
     */
    private void bindTag(RoomViewHolder holder, Room item) {
        holder.roomTag.setVisibility(View.GONE);
        holder.roomTagIcon.setVisibility(View.GONE);
        if (item.getOwnerId() == MasterManager.getMasterId()) {
            holder.roomTagIcon.setVisibility(View.VISIBLE);
            holder.roomTagIcon.setImageResource(R.drawable.icon_room_tag_self_new);
        } else if (item.getRoomIcon() == 1) {
            holder.roomTag.setVisibility(View.VISIBLE);
            holder.roomTag.setImageResource(R.drawable.icon_room_tag_offical_new);
        } else if (item.getRoomIcon() == 2) {
            holder.roomTag.setVisibility(View.VISIBLE);
            holder.roomTag.setImageResource(R.drawable.icon_room_tag_recommend_new);
        } else if (item.getRoomIcon() == 3) {
            holder.roomTag.setVisibility(View.VISIBLE);
            holder.roomTag.setImageResource(R.drawable.icon_room_tag_activity_new);
        } else if (item.getRoomIcon() == 254) {
            holder.roomTagIcon.setVisibility(View.VISIBLE);
            holder.roomTagIcon.setImageResource(R.drawable.icon_room_tag_friend_new);
        } else if (item.getRoomIcon()==253){
            holder.roomTagIcon.setVisibility(View.VISIBLE);
            holder.roomTagIcon.setImageResource(R.drawable.icon_room_tag_favorite_new);
        } else if (item.getRoomIcon() == 4) {
            holder.roomTagIcon.setVisibility(View.VISIBLE);
            holder.roomTagIcon.setImageResource(R.drawable.icon_room_tag_cp);
        }
    }

    /**
     * The first matching branch wins. Graffiti and video styles apply only when limitType is 0,
     * but roomType 1 and 2 apply regardless. For example, a graffiti room with limitType 1 and
     * roomType 2 gets the accompany style. Video type 2 and 3 have their own style, and any other
     * video type falls back to the plain video style.
     */
    private void bindTypeIcon(RoomViewHolder holder, Room item) {
        holder.peopleCountRoot.setVisibility(View.VISIBLE);
        int iconRes;
        int bgRes;
        if (item.isGraffiti() && item.getLimitType() == 0) {
            iconRes = R.drawable.icon_chat_room_grid_list_scrawl;
            bgRes = R.drawable.room_grid_list_blue_gradient_bg_scrawl;
        } else if (item.getRoomType() == 1) {
            iconRes = R.drawable.icon_chat_room_grid_list_music;
            bgRes = R.drawable.room_grid_list_red_gradient_bg_music;
        } else if (item.getRoomType() == 2) {
            iconRes = R.drawable.icon_chat_room_grid_list_accompany;
            bgRes = R.drawable.room_grid_list_red_gradient_bg_accompany;
        } else if (item.hasVideoType() && item.getLimitType() == 0) {
            if (item.getVideoType() == 2) {
                iconRes = R.drawable.icon_chat_room_grid_list_video_movie;
                bgRes = R.drawable.room_grid_list_brown_gradient_bg;
            } else if (item.getVideoType() == 3) {
                iconRes = R.drawable.icon_chat_room_grid_list_video_share_screen;
                bgRes = R.drawable.room_grid_list_red_gradient_bg_share_screen;
            } else {
                iconRes = R.drawable.icon_chat_room_grid_list_video;
                bgRes = R.drawable.room_grid_list_red_gradient_bg_video;
            }
        } else {
            iconRes = R.drawable.icon_chat_room_grid_list_default;
            bgRes = R.drawable.room_grid_list_translucence_bg;
        }

        holder.peopleCountRoot.setBackgroundResource(bgRes);
        holder.roomType.setVisibility(View.VISIBLE);
        holder.roomType.setImageResource(iconRes);
    }

    /**
     * Always shows the special-focus layout and hands it the room's member list.
     */
    private void bindMusicDesc(RoomViewHolder holder, Room item) {
        holder.focusLayout.setVisibility(View.VISIBLE);
        holder.focusLayout.setFocusUsers(item.getMembers());
    }

    /**
     * Only subType 3 shows the super-praise badge; every other value hides it.
     */
    private void bindSuperPraise(RoomViewHolder holder, Room item) {
        if (item.getSubType() == 3) {
            holder.superPraise.setVisibility(View.VISIBLE);
        } else {
            holder.superPraise.setVisibility(View.GONE);
        }
    }

    /**
     * With no tag info, the tag is hidden and the label cleared. Otherwise the tag chip shows only
     * when it has a name: type 1 adds a leading official icon, and its background is built from
     * the type, colour and a 14f radius. The label shows the tips with emoji when present, else
     * the room's fallback topic.
     */
    private void bindLabel(RoomViewHolder holder, Room room) {
        Context context = holder.label.getContext();
        RoomTagModel info = room.getRoomTagInfo();

        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (info != null) {


            if (!TextUtils.isEmpty(info.getTagName())) {

                if (info.getTagType() == 1) {
                    holder.labelTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_room_list_official_label, 0, 0, 0);
                } else {
                    holder.labelTag.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }


                holder.labelTag.setBackground(LabelBackground.createGradientDrawable(info.getTagType(), info.getTagColour(), 14.0F));
                holder.labelTag.setText(info.getTagName());
                holder.labelTag.setVisibility(View.VISIBLE);

            } else {
                holder.labelTag.setText("");
                holder.labelTag.setVisibility(View.GONE);
            }

            builder = new SpannableStringBuilder();

            if (!TextUtils.isEmpty(info.getTips())) {
                SpannableStringBuilder spannableStringBuilder = ParseIOSEmoji.getContainFaceString(getContext(), info.getTips().trim(), ParseIOSEmoji.EmojiType.SMALL);
                builder.append(spannableStringBuilder);
            } else {
                // The default topic for the room type is written back onto the Room, so later
                // binds of the same object reuse it instead of asking ChatRoomHelper again.
                if (TextUtils.isEmpty(room.getFakeDiscussTopic())) {
                    room.setFakeDiscussTopic(ChatRoomHelper.getDefaultTopic(room.getRoomType()));
                }

                builder.append(room.getFakeDiscussTopic());
            }
            holder.label.setText(builder);

        } else {

            holder.labelTag.setVisibility(View.GONE);

            holder.label.setText("");
        }


    }


    /**
     * A room without an owner (owner id 0) uses its own id as the user id, cast to int. The holder
     * itself is passed as the lookup callback, wrapped in UserInfoDispatcher, so the result
     * updates this cell's names and gender icon.
     */
    private void bindAvatar(RoomViewHolder holder, Room item) {
        int userId = (int) (item.getOwnerId() == 0 ? item.getId() : item.getOwnerId());
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(userId, holder.userAvatar, "xxs");
        holder.userId = userId;
        FriendUiHelper.queryUserInfo(userId, new UserInfoDispatcher(holder));

        // Both the avatar area and the owner name open the same profile screen, reading
        // holder.userId at tap time.
        holder.avatarRoot.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                FriendHomeUI.openFriendHomeFrom(getContext(), holder.userId, 0, 2, OnlineGridRoomFragment.class.getSimpleName());
            }
        });

        holder.ownerName.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                FriendHomeUI.openFriendHomeFrom(getContext(), holder.userId, 0, 2, OnlineGridRoomFragment.class.getSimpleName());
            }
        });
    }

    /**
     * Only open or random rooms proceed; others get a toast. The code starts at 23 for random, 24
     * for roomIcon 254, 25 for 253, or else the mapped sourceType. When sourceType is 18, roomIcon
     * 254 or 253, or a non-empty member list, overrides it with 46, 47 or 48 even for random
     * rooms. Then 100 is added: sourceType 18 with roomIcon 253 gives 147. The three fixed ids go
     * to requestRandomRoom and never use this code. The waiting dialog is dismissed as soon as the
     * join call returns.
     */
    public void enterRoom(BaseActivity2 activity, Room room) {
        if (room != null && (room.isOpen() || room.isRandomRoom())) {
            if (!clickInterval.check()) {
                return;
            }
            activity.showWaitingDialog(R.string.common_please_wait, 0);
            int sidcode;
            if (room.isRandomRoom()) {
                sidcode = 23;//随机房间
            } else if (room.getRoomIcon() == 254) {
                sidcode = 24;//好友专属
            } else if (room.getRoomIcon() == 253) {
                sidcode = 25;//私藏
            } else {
                sidcode = RoomListBaseUI.mapLoaderType(sourceType);
            }
            if (sourceType == 18) {
                if (room.getRoomIcon() == 254) {
                    sidcode = 46;//好友专属
                } else if (room.getRoomIcon() == 253) {
                    sidcode = 47;//私藏
                } else if (room.getMembers() != null && !room.getMembers().isEmpty()) {
                    sidcode = 48;//房间内有特别关注的人
                }
            }
            sidcode += 100;
            if (room.getId() == 2147000003L || room.getId() == 2147000001L || room.getId() == 2147000002L) {
                RoomJoinHelper.requestRandomRoom(activity, 1, 23, 0);
            } else {
                RoomJoinHelper.joinRoomChecked(activity, new JoinRoom(room, sidcode));
            }

            activity.dismissWaitingDialog();
        } else {
            activity.showToast(R.string.chat_room_load_data);
        }
    }

    /**
     * Read on each later enterRoom call, so it should be set before the grid can be tapped.
     */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
