/*
 * Shows bursts of flying flower particles from an anchor view inside this frame's inflated layout.
 * Callers first add one or more drawables with addDrawable, then call emitTop or emitBottom. Each
 * emit call builds one Leonids ParticleSystem per non-null drawable, emits all of them from the
 * same anchor's bottom edge, and keeps them in a list. release cancels every stored system and
 * drops the drawables, so later emit calls only log until new drawables are added.
 */
package chatroom.accompanyroom.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.AlphaModifier;
import com.plattysoft.leonids.modifiers.ScaleModifier;

import common.log.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 飞花
 */
public class AccompanyFlyView extends FrameLayout {

    /**
     * Held weakly and read only by inflateLayout, right after each constructor sets it.
     */
    private WeakReference<Context> contextRef;
    private List<Drawable> drawables;


    /**
     * Every system started by either emit method; release cancels and clears them.
     */
    private List<ParticleSystem> particleSystems;

    private ParticleSystem primarySystem;
    private ParticleSystem secondarySystem;

    public AccompanyFlyView(Context context) {
        super(context);
        this.contextRef = new WeakReference<>(context);
        inflateLayout();
    }

    public AccompanyFlyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.contextRef = new WeakReference<>(context);
        inflateLayout();
    }


    /**
     * Ceiling division of particleCount by the number of drawables. For example, 2 with three
     * drawables gives 0+1 = 1, and 2 with one drawable gives 2. It is only called inside the emit
     * loops, where the list has at least one element, so size is never zero here.
     */
    private int calcGroupCount(int particleCount){
        int size = drawables.size();

        if (particleCount%size!=0){
            return particleCount/size+1;
        }else {
            return particleCount/size;
        }
    }

    private void inflateLayout() {
        LayoutInflater.from(contextRef.get()).inflate(R.layout.fly_view, this);
    }


    /**
     * The list is created on first add; null drawables are accepted here but skipped when
     * emitting.
     */
    public void addDrawable(Drawable pDrawable) {
        if (drawables == null)
            drawables = new ArrayList<>();
        this.drawables.add(pDrawable);
    }

    /**
     * 从发射管内飞出的飞花
     */
    public void emitTop(int particleCount,float min,float max) {
        if (drawables != null) {
            // Both emit methods hold the list's monitor while they iterate it.
            synchronized (drawables) {
                if (particleSystems == null) particleSystems = new ArrayList<>();

                for (int i = 0; i < this.drawables.size(); i++) {
                    Drawable d = this.drawables.get(i);
                    if (d != null) {

                        // The particle pool size equals the number of drawables, and each particle
                        // lives 3000 ms.
                        ParticleSystem particleSystem = new ParticleSystem(this, drawables.size(), d, 3000);
                        particleSystem.setScaleRange(min,max);
                        particleSystem.setSpeedRange(0.05f, 0.1f);
                        particleSystem.setRotationSpeedRange(90, 180);
                        particleSystem.setFadeOut(200, new AccelerateInterpolator());

                        // Leonids measures angles in degrees with 90 pointing down the screen, so
                        // 260 to 280 is a narrow cone pointing up.
                        particleSystem.setSpeedModuleAndAngleRange(0.07f, 0.16f, 260, 280);

                        // Over the first 3000 ms of each particle's life, alpha fades from 255 to
                        // 0 and scale shrinks from 2x to 0.2x.
                        particleSystem.addModifier(new AlphaModifier(255, 0, 0, 3000));
                        particleSystem.addModifier(new ScaleModifier(2f, 0.2f, 0, 3000));

                        // In Leonids the last two arguments are particles per second and emitting
                        // time in ms. So calcGroupCount(2) sets the rate, and particleCount sets
                        // how long the emitter runs.
                        particleSystem.emitWithGravity(findViewById(R.id.emiter_top_bottom), Gravity.BOTTOM, calcGroupCount(2), particleCount);
                        particleSystems.add(particleSystem);
                    }
                }
            }
        } else {
            LogUtil.log("mBottomDrawableList = null");
        }
    }

    public void emitBottom(int particleCount,float min,float max) {
        if (drawables != null) {
            synchronized (drawables) {
                if (particleSystems == null) particleSystems = new ArrayList<>();

                for (int i = 0; i < this.drawables.size(); i++) {
                    Drawable d = this.drawables.get(i);
                    if (d != null) {
                        // Same setup as emitTop, except that particles live 4000 ms and leave in a
                        // wider fan.
                        ParticleSystem particleSystem = new ParticleSystem(this, drawables.size(), d, 4000);
                        particleSystem.setScaleRange(min, max);
                        particleSystem.setSpeedRange(0.05f, 0.1f);
                        particleSystem.setRotationSpeedRange(90, 180);
                        particleSystem.setFadeOut(200, new AccelerateInterpolator());

                        // 225 to 315 degrees spreads 45 degrees either side of straight up.
                        particleSystem.setSpeedModuleAndAngleRange(0.07f, 0.16f, 225, 315);

                        particleSystem.addModifier(new AlphaModifier(255, 0, 0, 3000));
                        particleSystem.addModifier(new ScaleModifier(2f, 0.2f, 0, 3000));
                        particleSystem.emitWithGravity(findViewById(R.id.emiter_top_bottom), Gravity.BOTTOM, calcGroupCount(2), particleCount);
                        particleSystems.add(particleSystem);
                    }
                }
            }
        } else {
            LogUtil.log("mBottomDrawableList = null");
        }
    }


    /**
     * Stops and cancels the two single systems if set, cancels each listed system, then nulls both
     * lists. After this, both emit methods only log until addDrawable runs again.
     */
    public void release() {
        if (primarySystem != null) {
            primarySystem.stopEmitting();
            primarySystem.cancel();
            primarySystem = null;
        }

        if (secondarySystem != null) {
            secondarySystem.stopEmitting();
            secondarySystem.cancel();
            secondarySystem = null;
        }

        if (particleSystems != null) {
            for (ParticleSystem particleSystem : particleSystems) {
                particleSystem.cancel();
            }
            particleSystems.clear();
            particleSystems = null;
        }

        if (drawables != null) {
            drawables.clear();
            drawables = null;
        }
    }
}
