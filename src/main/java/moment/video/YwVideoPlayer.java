/*
 * Plays one video URL inside this FrameLayout. The layout holds an inner container, with the
 * video's TextureView at the bottom and a controller overlay above it. A caller sets the source
 * with setDataSource or one of its aliases and then calls start. From idle, start builds the media
 * player and texture view and attaches the view; the video actually opens only when
 * onSurfaceTextureAvailable hands over a surface and calls openVideo. openVideo prepares
 * asynchronously, and the listener fields then move currentState through the states in its field
 * comment, reporting each change to the controller. pause, resume, release and releasePlayer step
 * between those states, and releasing frees the player, surface and texture and returns to idle.
 */
package moment.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import common.audio.focus.FocusAudioBase;
import common.server.config.keys.SwitchKey;

import java.util.Map;

/**
 * 视频播放器
 *
 */

public class YwVideoPlayer extends FrameLayout implements VideoPlayer,
        TextureView.SurfaceTextureListener {
    private Context context;
    private MediaPlayer mediaPlayer;
    // 播放状态：-1 出错，0 空闲，1 准备中，2 已准备，3 播放中，4 暂停，5 缓冲中，6 缓冲时暂停，7 播放完成
    private int currentState = 0;
    // 屏幕模式：10 普通，11 全屏
    private int screenMode = 10;
    private String url;
    private Map<String, String> headers;
    /**
     * The URL that openVideo last handed to the media player. start compares it with url to tell
     * whether a new source has been set.
     */
    private String playingUrl;
    private FrameLayout container; //容纳播放器的容器
    private YwTextureView textureView;
    private YwVideoPlayerController controller; //播放器的Crontroller
    private AudioManager audioManager;
    /**
     * Holds the last percent from the buffering listener. Nothing here resets it when the source
     * changes or the player is released.
     */
    private int bufferPercentage;
    private boolean looping;
    /**
     * Kept so that a player built later by createMediaPlayer also starts silent.
     */
    private boolean muted;
    /**
     * Read only when the texture view is first created. Because that view is reused across
     * releases, changing this after the first start does not affect it.
     */
    private boolean needCrop;

    /**
     * 创建填充YwVideoPlayer的容器
     */
    private void createContainer() {
        container = new FrameLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(container, params);
    }

    /**
     * 创建用来展示视频的TextureView
     */
    private void createTextureView() {
        if (textureView == null) {
            textureView = new YwTextureView(context, needCrop);
            // The view is created once and reused for later starts, keeping the crop mode it was
            // built with.
            textureView.setSurfaceTextureListener(this);
        }
    }

    public YwTextureView getYwTextureView() {
        return textureView;
    }

    private void attachTextureView() {
        // Removing the view first lets the same view be attached again after a release. Index 0
        // keeps it under any controller already added to the container. Once the view is attached
        // and drawn, TextureView reports its surface through onSurfaceTextureAvailable.
        container.removeView(textureView);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        container.addView(textureView, 0, params);
    }

    /**
     * 创建MediaPlayer
     */
    private void createMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayerImpl();
            // A player created while muted starts at zero volume.
            if(muted){
                mediaPlayer.setVolume( 0f,  0f);
            }
        }
    }

    public YwVideoPlayer(Context context) {
        this(context, null);
    }

    public YwVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        createContainer();
    }

    /**
     * Only stores the source; nothing plays until start. The speed argument is not used.
     */
    public void setDataSource(String url, Map<String, String> headers, float speed, boolean looping) {
        this.url = url;
        this.headers = headers;
        this.looping = looping;
    }

    public void setDataSource(String url, Map<String, String> headers, boolean looping) {
        this.url = url;
        this.headers = headers;
        this.looping = looping;
    }

    /**
     * Applies only to an existing player and leaves the looping field unchanged, so the next
     * openVideo sets the player back to the field's value.
     */
    public void setLooping(boolean looping) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    @Override
    public boolean isPrepared() {
        return currentState == 2;
    }

    public boolean isPaused() {
        return currentState == 4;
    }

    @Override
    public boolean isCompleted() {
        return currentState == 7;
    }

    @Override
    public boolean isFullScreen() {
        return screenMode == 11;
    }

    @Override
    public boolean isIdle() {
        return currentState == 0;
    }

    @Override
    public boolean isError() {
        return currentState == -1;
    }

    @Override
    public boolean isPreparing() {
        return currentState == 1;
    }

    @Override
    public void start() {
        // This player is registered with the manager on every call, whichever branch runs.
        VideoPlayerManager.getInstance().setCurrentVideoPlayer(this);
        // From idle, nothing is opened here. openVideo runs later from onSurfaceTextureAvailable,
        // once the attached view has its surface.
        if (currentState == 0) {
            onStartPlay();
            createMediaPlayer();
            createTextureView();
            attachTextureView();
        } else {
            // In any other state, start only reopens when the URL has changed since the last
            // openVideo. For example, if the player is paused on the same URL, start does nothing
            // and resume is needed instead.
            if (playingUrl != null && url != null && !playingUrl
                    .equals(url)) {
                //  播放url发生变化
                if (controller != null) {
                    // The controller goes back to its cover look before the new source starts
                    // preparing.
                    controller.onReset();
                }
                openVideo();
            }
        }
    }

    private void onStartPlay() {

    }

    /**
     * 打开视频文件并进行播放
     */
    private void openVideo() {
        // Called from onSurfaceTextureAvailable, from start when the URL changes, and from resume.
        // Without both a player and a surface it returns and waits for the next of those calls.
        if (mediaPlayer == null || surface == null) {
            //  SurfaceTexture还没准备好
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            if (!surface.isValid()) {
                return;
            }
            // reset returns a used player to its idle state so it can take a new data source. The
            // listeners are set again on every open.
            mediaPlayer.reset();
            mediaPlayer.setLooping(looping);
            mediaPlayer.setDataSource(context.getApplicationContext(), Uri.parse(url), headers);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // prepareAsync returns at once; preparedListener later moves the state to 2 and starts
            // playback.
            mediaPlayer.prepareAsync();
            // playingUrl and state 1 are set only after every call above succeeds. If any step
            // throws, the state becomes -1 and no controller call is made.
            playingUrl = url;
            currentState = 1;
            if (controller != null) {
                controller.onPlayStateChanged(currentState);
            }
        } catch (Exception e) {
            e.printStackTrace();
            currentState = -1;
        }
    }

    private Surface surface;
    private SurfaceTexture surfaceTexture;

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceTexture = surface;
        // openVideo hands this Surface, which wraps the new texture, to the player.
        this.surface = new Surface(surfaceTexture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Clearing both fields makes openVideo return early until a new texture arrives.
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public void pause() {
        try {
            if (mediaPlayer == null) {
                return;
            }
            // Only playing (3) and buffering (5) can pause; they become 4 and 6. Keeping 6 means
            // that when buffering ends, the state lands in paused rather than playing. All other
            // states are left unchanged.
            if (currentState == 3) {
                mediaPlayer.pause();
                currentState = 4;
                if (controller != null) {
                    controller.onPlayStateChanged(currentState);
                }
            }
            if (currentState == 5) {
                mediaPlayer.pause();
                currentState = 6;
                if (controller != null) {
                    controller.onPlayStateChanged(currentState);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resume() {
        try {
            // The reverse of pause: 4 goes back to 3 and 6 goes back to 5, with the player
            // restarted in both cases.
            if (currentState == 4) {
                mediaPlayer.start();
                currentState = 3;
                if (controller != null) {
                    controller.onPlayStateChanged(currentState);
                }
            } else if (currentState == 6) {
                mediaPlayer.start();
                currentState = 5;
                if (controller != null) {
                    controller.onPlayStateChanged(currentState);
                }
            } else if (currentState == 7 || currentState == -1) {
                mediaPlayer.reset();
                openVideo();
            } else if (currentState == 0) {
                start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seekTo(long pos) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(pos);
        }
    }

    @Override
    public void setVolume(int vol) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(vol, vol);
        }
    }

    /**
     * false restores full volume on the live player.
     */
    public void setMute(boolean mute) {
        // The flag is kept even when no player exists, so createMediaPlayer applies it when it
        // builds one. Unmuting sets full volume (1.0) on both channels.
        this.muted = mute;
        if (muted) {
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(0, 0);
            }
        } else if (mediaPlayer != null) {
            mediaPlayer.setVolume(1f, 1f);
        }
    }

    @Override
    public void release() {
        // The screen mode goes back to normal and the player is torn down to idle. A failure while
        // releasing is only logged, and the controller is still reset to its cover look.
        screenMode = 10;
        try {
            releasePlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (controller != null) {
            controller.onReset();
        }
    }

    @Override
    public boolean isPlaying() {
        // Playing means the first frame has rendered (info 3), not merely that the player is
        // prepared. Between onPrepared and that event, isPrepared is true and this returns false.
        return currentState == 3;
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public long getCurrentPosition() {
        // getCurrentPosition and getDuration both return 0 when no player exists.
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getVolume() {
        return audioManager != null ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    @Override
    public int getMaxVolume() {
        return audioManager != null ? audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    public String getPlayingUrl() {
        // getPlayingUrl and getUrl return an empty string instead of null before any value is set.
        return playingUrl == null ? "" : playingUrl;
    }

    @Override
    public String getUrl() {
        return url == null ? "" : url;
    }


    public void setSpeed(float speed) {
    }

    public void setNeedCrop(boolean needCrop) {
        this.needCrop = needCrop;
    }

    public void setPlayerType(int type) {

    }

    public long getTcpSpeed() {
        return 0L;
    }

    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // State 2 is reported before start is called on the player. State 3 comes only from
            // the info listener, once rendering begins.
            currentState = 2;
            if (controller != null) {
                controller.onPlayStateChanged(currentState);
            }

            try {
                mp.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 视频播放完毕的回调
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // With looping on, completion is ignored, so the state does not change and the
            // controller sees no finish.
            if (looping) {
                return;
            }
            currentState = 7;
            if (controller != null) {
                controller.onPlayStateChanged(currentState);
            }
            container.setKeepScreenOn(false);
        }
    };

    /**
     * 视频缓冲监听
     */
    private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new MediaPlayer
            .OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            bufferPercentage = percent;
        }
    };

    /**
     * 视频大小改变的回调
     */
    private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            // In crop mode this sets the texture view's crop transform; otherwise it stores the
            // size and requests a layout.
            textureView.setVideoSize(width, height);
        }
    };

    /**
     * 各种状态的监听
     */
    private MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Every code returns true, marking it handled. As an example of the pause rules below:
            // a paused player (4) that starts buffering goes to 6, and when buffering ends 6 turns
            // back into 4, so a user's pause survives a stall.
            if (what == 3) {
                //播放器开始渲染
                currentState = 3;
                if (controller != null) {
                    controller.onPlayStateChanged(currentState);
                }
            } else if (what == 701) {
                //开始缓冲
                if (currentState != 4 && currentState != 6) {
                    currentState = 5;//当没有调用过暂停时，也是处于播放的状态
                } else {
                    currentState = 6;//调用暂停的时候还是触发了缓冲，就要暂停
                }
                if (controller != null) {
                    controller.onPlayStateChanged(currentState);
                }
            } else if (what == 702) {
                //缓冲结束
                if (currentState == 5) {
                    currentState = 3;
                    if (controller != null) {
                        controller.onPlayStateChanged(currentState);
                    }
                }
                if (currentState == 6) {
                    currentState = 4;
                    if (controller != null) {
                        controller.onPlayStateChanged(currentState);
                    }
                }
            } else if (what == 10001) {
                //视频旋转角度改变
                if (textureView != null) {
                    // extra is taken as the angle in degrees; the texture view requests a layout
                    // only when the angle differs from its current one.
                    textureView.setRotation(extra);
                }
            }
            return true;
        }
    };

    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // This what/extra pair sets the error state without telling the controller. A -38 or
            // -2147483648 in either field leaves the state unchanged. Every other error moves to
            // -1 and is reported, which lets a controller cancel its progress timer.
            if (what == 260 && extra == -1012) {
                currentState = -1;
            } else if (what == -38 || what == -2147483648 || extra == -38 || extra == -2147483648) {
                // -38和-2147483648时不更新状态
            } else {
                currentState = -1;
                if (controller != null) {
                    controller.onPlayStateChanged(currentState);
                }
            }
            return true;
        }
    };

    private void releaseResources() {
        if (audioManager != null) {
            // Audio focus is dropped and the player is released before the surface and texture it
            // draws into. The state becomes idle last, so the next start builds a new player and
            // reuses the existing texture view.
            audioManager.abandonAudioFocus(null);
            audioManager = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        currentState = 0;
    }

    /**
     * 根据开关决定是否在新线程中释放播放器资源
     */
    public void releasePlayer() {

        // The view is removed and the state reset on the calling thread, even when the player
        // itself is released on a new thread.
        container.removeView(textureView);
        // With the switch on, the field is cleared before releaseResources so that method skips
        // the player, and the old player is released on a new thread. The state is already idle
        // when this returns, so a new start may build a fresh player while the old one is still
        // releasing. False is passed as the switch's default.
        if (SwitchKey.getBoolean(SwitchKey.VIDEO_PLAYER_NEW_THREAD_RELEASE, false)) {
            final MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            releaseResources();
            if (player != null) {
                Dispatcher.runOnNewThread(() -> player.release());
            }
        } else {
            releaseResources();
        }
    }

    public void setController(YwVideoPlayerController controller) {
        // A null argument is ignored and the current controller stays.
        if (controller == null) {
            return;
        }
        if (this.controller != null) {
            container.removeView(this.controller);
        }
        this.controller = controller;
        // The new controller is reset, then given this player, then added after any texture view
        // already attached at index 0, so it draws on top.
        this.controller.onReset();
        this.controller.setVideoPlayer(this);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container.addView(this.controller, params);
    }

    public void flushBuffer() {
        // Acts only when the player implements FocusAudioBase: this method abandons audio focus
        // and setBufferStrategy requests it for the music stream. For any other player, both do
        // nothing.
        if (mediaPlayer instanceof FocusAudioBase) {
            ((FocusAudioBase) mediaPlayer).abandonFocus();
        }
    }

    public void setBufferStrategy() {
        if (mediaPlayer instanceof FocusAudioBase) {
            ((FocusAudioBase) mediaPlayer).requestFocus(AudioManager.STREAM_MUSIC);
        }
    }

    // ---- the names callers use for the controls above ----

    public void setUp(String url, Map<String, String> headers, float speed, boolean looping) {
        // setUp, setVideoPath and setVideoSource only forward to setDataSource, so nothing plays
        // until start.
        setDataSource(url, headers, speed, looping);
    }

    public void setUp(String url, Map<String, String> headers, boolean looping) {
        setDataSource(url, headers, looping);
    }

    public void setVideoPath(String url, Map<String, String> headers, boolean looping) {
        setDataSource(url, headers, looping);
    }

    public void setVideoSource(String url, Map<String, String> headers, boolean looping) {
        setDataSource(url, headers, looping);
    }

    public void pausePlayback() {
        // pausePlayback and pauseVideo forward to pause; resumePlayback and resumeVideo forward to
        // resume.
        pause();
    }

    public void pauseVideo() {
        pause();
    }

    public void resumePlayback() {
        resume();
    }

    public void resumeVideo() {
        resume();
    }

    public boolean isPlaybackPaused() {
        return isPaused();
    }

    /** The screen went to the background: playback pauses. */
    public void onBackground() {
        // Follows pause's rules: only states 3 and 5 change.
        pause();
    }

    /** The screen is back: paused playback goes on. */
    public void onForeground() {
        // Only a plain pause (4) is resumed; a pause taken while buffering (6) stays paused.
        if (isPaused()) {
            resume();
        }
    }
}
