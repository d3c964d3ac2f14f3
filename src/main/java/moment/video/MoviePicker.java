package moment.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

/**
 * The views over a recorded video being previewed before it is shared: the cover picture until
 * the video plays, a play button, a progress spinner while it loads, and a frame with rounded
 * corners that can be hidden where the preview has its own corners.
 */
public class MoviePicker extends YwVideoPlayerController {

    private final RecyclingImageView coverView;
    private final ImageView playButton;
    private final ProgressBar progressBar;
    private final View filletView;

    public MoviePicker(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.photo_view_video_player_controller, this, true);
        coverView = findViewById(R.id.dynamic_video_image);
        playButton = findViewById(R.id.dynamic_video_play);
        progressBar = findViewById(R.id.dynamic_video_progressbar);

        GradientDrawable fillet = new GradientDrawable();
        fillet.setColor(Color.TRANSPARENT);
        fillet.setCornerRadius(ViewHelper.dp2px(context, 8));
        fillet.setStroke(ViewHelper.dp2px(context, 2), Color.WHITE);
        filletView = new View(context);
        filletView.setBackground(fillet);
        addView(filletView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        playButton.setOnClickListener(v -> {
            if (videoPlayer != null) {
                if (videoPlayer.isPaused()) {
                    videoPlayer.resume();
                } else {
                    videoPlayer.start();
                }
            }
        });
    }

    /** The picture shown until the video plays, for callers to load the first frame into. */
    public ImageView getCoverImageView() {
        return coverView;
    }

    public void setFilletBgVisibility(int visibility) {
        filletView.setVisibility(visibility);
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void setImage(int resId) {
        coverView.setImageResource(resId);
    }

    @Override
    public void setLenght(long length) {
    }

    /**
     * 1 preparing and 5/6 buffering show the spinner, 3 playing shows only the video, 4 paused
     * brings the play button back and 7 completed shows the cover again.
     */
    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        switch (playState) {
            case 1:
            case 5:
            case 6:
                progressBar.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.INVISIBLE);
                break;
            case 3:
                progressBar.setVisibility(View.GONE);
                playButton.setVisibility(View.INVISIBLE);
                coverView.setVisibility(View.GONE);
                break;
            case 4:
                progressBar.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                break;
            case 7:
            case -1:
                progressBar.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                coverView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void reset() {
        progressBar.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.VISIBLE);
        cancelProgressTimer();
    }
}
