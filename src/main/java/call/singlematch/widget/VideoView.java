/*
 * Displays one video pane whose state integer selects closed, clear or blurred display.
 * setVideoState switches the placeholder background, the tips, the blur mask and the clarity icon,
 * and it creates an LMVGLSurfaceView inside the video layout the first time the pane opens. Taps
 * on the close, clarity and camera buttons update local state first and then report the new state
 * or camera choice to the VideoEventListener.
 */
package call.singlematch.widget;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

import com.velmeria.video.display.LMVGLSurfaceView;

import common.util.AnalyticsLogger;

public class VideoView extends RelativeLayout implements View.OnClickListener{
    /**
     * Last value passed to setVideoState; onClick reads it to decide the clarity toggle.
     */
    private int                 videoState;

    private LMVGLSurfaceView    surfaceView;
    private VideoEventListener  listener;

    /**
     * Tracks the camera choice locally; the camera button flips it and reports the new value.
     */
    private boolean             frontCamera = true;

    RelativeLayout mVideoLayout;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come first because setupViews finds its children in the inflated layout.
        initView();
        setupViews();
    }

    /**
     * A subclass overriding this must still inflate every id that setupViews and setVideoState
     * look up.
     */
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_single_match_video_view, this);
    }

    public void hideControls() {
        findViewById(R.id.video_close).setVisibility(View.GONE);
        findViewById(R.id.video_clarity_switch).setVisibility(View.GONE);
        findViewById(R.id.video_camera_switch).setVisibility(View.GONE);
    }

    public void setupViews() {
        // Must be assigned before any non-zero setVideoState, since showSurface adds the surface
        // to this layout.
        mVideoLayout = findViewById(R.id.video_layout);

        findViewById(R.id.video_close).setOnClickListener(this);
        findViewById(R.id.video_clarity_switch).setOnClickListener(this);
        findViewById(R.id.video_camera_switch).setOnClickListener(this);

        setClipChildren(false);
        setClipToPadding(false);

        // 默认将视频隐藏
        setVideoState(0);

        findViewById(R.id.video_blur_mask).setAlpha(0.99f);
    }

    public void hideSurface() {
        // No surface exists before the first open, so the constructor's state 0 call does nothing
        // here.
        if (surfaceView == null) return;

        surfaceView.setVisibility(View.INVISIBLE);
    }

    public void showSurface() {
        // The surface is created once and reused; index 0 makes it the layout's first child, so
        // the other children draw over it.
        if (surfaceView == null) {
            surfaceView = new LMVGLSurfaceView(getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mVideoLayout.addView(surfaceView, 0, params);
        }

        surfaceView.setVisibility(VISIBLE);
    }

    // 0 为关闭视频；1、2 为打开，2 时显示模糊蒙层
    public void setVideoState(int state) {
        this.videoState = state;

        // State 0 collapses the video layout and shows the not-open background and tips; any other
        // value opens it.
        if (state == 0) {
            findViewById(R.id.video_layout).setVisibility(GONE);

            findViewById(R.id.video_bg).setVisibility(VISIBLE);
            findViewById(R.id.video_not_open_tips).setVisibility(VISIBLE);
            hideSurface();
        } else {
            findViewById(R.id.video_layout).setVisibility(VISIBLE);

            findViewById(R.id.video_bg).setVisibility(INVISIBLE);
            findViewById(R.id.video_not_open_tips).setVisibility(INVISIBLE);

            // State 2 shows the mask with the clear icon and state 1 hides it with the blur icon,
            // so the icon matches the state a tap on it switches to.
            if (state == 2) {
                findViewById(R.id.video_blur_mask).setVisibility(VISIBLE);
                ((ImageView) findViewById(R.id.video_clarity_switch)).setImageResource(R.drawable.single_match_video_clear);
            } else {
                findViewById(R.id.video_blur_mask).setVisibility(GONE);
                ((ImageView) findViewById(R.id.video_clarity_switch)).setImageResource(R.drawable.single_match_video_blur);
            }

            showSurface();
        }
    }

    public int getVideoState() {
        return videoState;
    }

    /*==============================================get/set==============================================*/

    public LMVGLSurfaceView getVideoView() {
        return surfaceView;
    }

    public void setListener(VideoEventListener listener) {
        this.listener = listener;
    }

    /**
     * Updates the flag without notifying the listener, unlike the camera button.
     */
    public void setUseFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    /*==============================================事件==============================================*/

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.video_camera_switch:
                frontCamera = !frontCamera;
                if (listener != null) {
                    listener.onCameraSwitch(frontCamera);
                }
                break;

            case R.id.video_clarity_switch:
                AnalyticsLogger.logTraceTemp(48);

                // Toggles 2 to 1 and 1 to 2; in state 0 nothing changes, but the listener is still
                // told 0.
                if (videoState == 2) {
                    setVideoState(1);
                } else if (videoState == 1) {
                    setVideoState(2);
                }

                if (listener != null) {
                    listener.onVideoStateChanged(videoState);
                }

                break;

            case R.id.video_close:
                // Closing always notifies with 0, even when the pane was already closed.
                setVideoState(0);

                if (listener != null) {
                    listener.onVideoStateChanged(videoState);
                }

                break;
        }
    }

    /**
     * Receives the new camera choice after each flip and the state after each clarity or close
     * tap.
     */
    public interface VideoEventListener {
        void onCameraSwitch(boolean frontCamera);
        void onVideoStateChanged(int state);
    }
}
