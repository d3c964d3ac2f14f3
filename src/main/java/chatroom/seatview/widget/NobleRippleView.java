/*
 * Shows a Lottie ripple animation that loops around a seat, with files chosen by noble level and
 * seat type. start loads and plays it once, guarded by the started flag, and reset cancels it and
 * clears both flags. Detaching from the window calls reset, so the next start loads the animation
 * again.
 */
package chatroom.seatview.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import kotlin.text.StringsKt;

public final class NobleRippleView extends LottieAnimationView {
    private boolean started;

    private boolean pendingStop;

    public NobleRippleView(Context context, AttributeSet attrs, int defStyleAttr, int mask, Object marker) {
        // Bit 2 of mask swaps attrs for null and bit 4 swaps defStyleAttr for 0; e.g. the
        // context-only constructor passes 6, so both are replaced.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public NobleRippleView(Context context) {
        this(context, null, 0, 6, null);
    }

    public NobleRippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public NobleRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    public final void reset() {
        cancelAnimation();
        started = false;
        pendingStop = false;
    }

    public final void start(int nobleLevel, int seatType) {
        if (!started) {
            String imageDir = NobleLottiePaths.INSTANCE.getRippleImageDir(nobleLevel, seatType);
            String jsonFile = NobleLottiePaths.INSTANCE.getRippleJsonPath(nobleLevel, seatType);
            // With a blank folder or file nothing plays and started stays false, so a later call
            // tries again.
            if (StringsKt.isBlank(imageDir) || StringsKt.isBlank(jsonFile)) {
                return;
            }

            setImageAssetsFolder(imageDir);
            setAnimation(jsonFile);
            // Repeats the animation forever.
            setRepeatCount(LottieDrawable.INFINITE);
            playAnimation();
            started = true;
            return;
        }
        // Once playing, repeat calls do nothing unless pendingStop is set, in which case the
        // animation pauses.
        if (pendingStop) pause();
    }

    public final void pause() {
        pauseAnimation();
        pendingStop = false;
    }
}
