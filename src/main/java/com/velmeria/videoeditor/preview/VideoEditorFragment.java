/*
 * Lets the user pick a time window of a local video file. The file plays in a VideoView, a
 * background ThumbnailTask feeds frames into a horizontal thumbnail strip, and a RangeSeekBar sits
 * over the strip; the handle values plus the strip's scroll offset give leftProgress and
 * rightProgress in milliseconds. Playback loops inside that window: a one-second poller seeks back
 * to leftProgress at the window's end or on a stall, while a ValueAnimator slides a position
 * marker across the same span. Dragging a handle or scrolling the strip pauses playback and seeks,
 * and the chosen window is read out through getCutRange and reported to a ProgressListener.
 */
package com.velmeria.videoeditor.preview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.example.videoeditor.R;

import app.device.ScreenUtils;
import cn.velmeria.lmkit.ui.ViewHelper;

import java.io.File;
import java.lang.ref.WeakReference;

public class VideoEditorFragment extends Fragment {

    /**
     * Gates every Log.d call under the tag lmv_edit.
     */
    private static boolean debugLog = true;

    /**
     * Handed to ThumbnailTask; its messages add thumbnails to the adapter.
     */
    private final FragmentHandler uiHandler = new FragmentHandler(this);

    private Context context = null;
    private VideoView videoView;
    private RangeSeekBar rangeSeekBar;
    private LinearLayout seekBarLayout;
    private RecyclerView thumbnailList;
    private ValueAnimator progressAnimator;
    private ImageView positionIcon;

    private String srcPath;
    private String thumbnailDir;
    private long duration;
    /**
     * Window bounds in ms of video time, both already including scrollOffset.
     */
    private long leftProgress, rightProgress;
    private int maxWidth;
    /**
     * Milliseconds of video per pixel of strip scroll; pxPerMs instead maps ms inside the seek bar
     * window to marker pixels.
     */
    private float msPerPx;
    /**
     * The previous poll's playback position, used to detect that playback has stopped advancing.
     */
    private long lastPosition;
    /**
     * Milliseconds of video scrolled past, added to both seek bar values.
     */
    private long scrollOffset = 0L;

    private float pxPerMs;
    private VideoMetadataReader mediaMetadata;
    private ThumbnailAdapter thumbnailAdapter;
    /**
     * While true, a completed seek does not restart playback.
     */
    private boolean scrolling;
    private int lastScrollX;
    private int touchSlop;
    /**
     * Whether the last onScrolled call moved at least touchSlop pixels.
     */
    private boolean scrollMoved;
    private ThumbnailTask thumbnailTask;

    private Handler handler = new Handler();

    /**
     * Reschedules itself every 1000 ms until removeCallbacks runs on this handler.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            long delay = 1000;
            handler.postDelayed(progressUpdater, delay);
        }
    };

    private ProgressListener progressListener;

    /**
     * The path goes into the arguments bundle; onAttach reads it back, defaulting to an empty
     * string.
     */
    public static VideoEditorFragment newInstance(String src) {
        VideoEditorFragment fragment = new VideoEditorFragment();
        Bundle args = new Bundle();
        args.putString("srcPath", src);
        fragment.setArguments(args);
        return fragment;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        srcPath = getArguments().getString("srcPath", "");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.lmv_editer_fragment, null);
        // For a missing file the layout is returned with no views bound, which is why later
        // callbacks check videoView for null.
        if (!new File(srcPath).exists()) {
            return mView;
        }
        // initThumbnails needs both the duration from initParams and the views from initViews, so
        // this order must hold.
        initParams();
        initViews(mView);
        initThumbnails();
        initPlayer();
        return mView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != videoView && videoView.isPlaying()) {
            pausePlayback();
        }
    }

    // Initialize basic editing parameters.
    private void initParams() {
        mediaMetadata = new VideoMetadataReader(srcPath);
        duration = Long.valueOf(mediaMetadata.getDuration());
        maxWidth = ScreenUtils.getScreenWidth(context) - 180;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private void initViews(View mView) {
        seekBarLayout = mView.findViewById(R.id.id_seekBarLayout);
        videoView = mView.findViewById(R.id.uVideoView);
        positionIcon = mView.findViewById(R.id.positionIcon);
        thumbnailList = mView.findViewById(R.id.id_rv_id);
        thumbnailList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // A tenth of the usable width, so ten thumbnails fill it exactly.
        int imageItemWidth = (ScreenUtils.getScreenWidth(context) - 180) / 10;
        thumbnailAdapter = new ThumbnailAdapter(context, imageItemWidth);
        thumbnailList.setAdapter(thumbnailAdapter);
        thumbnailList.addOnScrollListener(scrollListener);
    }

    private void initThumbnails() {
        long mDuration = duration;
        int thumbnailsCount;
        int rangeWidth;
        boolean isOverTime = false;

        // Up to 60 s the strip holds ten thumbnails over maxWidth; for example, 120000 ms gives 20
        // thumbnails and, with maxWidth 900, rangeWidth 900 / 10 * 20 = 1800.
        if (mDuration <= 1 * 60 * 1000) {
            thumbnailsCount = 10;
            rangeWidth = maxWidth;
        } else {
            isOverTime = true;
            // One thumbnail per 6 seconds for long videos.
            thumbnailsCount = (int) (duration * 1.0f / (6 * 1000));
            rangeWidth = maxWidth / 10 * thumbnailsCount;
        }

        thumbnailList.addItemDecoration(new ThumbnailItemDecoration(90, thumbnailsCount));

        // Long videos get a seek bar covering only the first 60 s, with the strip scrolling to
        // reach later parts.
        if (isOverTime) {
            rangeSeekBar = new RangeSeekBar(context, 0L, 1 * 60 * 1000);
            rangeSeekBar.setSelectedMinValue(0L);
            rangeSeekBar.setSelectedMaxValue(1 * 60 * 1000);
        } else {
            rangeSeekBar = new RangeSeekBar(context, 0L, mDuration);
            rangeSeekBar.setSelectedMinValue(0L);
            rangeSeekBar.setSelectedMaxValue(mDuration);
        }

        rangeSeekBar.setMin_cut_time(1 * 1000);
        rangeSeekBar.setNotifyWhileDragging(true);
        rangeSeekBar.setOnRangeSeekBarChangeListener(rangeChangeListener);
        seekBarLayout.addView(rangeSeekBar);

        // With 120000 ms over 1800 px this is about 66.7 ms per scrolled pixel.
        msPerPx = duration * 1f / rangeWidth;

        // Thumbnails left over from an earlier run are deleted before the task writes new ones.
        thumbnailDir = FileUtils.getThumbnailDir(context);
        if (!TextUtils.isEmpty(thumbnailDir)) {
            FileUtils.deleteFile(new File(thumbnailDir));
        }

        int imageItemWidth = (ScreenUtils.getScreenWidth(context) - 180) / 10;
        int radius = ViewHelper.dp2px(context, 55);
        thumbnailTask = new ThumbnailTask(imageItemWidth, radius, uiHandler, srcPath, thumbnailDir, 0, mDuration, thumbnailsCount);
        thumbnailTask.start();

        leftProgress = 0;

        if (isOverTime) {
            rightProgress = 1 * 60 * 1000;
        } else {
            rightProgress = mDuration;
        }

        // For maxWidth 900 and a 60000 ms window this is 0.015 px per ms.
        pxPerMs = maxWidth * 1f / (rightProgress - leftProgress);

        if (debugLog) {
            Log.d("lmv_edit", "initEditVideo thumbnailsCount:" + thumbnailsCount
                    + " rangeWidth:" + rangeWidth + " mDuration:" + duration
                    + " mAverageMsPx:" + msPerPx + " mAveragePxMs:" + pxPerMs
                    + " mMaxWidth：" + maxWidth);
        }
    }

    private void initPlayer() {
        videoView.setVideoPath(srcPath);
        // The prepared callback only installs the seek listener, so every later completed seek
        // resumes playback unless scrolling is set.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        if (debugLog) {
                            Log.d("lmv_edit", "mVideoView onSeekComplete");
                        }
                        if (!scrolling) {
                            startPlayback();
                        }
                    }
                });
            }
        });
        startPlayback();
    }

    // Get the scroll x offset.
    private int getScrollOffset() {
        // Pixels scrolled = index of the first visible item times its width minus its left edge;
        // position 3, width 90 and left -20 give 290, and item 0 sitting at left 90 gives -90.
        LinearLayoutManager layoutManager = ((LinearLayoutManager) thumbnailList.getLayoutManager());
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(position);
        int itemWidth = firstVisibleChildView.getWidth();
        return (position) * itemWidth - firstVisibleChildView.getLeft();
    }

    // Start the progress animation.
    private void startProgressAnimation() {
        if (debugLog) {
            Log.d("lmv_edit", "start animation from position" + videoView.getCurrentPosition());
        }
        if (positionIcon.getVisibility() == View.GONE) {
            positionIcon.setVisibility(View.VISIBLE);
        }
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) positionIcon.getLayoutParams();

        // The marker runs from the window start to its end in real time, shifted 90 px; with left
        // 20000, right 80000 and offset 20000 it goes from 90 to 990 px over 60000 ms.
        progressAnimator = ValueAnimator.ofInt((int) ((leftProgress - scrollOffset) * pxPerMs + 90.0f),
                (int) ((rightProgress - scrollOffset) * pxPerMs + 90.0f))
                .setDuration((rightProgress - scrollOffset) - (leftProgress - scrollOffset));
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.leftMargin = (int) animation.getAnimatedValue();
                positionIcon.setLayoutParams(params);
            }
        });
        progressAnimator.start();
    }

    // Start playback.
    private void startPlayback() {
        if (debugLog) {
            Log.d("lmv_edit", "----videoStart----->>>>>>>");
        }
        videoView.start();

        // The old animator is cancelled first so only one animator moves the marker.
        positionIcon.clearAnimation();
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        startProgressAnimation();

        // Removing before posting keeps a single polling chain however often playback restarts.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }

    private void updateProgress() {
        long currentPosition = videoView.getCurrentPosition();
        if (debugLog) {
            Log.d("lmv_edit", "----currentPosition---->>>>>>>" + currentPosition + " mRightProgress=" + rightProgress);
        }

        // Reaching the window end, or a position unchanged since the last one-second poll, sends
        // playback back to the window start and restarts the marker.
        if (currentPosition >= rightProgress || currentPosition == lastPosition) {
            videoView.seekTo((int) leftProgress);
            positionIcon.clearAnimation();
            if (progressAnimator != null && progressAnimator.isRunning()) {
                progressAnimator.cancel();
            }
            startProgressAnimation();
        }
        lastPosition = currentPosition;
    }

    // Pause playback.
    private void pausePlayback() {
        // Resets scrolling; callers that are mid-scroll set it back to true afterwards.
        scrolling = false;
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            handler.removeCallbacks(progressUpdater);
        }
        if (debugLog) {
            Log.d("lmv_edit", "----videoPause----->>>>>>>");
        }
        // The marker stays hidden until startProgressAnimation shows it again.
        if (positionIcon.getVisibility() == View.VISIBLE) {
            positionIcon.setVisibility(View.GONE);
        }
        positionIcon.clearAnimation();
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != videoView) {
            // Playback always resumes from the window start.
            videoView.seekTo((int) leftProgress);
            startPlayback();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (null != videoView) {
            videoView.stopPlayback();
        }
        if (null != thumbnailList) {
            thumbnailList.removeOnScrollListener(scrollListener);
        }
        if (null != thumbnailTask) {
            thumbnailTask.stopTask();
        }
        // Clearing both handlers drops pending thumbnail messages and polls so none run after
        // destruction.
        uiHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        if (!TextUtils.isEmpty(thumbnailDir)) {
            FileUtils.deleteFile(new File(thumbnailDir));
        }
    }

    /**
     * Each array needs at least one slot; values are ms times 1000, so a 20000 to 80000 ms window
     * gives start 20000000 and duration 60000000.
     */
    public void getCutRange(long[] startMs, long[] durationMs) {
        startMs[0] = leftProgress * 1000L;
        durationMs[0] = (rightProgress - leftProgress) * 1000L;
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (debugLog) {
                Log.d("lmv_edit", "onScrollStateChanged newState:" + newState);
            }
            // While a drag or fling is in progress, playback pauses only if the last onScrolled
            // moved past the slop.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrolling = false;
            } else {
                scrolling = true;
                if (scrollMoved && null != videoView && videoView.isPlaying()) {
                    pausePlayback();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrolling = false;
            // lastScrollX is updated only after a move reaches touchSlop, so small moves add up
            // until they pass it.
            int scrollX = getScrollOffset();
            int slop = Math.abs(lastScrollX - scrollX);
            if (slop < touchSlop) {
                scrollMoved = false;
                return;
            } else {
                scrollMoved = true;
            }

            // A scroll value of -90 is handled as the unscrolled start, so the window is just the
            // seek bar values.
            if (scrollX == -90) {
                scrollOffset = 0;
                leftProgress = rangeSeekBar.getSelectedMinValue();
                rightProgress = rangeSeekBar.getSelectedMaxValue();
            } else {
                if (null != videoView && videoView.isPlaying()) {
                    pausePlayback();
                }
                scrolling = true;
                // The scroll plus 90 px becomes ms; scrollX 210 gives 300 px times 66.7, about
                // 20000 ms, so a 0 to 60000 bar selects 20000 to 80000.
                scrollOffset = (long) (msPerPx * (scrollX + 90));
                leftProgress = rangeSeekBar.getSelectedMinValue() + scrollOffset;
                rightProgress = rangeSeekBar.getSelectedMaxValue() + scrollOffset;
                // Shows the new start frame; with scrolling true, the completed seek does not
                // resume playback.
                videoView.seekTo((int) leftProgress);
                if (debugLog) {
                    Log.d("lmv_edit", "onScrolled onScrolled:" + scrollX + ">>>>>scrollPos:" + scrollOffset
                            + ">>>>>leftProgress:" + leftProgress + ">>>>>rightProgress:" + rightProgress);
                }
            }
            lastScrollX = scrollX;
        }
    };

    private final RangeSeekBar.OnRangeSeekBarChangeListener rangeChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener() {

        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar rangeSeekBar, long minValue, long maxValue, int action, boolean isMin, RangeSeekBar.Thumb pressedThumb) {
            // Handle values are relative to the seek bar, so the strip's scroll offset is added
            // back.
            leftProgress = minValue + scrollOffset;
            rightProgress = maxValue + scrollOffset;
            if (debugLog) {
                Log.d("lmv_edit", "action=" + action + "-----minValue:" + minValue + " maxValue:" + maxValue
                        + " leftProgress" + leftProgress + " rightProgress" + rightProgress);
            }
            if (null != progressListener) {
                progressListener.onDurationChanged(rightProgress - leftProgress);
            }
            // Touching a handle pauses playback; moving it previews the dragged handle's frame
            // with scrolling true; releasing it seeks to the start with scrolling false, so the
            // completed seek restarts playback.
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    scrolling = false;
                    pausePlayback();
                    break;
                case MotionEvent.ACTION_UP:
                    scrolling = false;
                    videoView.seekTo((int) leftProgress);
                    break;
                case MotionEvent.ACTION_MOVE:
                    scrolling = true;
                    videoView.seekTo((int) (pressedThumb == RangeSeekBar.Thumb.MIN ? leftProgress : rightProgress));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Holds the fragment weakly so queued messages do not keep a destroyed fragment alive; message
     * what 0 carries a ThumbnailInfo for the adapter.
     */
    private static class FragmentHandler extends Handler {
        private final WeakReference<VideoEditorFragment> fragmentRef;

        FragmentHandler(VideoEditorFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoEditorFragment fragment = fragmentRef.get();
            if (null == fragment) {
                return;
            }

            switch (msg.what) {
                case 0:
                    if (null != fragment.thumbnailAdapter) {
                        ThumbnailInfo data = (ThumbnailInfo) msg.obj;
                        fragment.thumbnailAdapter.addThumbnail(data);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public interface ProgressListener {
        void onDurationChanged(long duration);
    }
}
