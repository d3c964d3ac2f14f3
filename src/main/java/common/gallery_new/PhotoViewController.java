/*
 * Provides a video player control overlay made of a cover image, a progress bar and a play button,
 * all inflated into this view. The player's state callbacks drive which of these is visible. Only
 * onStateChanged and onVideoReset change the views; the other overrides are empty, so progress,
 * buffering, title, image and length updates have no effect here. Callers fill the cover through
 * getImageView.
 */
package common.gallery_new;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import moment.video.YwVideoPlayerController;

public class PhotoViewController extends YwVideoPlayerController {
    private Context mContext;

    private RecyclingImageView imageView;
    private ProgressBar progressBar;
    private ImageView playButton;

    public PhotoViewController(Context context) {
        super(context);
        mContext = context;

        initViews();
    }

    private void initViews(){
        // attachToRoot is true, so the layout's children are added to this controller itself,
        // which is why the findViewById calls below can find them.
        LayoutInflater.from(mContext).inflate(R.layout.photo_view_video_player_controller, this, true);
        imageView = findViewById(R.id.dynamic_video_image);
        progressBar = findViewById(R.id.dynamic_video_progressbar);
        playButton = findViewById(R.id.dynamic_video_play);
    }

    @Override
    protected void onVideoPrepared() {

    }

    @Override
    protected void onVideoStarted() {

    }

    @Override
    protected void onVideoPaused() {

    }

    @Override
    protected void onStateChanged(int newState) {
        // newState is the player's numeric state code
        switch (newState) {
            // State 3 clears the overlay. The play button becomes INVISIBLE, so it keeps its
            // layout space, while the cover and progress bar become GONE.
            case 3:
                playButton.setVisibility(View.INVISIBLE);
                imageView.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                break;
            case 5:
                progressBar.setVisibility(VISIBLE);
                break;
            case 1:
                progressBar.setVisibility(VISIBLE);
                playButton.setVisibility(INVISIBLE);
                break;
            // State 4 shows the play button and removes the progress bar. States 5 and 6 only show
            // the progress bar and leave the other views as they were.
            case 4:
                playButton.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                break;
            case 6:
                progressBar.setVisibility(VISIBLE);
                break;
            case 7:
                imageView.setVisibility(VISIBLE);
                playButton.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void setImage(int resId) {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    protected void onVideoCompleted() {

    }

    @Override
    protected void onVideoReset() {
        // The cover and play button come back together, and the base class's progress timer is
        // cancelled as part of the reset.
        playButton.setVisibility(View.VISIBLE);
        imageView.setVisibility(VISIBLE);
        cancelProgressTimer();
    }

    @Override
    protected void onProgressChanged(int progress) {

    }

    @Override
    protected void onTimeUpdated(long duration, int bufferingPercent) {

    }

    @Override
    protected void onBufferingChanged(int percent) {

    }

    @Override
    public void setLenght(long length) {

    }

    /**
     * This is the only access to the cover view, so any image loading for the cover must go
     * through here.
     */
    public ImageView getImageView(){
        return imageView;
    }
}
