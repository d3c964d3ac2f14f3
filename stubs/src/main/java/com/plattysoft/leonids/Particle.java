// Stand-in (stubs/) for Leonids, which no registry here serves; see README "stubs/".
package com.plattysoft.leonids;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.plattysoft.leonids.modifiers.ParticleModifier;

import java.util.List;

/**
 * Stand-in for Leonids' Particle (com.plattysoft.leonids is not served): one drawable moving from
 * its start point with its speed and acceleration (pixels per ms), turning and scaling, fading out
 * at the end of its life.
 */
public class Particle {
    public int alpha = 255;
    public float scale = 1f;
    final Drawable drawable;
    float startX;
    float startY;
    float speedX;
    float speedY;
    float accelerationX;
    float accelerationY;
    float initialRotation;
    float rotationSpeed;
    float initialScale = 1f;
    long startTime;
    long timeToLive;
    private float x;
    private float y;
    private float rotation;

    Particle(Drawable drawable) {
        this.drawable = drawable;
    }

    /** Moves the particle to its state at the given time; false once its life is over. */
    boolean update(long now, List<ParticleModifier> modifiers, long fadeOutMillis, android.view.animation.Interpolator fadeOut) {
        long t = now - startTime;
        if (t > timeToLive) {
            return false;
        }
        x = startX + speedX * t + accelerationX * t * t / 2;
        y = startY + speedY * t + accelerationY * t * t / 2;
        rotation = initialRotation + rotationSpeed * t / 1000f;
        alpha = 255;
        scale = initialScale;
        for (ParticleModifier modifier : modifiers) {
            modifier.apply(this, t);
        }
        long left = timeToLive - t;
        if (fadeOutMillis > 0 && left < fadeOutMillis) {
            alpha = (int) (alpha * fadeOut.getInterpolation(left / (float) fadeOutMillis));
        }
        return true;
    }

    void draw(Canvas canvas) {
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 1;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 1;
        canvas.save();
        canvas.translate(x, y);
        canvas.rotate(rotation);
        canvas.scale(scale, scale);
        drawable.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
        drawable.setAlpha(Math.max(0, Math.min(255, alpha)));
        drawable.draw(canvas);
        canvas.restore();
    }
}
