/*
 * Shows a recorded voice clip as a cover image with a play button, a frame animation and a time
 * label, plus optional cover-change and delete controls. Taps go to a RecordClickListener, and
 * this view never starts playback itself. Playback state comes back from the AudioPlayerManager
 * singleton through RecordPlayListener. RecordPlayListener checks each callback against the view's
 * R.id.record_play tag, then calls setPlayState or updateTime. recordDuration, set by
 * setRecordTime(int), is the base for both the idle label and the remaining-time countdown.
 */
package chatroom.core.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.help.TimeFormatUtil;

import chatroom.core.room.ChatRoomHelper;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.image.ImageDisplayHelper;

import common.player.listener.PlayerCallback;

import java.lang.ref.WeakReference;

import moment.data.AudioPlayerManager;
import moment.image2.MomentImageLoader;
import moment.image2.MomentPlayRecordHelper;
import moment.model.MomentInfo;

/**
 * Implements OnClickListener only for the two optional controls, which are wired up in
 * setControlsVisible.
 */
public class AudioPlayView extends RelativeLayout implements View.OnClickListener {

    /**
     * 聊天室语音播放视图
     */

    public interface RecordClickListener {

        /**
         * Called for taps on the root area and on the play button, each time with the play button
         * as argument.
         */
        void onPlayClick(View view);

        /**
         * This callback and onDeleteClick can only fire while setControlsVisible(true) has set the
         * click handlers.
         */
        void onChangeImageClick(View view);

        void onDeleteClick(View view);

    }

    private ImageView playAnimView;
    private RecyclingImageView avatarView;
    private RecyclingImageView avatarBorderView;
    private RecyclingImageView changeImageMask;
    private ImageView playButton;
    private TextView timeText;
    private ImageView deleteView;
    private TextView changeImageView;

    private RecordClickListener clickListener;
    // 是否展示封面切换、音频删除控件
    private boolean controlsVisible = false;
    /**
     * Registered with the AudioPlayerManager singleton in initViews and again in onAttachedToWindow,
     * and removed only in onDetachedFromWindow. A view that is never attached stays registered, held only through the
     * weak reference.
     */
    private RecordPlayListener playerListener;
    // 音频时长
    private int recordDuration;
    /**
     * Rounded 6 dp corner options, used for the border and the change-image mask; loadAvatar uses
     * separate corner options from ChatRoomHelper.
     */
    private ImageOptions imageOptions;

    // 图片资源
    private int playIconRes, pauseIconRes, loadingIconRes, idleIconRes;
    /**
     * One frame animation shared by all states: started in state 1 and stopped in state 0.
     */
    private AnimationDrawable playDrawable;


    public AudioPlayView(Context context) {
        this(context, null);
    }

    public AudioPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_room_audio_play, this, true);
        playAnimView = findViewById(R.id.moment_record_play_anmi);
        avatarView = findViewById(R.id.moment_record_avatar);
        avatarBorderView = findViewById(R.id.moment_record_avatar_border);
        changeImageMask = findViewById(R.id.moment_record_change_image_mask);
        playButton = findViewById(R.id.moment_record_play_btn);
        timeText = findViewById(R.id.moment_record_play_time);
        deleteView = findViewById(R.id.moment_record_delete);
        changeImageView = findViewById(R.id.moment_record_change_image);

        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(true);
        builder.RoundedRadius(ViewHelper.dp2px(context, 6));
        builder.RoundedType(ImageOptions.RoundedType.Corner);
        builder.showImageOnLoading(R.drawable.default_avatar_failed);
        builder.showImageOnFail(R.drawable.default_avatar_failed);
        imageOptions = builder.build();

        playIconRes = R.drawable.moment_record_view_play;
        pauseIconRes = R.drawable.moment_record_view_pause;
        loadingIconRes = R.drawable.moment_record_view_loading;
        idleIconRes = R.drawable.moment_record_view_anim_1;
        // The cast requires a frame-animation resource; any other drawable type fails here with a
        // ClassCastException.
        playDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.moment_record_view_play_anmi);

        // Root and play button lead to the same onPlayClick, each wrapped by OnSingleClickListener
        // with a 1000 ms window.
        findViewById(R.id.record_root).setOnClickListener(OnSingleClickListener.wrap(1000, view1 -> onRootClick(view1)));
        playButton.setOnClickListener(OnSingleClickListener.wrap(1000, view1 -> onPlayButtonClick(view1)));

        // Starts with the cover and delete controls hidden and their click handlers removed.
        setControlsVisible(false);
        // Registering at construction, before attachment, lets player callbacks reach the view
        // straight away.
        playerListener = new RecordPlayListener(this);
        AudioPlayerManager.getInstance().addListener(playerListener);

        MomentImageLoader.displayResource(R.drawable.moment_record_avatar_border, avatarBorderView, imageOptions);
        MomentImageLoader.displayResource(R.drawable.moment_record_change_image_mask, changeImageMask, imageOptions);
    }

    private void onRootClick(View view) {
        if (clickListener != null) {
            clickListener.onPlayClick(playButton);
        }
    }

    private void onPlayButtonClick(View view) {
        if (clickListener != null) {
            clickListener.onPlayClick(playButton);
        }
    }

    /**
     * Shows the remaining whole seconds: recordDuration 15000 and currTime 4200 give (15000 -
     * 4200) / 1000 = 10. A currTime of 0 shows zero seconds, not the full length.
     */
    private void updateTime(int currTime) {
        if (currTime == 0) {
            String timeStr = TimeFormatUtil.formatMinuteSecond((0));
            timeText.setText(timeStr);
        } else {
            String timeStr = TimeFormatUtil.formatMinuteSecond((recordDuration - currTime) / 1000);
            timeText.setText(timeStr);
        }
    }

    /**
     * Besides visibility, sets or removes this view as click handler of the two controls, so
     * hidden controls cannot fire.
     */
    public void setControlsVisible(boolean isVisible) {
        controlsVisible = isVisible;
        if (isVisible) {
            deleteView.setVisibility(View.VISIBLE);
            changeImageView.setVisibility(View.VISIBLE);
            changeImageMask.setVisibility(View.VISIBLE);
            changeImageView.setOnClickListener(this);
            deleteView.setOnClickListener(this);
        } else {
            deleteView.setVisibility(View.GONE);
            changeImageView.setVisibility(View.GONE);
            changeImageMask.setVisibility(View.GONE);
            changeImageView.setOnClickListener(null);
            deleteView.setOnClickListener(null);
        }
    }

    /**
     * Loads the cover with ChatRoomHelper's corner options; imageOptions is not used for the
     * cover.
     */
    public void loadAvatar(Uri uri) {
        ImageDisplayHelper.display(null, avatarView, uri, ChatRoomHelper.getCornerAvatarOptions());
    }

    @Override
    public void onClick(View view) {
        // Passes the control view itself to the listener; with no listener set, the tap is
        // dropped.
        switch (view.getId()) {
            case R.id.moment_record_change_image:
                if (clickListener != null) {
                    clickListener.onChangeImageClick(changeImageView);
                }
                break;
            case R.id.moment_record_delete:
                if (clickListener != null) {
                    clickListener.onDeleteClick(deleteView);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Removing before adding keeps a second registration from stacking on the one made in
        // initViews when the view is attached again.
        if (playerListener != null) {
            AudioPlayerManager.getInstance().removeListener(playerListener);
            AudioPlayerManager.getInstance().addListener(playerListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Unregisters on detach; onAttachedToWindow registers again if the view comes back.
        if (playerListener != null) {
            AudioPlayerManager.getInstance().removeListener(playerListener);
        }
    }

    public void setOnRecordClickListener(RecordClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // 0: 空闲, 1: 播放中, 2: 缓冲中
    public void setPlayState(int state) {
        // Clearing first stops the buffering spin on any state change; an unknown state does only
        // this.
        playButton.clearAnimation();
        switch (state) {
            case 0:
                playButton.setImageResource(playIconRes);
                playDrawable.stop();
                playAnimView.setImageResource(idleIconRes);
                // Idle resets the label to the full clip length through setRecordTime.
                setRecordTime(recordDuration);
                break;
            case 2:
                // Buffering only swaps the button icon and spins it; the frame animation and the
                // label stay as they were.
                Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.moment_record_buffering_rotate);
                LinearInterpolator lin = new LinearInterpolator();
                operatingAnim.setInterpolator(lin);
                playButton.setImageResource(loadingIconRes);
                playButton.startAnimation(operatingAnim);
                break;
            case 1:
                playButton.setImageResource(pauseIconRes);
                playAnimView.setImageDrawable(playDrawable);
                playDrawable.start();
                break;
            default:

                break;
        }
    }

    /**
     * Takes milliseconds and shows truncated seconds, for example 15900 gives 15. The stored value
     * is what idle state and updateTime count from.
     */
    public void setRecordTime(int recordDuration) {
        this.recordDuration = recordDuration;
        String text = TimeFormatUtil.formatMinuteSecond(recordDuration / 1000);
        timeText.setText(text);
    }

    /**
     * Unlike the int overload, this leaves recordDuration alone and sends the parsed value through
     * updateTime as elapsed milliseconds. A null or non-numeric string keeps duration 0, so the
     * label shows zero seconds.
     */
    public void setRecordTime(String recordDuration) {
        int duration = 0;
        try {
            duration = Integer.valueOf(recordDuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateTime(duration);

    }


    /**
     * Holds the view weakly so the manager singleton does not keep it alive; once the view is
     * collected, every callback does nothing.
     */
    private static class RecordPlayListener implements PlayerCallback {

        private WeakReference<AudioPlayView> viewRef;

        public RecordPlayListener(AudioPlayView view) {
            viewRef = new WeakReference<>(view);
        }


        /**
         * Preparing and buffering percentage leave the view unchanged.
         */
        @Override
        public void onPrepare(Object target) {

        }

        @Override
        public void onBufferingChanged(Object target, int percent) {

        }

        @Override
        public void onProgress(Object target, int position, int duration) {
            // For a MomentInfo target, the view's tag must be a MomentInfo that
            // MomentPlayRecordHelper reports as current; the target object itself is not compared.
            // For a String target, the tag must equal it. Progress at position 0 is ignored.
            if (viewRef.get() != null) {
                if (target instanceof MomentInfo) {
                    Object viewTag = viewRef.get().getTag(R.id.record_play);
                    if (viewTag != null && viewTag instanceof MomentInfo) {
                        MomentInfo info = (MomentInfo) viewTag;
                        if (MomentPlayRecordHelper.getInstance().isCurrentMoment(info) && position > 0) {
                            viewRef.get().updateTime(position);
                        }
                    }
                } else if (target instanceof String) {
                    Object viewTag = viewRef.get().getTag(R.id.record_play);
                    if (viewTag != null && viewTag.equals(target) && position > 0) {
                        viewRef.get().updateTime(position);
                    }
                }
            }
        }

        @Override
        public void onError(Object target, int what, int extra) {
            // An error puts the matching view back in idle state, showing the full duration.
            if (viewRef.get() != null) {
                if (target instanceof MomentInfo) {
                    Object viewTag = viewRef.get().getTag(R.id.record_play);
                    if (viewTag != null && viewTag instanceof MomentInfo) {
                        MomentInfo info = (MomentInfo) viewTag;
                        if (MomentPlayRecordHelper.getInstance().isCurrentMoment(info)) {
                            viewRef.get().setPlayState(0);
                        }
                    }
                } else if (target instanceof String) {
                    Object viewTag = viewRef.get().getTag(R.id.record_play);
                    if (viewTag != null && viewTag.equals(target)) {
                        viewRef.get().setPlayState(0);
                    }
                }
            }
        }

        @Override
        public void onBuffering(Object target) {
            // Buffering maps to state 2, using the same tag match as onProgress.
            if (viewRef.get() != null) {
                if (target instanceof MomentInfo) {
                    Object viewTag = viewRef.get().getTag(R.id.record_play);
                    if (viewTag != null && viewTag instanceof MomentInfo) {
                        MomentInfo info = (MomentInfo) viewTag;
                        if (MomentPlayRecordHelper.getInstance().isCurrentMoment(info)) {
                            viewRef.get().setPlayState(2);
                        }
                    }
                } else if (target instanceof String) {
                    Object viewTag = viewRef.get().getTag(R.id.record_play);
                    if (viewTag != null && viewTag.equals(target)) {
                        viewRef.get().setPlayState(2);
                    }
                }
            }
        }

        @Override
        public void onPause(Object target) {
            // Pause, like stop and error, maps to idle state 0.
            if (viewRef.get() != null) {
                if (target instanceof MomentInfo) {
                    Object viewTag = viewRef.get().getTag(R.id.record_play);
                    if (viewTag != null && viewTag instanceof MomentInfo) {
                        MomentInfo info = (MomentInfo) viewTag;
                        if (MomentPlayRecordHelper.getInstance().isCurrentMoment(info)) {
                            viewRef.get().setPlayState(0);
                        }
                    }
                } else if (target instanceof String) {
                    Object viewTag = viewRef.get().getTag(R.id.record_play);
                    if (viewTag != null && viewTag.equals(target)) {
                        viewRef.get().setPlayState(0);
                    }
                }
            }
        }

        @Override
        public void onResume(Object target) {
            // Resume and start both map to playing state 1.
            if (viewRef.get() != null) {
                if (target instanceof MomentInfo) {
                    Object viewTag = viewRef.get().getTag(R.id.record_play);
                    if (viewTag != null && viewTag instanceof MomentInfo) {
                        MomentInfo info = (MomentInfo) viewTag;
                        if (MomentPlayRecordHelper.getInstance().isCurrentMoment(info)) {
                            viewRef.get().setPlayState(1);
                        }
                    }
                } else if (target instanceof String) {
                    Object viewTag = viewRef.get().getTag(R.id.record_play);
                    if (viewTag != null && viewTag.equals(target)) {
                        viewRef.get().setPlayState(1);
                    }
                }
            }
        }

        @Override
        public void onStart(Object target) {
            if (viewRef.get() != null) {
                if (target instanceof MomentInfo) {
                    Object viewTag = viewRef.get().getTag(R.id.record_play);
                    if (viewTag != null && viewTag instanceof MomentInfo) {
                        MomentInfo info = (MomentInfo) viewTag;
                        if (MomentPlayRecordHelper.getInstance().isCurrentMoment(info)) {
                            viewRef.get().setPlayState(1);
                        }
                    }
                } else if (target instanceof String) {
                    Object viewTag = viewRef.get().getTag(R.id.record_play);
                    if (viewTag != null && viewTag.equals(target)) {
                        viewRef.get().setPlayState(1);
                    }
                }
            }
        }

        @Override
        public void onStop(Object target) {
            if (viewRef.get() != null) {
                if (target instanceof MomentInfo) {
                    Object viewTag = viewRef.get().getTag(R.id.record_play);
                    if (viewTag != null && viewTag instanceof MomentInfo) {
                        MomentInfo info = (MomentInfo) viewTag;
                        if (MomentPlayRecordHelper.getInstance().isCurrentMoment(info)) {
                            viewRef.get().setPlayState(0);
                        }
                    }
                } else if (target instanceof String) {
                    Object viewTag = viewRef.get().getTag(R.id.record_play);
                    if (viewTag != null && viewTag.equals(target)) {
                        viewRef.get().setPlayState(0);
                    }
                }
            }
        }

        @Override
        public void onSeekComplete(Object target, int cur, int max) {
            // Seeking does not change the play state shown.
        }
    }

}
