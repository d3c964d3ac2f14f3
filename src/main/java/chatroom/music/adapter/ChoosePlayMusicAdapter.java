/*
 * RecyclerView adapter for a room's playlist of MusicRecord rows. Each row shows the room avatar
 * and a song name, taking the cached local name when there is one. The play-state icons, the
 * background and the progress bar are set by bindPlayState from the global state in
 * PlaylistManager and MusicPlayer. Row clicks and long clicks go to an optional listener, and the
 * pin icon sends a pin request for special users. setItems refills the same list object in place
 * and switches the optional empty view each time the contents change.
 */
package chatroom.music.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.FileUtil;
import app.request.ChatRoomRequest;
import app.image.WebImageFacade;

import chatroom.core.room.ChatRoomManager2;
import chatroom.music.MusicUtils;
import chatroom.music.playlist.MusicPlayer;
import chatroom.music.playlist.PlaylistManager;
import chatroom.music.share.MusicRecord;
import chatroom.music.share.PlayerStatus;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.music.local.SongNameCache;

import java.util.List;

public class ChoosePlayMusicAdapter extends RecyclerView.Adapter<ChoosePlayMusicViewHolder> {

    /**
     * Owned list instance. setItems clears and refills this same object, so the list passed to the
     * constructor is changed too and must allow changes.
     */
    private List<MusicRecord> items;
    private Context context;
    private OnItemClickListener listener;
    /**
     * Optional; every use checks it for null.
     */
    private View emptyView;

    public interface OnItemClickListener {
        void onItemClick(MusicRecord musicRecord, int position, View view);

        /**
         * Returns whether the long click was consumed, and that value is handed back to the view
         * system.
         */
        boolean onItemLongClick(MusicRecord musicRecord, int position, View view);
    }

    public ChoosePlayMusicAdapter(List<MusicRecord> items, Context context, View emptyView) {
        this.items = items;
        this.context = context;
        this.emptyView = emptyView;
        updateEmptyView();
    }

    /**
     * Returns null when the list is null or empty; otherwise the position must be within range.
     */
    public MusicRecord getItem(int position) {
        if (isEmpty()) {
            return null;
        }
        return this.items.get(position);
    }

    public List<MusicRecord> getItems() {
        return this.items;
    }

    public boolean isEmpty() {
        return this.items == null || this.items.size() <= 0;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(ChoosePlayMusicViewHolder holder, int position) {
        MusicRecord item = this.items.get(position);
        if (item != null) {
            WebImageFacade.getInstance().loadRoomAvatar(item.getRoomId(), holder.avatarView, "xxs");
            // The cached name is shown with its file part extracted and the music tag stripped.
            // When there is no cached name, the record's own name is used.
            String name = SongNameCache.getName(item.getMusicId());
            if (!TextUtils.isEmpty(name)) {
                holder.nameView.setText(MusicUtils.stripMusicTag(FileUtil.getFileName(name)));
            } else {
                holder.nameView.setText(item.getMusicName());
            }
            int state = MusicPlayer.getServerPosition();
            if (state == 0) {
                bindPlayState( item, holder, holder.itemView);
            }
            else if (state == 1) {
                bindPlayState( item, holder, holder.itemView);
            }
            else {
                bindPlayState( item, holder, holder.itemView);
            }

        }
        //置顶
        holder.topIconView.setOnClickListener(v -> {
            // Only special users may pin; clicks from other users are ignored.
            if (!ChatRoomManager2.isSpecialUserId(MasterManager.getMasterId())) {
                return;
            }
            if (item != null)
            ChatRoomRequest.topMusic(item.getMusicId());
        });
        // The item and position are the ones captured when the row was bound.
        holder.itemView.setOnClickListener(v -> {
            onItemClick(item, position, holder, v);
        });
        holder.itemView.setOnLongClickListener(v -> {
            return onItemLongClick(item, position, holder, v);
        });
    }

    @Override
    public ChoosePlayMusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_chat_room_choose_play_music_list, parent, false);
        return new ChoosePlayMusicViewHolder(view);
    }

    private void onItemClick(MusicRecord item, int position, ChoosePlayMusicViewHolder viewHolder, View btn) {
        if (this.listener != null) {
            this.listener.onItemClick(item, position, viewHolder.itemView);
        }
    }

    private boolean onItemLongClick(MusicRecord item, int position, ChoosePlayMusicViewHolder viewHolder, View btn) {
        if (this.listener != null) {
            return this.listener.onItemLongClick(item, position, viewHolder.itemView);
        }
        return false;
    }

    /**
     * Copies the given items into the existing list, updates the empty view and then rebinds every
     * row.
     */
    public void setItems(List<MusicRecord> items) {
        this.items.clear();
        this.items.addAll(items);
        updateEmptyView();
        notifyDataSetChanged();
    }

    /**
     * Shows the empty view for a null or empty list and hides it otherwise; it does nothing when
     * no empty view was given.
     */
    private void updateEmptyView() {
        if (isEmpty()) {
            if (this.emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * @param view item
     */
    private void bindPlayState( MusicRecord item,final ChoosePlayMusicViewHolder holder,
                               View view) {
        // Position 0 in the player status means nothing is playing, and then every state view is
        // hidden. Otherwise exactly one branch applies: the playing row, the next row, the pin row
        // for special users, or a plain row.
        PlayerStatus playerStatus = PlaylistManager.getPlayingMusic();

        // Holders are reused, so the share count and source label are reset before each branch
        // decides whether to show them.
        holder.shareNumberView.setVisibility(View.GONE);
        holder.comeFromView.setVisibility(View.GONE);

        if (playerStatus.getPosition() != 0) {


            // The source label appears when this record is in the history items; the check uses
            // MusicRecord equality.
            if (PlaylistManager.getHistoryItems().contains(item)) {
                holder.comeFromView.setVisibility(View.VISIBLE);
            } else {
                holder.comeFromView.setVisibility(View.GONE);
            }

            // Playing row: its music id equals the status position.
            if (playerStatus.getPosition() == item.getMusicId()) {
                // 显示动画图片,隐藏置顶按钮,下一首按钮
                holder.topIconView.setVisibility(View.GONE);
                holder.nextIconView.setVisibility(View.GONE);
                holder.animaView.setVisibility(View.VISIBLE);

                // The share count is shown when the status volume equals the current room id and
                // the repeat mode is above 0. The count text comes from the current music's repeat
                // mode.
                if (playerStatus.getVolume() == ChatRoomManager2.getCurrentRoomOrEmpty().getRoomId() && playerStatus.getRepeatMode() > 0) {
                    // 显示分享热度
                    holder.shareNumberView.setVisibility(View.VISIBLE);
                    holder.shareNumberView.setText(context.getString(R.string.chat_room_music_shared_hot, PlaylistManager.getCurrentMusic().getRepeatMode()));
                }

                AnimationDrawable drawable = (AnimationDrawable) holder.animaView.getDrawable();
                // The animation runs while a sync is pending and is stopped otherwise.
                if (PlaylistManager.isPendingSync()) {
                    drawable.start();
                } else if (drawable != null) {
                    if (drawable.isRunning()) drawable.stop();
                }

                view.setBackgroundColor(context.getResources().getColor(R.color.two_white));
                // Only the room owner's progress bar is changed here. When the list was not
                // recently updated, the bar is hidden and the order-changed flag is cleared.
                if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                    if (PlaylistManager.isRecentlyUpdated()) {
                        holder.progressBar.setVisibility(View.VISIBLE);
                    } else {
                        holder.progressBar.setVisibility(View.GONE);
                        PlaylistManager.setOrderChanged(false);
                    }
                }
            }

            else if ((MusicPlayer.getServerPosition() == 0 && item.getMusicId() == PlaylistManager.getNextMusicId(playerStatus.getPosition()))
                    || (item.getMusicId() == item.getShareTime() && PlaylistManager.getPendingMusic().getVolume() == 0)) {
                //  显示为下一首图片,隐藏动画图片
                int visibility;
                // Next row is reached when the server position is 0 and this item follows the
                // playing id, or when its music id equals its share time while the pending music's
                // volume is 0. Records from other rooms get no next icon.
                if (item.getRoomId() != ChatRoomManager2.getCurrentRoomOrEmpty().getRoomId()) {
                    visibility = View.GONE;
                } else {
                    visibility = View.VISIBLE;
                }
                holder.nextIconView.setVisibility(visibility);
                holder.animaView.setVisibility(View.GONE);
                holder.topIconView.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                view.setBackgroundColor(context.getResources().getColor(R.color.full_transparent));
            }

            else if (ChatRoomManager2.isSpecialUserId(MasterManager.getMasterId())
                    && PlaylistManager.getPendingMusic().getVolume() == 0) {
                // 显示置顶图标 隐藏下一首、动画图片(特殊用户可见)
                int visibility;
                // Pin row for special users while the pending music's volume is 0; the pin icon
                // appears only on records of the current room.
                if (item.getRoomId() != ChatRoomManager2.getCurrentRoomOrEmpty().getRoomId()) {
                    visibility = View.GONE;
                } else {
                    visibility = View.VISIBLE;
                }
                holder.topIconView.setVisibility(visibility);
                holder.nextIconView.setVisibility(View.GONE);
                holder.animaView.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                view.setBackgroundColor(context.getResources().getColor(R.color.full_transparent));
            }
            else {
                // 隐藏置顶按钮
                holder.topIconView.setVisibility(View.GONE);
                // 隐藏下一首图标
                holder.nextIconView.setVisibility(View.GONE);
                // 隐藏动画图片
                holder.animaView.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                view.setBackgroundColor(context.getResources().getColor(R.color.full_transparent));
            }

        } else {
            // Nothing is playing, so the row is reset to its plain state.
            holder.topIconView.setVisibility(View.GONE);
            holder.nextIconView.setVisibility(View.GONE);
            holder.animaView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            view.setBackgroundColor(context.getResources().getColor(R.color.full_transparent));
        }
    }
}
