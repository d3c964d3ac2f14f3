/*
 * Shows a recorded audio item as a card: a rounded avatar image, a blurred background made from
 * the same picture, a play button with a wave animation beside it, a time label, and optional
 * delete and change-image controls. Taps go out through RecordClickListener. Playback state comes
 * in from the shared AudioPlayerManager, where a PlaybackCallback holding only a weak reference to
 * this view is registered while the view is attached to a window. A player event is applied only
 * when it matches the item stored as this view's tag under R.id.record_play, and it then drives
 * setPlayState or showPlayTime.
 */
package moment.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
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
import app.image.WebImageFacade;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.facebook.drawee.backends.pipeline.Fresco;

import common.player.listener.PlayerCallback;

import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;

import moment.data.AudioPlayerManager;
import moment.image2.MomentImageLoader;
import moment.image2.MomentPlayRecordHelper;
import moment.model.AttachInfo;
import moment.model.MomentInfo;

public class RecordViewNew extends RelativeLayout implements View.OnClickListener {
    /**
     * Receives every kind of tap on the card; while null, all taps are ignored.
     */
    private RecordClickListener clickListener;

    private WebImageProxyView avatarView;
    private WebImageProxyView backgroundView;
    private TextView changeImageText;
    private ImageView deleteButton;
    private ImageView playButton;
    private TextView playTimeText;

    /**
     * Shows the wave animation while playing and its first frame otherwise; separate from
     * playButton, which swaps between play, pause and loading icons.
     */
    private ImageView playAnimView;

    private boolean controlsVisible = false;

    private int playIconRes;
    private int pauseIconRes;
    private int loadingIconRes;
    private int anim1IconRes;
    /**
     * Loaded once in init and reused across state changes, so setPlayState(1) restarts the same
     * frames and setPlayState(0) stops them.
     */
    private AnimationDrawable playAnimDrawable;

    /**
     * Created once per view and registered with the player only between onAttachedToWindow and
     * onDetachedFromWindow.
     */
    private PlaybackCallback playbackCallback;

    /**
     * onChangeImageClick and onDeleteClick receive their own views and fire only while
     * setControlsVisible(true) is in effect.
     */
    public interface RecordClickListener {
        void onDeleteClick(View v);
        void onPlayClick(View v);
        void onChangeImageClick(View v);
        void onRootClick(View v);
    }

    public RecordViewNew(Context context) {
        this(context, null);
    }

    public RecordViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates with attachToRoot true, so the layout's views become children of this
        // RelativeLayout and the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_moment_record, this, true);
        playAnimView = findViewById(R.id.moment_record_play_anmi);

        avatarView = findViewById(R.id.moment_record_avatar);
        // Both images get 4 dp rounded corners applied to the bitmap only.
        avatarView.setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(context, 4)));

        backgroundView = findViewById(R.id.moment_record_bg);
        backgroundView.setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(context, 4)));
        playButton = findViewById(R.id.moment_record_play_btn);
        playTimeText = findViewById(R.id.moment_record_play_time);

        deleteButton = findViewById(R.id.moment_record_delete);
        changeImageText = findViewById(R.id.moment_record_change_image);

        playIconRes = R.drawable.moment_record_view_play;
        pauseIconRes = R.drawable.moment_record_view_pause;
        loadingIconRes = R.drawable.moment_record_view_loading;
        anim1IconRes = R.drawable.moment_record_view_anim_1;
        // The cast requires the resource to be an animation-list drawable; any other drawable type
        // throws ClassCastException while the view is being constructed.
        playAnimDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.moment_record_view_play_anmi);
        // Root and play taps go through OnSingleClickListener.wrap with 1000, while delete and
        // change-image taps are routed through onClick instead.
        findViewById(R.id.record_root).setOnClickListener(OnSingleClickListener.wrap(1000, v -> onRootClick(v)));
        playButton.setOnClickListener(OnSingleClickListener.wrap(1000, v -> onPlayButtonClick(v)));
        // Starts with delete and change-image hidden and not clickable.
        setControlsVisible(false);

        playbackCallback = new PlaybackCallback(this);
    }

    private void onRootClick(View v) {
        if (clickListener != null) {
            // Passes playButton rather than v, so the listener gets the same view for a root tap
            // as for a play tap.
            clickListener.onRootClick(playButton);
        }
    }

    private void onPlayButtonClick(View v) {
        if (clickListener != null) {
            clickListener.onPlayClick(playButton);
        }
    }

    /**
     * 毫秒时间转换为 分：秒 显示
     */
    private void showPlayTime(int milliseconds) {
        // Input is milliseconds, and the division truncates to whole seconds before formatting, so
        // 59999 ms shows as 59 seconds and 999 ms as 0. Zero takes its own branch but formats the
        // same value.
        if (milliseconds == 0) {
            String string = TimeFormatUtil.formatMinuteSecond(0);
            playTimeText.setText(string);
        } else {
            String string = TimeFormatUtil.formatMinuteSecond(milliseconds / 1000);
            playTimeText.setText(string);
        }
    }

    /**
     * Listeners are attached only while the controls are visible and removed when they are hidden,
     * so onClick never receives these two views while they are gone.
     */
    public void setControlsVisible(boolean visible) {
        controlsVisible = visible;

        if (visible) {
            deleteButton.setVisibility(View.VISIBLE);
            changeImageText.setVisibility(View.VISIBLE);
            changeImageText.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        } else {
            deleteButton.setVisibility(View.GONE);
            changeImageText.setVisibility(View.GONE);
            changeImageText.setOnClickListener(null);
            deleteButton.setOnClickListener(null);
        }
    }

    public void loadBackground(String backgroundUrl) {
        // Evicting the file URI first makes Fresco decode the file again, so a new image saved
        // under the same path replaces the cached one.
        Fresco.getImagePipeline().evictFromCache(MomentImageLoader.toFileUri(backgroundUrl));
        // The same URL feeds both the avatar and the background display helper.
        WebImageFacade.getImageDisplayHelperFromCompanion().displayRecordAvatar(backgroundUrl, avatarView);
        WebImageFacade.getImageDisplayHelperFromCompanion().displayRecordBackground(backgroundUrl, backgroundView);
    }

    public void setMedia(AttachInfo attachInfo) {
        // A null attachment leaves both images as they were.
        if (attachInfo != null) {
            MomentImageLoader.displayPictureDefault(attachInfo, avatarView);
            DisplayOptions options = new DisplayOptions();
            options.setScaleType(DisplayScaleType.CENTER_CROP);
            // The background is the same picture as the avatar, cropped to fill and blurred with
            // radius 30.
            options.setBlurRadius(30);
            MomentImageLoader.displayPictureWithOptions(attachInfo, backgroundView, options);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Tying registration to window attachment stops the player from calling back into a
        // detached view; this pairs with removeListener in onDetachedFromWindow.
        if (playbackCallback != null) {
            AudioPlayerManager.getInstance().addListener(playbackCallback);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (playbackCallback != null) {
            AudioPlayerManager.getInstance().removeListener(playbackCallback);
        }
    }

    public void setOnRecordClickListener(RecordClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setPlayState(int playState) {
        // Clears any buffering rotation first, so leaving state 2 stops the spinning icon; for
        // state 2 a fresh rotation is started afterwards.
        playButton.clearAnimation();

        switch (playState) {
            // 0 is idle: shows the play icon, stops the wave and resets it to its first frame.
            case 0:
                playButton.setImageResource(playIconRes);
                playAnimDrawable.stop();
                playAnimView.setImageResource(anim1IconRes);
                break;
            // 1 is playing: shows the pause icon and runs the wave.
            case 1:
                playButton.setImageResource(pauseIconRes);
                playAnimView.setImageDrawable(playAnimDrawable);
                playAnimDrawable.start();
                break;

            // 2 is buffering: the loading icon rotates at constant speed and the wave is left as
            // it was. Any other value only clears the rotation.
            case 2:
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.moment_record_buffering_rotate);
                animation.setInterpolator(new LinearInterpolator());
                playButton.setImageResource(loadingIconRes);
                playButton.startAnimation(animation);
                break;
            default:
                break;
        }
    }

    public void setRecordTime(String time) {
        // The string is read as milliseconds; null or non-integer text is logged and shown as
        // zero, so "abc" gives the same display as "0".
        int len = 0;

        try {
            len = Integer.valueOf( time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        showPlayTime(len);
    }

    /**
     * Same as the string form, but takes milliseconds directly.
     */
    public void setRecordTime(int len){
        showPlayTime(len);
    }

    /**
     * Holding the view weakly means a reference kept by AudioPlayerManager does not stop the view
     * and its context from being collected; each handler returns early once the view is gone.
     */
    private static class PlaybackCallback implements PlayerCallback {
        private WeakReference<RecordViewNew> viewRef;

        public PlaybackCallback(RecordViewNew view) {
            viewRef = new WeakReference<>(view);
        }

        /**
         * Buffering percentage is not shown.
         */
        @Override
        public void onBufferingChanged(Object extra, int percent) {
        }

        @Override
        public void onSeekComplete(Object extra, int time, int duration) {
            if (viewRef.get() == null) {
                return;
            }

            int playTime = 0;

            // For MomentInfo events the extra itself is not compared with the tag; the event
            // applies when the tagged MomentInfo is the one MomentPlayRecordHelper reports as
            // current.
            if (extra instanceof MomentInfo) {
                Object tag = viewRef.get().getTag(R.id.record_play);

                if (tag != null && tag instanceof MomentInfo) {
                    MomentInfo target = (MomentInfo) tag;

                    if (MomentPlayRecordHelper.getInstance().isCurrentMoment(target) && time > 0) {

                        // Shows the time left. With duration 60000 and time 15000 the label gets
                        // 45000 ms, formatted from 45 seconds. When time equals duration the full
                        // duration is shown, and the time > 0 check skips a seek to the start.
                        playTime = duration != time ? ( duration - time) : duration;
                        viewRef.get().showPlayTime(playTime);
                    }
                }
            } else if (extra instanceof String) {
                // For String events the tag must equal the extra string.
                Object tag = viewRef.get().getTag(R.id.record_play);

                if (tag != null && tag.equals(extra) && time > 0) {
                    playTime = duration != time ? ( duration - time) : duration;
                    viewRef.get().showPlayTime(playTime);
                }
            }
        }

        /**
         * Preparation changes nothing on screen.
         */
        @Override
        public void onPrepare(Object extra) {
        }

        /**
         * Every progress event for the matching item sets the idle state 0, the same as onPause
         * and onStop.
         */
        @Override
        public void onProgress(Object extra, int time, int duration) {
            if (viewRef.get() == null) {
                return;
            }

            if (extra instanceof MomentInfo) {
                Object tag = viewRef.get().getTag(R.id.record_play);

                if (tag != null && tag instanceof MomentInfo) {
                    MomentInfo target = (MomentInfo) tag;

                    if (MomentPlayRecordHelper.getInstance().isCurrentMoment(target)) {
                        viewRef.get().setPlayState(0);
                    }
                }
            } else if (extra instanceof String) {
                Object tag = viewRef.get().getTag(R.id.record_play);

                if (tag != null && tag.equals(extra)) {
                    viewRef.get().setPlayState(0);
                }
            }
        }

        /**
         * Matching buffering events switch the button to the rotating loading icon (state 2).
         */
        @Override
        public void onBuffering(Object extra) {
            if (viewRef.get() == null) {
                return;
            }

            if (extra instanceof MomentInfo) {
                Object tag = viewRef.get().getTag(R.id.record_play);

                if (tag != null && tag instanceof MomentInfo) {
                    MomentInfo target = (MomentInfo) tag;

                    if (MomentPlayRecordHelper.getInstance().isCurrentMoment(target)) {
                        viewRef.get().setPlayState(2);
                    }
                }
            } else if (extra instanceof String) {
                Object tag = viewRef.get().getTag(R.id.record_play);

                if (tag != null && tag.equals(extra)) {
                    viewRef.get().setPlayState(2);
                }
            }
        }

        /**
         * Pause returns the matching card to the idle state 0.
         */
        @Override
        public void onPause(Object extra) {
            if (viewRef.get() == null) {
                return;
            }

            if (extra instanceof MomentInfo) {
                Object tag = viewRef.get().getTag(R.id.record_play);

                if (tag != null && tag instanceof MomentInfo) {
                    MomentInfo target = (MomentInfo) tag;

                    if (MomentPlayRecordHelper.getInstance().isCurrentMoment(target)) {
                        viewRef.get().setPlayState(0);
                    }
                }
            } else if (extra instanceof String) {
                Object tag = viewRef.get().getTag(R.id.record_play);

                if (tag != null && tag.equals(extra)) {
                    viewRef.get().setPlayState(0);
                }
            }
        }

        /**
         * Resume is handled the same way as start and sets the playing state 1.
         */
        @Override
        public void onResume(Object extra) {
            if (viewRef.get() == null) {
                return;
            }

            if (extra instanceof MomentInfo) {
                Object tag = viewRef.get().getTag(R.id.record_play);

                if (tag != null && tag instanceof MomentInfo) {
                    MomentInfo target = (MomentInfo) tag;

                    if (MomentPlayRecordHelper.getInstance().isCurrentMoment(target)) {
                        viewRef.get().setPlayState(1);
                    }
                }
            } else if (extra instanceof String) {
                Object tag = viewRef.get().getTag(R.id.record_play);

                if (tag != null && tag.equals(extra)) {
                    viewRef.get().setPlayState(1);
                }
            }
        }

        @Override
        public void onStart(Object extra) {
            if (viewRef.get() == null) {
                return;
            }

            if (extra instanceof MomentInfo) {
                Object tag = viewRef.get().getTag(R.id.record_play);

                if (tag != null && tag instanceof MomentInfo) {
                    MomentInfo target = (MomentInfo) tag;

                    if (MomentPlayRecordHelper.getInstance().isCurrentMoment(target)) {
                        viewRef.get().setPlayState(1);
                    }
                }
            } else if (extra instanceof String) {
                Object tag = viewRef.get().getTag(R.id.record_play);

                if (tag != null && tag.equals(extra)) {
                    viewRef.get().setPlayState(1);
                }
            }

        }

        /**
         * Stop is handled exactly like pause.
         */
        @Override
        public void onStop(Object extra) {
            if (viewRef.get() == null) {
                return;
            }

            if (extra instanceof MomentInfo) {
                Object tag = viewRef.get().getTag(R.id.record_play);

                if (tag != null && tag instanceof MomentInfo) {
                    MomentInfo target = (MomentInfo) tag;

                    if (MomentPlayRecordHelper.getInstance().isCurrentMoment(target)) {
                        viewRef.get().setPlayState(0);
                    }
                }
            } else if (extra instanceof String) {
                Object tag = viewRef.get().getTag(R.id.record_play);

                if (tag != null && tag.equals(extra)) {
                    viewRef.get().setPlayState(0);
                }
            }

        }
    }

    /**
     * Only deleteButton and changeImageText are given this listener, and only while the controls
     * are visible; any other id falls through with no action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.moment_record_change_image:
                if (null != clickListener) {
                    clickListener.onChangeImageClick(changeImageText);
                }
                break;

            case R.id.moment_record_delete:
                if (null != clickListener) {
                    clickListener.onDeleteClick(deleteButton);
                }
                break;
        }
    }
}
