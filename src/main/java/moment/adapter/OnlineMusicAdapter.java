/*
 * Binds online music suggestions as rows showing cover, name, duration, a downloaded mark and a
 * play-state icon, and forwards taps to an OnMusicActionListener. The play icon compares each
 * item's type with the RecommendItem that AudioPlayerManager is holding as its tag, so the type
 * serves as the item identity. Binding also writes back to the items, through setHot and
 * setSelectedStub, so later binds see that state. The holder's boundMusicId keeps a recycled row
 * from reloading a cover it already shows.
 */
package moment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.help.TimeFormatUtil;
import app.image.WebImageFacade;

import common.ui.BaseListAdapter;

import image.view.WebImageProxyView;

import java.util.ArrayList;

import moment.data.AudioPlayerManager;
import moment.data.MomentManager;
import moment.model.RecommendItem;

public class OnlineMusicAdapter extends BaseListAdapter<RecommendItem> {
    /**
     * Optional; every click handler checks for null, so taps do nothing until setListener is
     * called.
     */
    private OnMusicActionListener listener;

    public OnlineMusicAdapter(Context context) {
        super(context, new ArrayList<RecommendItem>());
        // Configures loading and failure placeholders on an options builder.
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.default_online_music_bg);
        builder.showImageOnFail(R.drawable.default_online_music_bg);
        builder.build();
    }

    private void bindItem(RecommendItem item, OnlineMusicViewHolder holder) {
        // The "use" button calls onPlay, while both the cover and the row itself call onUse. This
        // is wired through the three handlers below.
        holder.useButton.setOnClickListener(view -> handlePlayClick(item, view));
        holder.coverLayout.setOnClickListener(view -> handleCoverClick(item, view));
        holder.itemLayout.setOnClickListener(view -> handleUseClick(item, view));

        holder.nameText.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        // The duration is cast to int before it is formatted as minutes and seconds.
        holder.timeText.setText(TimeFormatUtil.formatMinuteSecond((int) item.getTime()));
        // The downloaded mark shows when the item is selected or its cached file is valid. In the
        // cached case setSelectedStub(true) is also called, so the file check runs only until the
        // item reads as selected.
        if (item.isSelected()) {
            holder.downloadTip.setVisibility(View.VISIBLE);
        } else {
            if (MomentManager.isCachedFileValid(item)) {
                item.setSelectedStub(true);
                holder.downloadTip.setVisibility(View.VISIBLE);
            } else {
                holder.downloadTip.setVisibility(View.INVISIBLE);
            }
        }
        // Only runs when the player's tag is a RecommendItem. Otherwise this block is skipped and
        // the icon and hot flag are left untouched.
        if (AudioPlayerManager.getInstance().getTag() != null && AudioPlayerManager.getInstance().getTag() instanceof RecommendItem) {
            RecommendItem tag = (RecommendItem) AudioPlayerManager.getInstance().getTag();
            // Same type and playing means the item is marked hot and shows the pause icon. Same
            // type, not playing, but already hot means it is loading, so a spinning loading image
            // is shown. In every other case the flag is cleared and the play icon shown.
            if (tag.getType() == item.getType() && AudioPlayerManager.getInstance().isPlaying()) {
                item.setHot(true);
                holder.playIcon.clearAnimation();
                holder.playIcon.setImageResource(R.drawable.icon_chat_room_bgm_player_pause_normal);
            } else if (tag.getType() == item.getType() && item.isHot()) {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.moment_record_buffering_rotate);
                animation.setInterpolator(new LinearInterpolator());
                holder.playIcon.setImageResource(R.drawable.moment_record_view_loading);
                holder.playIcon.startAnimation(animation);
            } else {
                item.setHot(false);
                holder.playIcon.clearAnimation();
                holder.playIcon.setImageResource(R.drawable.icon_chat_room_bgm_player_play_normal);
            }
        }
        if (!TextUtils.isEmpty(item.getDesc())) {
            // boundMusicId skips reloading the cover when the recycled holder already shows this
            // item. The empty-description branch resets it, so a later item with a cover is
            // reloaded.
            if (TextUtils.isEmpty(holder.boundMusicId) || !String.valueOf(item.getType()).equals(holder.boundMusicId)) {
                WebImageFacade.getImageDisplayHelperFromCompanion().display(item.getDesc(), holder.coverImage);
                holder.boundMusicId = String.valueOf(item.getType());
            }
        } else {
            // An empty description always shows the default cover.
            WebImageFacade.getImageDisplayHelperFromCompanion().display(R.drawable.default_online_music_bg, holder.coverImage);
            holder.boundMusicId = null;
        }
    }

    private void handlePlayClick(RecommendItem item, View view) {
        if (listener != null) {
            listener.onPlay(item);
        }
    }

    private void handleCoverClick(RecommendItem item, View view) {
        if (listener != null) {
            listener.onUse(item);
        }
    }

    private void handleUseClick(RecommendItem item, View view) {
        if (listener != null) {
            listener.onUse(item);
        }
    }

    @Override
    public View getView(RecommendItem item, int position, View convertView, ViewGroup parent) {
        OnlineMusicViewHolder holder;
        if (convertView == null) {
            // Inflated once per recycled row; the holder is stored as the view's tag for reuse.
            convertView = getLayoutInflater().inflate(R.layout.item_record_online_music_list, null);
            holder = new OnlineMusicViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OnlineMusicViewHolder) convertView.getTag();
        }
        bindItem(item, holder);
        return convertView;
    }

    public void setListener(OnMusicActionListener listener) {
        this.listener = listener;
    }

    public interface OnMusicActionListener {
        void onPlay(RecommendItem item);

        void onUse(RecommendItem item);
    }

    /**
     * Caches the row's views. It also carries boundMusicId, the type, as a string, of the item
     * whose cover was last loaded into this row.
     */
    private static class OnlineMusicViewHolder {
        private WebImageProxyView coverImage;
        private TextView nameText;
        private TextView timeText;
        private ImageView playIcon;

        private TextView useButton;
        private ImageView downloadTip;

        private RelativeLayout itemLayout;
        private RelativeLayout coverLayout;

        String boundMusicId;

        public OnlineMusicViewHolder(View convertView) {
            itemLayout = convertView.findViewById(R.id.item_music_list_itemview);
            coverLayout = convertView.findViewById(R.id.item_music_list_cover_layout);
            coverImage = convertView.findViewById(R.id.item_music_list_cover);
            // Cover corners are rounded by 2dp, applied to the bitmap only.
            coverImage.setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(2f)));

            playIcon = convertView.findViewById(R.id.item_music_list_cover_play);
            nameText = convertView.findViewById(R.id.item_music_list_name);
            timeText = convertView.findViewById(R.id.item_music_list_time);
            useButton = convertView.findViewById(R.id.item_music_list_use);
            downloadTip = convertView.findViewById(R.id.item_music_list_download_tip);
        }
    }
}
