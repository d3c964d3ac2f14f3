/*
 * Shows one moment made of a cover image and an audio clip, with a player bar, author, date, and
 * viewer, reward, comment and like counts, above the base fragment's list. createView inflates the
 * layout, caches its views in RecordViews and attaches playerListener to the MomentPlayer
 * instance. bindData then picks the cover and audio items, fills the views, and starts playback
 * when nothing is playing. The listener keeps the play icon, the 0 to 100 seek bar and the time
 * label in step with the player, while the seek bar listener sends user seeks back to it.
 * onDestroy pauses and resets the player and removes the listener that createView added.
 */
package moment.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import api.a.MediaUrlResolver;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.utils.StorageUtil;
import cn.velmeria.pengpeng.R;

import chatroom.a.a.TimeFormatter;

import common.audio.c.d.PlayerListener;
import common.ui.HeaderStyle;
import common.widget.ActionMenu;

import java.text.SimpleDateFormat;

import moment.MomentViewerListUI;
import moment.b.MomentImageLoader;
import moment.c.MomentActions;
import moment.c.MomentCache;
import moment.c.MomentPlayStats;
import moment.c.MomentPlayer;
import moment.d.MomentItem;
import moment.d.MomentViewerInfo;
import moment.d.MomentVisibility;
import moment.widget.MomentViewerLayout;

/**
 * Implements View.OnClickListener for the viewer row, the comment count and the play button, which
 * bindListeners points at this fragment; likes, rewards and the seek bar get their own listeners.
 */
@Deprecated
public class MomentRecordDetailsFragment extends MomentDetailsBaseFragment implements View.OnClickListener {
    private RecordViews viewHolder;
    /**
     * The last item of media type 3 (cover) and of type 4 (audio) in the moment's set; either
     * stays null when the set has no such item.
     */
    private MomentItem coverMoment;
    private MomentItem audioMoment;
    /**
     * Obtained from MomentPlayer.getInstance(), so its state can reflect playback started outside
     * this fragment.
     */
    private MomentPlayer player;

    @Override
    protected View createView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_record_moment, null);
        viewHolder = new RecordViews(view);
        player = MomentPlayer.getInstance();
        // Removed again in onDestroy; without that, the player would keep calling into this
        // fragment's views after it is gone.
        player.addListener(playerListener);

        bindListeners();
        updatePlayIcon();
        return view;
    }

    @Override
    protected void bindData() {
        // Blur with radius 4, used for the background copy of the cover image.
        ImageOptions.Builder options = new ImageOptions.Builder();
        options.isBlur(true);
        options.blurRadius(4);
        ImageOptions blurOptions = options.build();

        // Later items of the same type overwrite earlier ones, so the last one wins; items of
        // other types are ignored.
        for (MomentItem item : moment.getMomentSet().getItems()) {
            if (item.getMediaType() == 3) {
                coverMoment = item;
            }
            if (item.getMediaType() == 4) {
                audioMoment = item;
            }
        }

        MomentImageLoader.load(coverMoment, viewHolder.coverImage, null);
        MomentImageLoader.loadBlurred(coverMoment, viewHolder.blurImage, blurOptions);

        viewHolder.contentText.setText(ParseIOSEmoji.getContainFaceString(getContext(), moment.getContent(), ParseIOSEmoji.EmojiType.SMALL));
        viewHolder.userNameText.setText(
                ParseIOSEmoji.getContainFaceString(getContext(), MomentActions.getUserName(moment), ParseIOSEmoji.EmojiType.SMALL));

        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // format receives a Long, which SimpleDateFormat reads as epoch milliseconds, so
        // createTime divided by 1000 is the value formatted as the date.
        viewHolder.dateText.setText(fmt.format(moment.getCreateTime() / 1000L));

        MomentViewerInfo info = moment.getViewerInfo();
        // Only the owner of the moment sees the viewer avatars; the viewer count below is shown to
        // everyone.
        if (moment.getUserId() == MasterManager.getMasterId()) { // isMine
            viewHolder.viewersLayout.setData(info.getViewers());
        }
        viewHolder.viewerNumText.setText(String.format(getString(R.string.moment_who_see), MomentActions.formatCount(info.getViewerCount())));

        // Rewards are hidden on the owner's own moment. updateActions later sets this text but
        // does not change its visibility.
        if (moment.getUserId() == MasterManager.getMasterId()) { // isMine
            viewHolder.rewardNumText.setVisibility(View.GONE);
        } else {
            viewHolder.rewardNumText.setVisibility(View.VISIBLE);
            MomentActions.setCountText(viewHolder.rewardNumText, moment.getRewardCount());
        }

        updateActions();
        MomentActions.setCountText(viewHolder.likeNumText, moment.getLikeCount());

        // Position and duration of 0 make updatePlayTime show zero against the audio item's stored
        // duration rather than the player's.
        updatePlayTime(0, 0);

        // Playback starts on bind only when the player is not playing, so a clip that is already
        // playing is not restarted.
        if (!player.isPlaying()) {
            preparePlayback();
        }
    }

    /**
     * Holds the layout's views, each looked up once in the constructor.
     */
    public static class RecordViews {
        private RecyclingImageView blurImage;
        private RecyclingImageView coverImage;
        private TextView contentText;
        private TextView userNameText;
        private TextView dateText;
        private TextView viewerNumText;
        private MomentViewerLayout viewersLayout;
        private LinearLayout viewerContainer;
        private SeekBar playerSeekBar;
        private ImageView playerControl;
        private TextView playerTimeText;
        private TextView rewardNumText;
        private TextView commentNumText;
        private TextView likeNumText;
        private View rootView;

        public RecordViews(View root) {
            rootView = root;
            blurImage = (RecyclingImageView) root.findViewById(R.id.record_blur_image);
            coverImage = (RecyclingImageView) root.findViewById(R.id.record_image);
            contentText = (TextView) root.findViewById(R.id.content);
            userNameText = (TextView) root.findViewById(R.id.user_name);
            dateText = (TextView) root.findViewById(R.id.date);
            viewerNumText = (TextView) root.findViewById(R.id.viewer_num);
            viewersLayout = (MomentViewerLayout) root.findViewById(R.id.viewers);
            viewerContainer = (LinearLayout) root.findViewById(R.id.viewer_container);
            playerControl = (ImageView) root.findViewById(R.id.player_control);
            playerTimeText = (TextView) root.findViewById(R.id.player_time);
            rewardNumText = (TextView) root.findViewById(R.id.reward_num);
            commentNumText = (TextView) root.findViewById(R.id.comment_num);
            likeNumText = (TextView) root.findViewById(R.id.like_num);
            playerSeekBar = (SeekBar) root.findViewById(R.id.player_seekbar);
        }
    }

    /**
     * The callbacks do not check key, so every event the player reports updates this fragment's
     * views.
     */
    private PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onCompletion(Object key) {
            updatePlayIcon();
            viewHolder.playerSeekBar.setProgress(0);
            MomentPlayStats.markPlayed(moment);
        }

        @Override
        public void onPause(Object key) {
            updatePlayIcon();
        }

        @Override
        public void onStop(Object key) {
            updatePlayIcon();
            viewHolder.playerSeekBar.setProgress(0);
            // The duration is read before reset() runs. With position 0 and a non-zero duration,
            // updatePlayTime takes its second branch and shows zero against the player's length.
            updatePlayTime(0, player.getDuration());
            player.reset();
        }

        @Override
        public void onPrepared(Object key) {
            updatePlayIcon();
        }

        @Override
        public void onError(Object key, int what, int extra) {
            updatePlayIcon();
            viewHolder.playerSeekBar.setProgress(0);
            // Both values are zero, so the label falls back to the audio item's stored duration.
            updatePlayTime(0, 0);
        }

        @Override
        public void onRelease(Object key) {

        }

        @Override
        public void onBufferingUpdate(Object key, int percent) {
            // The bar is treated as 0 to 100 here, in onProgress and in the seek listener, so the
            // buffering percent is used as is.
            viewHolder.playerSeekBar.setSecondaryProgress(percent);
        }

        @Override
        public void onProgress(Object key, int currentTime, int duration) {
            // A zero duration is skipped to avoid dividing by zero. For example, currentTime 15000
            // and duration 60000 set the progress to 25.
            if (duration != 0) {
                viewHolder.playerSeekBar.setProgress(currentTime * 100 / duration);
                updatePlayTime(currentTime, duration);
            }
        }

        @Override
        public void onStart(Object key) {
            updatePlayIcon();
        }
    };

    private void updatePlayIcon() {
        // State 2 or 3 switches to the pause icon only while playing and otherwise leaves the icon
        // as it is. State 4 picks pause or play from isPlaying, state 5 always shows play, and any
        // other state changes nothing.
        switch (player.getState()) {
            case 2:
            case 3:
                if(player.isPlaying()) {
                    viewHolder.playerControl.setImageResource(R.drawable.icon_moment_record_preview_pause);
                }
                break;
            case 4:
                if (player.isPlaying()) {
                    viewHolder.playerControl.setImageResource(R.drawable.icon_moment_record_preview_pause);
                } else {
                    viewHolder.playerControl.setImageResource(R.drawable.icon_moment_record_preview_play);
                }
                break;
            case 5:
                viewHolder.playerControl.setImageResource(R.drawable.icon_moment_record_preview_play);
                break;
            default:
                break;
        }
    }

    private void preparePlayback() {
        // With no audio item, nothing is played. The cached file is preferred; if it does not
        // exist, the path from MediaUrlResolver is used instead. The moment is passed as the key
        // of the play call.
        if (audioMoment != null) {
            String path = MomentCache.getCachePath(audioMoment);
            if (!StorageUtil.isExists(path)) {
                path = MediaUrlResolver.resolve(audioMoment);
            }
            player.play(path, moment);
        }
    }

    private void bindListeners() {
        viewHolder.viewerContainer.setOnClickListener(this);
        viewHolder.commentNumText.setOnClickListener(this);
        viewHolder.playerControl.setOnClickListener(this);
        viewHolder.likeNumText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                MomentActions.showLikes(getContext(), moment, viewHolder.likeNumText, null);
            }
        });
        viewHolder.rewardNumText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                MomentActions.showRewards(getContext(), moment, viewHolder.rewardNumText, null);
            }
        });
        viewHolder.playerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The progress when the user's drag began, restored if the drag is rejected.
            private int lastProgress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. setProgress calls from onProgress also trigger this
                // method, but with fromUser false.
                if (fromUser) {
                    int state = player.getState();
                    // While the player is in state 1 or 2, the drag is undone by putting the bar
                    // back to lastProgress.
                    if (state == 1 || state == 2) {
                        seekBar.setProgress(lastProgress);
                        return;
                    }
                    // The bar's 0..100 value is scaled to the clip's duration before seekTo.
                    player.seekTo(progress * player.getDuration() / 100);
                    // For example, progress 50 on a 60000 ms clip seeks to 30000; the label is
                    // then refreshed from the position and duration the player reports.
                    int currPos = player.getPosition();
                    int totalTime = player.getDuration();
                    updatePlayTime(currPos, totalTime);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastProgress = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void updatePlayTime(int position, int duration) {
        // Both zero means there is no player data: the label shows zero over the audio item's
        // duration string, parsed as milliseconds and cut to whole seconds. If parsing fails, the
        // total stays 0; with no audio item, the label is left unchanged.
        if (position == 0 && duration == 0) {
            String currTime = TimeFormatter.formatDuration(0);
            int totalTime = 0;
            if (audioMoment != null) {
                try {
                    totalTime = Integer.valueOf(audioMoment.getDuration()) / 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String totalTimeStr = TimeFormatter.formatDuration(totalTime);
                viewHolder.playerTimeText.setText(currTime + " / " + totalTimeStr);
            }
        } else {
            // Otherwise both values are milliseconds cut to whole seconds; for example, 65500
            // becomes 65 before formatting.
            int currTimeInt = position / 1000;
            int totalTimeInt = duration / 1000;

            String currTime = TimeFormatter.formatDuration(currTimeInt);
            String totalTime = TimeFormatter.formatDuration(totalTimeInt);

            viewHolder.playerTimeText.setText(currTime + " / " + totalTime);
        }
    }

    @Override
    protected void setupHeader(View rootView) {
        initHeader(rootView, HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.ICON);
        getHeader().getRightButton().setImageResource(R.drawable.profile_ic_more_item_normal);
        // Colour 0 makes the header transparent until onScroll switches it to the header colour.
        getHeader().getBackgroundView().setBackgroundColor(0);
        getHeader().getLeftButton().setVisibility(View.GONE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, with 2 header views, firstVisibleItem 0 keeps the header transparent, and 1
        // or more turns on the header colour.
        if (firstVisibleItem + 1 >= listFragment.getListView().getHeaderViewsCount()) { // 判断标题显示
            getHeader().getBackgroundView().setBackgroundResource(R.color.v5_header_bg_color);
        } else {
            getHeader().getBackgroundView().setBackgroundColor(0);
        }
    }

    @Override
    protected void onLoadMore() {
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        // The labels come from MomentActions.buildMenu for this owner and these permissions. A
        // pick is matched back by comparing its label with the share, delete and accuse strings,
        // and any other label does nothing.
        final String[] menuItems = MomentActions.buildMenu(moment.getUserId(), moment.getPermissions());
        ActionMenu more = new ActionMenu(getContext(), menuItems);
        more.setListener(new ActionMenu.ActionMenuListener() {
            @Override
            public void onMenuItemClick(ActionMenu menu, int position) {
                if (menuItems[position].equals(getString(R.string.share))) {
                    MomentActions.shareMoment(getContext(), moment);
                } else if (menuItems[position].equals(getString(R.string.common_delete))) {
                    MomentActions.deleteMoment(getContext(), moment);
                } else if (menuItems[position].equals(getString(R.string.accuse))) {
                    MomentActions.reportMoment(getContext(), moment);
                }
            }
        });
        more.showAsDropDown(v);
    }

    @Override
    protected void updateActions() {
        MomentVisibility visibility = moment.getVisibility();
        // Type 0 shows the moment_talk string; any other value of the visibility type is shown as
        // a formatted count.
        viewHolder.commentNumText.setText(visibility.getType() == 0 ?
                getString(R.string.moment_talk) : MomentActions.formatCount(visibility.getType()));
        // Sets again the like and reward counts that bindData also sets.
        MomentActions.setCountText(viewHolder.likeNumText, moment.getLikeCount());
        MomentActions.setCountText(viewHolder.rewardNumText, moment.getRewardCount());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is paused and reset here, not just detached, so its audio does not keep
        // playing after this fragment is destroyed.
        player.pause();
        player.reset();
        player.removeListener(playerListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewer_container: // 点击 查看谁可见
                // Only the owner opens the viewer list, and only when the viewer count is above 0.
                if (moment.getUserId() == MasterManager.getMasterId()) { // isMine
                    if (moment.getViewerInfo().getViewerCount() > 0) {
                        MomentViewerListUI.start(getContext(), moment);
                    }
                }
                break;
            case R.id.player_control: // 点击 播放
                // Calls play again on every tap, whatever the current state; the icon then changes
                // through playerListener.
                preparePlayback();
                break;
            case R.id.comment_num: // 评论
                commentController.openComments("");
                break;
        }
    }
}
