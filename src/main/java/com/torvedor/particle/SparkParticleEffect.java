/*
 * Emits spark bursts from the parent view, with one particle system for every two points.
 */
package com.torvedor.particle;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.plattysoft.leonids.ParticleSystem;

import java.util.ArrayList;

public class SparkParticleEffect {
    public static void emit(ViewGroup parentId, ArrayList<Drawable> drawables, ArrayList<PointF> points) {
        // Steps by two, so 5 points give 3 systems (i = 0, 2, 4); the point coordinates are not
        // read, and each burst of 3 particles comes from the parent view.
        for (int i = 0; i < points.size(); i+=2) {
            final ParticleSystem ps = new ParticleSystem(parentId, drawables.size(), drawables, 10000);
            ps.setScaleRange(2.f, 3.0f);
            ps.setSpeedModuleAndAngleRange(0.06f, 0.08f, 45, 135);
            ps.setFadeOut(200, new AccelerateInterpolator());
            ps.oneShot(parentId, 3, 48);
        }

    }
}
