/*
 * Image button that plays a voice clip from a URL and swaps between a play icon and a stop icon as
 * playback starts and ends. Player callbacks are routed to the main thread through runOnUiThread
 * before they touch the view or the progress listener. Playing is refused with a toast during a
 * single match or an active call. The player is released when the view leaves the window.
 */
package common.widget;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import call.control.CallManager;
import call.singlematch.manager.SingleMatchManager;

import cn.velmeria.common.torvedor.media.player.AudioPlayer;
import cn.velmeria.pengpeng.R;

import app.AppState;

import common.audio.player.PlaybackCallback;
import common.toast.ToastUtil;

/**
 * 语音个人介绍播放
 */
public class VoiceIntroView extends ImageView {

    /**
     * Drawable resources shown while idle and while playing. They are set by the three-argument
     * constructor or the setters.
     */
    protected int playIcon = R.drawable.profile_voiceintro_start_selector;
    protected int stopIcon = R.drawable.profile_voiceintro_stop_selector;
    private ProgressListener progressListener;

    private AudioPlayer audioPlayer;

    public VoiceIntroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer();
    }

    public VoiceIntroView(Context context) {
        super(context);
        initPlayer();
    }

    public VoiceIntroView(Context context, int playIcon, int stopIcon) {
        super(context);
        this.playIcon = playIcon;
        this.stopIcon = stopIcon;
        initPlayer();
    }

    private void initPlayer() {
        setImageResource(playIcon);
        // In the layout editor no player is created, so audioPlayer stays null there.
        if (!isInEditMode()) {
            audioPlayer = new AudioPlayer(AppState.getApplication(), new PlaybackCallback() {
                @Override
                public void onProgressChanged(Object target, long playbackPosition, long duration) {
                    if (progressListener != null) {
                        // The listener is checked before posting but read again when the posted
                        // task runs.
                        runOnUiThread(() -> reportProgress(playbackPosition, duration));
                    }
                }

                @Override
                public void onError(Object target, int type, int errorCode, com.google.android.exoplayer2.ExoPlaybackException cause) {
                    runOnUiThread(() -> resetOnError());
                }

                @Override
                public void onPrepare(Object target) {
                    runOnUiThread(() -> showStopIcon());
                }

                @Override
                public void onStop(Object target) {
                    super.onStop(target);
                    runOnUiThread(() -> resetOnStop());
                }
            });
        }
    }

    private void reportProgress(long playbackPosition, long duration) {
        // Progress is the percentage of duration, truncated. Example: 4500 of 9000 ms gives 50.
        progressListener.onProgress((int) ((playbackPosition * 100 * 1.0f / duration) * 1.0f));
    }

    private void resetOnError() {
        setImageResource(playIcon);
        if (progressListener != null) {
            progressListener.onProgress(0);
        }
    }

    private void showStopIcon() {
        setImageResource(stopIcon);
    }

    private void resetOnStop() {
        setImageResource(playIcon);
        if (progressListener != null) {
            progressListener.onProgress(0);
        }
    }

    public boolean isPlaying() {
        // The player stays in STATE_READY only while playback runs.
        return audioPlayer.getState() == AudioPlayer.STATE_READY;
    }

    public void playAudio(String url) {
        // A call while already playing does nothing, so neither the same URL nor a new one
        // restarts playback.
        if (!isPlaying()) {
            if (SingleMatchManager.isMatching()) {
                ToastUtil.show(R.string.single_matching_prompt);
                return;
            }
            if (CallManager.isCallActive2()) {
                ToastUtil.show(R.string.common_toast_calling_not_operate);
                return;
            }
            // The stop icon appears only when the onPrepare callback arrives, not here.
            audioPlayer.start(url, 3, false, null);
        }
    }

    public void runOnUiThread(Runnable action) {
        // Runs inline when already on the main thread, otherwise posts to this view's message
        // queue.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(action);
        } else {
            action.run();
        }
    }

    public void stopAudio() {
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching unhooks the headset receiver and then releases the player.
        audioPlayer.setupHeadsetReceiver(false);
        audioPlayer.release();
    }

    public void setOnProgressChangedListener(ProgressListener l) {
        progressListener = l;
    }

    public void setPlayIcon(int playIcon) {
        this.playIcon = playIcon;
        // Redraws only when the new icon matches the current state; otherwise it shows on the next
        // state change.
        if (!isPlaying()) {
            setImageResource(this.playIcon);
        }
    }

    public void setStopIcon(int stopIcon) {
        this.stopIcon = stopIcon;
        if (isPlaying()) {
            setImageResource(this.stopIcon);
        }
    }

    public interface ProgressListener {
        /**
         * @param progress 0-100。播放结束或出现异常，为0
         */
        void onProgress(int progress);
    }

}
