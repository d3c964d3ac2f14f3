/*
 * Video controller overlay for a gallery item: it inflates a cover image, a progress spinner and a
 * play button into itself and switches their visibility as the play state changes. Only
 * onPlayStateChanged and reset have bodies; every other override here is empty.
 */
package common.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import moment.video.YwVideoPlayerController;

public class PhotoViewController extends YwVideoPlayerController {

    private ProgressBar progressBar;
    private ImageView playButton;
    private RecyclingImageView videoImage;
    private Context context;


    /**
     * The context is stored before initViews runs because inflation needs it.
     */
    public PhotoViewController(Context context) {
        super(context);
        this.context = context;
        initViews();
    }


    private void initViews() {

        // attachToRoot is true, so the layout's views become children of this controller and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.photo_view_video_player_controller, this, true);
        videoImage = findViewById(R.id.dynamic_video_image);
        progressBar = findViewById(R.id.dynamic_video_progressbar);
        playButton = findViewById(R.id.dynamic_video_play);
    }

    public ImageView getVideoImage() {
        return videoImage;
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setImage(int resId) {

    }

    @Override
    public void setLenght(long length) {

    }

    @Override
    protected void hideBrightness() {

    }

    @Override
    protected void onPlayModeChanged(int playMode) {

    }

    @Override
    protected void onPlayStateChanged(int playState) {
        // Values outside 1 and 3 to 7 change nothing. Each case sets only the views it names and
        // leaves the rest as they were; for example, 7 shows the cover and play button but does
        // not touch the spinner, and 5 and 6 only show the spinner.
        switch (playState) {
            case 1:
                progressBar.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.INVISIBLE);
                break;
            // The one state that hides all three views, clearing the overlay completely.
            case 3:
                playButton.setVisibility(View.INVISIBLE);
                videoImage.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                break;
            case 4:
                progressBar.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                break;
            case 5:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case 6:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case 7:
                videoImage.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Brings back the cover and play button and stops the inherited progress timer; the spinner
     * keeps whatever visibility it last had.
     */
    @Override
    protected void reset() {
        playButton.setVisibility(View.VISIBLE);
        videoImage.setVisibility(VISIBLE);
        cancelProgressTimer();
    }

    @Override
    protected void showVolume(int volume) {

    }

    @Override
    protected void showPosition(long position, int progress) {

    }

    @Override
    protected void hidePosition() {

    }

    @Override
    protected void updateProgress() {

    }

    @Override
    protected void hideVolume() {

    }

}
