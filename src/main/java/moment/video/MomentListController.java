/*
 * Builds the overlay for a video shown in a list: a cover image, a spinner, a play button, a
 * delete button and a background view, all inflated from one layout when the controller is built.
 * Taps arrive in onClick. The play button starts the player only while it is idle, and the delete
 * button passes the tap to a DeleteClickListener set by the caller. The player's state changes go
 * to onPlayStateChanged, which swaps which of the cover, spinner and play button are visible, and
 * onReset brings the cover and play button back. This overlay shows no progress: updateProgress
 * does nothing and getSeekBar returns null.
 */
package moment.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * 播放器控制类
 */

public class MomentListController extends YwVideoPlayerController implements View.OnClickListener {
    private Context context;
    private WebImageProxyView imageView;
    private ProgressBar progressBar;
    private ImageView playButton;
    private ImageView deleteButton;
    private View filletBg;
    private DeleteClickListener deleteListener;

    public MomentListController(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    @Override
    protected void onPlay() {

    }

    @Override
    protected void onPause() {

    }

    @Override
    protected void onStop() {

    }

    @Override
    protected void onBufferProgress(int part) {

    }

    @Override
    protected void updateProgress() {

    }

    @Override
    protected void onStateUpdated(int speed) {

    }

    @Override
    protected void onSpeedChanged(long tcpSpeed, int bufferPosition) {

    }

    @Override
    protected void onReset() {
        // This is the only place that shows the play button again after the preparing (1) and
        // playing (3) branches hide it.
        imageView.setVisibility(VISIBLE);
        playButton.setVisibility(VISIBLE);
        progressBar.setVisibility(INVISIBLE);
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setImage(int rawImageRes) {

    }

    public void setImageUrl(String imageUrl) {

    }

    @Override
    public void setLenght(long length) {

    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.moment_video_list_player_controller, this, true);
        imageView = findViewById(R.id.dynamic_video_image);
        progressBar = findViewById(R.id.dynamic_video_progressbar);
        playButton = findViewById(R.id.dynamic_video_play);
        deleteButton = findViewById(R.id.dynamic_video_delete);
        filletBg = findViewById(R.id.dynamic_video_fillet_bg);
        // Both buttons use this controller as their listener, and onClick tells them apart by view
        // id.
        playButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    protected void onPlayStateChanged(int playState) {

        // Buffering (5) and paused-while-buffering (6) share one branch that only shows the
        // spinner; the cover and play button keep their current visibility. Completion (7) shows
        // the cover again but leaves the play button hidden until onReset.
        switch (playState) {
            case 1: // 准备中
                progressBar.setVisibility(VISIBLE);
                playButton.setVisibility(INVISIBLE);
                imageView.setVisibility(VISIBLE);
                break;
            case 5: // 缓冲中
            case 6: // 缓冲时暂停
                progressBar.setVisibility(VISIBLE);
                break;
            case 3: // 播放中
                playButton.setVisibility(INVISIBLE);
                imageView.setVisibility(INVISIBLE);
                progressBar.setVisibility(INVISIBLE);
                break;
            case 4: // 暂停
                progressBar.setVisibility(INVISIBLE);
                break;
            case 7: // 播放完成
                cancelUpdateProgressTimer();
                imageView.setVisibility(VISIBLE);
                progressBar.setVisibility(INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Hands out the cover view typed as a plain ImageView; it is the same object that getCoverView
     * returns.
     */
    public ImageView getImage() {
        return imageView;
    }

    public SeekBar getSeekBar() {
        // This layout has no seek bar, so callers get null and must check for it.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dynamic_video_play:
                // Only an idle player is started, which begins YwVideoPlayer.start's
                // create-and-attach path. Taps while the player is preparing, playing, paused,
                // finished or in error do nothing.
                if (videoPlayer.isIdle()) {
                    videoPlayer.start();
                }
                break;
            case R.id.dynamic_video_delete:
                // If no listener is registered, a delete tap is dropped.
                if (deleteListener != null) {
                    deleteListener.onDelete();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Takes View visibility constants such as VISIBLE, INVISIBLE or GONE and passes them straight
     * to the view.
     */
    public void setDeleteVisibility(int visibility) {
        deleteButton.setVisibility(visibility);
    }

    public void setFilletBgVisibility(int visibility) {
        filletBg.setVisibility(visibility);
    }

    /**
     * Holds one listener at a time: a later call replaces it, and null clears it.
     */
    public void setOnDeleteClickListener(DeleteClickListener listener) {
        deleteListener = listener;
    }

    public interface DeleteClickListener {
        void onDelete();
    }

    /** The cover image shown until the video plays. */
    public WebImageProxyView getCoverView() {
        return imageView;
    }

    /**
     * getCoverView, getThumbView and getImageView all return the same cover view.
     */
    public WebImageProxyView getThumbView() {
        return imageView;
    }

    public WebImageProxyView getImageView() {
        return imageView;
    }
}
