/*
 * Video surface that plays one URL through a MediaPlayer drawing onto a Surface wrapped around
 * this view's SurfaceTexture. Set the data source, and optionally looping and mute, before play(),
 * which needs the texture to be available already and works only until a non-looping clip has
 * completed. play() brings the player to idle, prepares it asynchronously, and onPrepared starts
 * it. Player events go to an optional VideoStateListener, and size changes rescale the frame to
 * fill the view. Destroying the texture pauses playback and drops the surface, and detaching from
 * the window releases the player.
 */
package moment.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import common.log.LogUtil;

public class VideoTextureView extends TextureView implements TextureView.SurfaceTextureListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener {

    private static final String TAG = "VideoTextureView";

    /**
     * Created on the first play and reused through reset after that; release() sets it to null, so
     * every public accessor checks for null.
     */
    private MediaPlayer mediaPlayer;
    private VideoStateListener videoStateListener;

    /**
     * Made once when the texture becomes available, and released and cleared when it is destroyed;
     * play() does nothing while this is null.
     */
    private Surface surface;
    private String dataSource;
    private boolean loopPlay = false;
    private boolean mutePlay = false;

    /**
     * Set only in onCompletion and never cleared in this class, so after a non-looping clip
     * finishes, later play() calls stop at their completed check.
     */
    private boolean completed = false;

    public VideoTextureView(Context context) {
        this(context, null);
    }

    public VideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSurfaceTextureListener(this);
    }

    /**
     * Leaves the player in the idle state whether it is new or reused, so play() can call
     * setDataSource on it. The volume is set to zero only when mutePlay is on; otherwise it is not
     * touched.
     */
    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
        }

        mediaPlayer.setSurface(surface);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        if (mutePlay) {
            mediaPlayer.setVolume(0, 0);
        }
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
    }

    /**
     * MediaPlayer does not report completion while looping, so this runs only for non-looping
     * playback. Stop and reset return the player to idle before the listener is told.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        completed = true;
        mp.stop();
        mp.reset();
        if (videoStateListener != null) {
            videoStateListener.onCompletion(mp);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call onCompletion
     * for it.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (videoStateListener != null) {
            videoStateListener.onError(mp, what, extra);
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (videoStateListener != null) {
            videoStateListener.onInfo(mp, what, extra);
        }
        // Returns false whatever the listener's onInfo returns.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts as soon as async preparation finishes, and the listener is told after
        // start.
        mp.start();
        if (videoStateListener != null) {
            videoStateListener.onPrepared(mp);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        LogUtil.d3(TAG, "onSurfaceTextureAvailable()");
        // A texture that becomes available again does not replace a surface this view still holds.
        if (this.surface == null && surface != null) {
            this.surface = new Surface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // nothing to do
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        LogUtil.d3(TAG, "onSurfaceTextureDestroyed()");
        // Pausing first stops the player from drawing to the surface about to be released; the
        // player itself stays alive. Returning true lets the TextureView release the
        // SurfaceTexture.
        pause();
        this.surface.release();
        this.surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // nothing to do
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        adjustTransform(width, height);
        if (videoStateListener != null) {
            videoStateListener.onVideoSizeChanged(mp, width, height);
        }
    }

    public void setDataSource(String url) {
        dataSource = url;
    }

    public void setLoopPlay(boolean loopPlay) {
        this.loopPlay = loopPlay;
    }

    public void setMutePlay(boolean mutePlay) {
        this.mutePlay = mutePlay;
    }

    /**
     * Centre-crops the video: it keeps the aspect ratio and scales until both sides cover the
     * view. For a 1080x1920 view and a 1920x1080 video, the translate and preScale lay the frame
     * out at its own 1920x1080 size centred on (540, 960). Then scale = max(0.5625, 1.778) ≈ 1.778
     * grows it to about 3413x1920, so the height fills the view and the sides are cut off.
     */
    private void adjustTransform(int videoWidth, int videoHeight) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();

        float desViewWidth = videoWidth;
        float desViewHeight = videoHeight;

        float scale = Math.max(viewWidth / desViewWidth, viewHeight / desViewHeight);

        Matrix matrix = new Matrix();

        matrix.preTranslate((getWidth() - videoWidth) / 2, (getHeight() - videoHeight) / 2);
        matrix.preScale(desViewWidth / getWidth(), desViewHeight / getHeight());
        matrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);

        setTransform(matrix);
        postInvalidate();
    }

    /**************** 开放接口 *******************/
    public void release() {
        // The player is stopped and reset only while playing, and released either way. It is set
        // to null so that the next play() creates a new one.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Each check that fails logs and returns without telling the listener. Otherwise the player is
     * made idle, looping and the source are set, and prepareAsync queues preparation; onPreparing
     * fires only if none of these calls throws.
     */
    public void play() {
        if (surface == null) {
            LogUtil.d3(TAG, "video surface is null");
            return;
        }

        if (completed) {
            LogUtil.d3(TAG, "mCompletion");
            return;
        }

        if (TextUtils.isEmpty(dataSource)) {
            LogUtil.d3(TAG, "video url is null");
            return;
        }

        initMediaPlayer();

        Uri uri = Uri.parse(dataSource);
        try {
            mediaPlayer.setLooping(loopPlay);
            mediaPlayer.setDataSource(getContext().getApplicationContext(), uri);
            mediaPlayer.prepareAsync();
            if (videoStateListener != null) {
                videoStateListener.onPreparing();
            }
            LogUtil.d3(TAG, "video preparing");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e2(TAG, "open video error " + e.getMessage());
        }
    }

    public void pause() {
        // Pause is called only while playing, so a paused, idle or released player is left alone.
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            if (videoStateListener != null) {
                videoStateListener.onStop();
            }
            // Stopped only while playing, since stop is not accepted from every state; reset always
            // runs. onStop reaches the listener before the player is stopped.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
        }
    }

    /**
     * Returns 0 once release() has cleared the player.
     */
    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public int getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        } else {
            return 0;
        }
    }

    public void setVideoStateListener(VideoStateListener videoStateListener) {
        this.videoStateListener = videoStateListener;
    }

    /**
     * Base listener that gives onInfo (returning false) and onVideoSizeChanged empty defaults;
     * subclasses still implement the other five callbacks.
     */
    public static abstract class EmptyVideoStateListener implements VideoStateListener {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            return false;
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        }
    }

    /**
     * play() sends onPreparing, onPrepared follows start, onInfo and onVideoSizeChanged come
     * during playback, onCompletion or onError end it, and stop() sends onStop.
     */
    public interface VideoStateListener {
        void onPreparing();

        void onCompletion(MediaPlayer mp);

        void onError(MediaPlayer mp, int what, int extra);

        boolean onInfo(MediaPlayer mp, int what, int extra);

        void onPrepared(MediaPlayer mp);

        void onStop();

        void onVideoSizeChanged(MediaPlayer mp, int width, int height);
    }
}
