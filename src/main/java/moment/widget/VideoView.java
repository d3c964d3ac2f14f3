/*
 * Moment video card that stacks a thumbnail, a VideoTextureView, a play button, a loading spinner
 * and a delete button. setData takes a MomentInfo whose first attachment supplies the thumbnail
 * and whose second supplies the video. When auto-play is allowed, the video plays muted and
 * looping, from a local file if one exists or otherwise through the cache proxy URL. Player
 * callbacks switch which overlay views are visible. A tap on the video, thumbnail or play button
 * stops playback and passes the tap to OnVideoClickListener. A MessageProxy handler opens the
 * video when the matching attachment arrives, and stops playback on the other message.
 */
package moment.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;

import app.FileUtil;

import app.image.FrescoWebImageEngine;

import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;

import moment.data.MediaUtils;

import moment.image2.MomentImageLoader;

import moment.image2.VideoCacheProxy;

import moment.model.AttachInfo;

import moment.model.MomentInfo;

public class VideoView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = VideoView.class.getSimpleName();

    /********** Views **********/
    private VideoTextureView videoTextureView;
    /**
     * Hidden only when the first video frame renders, and shown again on completion, error and
     * stop, so it covers the texture whenever no frame is showing.
     */
    private WebImageProxyView thumbnailView;
    private ImageView deleteButton;
    private ImageView playButton;
    private ProgressBar loadingProgress;


    private OnVideoClickListener onVideoClickListener;

    /**
     * Registered with MessageProxy for the two ids below at construction and again on attach, and
     * unregistered on detach; the same array is used for all so they match.
     */
    private Handler messageHandler;
    // attachment loaded, stop playing video
    private int[] messageIds = new int[]{
            40200036,
            40200037
    };


    /**
     * Its second attachment is what the handler compares against incoming attachment messages.
     */
    private MomentInfo data;
    /**
     * Last URL given to openVideo; startPlayback replays it and reset2 clears it.
     */
    private String videoUrl;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_moment_video_view, this);

        videoTextureView = findViewById(R.id.video_play);
        thumbnailView = findViewById(R.id.video_image);
        playButton = findViewById(R.id.play);
        deleteButton = findViewById(R.id.video_delete);
        loadingProgress = findViewById(R.id.loading);

        deleteButton.setOnClickListener(this);
        // The video, the thumbnail and the play button all route to handlePlayClick.
        videoTextureView.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View view) {
                handlePlayClick();
            }
        });
        thumbnailView.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View view) {
                handlePlayClick();
            }
        });
        playButton.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View view) {
                handlePlayClick();
            }
        });

        // Mute takes effect in initMediaPlayer, so every playback started from this view is
        // silent.
        videoTextureView.setMutePlay(true);
        videoTextureView.setVideoStateListener(new VideoTextureView.EmptyVideoStateListener() {
            @Override
            public void onPreparing() {
                playButton.setVisibility(GONE);
                loadingProgress.setVisibility(VISIBLE);
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                loadingProgress.setVisibility(GONE);
                thumbnailView.setVisibility(VISIBLE);
                playButton.setVisibility(VISIBLE);
            }

            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                loadingProgress.setVisibility(GONE);
                thumbnailView.setVisibility(VISIBLE);
                playButton.setVisibility(VISIBLE);
            }

            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                switch (what) {
                    // The thumbnail stays up through preparation and is removed only once a frame
                    // is actually drawn, which avoids showing an empty texture.
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        thumbnailView.setVisibility(GONE);
                        break;
                }
                return super.onInfo(mp, what, extra);
            }

            @Override
            public void onPrepared(MediaPlayer mp) {
                loadingProgress.setVisibility(GONE);
                playButton.setVisibility(GONE);
            }

            @Override
            public void onStop() {
                loadingProgress.setVisibility(GONE);
                thumbnailView.setVisibility(VISIBLE);
                playButton.setVisibility(VISIBLE);
            }
        });

        // The handler reaches this view only through a weak reference, so a message that arrives
        // after the view is gone is dropped.
        messageHandler = new VideoViewHandler(this);
        MessageProxy.register(messageIds, messageHandler);
    }

    public WebImageProxyView getThumbnailView() {
        return thumbnailView;
    }

    public void openVideo(String videoUrl, boolean loopPlay) {
        LogUtil.info(TAG, "openVideo video new url: " + videoUrl);
        this.videoUrl = videoUrl;
        startPlayback(loopPlay);
    }

    /**
     * Uses whatever videoUrl currently holds; after reset2 it is null, and play() logs and
     * returns.
     */
    public void startPlayback(boolean loopPlay) {
        LogUtil.info(TAG, "openVideo video url: " + videoUrl);
        videoTextureView.setLoopPlay(loopPlay);
        videoTextureView.setDataSource(videoUrl);
        videoTextureView.play();
    }

    /**
     * Clears the URL and the thumbnail image, and empties the texture view's source, so play()
     * does nothing until a new URL is opened.
     */
    public void reset2() {
        videoUrl = null;
        FrescoWebImageEngine.ImageLoaderHolder.getPresenter().reset(thumbnailView);
        videoTextureView.setDataSource(null);
    }

    private void handlePlayClick() {
        // Stopping first fires onStop, which brings back the thumbnail and play button, before the
        // listener handles the tap. The listener receives this VideoView.
        videoTextureView.stop();
        if (onVideoClickListener != null)
            onVideoClickListener.onVideoPlayClick(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play:
            case R.id.video_image:
            case R.id.video_play:
                handlePlayClick();
                break;
            case R.id.video_delete:
                // The delete callback receives the delete button itself, not this VideoView.
                if (onVideoClickListener != null)
                    onVideoClickListener.onVideoDeleteClick(v);
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MessageProxy.register(messageIds, messageHandler);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the message registration is undone here; the child VideoTextureView releases its
        // own player when it detaches.
        MessageProxy.unregister(messageIds, messageHandler);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static class VideoViewHandler extends Handler {
        private WeakReference<VideoView> viewRef;

        public VideoViewHandler(VideoView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Acts only if the view is still alive, holds data with at least two attachments,
                // and the message's AttachInfo equals the second one; that file's local path is
                // then opened looping.
                case 40200036: {
                    VideoView view = viewRef.get();
                    if (view != null) {
                        AttachInfo attachInfo = (AttachInfo) msg.obj;
                        if (view.data != null && view.data.getAttachGroup().getAttachList().size() > 1) {
                            AttachInfo videoAttach = view.data.getAttachGroup().getAttachList().get(1);
                            if (videoAttach != null && videoAttach.equals(attachInfo)) {
                                String filePath = MediaUtils.buildMomentMediaPath(attachInfo);
                                view.openVideo(filePath, true);
                            }
                        }
                    }
                    break;
                }
                case 40200037: {
                    VideoView view = viewRef.get();
                    // Stops only a player that is playing, so an idle or released one gets no
                    // onStop callback.
                    if (view != null && view.videoTextureView != null && view.videoTextureView.isPlaying()) {
                        view.videoTextureView.stop();
                    }

                    break;
                }

            }
        }
    }

    /**
     * Stops any playback and resets before loading the new moment. If data is null or has fewer
     * than two attachments, the view stays reset with no thumbnail request. Otherwise attachment 0
     * is shown as the thumbnail, and when canAutoPlayVideo allows it, attachment 1 plays from its
     * local path if the file exists, or else from its remote URL.
     */
    public void setData(MomentInfo momentInfo) {
        this.data = momentInfo;
        if (videoTextureView.isPlaying()) {
            videoTextureView.stop();
        }
        reset2();

        if (data != null && data.getAttachGroup().getAttachList().size() > 1) {
            MomentImageLoader.displayPictureOfSize(data.getAttachGroup().getAttachList().get(0),
                    thumbnailView, MomentImageLoader.getDefaultOptions(), "l");

            if (MediaUtils.canAutoPlayVideo()) {
                String videoUrl = MediaUtils.buildMomentMediaPath(data.getAttachGroup().getAttachList().get(1));
                if (FileUtil.isFileExist(videoUrl)) {
                    openVideo(videoUrl, true);
                } else {
                    videoUrl = MediaUtils.getMomentUrl(data.getAttachGroup().getAttachList().get(1));
                    // The remote URL is passed through the cache proxy server, and the URL that
                    // comes back is the one played.
                    videoUrl = VideoCacheProxy.getInstance().getProxyServer().getProxyUrl(videoUrl, true);
                    LogUtil.info(TAG, "set data video url");
                    openVideo(videoUrl, true);
                }
            }
        }
    }

    public void setDeleteVisibility(int visibility) {
        deleteButton.setVisibility(visibility);
    }

    public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener) {
        this.onVideoClickListener = onVideoClickListener;
    }

    /**
     * onVideoPlayClick receives the VideoView, and onVideoDeleteClick receives the delete button.
     */
    public interface OnVideoClickListener {
        void onVideoPlayClick(View v);

        void onVideoDeleteClick(View v);
    }
}
