/*
 * Fires a one-shot burst at each point, one particle per drawable. Each particle shrinks from 1.5
 * to 0.5 times its size over its 3000 ms life while rising in a cone around straight up and fading
 * in its last 200 ms.
 */
package com.torvedor.particle;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.util.ArrayList;

public class ScaleParticleEffect {

    public static void emit(ViewGroup parentId, ArrayList<Drawable> drawables, ArrayList<PointF> points) {
        for (int i = 0; i < points.size(); i++) {
            PointF pf = points.get(i);
            final ParticleSystem ps = new ParticleSystem(parentId, drawables.size(), drawables, 3000);
            ps.setScaleRange(1.f, 0.7f);
            ps.setSpeedRange(0.05f, 0.1f);
            ps.setRotationSpeedRange(90, 180);
            ps.setFadeOut(200, new AccelerateInterpolator());
            ps.setSpeedModuleAndAngleRange(0.07f, 0.16f, 225, 315);
            ps.addModifier(new ScaleModifier(1.5f, 0.5f, 0, 3000));
            // The particle count equals the drawable count, which is also the system's maximum, so
            // each burst fills the system.
            ps.oneShot((int) pf.x, (int) pf.y, drawables.size(), new LinearInterpolator());
        }

    }
}
