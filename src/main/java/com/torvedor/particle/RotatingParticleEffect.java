/*
 * Fires a rotating burst of 50 particles at each point, and each system allows up to 100 particles
 * that live 1000 ms.
 */
package com.torvedor.particle;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.plattysoft.leonids.ParticleSystem;

import java.util.ArrayList;

public class RotatingParticleEffect {

    public static void emit(ViewGroup parentId,ArrayList<Drawable> drawables, ArrayList<PointF> points){
        for (int i = 0; i < points.size(); i++) {
            PointF pf = points.get(i);
            final ParticleSystem ps = new ParticleSystem(parentId, 100, drawables, 1000);
            ps.setSpeedRange(0.1f, 0.25f);
            ps.setScaleRange(0.6f, 1.3f);
            ps.setRotationSpeedRange(90, 180);
            // Each particle starts at a random angle in a full turn, then keeps spinning at a
            // random speed between 90 and 180.
            ps.setInitialRotationRange(0, 360);
            ps.oneShot((int) pf.x, (int) pf.y, 50, new LinearInterpolator());
        }
    }
}
