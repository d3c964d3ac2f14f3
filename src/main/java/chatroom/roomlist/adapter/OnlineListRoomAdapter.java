/*
 * Turns a list of Room models into chat-room list rows of three kinds: a random-room row, a
 * music-room row and a regular row. getView picks the kind through getItemViewType and inflates or
 * reuses a row. It stores a view holder under the R.id.a_root tag and then fills the row.
 * bindAvatar sets the avatar, or the gradient name for random rooms. bindItem runs a fixed series
 * of small binders for text, labels, icons, counts and focus members. listMode, set at
 * construction, decides whether RoomLabelManager's label type is read and whether the first-row
 * guide message can be sent.
 */
package chatroom.roomlist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import chatroom.core.RoomOfflineInfoUI;
import chatroom.core.image.RoomImageCache;
import chatroom.core.model.Room;
import chatroom.core.model.RoomTagModel;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.RoomLabelManager;
import chatroom.roomlist.widget.GradientTextView;
import chatroom.roomlist.widget.SpecialFocusLayout;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import app.AppContextHolder;
import app.image.WebImageFacade;
import app.room.list.manager.RoomListManager;
import app.ui.label.LabelBackground;
import common.config.UserSettings;
import common.ui.BaseListAdapter;
import common.util.OperationRestriction;
import gift.image.GiftImages;

import image.view.WebImageProxyView;

import java.util.ArrayList;

/**
 * List adapter over Room items that starts with an empty list. Rows are built by getView and
 * filled by the bind methods below; every row ends up with a fixed 90dp height.
 */
public class OnlineListRoomAdapter extends BaseListAdapter<Room> {
    /**
     * Fixed at construction. It is compared with 1 in two places: bindItem reads
     * RoomLabelManager's label type only when it equals 1, and the first-row guide can only fire
     * when it equals 1. Any other value, such as the default 8, skips both.
     */
    private int listMode;

    /**
     * Default mode is 8, so the label-type lookup and the first-row guide are both skipped.
     */
    public OnlineListRoomAdapter(Context context) {
        super(context, new ArrayList<Room>());
        listMode = 8;
    }

    /**
     * Pass 1 to enable the label-type switch in bindItem and the first-row guide check in getView.
     */
    public OnlineListRoomAdapter(Context context, int listMode) {
        super(context, new ArrayList<Room>());
        this.listMode = listMode;
    }

    /**
     * Must cover every value getItemViewType can return (0, 1 and 2), because ListView only
     * recycles a row into a slot of the same type.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Classifies a position: 2 for random rooms, 1 for room type 1 (music), and 0 for everything
     * else, including null items.
     */
    @Override
    public int getItemViewType(int position) {
        Room roomInfo = getItem(position);
        if (roomInfo == null) {
            return 0;
        }
        // This test must match the one in bindAvatar exactly. bindAvatar casts the holder to
        // RandomViewHolder on the same condition, and that cast only works because such rooms
        // always get type 2 and so a random layout.
        if (roomInfo.isRandomRoom() || roomInfo.getId() == 2147000001L) {
            return 2;
        } else if (roomInfo.getRoomType() == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Returns one row for room t. A fresh row is inflated and bound. A recycled row is reused when
     * its cached holder class fits the type, and re-inflated otherwise. Either way, the plain view
     * tag is then set to the room id and the height is set to 90dp.
     */
    @Override
    public View getView(final Room t, int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        if (2 != itemViewType) {
            if (null != t) {
                if (t.getRoomType() == 1) {
                    itemViewType = 1;
                }
            }
        }
        // vg may be replaced below by a newly inflated row when a recycled view holds the wrong
        // holder class. The replacement is what gets returned.
        View vg = convertView;
        // A fresh row: inflate the layout for its type, build the holder and bind it. The holder
        // is stored under the R.id.a_root key, so the plain tag stays free for the room id set at
        // the end.
        if (convertView == null) {
            if (itemViewType == 1) {
                vg = getLayoutInflater().inflate(R.layout.item_online_room_list_music, null, false);
                MusicViewHolder holder = new MusicViewHolder(vg);
                if (null != t) {
                    t.getId();
                }
                vg.setTag(R.id.a_root, holder);
                bindAvatar(holder, t);
                bindMusicItem(holder, t);
            } else if (itemViewType == 0) {
                vg = getLayoutInflater().inflate(R.layout.item_online_room_list, null, false);
                NormalViewHolder holder = new NormalViewHolder(vg);
                if (null != t) {
                    t.getId();
                }
                bindAvatar(holder, t);
                bindNormalItem(holder, t);
                vg.setTag(R.id.a_root, holder);
            } else if (itemViewType == 2) {
                vg = getLayoutInflater().inflate(R.layout.item_online_room_list_random, null, false);
                RandomViewHolder holder = new RandomViewHolder(vg);
                if (null != t) {
                    t.getId();
                }
                bindAvatar(holder, t);
                vg.setTag(R.id.a_root, holder);
            }
            // The guide check runs only for freshly inflated rows. All four conditions must hold:
            // first position, the guide setting still unseen, listMode 1, and
            // OperationRestriction.isBlocked() true.
            if (position == 0
                    && UserSettings.isFirstShowRoomListGuide()
                    && listMode == 1
                    && OperationRestriction.isBlocked()) {
                if (null != vg) {
                    final View rootView = vg;
                    // The message is deferred until the row's first layout pass, so the row has
                    // its size and position when it is handled.
                    vg.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    MessageProxy.sendMessageDelay(
                                            40000044, 0, t, 0L);
                                    // The listener removes itself after the first callback, so the
                                    // delayed message is sent once per inflated row and not on
                                    // every later layout.
                                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(
                                            this);
                                }
                            });
                }
            }
        } else {
            // A recycled row: use its holder if it is the right class. Otherwise inflate a new row
            // of the right type and ignore convertView, so a row is never bound through another
            // type's holder.
            try {
                if (itemViewType == 1) {
                    MusicViewHolder holder;
                    // The instanceof check also fails when the tag is null, for example on a view
                    // that was never given a holder. In that case a new row is inflated.
                    if (vg.getTag(R.id.a_root) instanceof MusicViewHolder) {
                        holder = (MusicViewHolder) vg.getTag(R.id.a_root);
                    } else {
                        vg = getLayoutInflater().inflate(R.layout.item_online_room_list_music, null,
                                false);
                        holder = new MusicViewHolder(vg);
                        vg.setTag(R.id.a_root, holder);
                    }
                    bindMusicItem(holder, t);
                    // roomId is recorded on recycled rows so the holder shows which room it was
                    // last bound to. A null room gives 0.
                    holder.roomId = null != t ? t.getId() : 0;
                    bindAvatar(holder, t);
                } else if (itemViewType == 0) {
                    NormalViewHolder holder;
                    if (vg.getTag(R.id.a_root) instanceof NormalViewHolder) {
                        holder = (NormalViewHolder) vg.getTag(R.id.a_root);
                    } else {
                        vg = getLayoutInflater().inflate(R.layout.item_online_room_list, null,
                                false);
                        holder = new NormalViewHolder(vg);
                        vg.setTag(R.id.a_root, holder);
                    }
                    bindNormalItem(holder, t);
                    holder.roomId = null != t ? t.getId() : 0;
                    bindAvatar(holder, t);

                } else {
                    RandomViewHolder holder;
                    if (vg.getTag(R.id.a_root) instanceof RandomViewHolder) {
                        holder = (RandomViewHolder) vg.getTag(R.id.a_root);
                    } else {
                        vg = getLayoutInflater().inflate(R.layout.item_online_room_list_random, null, false);
                        holder = new RandomViewHolder(vg);
                        if (null != t) {
                            t.getId();
                        }
                        vg.setTag(R.id.a_root, holder);
                    }
                    bindAvatar(holder, t);
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
        // vg is set on every branch above; the null check only guards the tag and size calls.
        if (vg != null) {
            // The plain tag holds the room id, or 0 for a null item. The holder lives under the
            // separate R.id.a_root key, so the two do not overwrite each other.
            vg.setTag(null != t ? t.getId() : 0);
            // The row gets new list layout params with match-parent width and 90dp height,
            // whatever height the inflated layout declared.
            vg.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ViewHelper.dp2px(getContext(), 90)));
        }
        return vg;
    }

    /**
     * Does nothing for a null room. For a random room it sets the gradient name; for any other
     * room it loads the owner's avatar and makes a tap on it open that room's offline-info screen.
     */
    private void bindAvatar(RoomViewHolder holder, final Room room) {
        if (null == room) {
            return;
        }
        // Random rooms have no avatar here. RoomImageCache is told the current room before the
        // name is shown.
        if (room.isRandomRoom() || room.getId() == 2147000001L) {
            RoomImageCache.setCurrentRoom(room);
            // This cast is only valid because getItemViewType sends the same rooms to type 2,
            // which always builds a RandomViewHolder.
            RandomViewHolder randomViewHolder = (RandomViewHolder) holder;
            randomViewHolder.gradientNameView.setText(room.getName());
        } else {
            //load avatar
            WebImageFacade.getEmptyDisplayCompanion().displayAvatar(room.getOwnerId(), holder.avatar, "s");
            // The listener is replaced on every bind, so a recycled row always opens the room it
            // is currently showing.
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRoomOfflineInfo(room, v);
                }
            });
        }
    }

    /**
     * Fills the shared row fields for a regular or music room; isMusic is not read. Each binder
     * sets both the visible and the hidden state of its views, because a recycled row may still
     * show values from another room.
     */
    public void bindItem(RoomViewHolder viewHolder, Room room, boolean isMusic) {
        if (null == room) {
            return;
        }
        // A room with id 0 is dropped from RoomListManager and a message is sent. The method then
        // returns without binding, so the row keeps whatever content it had.
        if (room.getId() == 0) {
            RoomListManager.removeRoom(room.getId());
            MessageProxy.sendMessage(40120017, -1, Boolean.TRUE);
            return;
        }

        bindName(viewHolder, room);
        bindDescription(viewHolder, room);
        hideRookieIcon(viewHolder);
        bindTopicLabel(viewHolder, room);
        bindPowerIcon(viewHolder, room);
        bindRankIcons(viewHolder, room);
        bindTagIcon(viewHolder, room);
        bindLockIcon(viewHolder, room.getLimitType());
        bindLocation(viewHolder, room);
        hideGenderCounts(viewHolder, room);
        bindMusic(viewHolder, room);
        bindStatusIcon(viewHolder, room);
        // mode stays 0 unless listMode is 1. Only mode 1 shows likes; modes 0, 2, 3 and any other
        // value show the online count.
        int mode = 0;
        if (listMode == 1) {
            mode = RoomLabelManager.getListLabelType();
        }
        if (mode == 1) {
            bindLikeCount(viewHolder, room.getLikeNum());
        } else if (mode == 2) {
            bindOnlineCount(room, viewHolder, room.getOnlineNum());
        } else if (mode == 3) {
            bindOnlineCount(room, viewHolder, room.getOnlineNum());
        } else {
            bindOnlineCount(room, viewHolder, room.getOnlineNum());
        }
        bindFocusLayout(viewHolder, room);
    }

    /**
     * Delegates to bindItem with isMusic false.
     */
    public void bindNormalItem(NormalViewHolder holder, Room t) {
        bindItem(holder, t, false);
    }

    /**
     * Delegates to bindItem with isMusic true.
     */
    public void bindMusicItem(MusicViewHolder holder, Room t) {
        bindItem(holder, t, true);
    }

    /**
     * The music-name row is hidden when the room has no music name (null or empty) and shown with
     * the name otherwise.
     */
    private void bindMusic(RoomViewHolder holder, Room t) {
        if (TextUtils.isEmpty(t.getMusicName())) {
            holder.musicNameLayout.setVisibility(View.GONE);
        } else {
            holder.musicNameLayout.setVisibility(View.VISIBLE);
            holder.musicView.setText(t.getMusicName());
        }
    }

    /**
     * The name view is always made visible. An empty or null name falls back to the room id as
     * text, so room 1234 with no name shows "1234".
     */
    private void bindName(RoomViewHolder holder, Room room) {
        holder.nameView.setVisibility(View.VISIBLE);
        String roomName = room.getName();
        if (TextUtils.isEmpty(roomName)) {
            holder.nameView.setText(String.valueOf(room.getId()));
        } else {
            // The name is trimmed before emoji parsing, so leading and trailing spaces never show.
            roomName = roomName.trim();
            SpannableStringBuilder spannableString = ParseIOSEmoji.getContainFaceString(getContext(), roomName, ParseIOSEmoji.EmojiType.SMALL);
            holder.nameView.setText(spannableString);
        }
    }

    /**
     * Text comes from the first of two sources that has something: the tag's tips, then the room's
     * fake discuss topic. In both cases the description view ends up visible.
     */
    private void bindDescription(RoomViewHolder holder, Room room) {
        RoomTagModel tagModel = room.getRoomTagInfo();
        // Tips are trimmed and passed through the small-emoji parser, the same as the room name.
        if (null != tagModel && !TextUtils.isEmpty(tagModel.getTips())) {
            holder.descriptionView.setVisibility(View.VISIBLE);
            SpannableStringBuilder spannableStringBuilder = ParseIOSEmoji.getContainFaceString(getContext(), tagModel.getTips().trim(), ParseIOSEmoji.EmojiType.SMALL);
            holder.descriptionView.setText(spannableStringBuilder);
        } else {
            // The default topic for the room type is written back into the Room. Later binds of
            // the same Room object then reuse it instead of asking ChatRoomHelper again.
            if (TextUtils.isEmpty(room.getFakeDiscussTopic())) {
                String defaultTopic = ChatRoomHelper.getDefaultTopic(room.getRoomType());
                room.setFakeDiscussTopic(defaultTopic);
            }
            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.descriptionView.setText(room.getFakeDiscussTopic());
        }
    }

    private void hideRookieIcon(RoomViewHolder holder) {
        holder.rookieIcon.setVisibility(View.GONE);
    }

    /**
     * Hidden when there is no tag or its name is empty. Otherwise the label is styled from the
     * tag's type and colour, with white text.
     */
    private void bindTopicLabel(RoomViewHolder holder, Room room) {
        RoomTagModel tagModel = room.getRoomTagInfo();
        if (null == tagModel || TextUtils.isEmpty(tagModel.getTagName())) {
            holder.topicLabel.setVisibility(View.GONE);
        } else {
            // Tag type 1 gets the official icon on the left. Any other type clears the compound
            // drawables, so a recycled label does not keep the icon.
            if (tagModel.getTagType() == 1) {
                holder.topicLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_room_list_official_label, 0, 0, 0);
            } else {
                holder.topicLabel.setCompoundDrawables(null, null, null, null);
            }
            // Padding is 5dp left and right and 2dp top and bottom, converted to pixels each time.
            holder.topicLabel.setPadding(ViewHelper.dp2px(getContext(), 5), ViewHelper.dp2px(getContext(), 2), ViewHelper.dp2px(getContext(), 5), ViewHelper.dp2px(getContext(), 2));
            holder.topicLabel.setBackground(LabelBackground.createGradientDrawable(tagModel.getTagType(),tagModel.getTagColour(), 10.0F));
            holder.topicLabel.setText(tagModel.getTagName());
            holder.topicLabel.setTextColor(Color.WHITE);
            holder.topicLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the special-focus members when the room has any and hides the layout otherwise.
     * getMembers() must not return null.
     */
    private void bindFocusLayout(RoomViewHolder holder, Room t) {
        if (t.getMembers().isEmpty()) {
            holder.focusLayout.setVisibility(View.GONE);
        } else {
            holder.focusLayout.setVisibility(View.VISIBLE);
            holder.focusLayout.setFocusUsers(t.getMembers());
        }
    }

    /**
     * The power icon shows only for sub type 3.
     */
    private void bindPowerIcon(RoomViewHolder holder, Room room) {
        if (room.getSubType() == 3) {
            holder.powerIcon.setVisibility(View.VISIBLE);
        } else {
            holder.powerIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Both badge views are left to ChatRoomHelper, which gets the room and decides what each
     * shows.
     */
    private void bindRankIcons(RoomViewHolder holder, Room room) {
        //set icon
        ChatRoomHelper.bindOnlinePraiseBadge(holder.praiseRankIcon, room);
        ChatRoomHelper.bindOnlineWealthBadge(holder.wealthRankIcon, room);
    }

    /**
     * Picks one tag icon by priority: the current user's own room first, then the room icon codes
     * 1, 2, 3, 254, 253 and 4. Any other code hides the icon.
     */
    private void bindTagIcon(RoomViewHolder holder, Room room) {
        // Ownership is checked before the room icon code, so the user's own room shows the self
        // tag even when it also has an official or other icon code.
        if (room.getOwnerId() == MasterManager.getMasterId()) {
            holder.tagIcon.setVisibility(View.VISIBLE);
            holder.tagIcon.setImageResource(R.drawable.icon_room_tag_self);
        } else if (room.getRoomIcon() == 1) {
            holder.tagIcon.setVisibility(View.VISIBLE);
            holder.tagIcon.setImageResource(R.drawable.icon_room_tag_offical);
        } else if (room.getRoomIcon() == 2) {
            holder.tagIcon.setVisibility(View.VISIBLE);
            holder.tagIcon.setImageResource(R.drawable.icon_room_tag_recommend);
        } else if (room.getRoomIcon() == 3) {
            holder.tagIcon.setVisibility(View.VISIBLE);
            holder.tagIcon.setImageResource(R.drawable.icon_room_tag_activity);
        } else if (room.getRoomIcon() == 254) {
            holder.tagIcon.setVisibility(View.VISIBLE);
            holder.tagIcon.setImageResource(R.drawable.icon_room_tag_friend);
        } else if (room.getRoomIcon() == 253) {
            holder.tagIcon.setVisibility(View.VISIBLE);
            holder.tagIcon.setImageResource(R.drawable.icon_room_tag_favorite);
        } else if (room.getRoomIcon() == 4) {
            holder.tagIcon.setVisibility(View.VISIBLE);
            holder.tagIcon.setImageResource(R.drawable.icon_room_tag_cp);
        } else {
            holder.tagIcon.setVisibility(View.GONE);
        }
    }

    /**
     * limitType 1 to 4 each have their own icon.
     */
    private void bindLockIcon(RoomViewHolder holder, int limitType) {
        switch (limitType) {
            case 0:
                holder.lockIcon.setVisibility(View.GONE);
                break;
            case 1:
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.lockIcon.setImageResource(R.drawable.icon_chat_room_lock_drakblue);
                break;
            case 2:
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.lockIcon.setImageResource(R.drawable.icon_chat_room_member_drakblue);
                break;
            case 3:
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.lockIcon.setImageResource(R.drawable.icon_chat_room_friend_drakblue);
                break;
            case 4:
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.lockIcon.setImageResource(R.drawable.icon_chat_room_invite_drakblue);
                break;
            // limitType 0 and any unknown value both hide the icon.
            default:
                holder.lockIcon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Both gender count views are always hidden; the room argument is not read.
     */
    private void hideGenderCounts(RoomViewHolder holder, Room room) {
        holder.maleCountView.setVisibility(View.GONE);
        holder.femaleCountView.setVisibility(View.GONE);
    }

    /**
     * The area text is shown when the room has one and hidden otherwise.
     */
    private void bindLocation(RoomViewHolder holder, Room room) {
        if (TextUtils.isEmpty(room.getArea())) {
            holder.locationView.setVisibility(View.GONE);
        } else {
            holder.locationView.setVisibility(View.VISIBLE);
            holder.locationView.setText(room.getArea());
        }
    }

    /**
     * Builds a two-line count: the number at 1.6 times size, a line break, then the "online" label
     * in the content colour. For example, 37 shows "37" large above the label.
     */
    private void bindOnlineCount(Room room, RoomViewHolder holder, int onlineNum) {
        // Zero still counts as valid and is shown as "0". Only a negative value hides the count.
        if (onlineNum >= 0) {
            holder.onlineCountView.setTextColor(holder.onlineCountView.getResources().getColor(R.color.title));
            holder.onlineCountView.setVisibility(View.VISIBLE);
            holder.onlineAccompanyView.setVisibility(View.GONE);
            SpannableString text = new SpannableString(String.valueOf(onlineNum));
            // The size span covers the whole number. It is applied before setText, and the label
            // is appended afterwards, so the label keeps normal size.
            text.setSpan(new RelativeSizeSpan(1.6f), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.onlineCountView.setText(text);
            holder.onlineCountView.append("\n");
            SpannableString onlineText = new SpannableString(getContext().getString(R.string.common_online));
            onlineText.setSpan(new ForegroundColorSpan(holder.onlineCountView.getResources().getColor(R.color.content)), 0, onlineText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.onlineCountView.append(onlineText);
        } else {
            // INVISIBLE, not GONE, keeps the count's space in the row, so the layout does not
            // shift for rooms without a count.
            holder.onlineCountView.setVisibility(View.INVISIBLE);
            holder.onlineAccompanyView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the like count in the count view with the like-list title below it in grey
     * (0xFFAAAAAA). Zero or negative likes leave the view invisible.
     */
    private void bindLikeCount(RoomViewHolder holder, int likeNum) {
        if (likeNum > 0) {
            holder.onlineCountView.setVisibility(View.VISIBLE);
            final String like;
            // Counts under 10000 are shown as plain digits.
            if (likeNum < 10000) {
                like = String.valueOf(likeNum);
            } else {
                // Larger counts are divided by 10000 and formatted to two decimals with the 万
                // suffix, in the default locale. For example, 123456 gives 12.3456, shown as
                // "12.35万".
                like = String.format("%.2f万", likeNum / 10000f);
            }
            final SpannableString text = new SpannableString(like);
            // When the suffix is present, the 1.6 times span stops one character short, so only
            // the digits are enlarged and the 万 stays normal size.
            if (like.endsWith("万")) {
                text.setSpan(new RelativeSizeSpan(1.6f), 0, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                text.setSpan(new RelativeSizeSpan(1.6f), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.onlineCountView.setText(text);
            holder.onlineCountView.append("\n");
            SpannableString onlineText = new SpannableString(getContext().getString(R.string.chat_room_like_list_title));
            onlineText.setSpan(new ForegroundColorSpan(0XFFAAAAAA), 0, onlineText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.onlineCountView.append(onlineText);
        } else {
            holder.onlineCountView.setVisibility(View.INVISIBLE);

        }
    }


    /**
     * Shows at most one type icon, chosen in priority order: flower room, graffiti, room type 1,
     * room type 2, then video.
     */
    private void bindStatusIcon(RoomViewHolder holder, Room room) {
        // Both views are hidden first so that a recycled row never keeps the previous room's icon
        // or count. A room that matches no branch ends with both hidden.
        holder.flowerCountView.setVisibility(View.GONE);
        holder.typeIcon.setVisibility(View.GONE);
        // A flower room takes this branch even when its gift id is 0. In that case nothing is
        // shown, and later branches such as video are not tried.
        if (room.isFlowerRoom()) {
            int giftId = room.getGiftId();
            // For a gift id, the gift background is set and the count is shown as "x" plus the
            // per-praise gift count, for example "x3".
            if (giftId != 0) {
                holder.iconLayout.setBackgroundResource(R.drawable.bg_room_list_gift);
                holder.typeIcon.setVisibility(View.VISIBLE);
                holder.flowerCountView.setVisibility(View.VISIBLE);
                String flowerCount = "x" + room.getPraiseOnceGiftCnt();
                holder.flowerCountView.setText(flowerCount);
                GiftImages.showFlowerImage(giftId, holder.typeIcon);
            }
        } else if (room.isGraffiti() && room.getLimitType() == 0) {//涂鸦房
            holder.iconLayout.setBackground(null);
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setImageResource(R.drawable.chat_room_scrawl_icon);
        } else if (room.getRoomType() == 1) {//音乐房
            holder.iconLayout.setBackground(null);
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setImageResource(R.drawable.icon_chat_room_music_tip);
        } else if (room.getRoomType() == 2) {//伴奏房
            holder.iconLayout.setBackground(null);
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setImageResource(R.drawable.icon_accompany_icon);
            //视频房
        } else if (room.hasVideoType() && room.getLimitType() == 0) {
            holder.iconLayout.setBackground(null);
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setImageResource(R.drawable.icon_chat_room_video);
            if (room.getVideoType() == 1) {
                holder.typeIcon.setImageResource(R.drawable.icon_chat_room_video);
            } else if (room.getVideoType() == 2) {
                holder.typeIcon.setImageResource(R.drawable.icon_chat_room_video_movie);
            } else if (room.getVideoType() == 3) {
                holder.typeIcon.setImageResource(R.drawable.icon_chat_room_video_share_screen);
            }
        }
    }

    /**
     * The view argument is not used; only the room id is passed on.
     */
    private void openRoomOfflineInfo(Room room, View v) {
        // The long id is cast to int, so this path relies on room ids fitting in an int.
        RoomOfflineInfoUI.startActivity(getContext(), (int) room.getId());
    }

    /**
     * Same fields as RoomViewHolder. The separate class lets getView tell music rows apart from
     * regular rows with instanceof.
     */
    static class MusicViewHolder extends RoomViewHolder {

        public MusicViewHolder(View convertView) {
            super(convertView);

        }
    }


    /**
     * Same fields as RoomViewHolder. Its class marks a view as a regular row, so getView does not
     * reuse it for a music or random room.
     */
    static class NormalViewHolder extends RoomViewHolder {

        public NormalViewHolder(View convertView) {
            super(convertView);

        }
    }

    /**
     * Caches the child views shared by all three row layouts. A layout that lacks an id leaves
     * that field null. The avatar is null-checked here, but the bind methods use the other fields
     * directly.
     */
    static class RoomViewHolder {
        /**
         * Set only when a recycled row is rebound; 0 means a null room.
         */
        public long roomId;
        WebImageProxyView avatar;
        ImageView rookieIcon;
        ImageView lockIcon;
        TextView nameView;
        TextView locationView;
        TextView onlineCountView;
        TextView topicLabel;
        TextView descriptionView;
        ImageView tagIcon;
        TextView maleCountView;
        TextView femaleCountView;
        LinearLayout iconLayout;
        RecyclingImageView typeIcon;
        TextView flowerCountView;
        TextView musicView;
        LinearLayout musicNameLayout;
        ImageView powerIcon;
        ImageView praiseRankIcon;
        ImageView wealthRankIcon;
        TextView onlineAccompanyView;
        SpecialFocusLayout focusLayout;

        /**
         * Looks up each child view once, so later binds avoid repeated findViewById calls.
         */
        public RoomViewHolder(View convertView) {
            avatar = convertView.findViewById(R.id.chat_room_list_item_avatar);
            // Rounding is set up once per holder, with a 2dp value converted through the
            // application context.
            if (null != avatar) {
                avatar.setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(AppContextHolder.getApplication(), 2)));
            }
            rookieIcon = convertView.findViewById(R.id.chat_room_list_item_rookie);
            lockIcon = convertView.findViewById(R.id.chat_room_list_item_lock_icon);
            nameView = convertView.findViewById(R.id.chat_room_list_item_name);
            locationView = convertView.findViewById(R.id.chat_room_list_item_location);
            onlineCountView = convertView.findViewById(R.id.chat_room_list_item_online_number);
            topicLabel = convertView.findViewById(R.id.chat_room_list_item_topic_label);
            descriptionView = convertView.findViewById(R.id.chat_room_list_item_description);
            tagIcon = convertView.findViewById(R.id.chat_room_list_item_tag);
            maleCountView = convertView.findViewById(R.id.chat_room_list_item_num_male);
            femaleCountView = convertView.findViewById(R.id.chat_room_list_item_num_female);
            iconLayout = convertView.findViewById(R.id.chat_room_icon_layout);
            typeIcon = convertView.findViewById(R.id.chat_room_type_icon);
            flowerCountView = convertView.findViewById(R.id.chat_room_flower_count);
            musicView = convertView.findViewById(R.id.chat_room_list_item_music);
            musicNameLayout = convertView.findViewById(R.id.music_name_layout);
            powerIcon = convertView.findViewById(R.id.prise_power_icon);
            praiseRankIcon = convertView.findViewById(R.id.chat_room_list_item_praise_rank);
            wealthRankIcon = convertView.findViewById(R.id.chat_room_list_item_wealth_rank);
            onlineAccompanyView = convertView.findViewById(R.id.chat_room_list_item_online_number_accompany);
            focusLayout = convertView.findViewById(R.id.special_focus_layout);
        }
    }

    /**
     * Used for random rooms. It adds the gradient name view that bindAvatar fills in place of an
     * avatar.
     */
    static class RandomViewHolder extends RoomViewHolder {
        public GradientTextView gradientNameView;

        public RandomViewHolder(View convertView) {
            super(convertView);
            RecyclingImageView randomAvatar = convertView.findViewById(R.id.random_avatar);
            gradientNameView = convertView.findViewById(R.id.gradinte_text);
        }
    }

}
