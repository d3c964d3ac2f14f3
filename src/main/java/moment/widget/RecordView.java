/*
 * Square audio tile showing an avatar, a play button and either an audition hint or a play count,
 * with the button icon following the shared AudioPlayerManager. Styled attributes pick big or
 * small icons and whether the hint shows, and setPlayCount switches to the count text.
 * setPlayState maps 0, 1 and 2 to the play, stop and spinning buffering icons. A PlayStateListener
 * holds the view weakly; it is registered at construction and on attach and removed on detach. It
 * updates the icon only for events with a MomentInfo mark, and only when the MomentInfo under the
 * view's R.id.record_play tag is the current moment for MomentPlayRecordHelper.
 */
package moment.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.player.listener.PlayerCallback;

import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;

import moment.data.AudioPlayerManager;
import moment.image2.MomentPlayRecordHelper;
import moment.model.MomentInfo;

public class RecordView extends RelativeLayout {

    private ImageView playIcon;//播放按钮
    private WebImageProxyView imageView;//声优头像
    private TextView tipText;//提示文字
    private TextView playCountText;//播放次数
    private int playIconRes;//播放按钮的图片
    private int stopIconRes;//暂停按钮
    private int bufferingIconRes;//缓冲按钮
    private boolean bigStyle;//大样式还是小样式;默认true
    private boolean showAudition;//显示试听，默认false
    /**
     * The same instance is kept so it can be removed on detach and added again on attach.
     */
    private PlayStateListener playListener;

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecordView, defStyleAttr, 0);
        // Index 1 of the RecordView styleable selects the big icon set, defaulting to true; index
        // 0 turns on the audition hint, defaulting to false.
        this.bigStyle = typedArray.getBoolean(1, true);
        typedArray.getBoolean(2, false);
        this.showAudition = typedArray.getBoolean(0, false);
        typedArray.recycle();

        initViews();
    }

    private void initViews() {
        if (bigStyle) {
            playIconRes = R.drawable.icon_moment_record_view_play_big;
            stopIconRes = R.drawable.icon_moment_record_view_stop_big;
        } else {
            playIconRes = R.drawable.icon_moment_record_view_play_little;
            stopIconRes = R.drawable.icon_moment_record_view_stop_little;
        }
        // The buffering icon is the little variant in both styles.
        bufferingIconRes = R.drawable.icon_moment_record_view_buffering_little;

        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_moment_record_view, null);
        addView(view);

        imageView = findViewById(R.id.moment_record_image);
        tipText = findViewById(R.id.text_tip);
        playCountText = findViewById(R.id.moment_record_play_count);

        playIcon = findViewById(R.id.play_or_stop);
        playIcon.setImageResource(playIconRes);

        // With audition on, the hint takes the play count's place until setPlayCount is called.
        if (showAudition) {
            tipText.setText(R.string.moment_audition);
            tipText.setVisibility(View.VISIBLE);
            playCountText.setVisibility(View.GONE);
        } else {
            tipText.setVisibility(View.GONE);
        }

        playListener = new PlayStateListener(this);
        // Registered here as well as in onAttachedToWindow; onDetachedFromWindow removes it.
        AudioPlayerManager.getInstance().addListener(playListener);
    }

    public WebImageProxyView getImageView() {
        return imageView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Removing first keeps one registration when the listener is still present from the
        // constructor.
        if (playListener != null) {
            AudioPlayerManager.getInstance().removeListener(playListener);
            AudioPlayerManager.getInstance().addListener(playListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (playListener != null) {
            AudioPlayerManager.getInstance().removeListener(playListener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度与宽度一致
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * Shows the count text and hides the hint. 0 shows the click-to-play string; 1 to 9999 follow
     * the count label as is, e.g. 42 becomes label plus 42; 10000 or more, and any negative value,
     * show 9999+.
     */
    public void setPlayCount(int count) {
        playCountText.setVisibility(VISIBLE);
        tipText.setVisibility(GONE);

        if (count == 0) {
            playCountText.setText(R.string.moment_record_play_click);
        } else {
            String displayCount = count > 0 && count < 10000 ? String.valueOf(count) : "9999+";
            playCountText.setText(getContext().getString(R.string.moment_record_play_count) + " " + displayCount);
        }
    }

    // 0: 停止，1: 播放中，2: 缓冲中
    public void setPlayState(int state) {
        // Cleared for every state so the buffering spin stops on leaving state 2; an unknown state
        // only stops the animation and keeps the current icon.
        playIcon.clearAnimation();

        switch (state) {
            case 0:
                playIcon.setImageResource(playIconRes);
                break;
            case 1:
                playIcon.setImageResource(stopIconRes);
                break;
            case 2:
                // Loaded fresh on each call and given a linear interpolator so the rotation runs
                // at constant speed.
                Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.moment_record_buffering_rotate);
                rotate.setInterpolator(new LinearInterpolator());
                playIcon.setImageResource(bufferingIconRes);
                playIcon.startAnimation(rotate);
                break;
        }
    }

    /**
     * Holds the view weakly so a listener still held by the player manager does not keep the tile
     * in memory; each handler does nothing once the view is gone.
     */
    private static class PlayStateListener implements PlayerCallback {

        private WeakReference<RecordView> viewRef;

        public PlayStateListener(RecordView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onProgress(Object mark, int duration, int pos) {
            RecordView view = viewRef.get();
            if (view != null) {
                // The mark is only type-checked; whether this tile changes depends on the
                // MomentInfo in its own R.id.record_play tag.
                if (!(mark instanceof MomentInfo)) {
                    return;
                }
                MomentInfo item = (MomentInfo) view.getTag(R.id.record_play);
                if (MomentPlayRecordHelper.getInstance().isCurrentMoment(item)) {
                    // Progress events set the icon to the playing state.
                    view.setPlayState(1);
                }
            }
        }

        @Override
        public void onBuffering(Object mark) {
            RecordView view = viewRef.get();
            if (view != null) {
                if (!(mark instanceof MomentInfo)) {
                    return;
                }
                MomentInfo item = (MomentInfo) view.getTag(R.id.record_play);
                if (MomentPlayRecordHelper.getInstance().isCurrentMoment(item)) {
                    // Shows the spinning buffering icon for the current moment.
                    view.setPlayState(2);
                }
            }
        }

        /**
         * Pause and stop both go back to the play icon, while start, resume and progress show the
         * stop icon.
         */
        @Override
        public void onPause(Object mark) {
            RecordView view = viewRef.get();
            if (view != null) {
                if (!(mark instanceof MomentInfo)) {
                    return;
                }
                MomentInfo item = (MomentInfo) view.getTag(R.id.record_play);
                if (MomentPlayRecordHelper.getInstance().isCurrentMoment(item)) {
                    view.setPlayState(0);
                }
            }
        }

        @Override
        public void onResume(Object mark) {
            RecordView view = viewRef.get();
            if (view != null) {
                if (!(mark instanceof MomentInfo)) {
                    return;
                }
                MomentInfo item = (MomentInfo) view.getTag(R.id.record_play);
                if (MomentPlayRecordHelper.getInstance().isCurrentMoment(item)) {
                    view.setPlayState(1);
                }
            }
        }

        @Override
        public void onSeekComplete(Object mark, int duration, int pos) {

        }

        @Override
        public void onStart(Object mark) {
            RecordView view = viewRef.get();
            if (view != null) {
                if (!(mark instanceof MomentInfo)) {
                    return;
                }
                MomentInfo item = (MomentInfo) view.getTag(R.id.record_play);
                if (MomentPlayRecordHelper.getInstance().isCurrentMoment(item)) {
                    view.setPlayState(1);
                }
            }
        }

        @Override
        public void onStop(Object mark) {
            RecordView view = viewRef.get();
            if (view != null) {
                if (!(mark instanceof MomentInfo)) {
                    return;
                }
                MomentInfo item = (MomentInfo) view.getTag(R.id.record_play);
                if (MomentPlayRecordHelper.getInstance().isCurrentMoment(item)) {
                    view.setPlayState(0);
                }
            }
        }

        @Override
        public void onPrepare(Object mark) {

        }

        @Override
        public void onBufferingChanged(Object mark, int percent) {

        }
    }
}
