/*
 * Compound view that plays a voice clip and, while it plays, replaces its play button with a
 * looping SVGA animation. The constructor inflates the layout and then creates an audio player
 * whose callbacks run on the main thread. Preparing starts the animation, and an error or a stop
 * brings the play button back. Starting playback is blocked with a toast during a single match or
 * an active call, and the player is released on detach.
 */
package common.widget;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import call.control.CallManager;
import call.singlematch.manager.SingleMatchManager;

import cn.velmeria.common.torvedor.media.player.AudioPlayer;
import cn.velmeria.pengpeng.R;

import app.AppState;

import common.audio.player.PlaybackCallback;
import common.toast.ToastUtil;
import common.svga.SvgaManager;
import common.svga.SvgaResult;
import common.svga.YWSVGAView;

public final class VoicePlayView extends ConstraintLayout {

    private final YWSVGAView svgaView;
    private final AppCompatImageView playButton;
    /**
     * Stays null in the layout editor. play, stopPlaying and onDetachedFromWindow check it before
     * use.
     */
    private AudioPlayer audioPlayer;

    public VoicePlayView(Context context) {
        this(context, null);
    }

    public VoicePlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoicePlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaches the inflated layout to this view, so the two lookups below find its children.
        LayoutInflater.from(context).inflate(R.layout.layout_voice_play, this, true);
        svgaView=findViewById(R.id.playingVoiceSVGAView);
		
        playButton=findViewById(R.id.ivStartPlay);
 
        initPlayer();
    }

    private void initPlayer() {
        if (!isInEditMode()) {
            Application appContext=AppState.getApplication();

            final PlaybackCallback callback=new PlaybackCallback() {
                @Override
                public void onError(Object target, int type, int errorCode, com.google.android.exoplayer2.ExoPlaybackException cause) {
                    VoicePlayView.this.runOnUiThread(VoicePlayView.this::showPlayButton);
                }

                @Override
                public void onPrepare(Object target) {
                    VoicePlayView.this.runOnUiThread(VoicePlayView.this::playVoiceAnimation);
                }

                // This view shows no progress, so position updates are ignored.
                @Override
                public void onProgressChanged(Object target, long playbackPosition, long duration) {
                }

                @Override
                public void onStop(Object target) {
                    super.onStop(target);
                    VoicePlayView.this.runOnUiThread(VoicePlayView.this::showPlayButton);
                }
            };

            audioPlayer=new AudioPlayer(appContext, callback);
        }
    }

    private void runOnUiThread(Runnable action) {
        // Runs inline on the main thread, otherwise posts to this view's queue.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(action);
        } else {
            action.run();
        }
    }

    private void playVoiceAnimation() {
        svgaView.setVisibility(View.VISIBLE);
        // The play button is hidden only once the animation has loaded, in onResult. Until then it
        // stays visible, and a load error changes nothing.
        svgaView.playLooping("svga/profile_playing_voice.svga", new SvgaManager.LoadListener() {
            @Override
            public void onResult(SvgaResult callbackInfo) {
                AppCompatImageView playButton=VoicePlayView.this.playButton;
                playButton.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
            }
        });
    }

    private void showPlayButton() {
        playButton.setVisibility(View.VISIBLE);
        // Used for both the error and the stop callbacks. It stops the animation and then hides
        // its view.
        svgaView.stopAnimation(true);
        svgaView.setVisibility(View.GONE);
    }

    public final boolean isPlaying() {
        AudioPlayer audioPlayer=this.audioPlayer;

        // The player stays in STATE_READY only while playback runs.
        int state=audioPlayer.getState();
        return state==AudioPlayer.STATE_READY;
    }

    public final void play(String uri) {
        // A call while already playing does nothing, so a new URL does not replace the current
        // clip.
        if (!isPlaying()) {
            if (SingleMatchManager.isMatching()) {
       		     ToastUtil.show(R.string.single_matching_prompt);
                return;
            }
            if (CallManager.isCallActive2()) {
                ToastUtil.show(R.string.common_toast_calling_not_operate);
                return;
            }
     
            AudioPlayer audioPlayer=this.audioPlayer;
            if (audioPlayer != null) {
				audioPlayer.start(uri, 3, false, null);
			}
        }
    }

    public final void stopPlaying() {
        AudioPlayer audioPlayer=this.audioPlayer;
        // Stops only when the player reports playing. The button comes back through the onStop
        // callback path.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
			audioPlayer.stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        AudioPlayer audioPlayer=this.audioPlayer;
        // Unhooks the headset receiver before releasing the player.
        if (audioPlayer != null) {
            audioPlayer.setupHeadsetReceiver(false);
            audioPlayer.release();
        }
    }
}
