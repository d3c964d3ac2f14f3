// Stand-in (stubs/) for Leonids, which no registry here serves; see README "stubs/".
package com.plattysoft.leonids.modifiers;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.plattysoft.leonids.Particle;

/**
 * Stand-in for Leonids' AlphaModifier (com.plattysoft.leonids is not served): moves a particle's
 * alpha (0-255) from one value to another between two points of its life.
 */
public class AlphaModifier implements ParticleModifier {
    private final int initialValue;
    private final int finalValue;
    private final long startTime;
    private final long endTime;
    private final Interpolator interpolator;

    public AlphaModifier(int initialValue, int finalValue, long startMillis, long endMillis) {
        this(initialValue, finalValue, startMillis, endMillis, new LinearInterpolator());
    }

    public AlphaModifier(int initialValue, int finalValue, long startMillis, long endMillis, Interpolator interpolator) {
        this.initialValue = initialValue;
        this.finalValue = finalValue;
        this.startTime = startMillis;
        this.endTime = endMillis;
        this.interpolator = interpolator;
    }

    @Override
    public void apply(Particle particle, long milliseconds) {
        if (milliseconds < startTime) {
            particle.alpha = initialValue;
        } else if (milliseconds > endTime || endTime <= startTime) {
            particle.alpha = finalValue;
        } else {
            float t = interpolator.getInterpolation((milliseconds - startTime) / (float) (endTime - startTime));
            particle.alpha = (int) (initialValue + (finalValue - initialValue) * t);
        }
    }
}
