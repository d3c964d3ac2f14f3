/*
 * Plays a short burst at each given point using the Leonids particle library: one ParticleSystem
 * per point, each particle living 3000 ms, fired once.
 */
package com.torvedor.particle;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.AlphaModifier;

import java.util.ArrayList;

public class AlphaParticleEffect {

    public static void emit(ViewGroup parentId, ArrayList<Drawable> drawables, ArrayList<PointF> points) {
        for (int i = 0; i < points.size(); i++) {
            PointF pf = points.get(i);
            final ParticleSystem ps = new ParticleSystem(parentId, drawables.size(), drawables, 3000);
            ps.setScaleRange(0.5f, 5.5f);
            ps.setSpeedRange(0.1f, 0.2f);
            ps.setFadeOut(200);
            // Alpha falls from 255 to 0 between 1000 ms and 3000 ms, so each particle stays fully
            // opaque for its first second.
            ps.addModifier(new AlphaModifier(255, 0, 1000, 3000));
            ps.oneShot((int) pf.x, (int) pf.y, 1, new LinearInterpolator());
        }

    }
}
