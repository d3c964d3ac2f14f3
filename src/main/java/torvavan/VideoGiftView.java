package torvavan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.ss.ugc.android.alpha_player.IPlayerAction;
import com.ss.ugc.android.alpha_player.controller.IPlayerController;
import com.ss.ugc.android.alpha_player.controller.PlayerController;
import com.ss.ugc.android.alpha_player.model.AlphaVideoViewType;
import com.ss.ugc.android.alpha_player.model.Configuration;
import com.ss.ugc.android.alpha_player.model.DataSource;
import com.ss.ugc.android.alpha_player.model.ScaleType;
import com.ss.ugc.android.alpha_player.player.DefaultSystemPlayer;

import java.io.File;

/**
 * Plays transparent (alpha) mp4 animations, such as gifts and mounts, over the views below it.
 * The player is made once with initPlayer and bound to this view with attachView; startVideo
 * then plays a local file a given number of times and reports start and end to the player
 * action.
 */
public class VideoGiftView extends FrameLayout {
    private IPlayerController playerController;
    private boolean viewAttached;
    private boolean playing;
    private IPlayerAction playerAction;
    private String videoPath;
    private int remainingPlays;

    private final IPlayerAction controllerAction = new IPlayerAction() {
        @Override
        public void startAction() {
            // Only the first of the repeated plays counts as the start for the listener.
            if (!playing) {
                playing = true;
                if (playerAction != null) {
                    playerAction.startAction();
                }
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height, ScaleType scaleType) {
            if (playerAction != null) {
                playerAction.onVideoSizeChanged(width, height, scaleType);
            }
        }

        @Override
        public void endAction() {
            remainingPlays--;
            if (remainingPlays > 0 && playing && videoPath != null) {
                post(() -> {
                    if (playing && videoPath != null) {
                        play(videoPath);
                    }
                });
                return;
            }
            finishPlaying();
        }
    };

    public VideoGiftView(Context context) {
        super(context);
    }

    public VideoGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isPlayerInitialized() {
        return playerController != null;
    }

    /**
     * Makes the player, tied to the owner's lifecycle. useCore draws on a GL surface of its own;
     * otherwise the video is drawn in a texture view, blended with the views around it.
     */
    public void initPlayer(Context context, LifecycleOwner lifecycleOwner, boolean useCore) {
        Configuration configuration = new Configuration(context, lifecycleOwner);
        configuration.setAlphaVideoViewType(useCore ? AlphaVideoViewType.GL_SURFACE_VIEW : AlphaVideoViewType.GL_TEXTURE_VIEW);
        playerController = PlayerController.get(configuration, new DefaultSystemPlayer());
        playerController.setPlayerAction(controllerAction);
    }

    public boolean isViewAttached() {
        return viewAttached;
    }

    public void attachView() {
        if (playerController != null && !viewAttached) {
            playerController.attachAlphaView(this);
            viewAttached = true;
        }
    }

    public void detachView() {
        if (playerController != null && viewAttached) {
            playerController.detachAlphaView(this);
            viewAttached = false;
        }
    }

    public void setPlayerAction(EmptyPlayerAction action) {
        playerAction = action;
    }

    /** Plays the local mp4 file repeatCount times (at least once). */
    public void startVideo(String filePath, int repeatCount) {
        if (playerController == null || filePath == null || !new File(filePath).exists()) {
            finishPlaying();
            return;
        }
        videoPath = filePath;
        remainingPlays = Math.max(1, repeatCount);
        play(filePath);
    }

    private void play(String filePath) {
        if (playerController == null) {
            return;
        }
        File file = new File(filePath);
        String baseDir = file.getParent() + File.separator;
        DataSource dataSource = new DataSource()
                .setBaseDir(baseDir)
                .setPortraitPath(file.getName(), ScaleType.ScaleAspectFitCenter.ordinal())
                .setLandscapePath(file.getName(), ScaleType.ScaleAspectFitCenter.ordinal())
                .setLooping(false);
        playerController.start(dataSource);
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Stops the animation; the player action is told that it ended. */
    public void stopPlay() {
        remainingPlays = 0;
        if (playerController != null) {
            playerController.stop();
        }
        if (playing) {
            finishPlaying();
        }
    }

    /** Stops and frees the player; initPlayer makes a new one. */
    public void release() {
        remainingPlays = 0;
        playing = false;
        videoPath = null;
        if (playerController != null) {
            detachView();
            playerController.release();
            playerController = null;
        }
    }

    private void finishPlaying() {
        playing = false;
        videoPath = null;
        if (playerAction != null) {
            playerAction.endAction();
        }
    }
}
