/*
 * Builds four horizontal slide animations for views. Each one wraps a single 300 ms
 * TranslateAnimation in an AnimationSet with fill-after set on both, so the view stays where the
 * slide ends. Offsets are fractions of the view's own size: -1 is one full width to the left, 1
 * one full width to the right, and the Y offset stays 0.
 */
package message.manager;

import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class SceneAnimations {

    public static AnimationSet slideInFromLeft() {
        AnimationSet set = new AnimationSet(true);
        set.setFillAfter(true);
        TranslateAnimation anim = createTranslate(-1, 0, 0, 0);
        anim.setDuration(300);
        anim.setFillAfter(true);
        set.addAnimation(anim);
        return set;
    }

    public static AnimationSet slideOutToLeft() {
        AnimationSet set = new AnimationSet(true);
        set.setFillAfter(true);
        TranslateAnimation anim = createTranslate(0, -1, 0, 0);
        anim.setDuration(300);
        anim.setFillAfter(true);
        set.addAnimation(anim);
        return set;
    }

    public static AnimationSet slideInFromRight() {
        AnimationSet set = new AnimationSet(true);
        set.setFillAfter(true);
        TranslateAnimation anim = createTranslate(1, 0, 0, 0);
        anim.setDuration(300);
        anim.setFillAfter(true);
        set.addAnimation(anim);
        return set;
    }

    public static AnimationSet slideOutToRight() {
        AnimationSet set = new AnimationSet(true);
        set.setFillAfter(true);
        TranslateAnimation anim = createTranslate(0, 1, 0, 0);
        anim.setDuration(300);
        anim.setFillAfter(true);
        set.addAnimation(anim);
        return set;
    }

    /**
     * All four axes use RELATIVE_TO_SELF. For example, slideOutToLeft passes fromX 0 and toX -1,
     * which moves the view from its own place to one full width left of it.
     */
    private static TranslateAnimation createTranslate(float fromX, float toX, float fromY, float toY) {
        TranslateAnimation anim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, fromX, TranslateAnimation.RELATIVE_TO_SELF, toX,
                TranslateAnimation.RELATIVE_TO_SELF, fromY, TranslateAnimation.RELATIVE_TO_SELF, toY
        );
        return anim;
    }
}
