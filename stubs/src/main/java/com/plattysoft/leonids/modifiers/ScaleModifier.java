// Stand-in (stubs/) for Leonids, which no registry here serves; see README "stubs/".
package com.plattysoft.leonids.modifiers;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.plattysoft.leonids.Particle;

/**
 * Stand-in for Leonids' ScaleModifier (com.plattysoft.leonids is not served): moves a particle's
 * scale from one value to another between two points of its life.
 */
public class ScaleModifier implements ParticleModifier {
    private final float initialValue;
    private final float finalValue;
    private final long startTime;
    private final long endTime;
    private final Interpolator interpolator;

    public ScaleModifier(float initialValue, float finalValue, long startMillis, long endMillis) {
        this(initialValue, finalValue, startMillis, endMillis, new LinearInterpolator());
    }

    public ScaleModifier(float initialValue, float finalValue, long startMillis, long endMillis, Interpolator interpolator) {
        this.initialValue = initialValue;
        this.finalValue = finalValue;
        this.startTime = startMillis;
        this.endTime = endMillis;
        this.interpolator = interpolator;
    }

    @Override
    public void apply(Particle particle, long milliseconds) {
        if (milliseconds < startTime) {
            particle.scale = initialValue;
        } else if (milliseconds > endTime || endTime <= startTime) {
            particle.scale = finalValue;
        } else {
            float t = interpolator.getInterpolation((milliseconds - startTime) / (float) (endTime - startTime));
            particle.scale = initialValue + (finalValue - initialValue) * t;
        }
    }
}
