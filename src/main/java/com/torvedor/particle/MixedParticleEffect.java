/*
 * Fires a one-shot Leonids burst at each point, with particles that spin, drift and shrink while
 * fading over 3000 ms.
 */
package com.torvedor.particle;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.AlphaModifier;
import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.util.ArrayList;

public class MixedParticleEffect {

    public static void emit(ViewGroup parentId, ArrayList<Drawable> drawables, ArrayList<PointF> points) {
        for (int i = 0; i < points.size(); i++) {
            PointF pf = points.get(i);
            final ParticleSystem ps = new ParticleSystem(parentId, drawables.size(), drawables, 3000);
            ps.setScaleRange(1f, 1.4f);
            ps.setSpeedRange(0.05f, 0.1f);
            ps.setRotationSpeedRange(90, 180);
            ps.setFadeOut(200, new AccelerateInterpolator());
            // Angles of 225 to 315 degrees aim the particles in a cone around straight up, because
            // screen y grows downward.
            ps.setSpeedModuleAndAngleRange(0.07f, 0.16f, 225, 315);
            ps.addModifier(new AlphaModifier(255, 0, 0, 3000));
            ps.addModifier(new ScaleModifier(2f, 0.2f, 0, 3000));
            // Emits half as many particles as there are drawables, rounding down: 6 drawables give
            // 3, and a single drawable gives 0.
            ps.oneShot((int) pf.x, (int) pf.y, drawables.size() / 2, new LinearInterpolator());
        }
    }
}
