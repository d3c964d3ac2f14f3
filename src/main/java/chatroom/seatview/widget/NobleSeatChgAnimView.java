/*
 * Plays a one-shot Lottie seat-change animation whose files depend on the seat type, and reports
 * its end to a listener supplied by the caller. play routes that listener through a
 * DelegatingAnimatorListener, which stays registered with the view while its delegate changes per
 * call. Detaching from the window cancels any running animation.
 */
package chatroom.seatview.widget;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import common.log.LogUtil;

import kotlin.text.StringsKt;

public final class NobleSeatChgAnimView extends LottieAnimationView {
    public NobleSeatChgAnimView(Context context, AttributeSet attrs, int defStyleAttr, int mask, Object marker) {
        // Same mask scheme as NobleRippleView: bit 2 drops attrs and bit 4 drops defStyleAttr; the
        // context-only constructor passes 6.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public NobleSeatChgAnimView(Context context) {
        this(context, null, 0, 6, null);
    }

    public NobleSeatChgAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private final void log(String msg) {
        LogUtil.e2("NobleSeatChgAnimView", msg);
    }

    private final DelegatingAnimatorListener delegatingListener = new DelegatingAnimatorListener();

    @SuppressLint("RestrictedApi")
    public final void play(int seatType, Animator.AnimatorListener listener) {
        // While an animation runs the call is ignored, and the listener passed in gets no callback
        // from it.
        if (isAnimating()) {
            log("isAnimating...");
            return;
        }
        String folder = NobleLottiePaths.INSTANCE.getSeatImageDir(seatType);
        String json = NobleLottiePaths.INSTANCE.getSeatJsonPath(seatType);

        // The delegate is set before the blank check, so even a skipped animation reports an end.
        delegatingListener.setDelegate(listener);
        log("imageFolder = " + folder + ", jsonFile = " + json +
                ", systemAnimEnabled = " + ((double) com.airbnb.lottie.utils.Utils.getAnimationScale(getContext()) != 0.0D));

        if (StringsKt.isBlank(folder) || StringsKt.isBlank(json)) {
            // onAnimationEnd receives a null animator here, so listeners must handle null.
            delegatingListener.onAnimationEnd(null);
            return;
        }

        setImageAssetsFolder(folder);
        setAnimation(json);
        // A repeat count of 0 plays the animation once.
        setRepeatCount(0);

          addAnimatorListener(delegatingListener);
        log("start playAnimation");
        playAnimation();
    }

    public final void cancelAnimation() {
        if (isAnimating()) super.cancelAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimation();
    }

    /**
     * Subclasses need to implement only onAnimationEnd; the other three callbacks do nothing.
     */
    public static abstract class NoOpAnimatorListener implements Animator.AnimatorListener {
        @Override public void onAnimationStart(Animator a) {}
        @Override public void onAnimationCancel(Animator a) {}
        @Override public void onAnimationRepeat(Animator a) {}
    }
}
