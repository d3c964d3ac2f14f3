package cn.velmeria.imagepreview.anim;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounds the corners of a view's visible clip area while a transition runs.
 *
 * The view gets an outline provider and clipToOutline on API 21+; below that the class does
 * nothing, so callers need no version checks (hence "AppCompat").
 *
 * The corner radius follows the animation progress: with {@code reverse} false it grows from 0
 * to {@code radius} (the preview shrinks back into a rounded thumbnail), with {@code reverse}
 * true it shrinks from {@code radius} to 0.
 */
public class AppCompatRadiusViewOutlineProvider {

    private final View view;
    private final float radius;
    private final boolean reverse;

    private final Rect clipRect = new Rect();
    private boolean hasClipRect;
    private float currentRadius;

    public AppCompatRadiusViewOutlineProvider(View view, float radius, boolean reverse) {
        this.view = view;
        this.radius = Math.max(0f, radius);
        this.reverse = reverse;
        this.currentRadius = reverse ? this.radius : 0f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view != null) {
            Api21.install(this);
        }
    }

    /**
     * @param rect    the area of the view that stays visible, in view coordinates; null means the
     *                whole view
     * @param percent animation progress from 0 to 1
     */
    public void setClipPercent(Rect rect, float percent) {
        float p = Math.max(0f, Math.min(1f, percent));
        if (rect != null) {
            clipRect.set(rect);
            hasClipRect = true;
        } else {
            hasClipRect = false;
        }
        currentRadius = reverse ? radius * (1f - p) : radius * p;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view != null) {
            view.invalidateOutline();
        }
    }

    public float getCurrentRadius() {
        return currentRadius;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static final class Api21 {
        static void install(final AppCompatRadiusViewOutlineProvider owner) {
            owner.view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View v, Outline outline) {
                    if (owner.hasClipRect) {
                        outline.setRoundRect(owner.clipRect, owner.currentRadius);
                    } else {
                        outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), owner.currentRadius);
                    }
                }
            });
            owner.view.setClipToOutline(true);
        }
    }
}
