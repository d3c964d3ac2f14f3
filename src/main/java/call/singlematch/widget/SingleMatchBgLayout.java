/*
 * Animated background for the match screen, made of an inflated star image and a
 * PlanetAnimViewLayout. start() begins an endless slow rotation of the star image and sets the
 * planet layout's radius and offset. Pause, resume and cancel then act on both animations
 * together. Before start() the rotation animator is null, and the steps that use it are skipped.
 */
package call.singlematch.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.velmeria.pengpeng.R;

public class SingleMatchBgLayout extends FrameLayout {

    private ImageView starImage;
    private ObjectAnimator rotateAnimator;
    private PlanetAnimViewLayout planetLayout;

    public SingleMatchBgLayout(Context context) {
        this(context, null);
    }

    public SingleMatchBgLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleMatchBgLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.view_single_match_bg, this, true);
        planetLayout = findViewById(R.id.carrouse);
        starImage = findViewById(R.id.iv_star);
    }

    private void initPlanetLayout() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // The radius is 1.2 times the screen width in pixels, so a 1080 px wide screen gives 1296.
        planetLayout.setRadius(screenWidth * 1.2f);
        planetLayout.setOffset(-20);
    }

    private void startRotation() {
        // Given a single value, the animator runs from the image's current rotation to 360
        // degrees. At 200,000 ms per turn, with linear timing and RESTART, that is one steady turn
        // every 200 seconds.
        rotateAnimator = ObjectAnimator.ofFloat(starImage, "rotation", 360f);
        rotateAnimator.setDuration(200000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    /**
     * True only when both parts are paused; before start() the animator is null, so the result is
     * false.
     */
    public boolean isAnimationPaused() {
        return ((planetLayout != null) && planetLayout.isAnimationPaused())
                && ((rotateAnimator != null) && rotateAnimator.isPaused());
    }

    public void pauseAnimation() {
        if (planetLayout != null) {
            planetLayout.pauseAnimation();
        }

        if (rotateAnimator != null) {
            rotateAnimator.pause();
        }
    }

    public void cancelAnimation() {
        planetLayout.stopAnimation();
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    public void resumeAnimation() {
        if (planetLayout != null) {
            planetLayout.resumeAnimation();
        }

        if (rotateAnimator != null) {
            rotateAnimator.resume();
        }
    }

    public void start() {
        startRotation();
        initPlanetLayout();
    }
}
