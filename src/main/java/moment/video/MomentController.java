/*
 * Draws the overlay for a single moment's video: a cover image, a loading spinner and a seek bar,
 * all inflated from one layout into this view when it is built. The player reports each state
 * change through onPlayStateChanged. That method toggles the spinner and cover, and it starts or
 * cancels the base class's progress timer. updateProgress turns the player's position into a seek
 * bar value, and onReset puts the overlay back to how it looks before playback. The remaining
 * hooks and setters have empty bodies.
 */
package moment.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public class MomentController extends YwVideoPlayerController {
    private Context context;
    private WebImageProxyView imageView;
    private ProgressBar progressBar;
    private SeekBar seekBar;

    public MomentController(Context context) {
        super(context);
        this.context = context;
        // The views are looked up here, so the fields below are set before the player's
        // setController can call onReset on this controller.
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
        // The position becomes a whole percent of the duration, truncated toward zero. For
        // example, position 15000 of duration 60000 gives 15000 * 100 / 60000 = 25, so the bar
        // value is on a 0 to 100 scale.
        int progress = (int) (videoPlayer.getCurrentPosition() * 100f / videoPlayer.getDuration());
        seekBar.setProgress(progress);
    }

    @Override
    protected void onStateUpdated(int speed) {

    }

    @Override
    protected void onSpeedChanged(long tcpSpeed, int bufferPosition) {

    }

    @Override
    protected void onReset() {
        // Both the played mark and the buffered mark go back to zero and the cover shows again, so
        // a reused controller starts from the look it had before playback.
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        imageView.setVisibility(VISIBLE);
        cancelUpdateProgressTimer();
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
        LayoutInflater.from(context).inflate(R.layout.moment_video_player_controller, this, true);
        imageView = findViewById(R.id.dynamic_video_image);
        progressBar = findViewById(R.id.dynamic_video_progressbar);
        seekBar = findViewById(R.id.dynamic_video_seekbar);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        switch (playState) {
            case 1: // 准备中
                progressBar.setVisibility(VISIBLE);
                break;
            case 2: // 已准备
                // Progress updates start once the player is prepared, not when the first frame
                // renders. The error and completion branches below cancel the timer again.
                startUpdateProgressTimer();
                break;
            case 3: // 播放中
                // The cover stays up through preparing and prepared. It is hidden only when
                // rendering has begun, so the surface stays covered until frames arrive.
                imageView.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                break;
            case 4: // 暂停
                progressBar.setVisibility(GONE);
                break;
            case 5: // 缓冲中
                progressBar.setVisibility(VISIBLE);
                break;
            case 6: // 缓冲时暂停
                progressBar.setVisibility(VISIBLE);
                break;
            case -1: // 出错
                cancelUpdateProgressTimer();
                break;
            case 7: // 播放完成
                cancelUpdateProgressTimer();
                imageView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    /**
     * Returns the same cover view as getCoverView.
     */
    public WebImageProxyView getImage() {
        return imageView;
    }

    /** The cover image shown until the video plays. */
    public WebImageProxyView getCoverView() {
        return imageView;
    }
}
