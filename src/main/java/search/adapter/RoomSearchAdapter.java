/*
 * Binds chat-room search results into ListView rows and opens a room's info screen when a row is
 * tapped. getView reuses each row's view holder through the view tag. It fills in name, avatar,
 * area, description and topic label from the Room, and highlights the search keyword in the name
 * and in tag tips. In mode 1 it also queries each room's live info. The callback checks that the
 * row still exists and still shows the same room before it sets the lock icon and member count on
 * the UI thread. Other modes hide those two views.
 */
package search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import chatroom.core.RoomOfflineInfoUI;
import chatroom.core.model.Room;
import chatroom.core.model.RoomOnlineInfo;
import chatroom.core.model.RoomTagModel;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import app.room.list.manager.RoomListManager;
import app.ui.label.LabelBackground;

import common.cache.TimedCallbackMap;
import common.log.LogUtil;
import common.ui.BaseListAdapter;

import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import search.model.SearchRequest;

import renlalia.manager.RenlaliaManager;

import app.image.WebImageFacade;

/**
 * 聊天室搜索
 */
public class RoomSearchAdapter extends BaseListAdapter<Room> implements AdapterView.OnItemClickListener, DataChangeListener {

    /**
     * Source of the keyword. It may be null, in which case getKeyword returns an empty string.
     */
    private SearchRequest search;
    /** 为1时显示锁图标与在线人数 */
    private int mode;

    /**
     * mode is fixed for the adapter's lifetime and controls whether the lock icon, member count
     * and tag tips are used in the bind methods.
     */
    public RoomSearchAdapter(Context context, int mode) {
        super(context, new ArrayList<>());
        this.mode=mode;
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(true);
        builder.RoundedType(ImageOptions.RoundedType.Corner);
        builder.RoundedRadius(ViewHelper.dp2px(getContext(), 2));
        builder.showImageOnLoading(R.drawable.default_avatar_failed);
        builder.showImageOnFail(R.drawable.default_avatar_failed);
        builder.isProcessAsync(true);
        builder.build();
        float ninePatchRadius = ViewHelper.dp2px(getContext(), 2);
        float ninePatchMargin = ViewHelper.dp2px(getContext(), 5);
        float ninePatchPadding = ViewHelper.dp2px(getContext(), .5f);
    }

    /**
     * Ignores its argument and simply redraws every visible row.
     */
    @Override
    public <T> void onDataChanged(T object) {
        notifyDataSetChanged();
    }

    public String getKeyword() {
        if (search == null || search.getKeyword() == null)
            return "";
        return search.getKeyword();
    }

    @Override
    public View getView(final Room room, int position, View convertView, ViewGroup parent) {
        final RoomViewHolder holder;

        // New rows are inflated without a parent, so their root has no list layout params; the
        // explicit MATCH_PARENT by 70 dp params fill that gap. The holder is stored as the tag so
        // recycled rows skip the view lookups.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_search_room_list, null, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ViewHelper.dp2px(getContext(), 70)));
            holder = new RoomViewHolder();
            holder.noInfoLayout = convertView.findViewById(R.id.room_search_item_without_info_layout);
            ViewGroup firstLine = convertView.findViewById(R.id.room_search_item_first_line);
            ViewGroup secondLine = convertView.findViewById(R.id.room_search_item_second_line);
            holder.avatar = convertView.findViewById(R.id.room_search_item_avatar);
            holder.avatar.setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(getContext(), 2)));
            holder.lockIcon = convertView.findViewById(R.id.room_search_item_lock_icon);
            holder.nameText = convertView.findViewById(R.id.room_search_item_name);
            holder.locationText = convertView.findViewById(R.id.room_search_item_location);
            holder.onlineNumberText = convertView.findViewById(R.id.room_search_item_online_number);
            holder.descriptionText = convertView.findViewById(R.id.room_search_item_description);
            TextView groupModeText = convertView.findViewById(R.id.room_search_item_group_mode);
            holder.createDateText = convertView.findViewById(R.id.room_search_item_create_dt);
            holder.topicLabel = convertView.findViewById(R.id.chat_room_list_item_topic_label);

            convertView.setTag(holder);
        } else {
            holder = (RoomViewHolder) convertView.getTag();
        }

        // Blank names such as null, "" or "   " show the placeholder layout. Any other name hides
        // it, which also clears a placeholder left by a recycled row.
        if (room.getName() == null || room.getName().trim().length() == 0) {
            holder.noInfoLayout.setVisibility(View.VISIBLE);
        } else {
            holder.noInfoLayout.setVisibility(View.GONE);
        }

        // Recorded before the query starts, so a late callback can tell whether this row has since
        // been rebound to another room.
        holder.boundRoom = room;
        bindAvatar(holder, room);
        bindName(holder,room);
        bindLocation(holder,room);
        bindDescription(holder,room);
        bindTopicLabel(holder,room);
        hideCreateDate(holder);

        if(mode==1){
            // Each bind in mode 1 starts its own query. A recycled row can therefore receive
            // results meant for earlier bindings, and the check against the row's bound room
            // guards against that.
            RoomListManager.queryRoomInfo(room.getId(), false, new RoomInfoCallback(convertView) {
                @Override
                public void onResult(boolean success, final RoomOnlineInfo info) {

                    // After a failed query, or when the row's view is gone or no longer matches,
                    // the lock icon and count stay as the earlier bind set them.
                    if (!success || isViewStale())
                        return;

                    // The holder is read from the view's tag, so it is the same holder object this
                    // row used when the query began.
                    final RoomViewHolder holder = (RoomViewHolder) getBoundView().getTag();
                    if (holder != null) {
                        Dispatcher.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Compares by reference: after a rebind to another Room object,
                                // even one with the same id, this result is dropped.
                                if (holder.boundRoom != room)
                                    return;
                                bindLockIcon(holder,info.getLimitType());
                                bindOnlineNumber(holder,info.getMemberCount());
                            }
                        });
                    }
                }
            });
        }else{
            // Hidden here because nothing fills them outside mode 1, so a reused row shows no
            // earlier content.
            holder.onlineNumberText.setVisibility(View.GONE);
            holder.lockIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void hideCreateDate(RoomViewHolder holder) {
        holder.createDateText.setVisibility(View.GONE);
    }

    private void bindAvatar(final RoomViewHolder holder, Room room) {
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar((int)room.getId(),holder.avatar);
    }

    private void bindLocation(final RoomViewHolder holder, Room room) {
        // A null or empty area hides the text view; the text is set either way.
        holder.locationText.setVisibility(TextUtils.isEmpty(room.getArea()) ? View.GONE : View.VISIBLE);
        holder.locationText.setText(room.getArea());
    }

    /**
     * Example in mode 1: memberCount 12 shows "12" followed by the localized person suffix, while
     * 0 or a negative count hides the view. Outside mode 1 the count is always hidden.
     */
    private void bindOnlineNumber(RoomViewHolder holder, int memberCount) {
        if (mode == 1) {
            if (memberCount > 0) {
                holder.onlineNumberText.setVisibility(View.VISIBLE);
                holder.onlineNumberText.setText(memberCount + getContext().getString(R.string.chat_room_person_suffix));
            } else {
                holder.onlineNumberText.setVisibility(View.GONE);
            }
        } else {
            holder.onlineNumberText.setVisibility(View.GONE);
        }
    }

    private void bindName(final RoomViewHolder holder, Room room) {
        //添加高亮
        SpannableStringBuilder colorChars = ParseIOSEmoji.getContainFaceString(getContext(), room.getName(), ParseIOSEmoji.EmojiType.SMALL);
        // Emoji codes in the name are first turned into small emoji spans, then the keyword match
        // is highlighted on that spanned text. An empty keyword is passed when no search is set.
        holder.nameText.setText(RenlaliaManager.highlightMatch(colorChars,getKeyword()));
    }

    private void bindDescription(final RoomViewHolder holder, Room room) {
        RoomTagModel roomTagInfo = room.getRoomTagInfo();
        // In mode 1 with tag info, non-empty tag tips replace the intro and get keyword
        // highlighting. In every other case the plain intro is shown.
        if (mode == 1 && roomTagInfo != null) {
            String tips = roomTagInfo.getTips();
            if (tips == null || tips.equals("")) {
                String intro = room.getIntro();
                // An intro of exactly "0" is shown as empty, the same as null or "".
                holder.descriptionText.setText(TextUtils.isEmpty(intro) ? "" : intro.equals("0") ? "" : intro);
            } else {
                //添加高亮
                SpannableStringBuilder colorChars = ParseIOSEmoji.getContainFaceString(getContext(), tips, ParseIOSEmoji.EmojiType.SMALL);
                holder.descriptionText.setText(RenlaliaManager.highlightMatch(colorChars,getKeyword()));
            }
        } else {
            String intro = room.getIntro();
            holder.descriptionText.setText(TextUtils.isEmpty(intro) ? "" : intro.equals("0") ? "" : intro);
        }
    }

    /**
     * In mode 1, limit types 1 to 4 each show their own icon, and 0 or any other value hides it.
     * In other modes the icon is always hidden.
     */
    private void bindLockIcon(RoomViewHolder holder, int limit_type) {
        if (mode == 1) {
            switch (limit_type) {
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
        } else {
            holder.lockIcon.setVisibility(View.GONE);
        }
    }

    private void bindTopicLabel(RoomViewHolder holder, Room room) {
        RoomTagModel roomTagInfo = room.getRoomTagInfo();
        // Shown only when tag info exists with a non-empty tag name. Otherwise the label is
        // hidden, so a recycled row drops its old label.
        if (roomTagInfo != null && !TextUtils.isEmpty(roomTagInfo.getTagName())) {
            // Tag type 1 adds an icon on the left. Other types clear any compound drawables a
            // previous bind may have set.
            if (roomTagInfo.getTagType() == 1) {
                holder.topicLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_room_list_official_label, 0, 0, 0);
            } else {
                holder.topicLabel.setCompoundDrawables(null, null, null, null);
            }
            holder.topicLabel.setPadding(ViewHelper.dp2px(getContext(), 5), ViewHelper.dp2px(getContext(), 2), ViewHelper.dp2px(getContext(), 5), ViewHelper.dp2px(getContext(), 2));
            // The background is built from the tag type and tag colour with a radius of 10.
            holder.topicLabel.setBackground(LabelBackground.createGradientDrawable(roomTagInfo.getTagType(), roomTagInfo.getTagColour(), 10f));
            holder.topicLabel.setVisibility(View.VISIBLE);
            holder.topicLabel.setText(roomTagInfo.getTagName());
            holder.topicLabel.setTextColor(Color.WHITE);
        } else {
            holder.topicLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Kept in the row view's tag. boundRoom always refers to the room most recently bound to the
     * row, which the async callback checks against.
     */
    private static class RoomViewHolder {
        ViewGroup noInfoLayout;
        WebImageProxyView avatar;
        ImageView lockIcon;
        TextView nameText;
        TextView locationText;
        TextView onlineNumberText;
        TextView descriptionText;
        TextView createDateText;
        TextView topicLabel;
        Room boundRoom;
    }

    /**
     * Holds the row view only weakly, so a pending query does not keep a scrolled-away row alive.
     */
    private static abstract class RoomInfoCallback implements TimedCallbackMap.Callback2<RoomOnlineInfo> {

        private int viewHash;
        private WeakReference<View> viewRef;

        public RoomInfoCallback(View view) {
            // The hash is captured when the request is made and compared later in isViewStale.
            viewHash = view.hashCode();
            viewRef = new WeakReference<>(view);
        }

        protected View getBoundView() {
            return viewRef.get();
        }

        /**
         * True when the view has been garbage collected, or when its hash now differs from the one
         * captured at construction.
         */
        protected boolean isViewStale() {
            View view = viewRef.get();
            return view == null || view.hashCode() != viewHash;
        }
    }

    public void setSearch(SearchRequest search) {
        this.search = search;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from parent.getAdapter rather than from this adapter, so position is
        // taken in the list's own numbering, which may include header rows the list adds.
        Adapter adapter = parent.getAdapter();
        Room room = (Room) adapter.getItem(position);
        // A null item logs and returns instead of opening a screen.
        if (room == null) {
            LogUtil.d4("RoomSearchAdapter onItemClick room is null ");
            return;
        }
        RoomOfflineInfoUI.startActivity(getContext(), (int) room.getId());
    }
}
