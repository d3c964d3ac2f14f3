/*
 * Plays a falling-particle effect for one ornament with the leonids ParticleSystem. A caller
 * selects the ornament with initOrnament, feeds its images by index with addDrawable, and then
 * calls emitParticles, which starts one system per image from the fly_view top emitter. stop
 * cancels every running system and drops the images. Images go into a ConcurrentHashMap, so
 * emitParticles can copy the values while adds continue.
 */
package ornament.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import cn.velmeria.pengpeng.R;

import com.plattysoft.leonids.ParticleSystem;

import app.image.WebImageFacade;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 道具飞行特效
 */
public class OrnamentFlyView extends FrameLayout {
    private ParticleSystem primarySystem;
    private ParticleSystem secondarySystem;
    private List<ParticleSystem> particleSystems;
    /**
     * Only used to inflate the layout in the constructor.
     */
    private WeakReference<Context> contextRef;
    /**
     * 限制掉落时长
     */
    private int emitTimeLimit = -1;

    /**
     * addDrawable accepts only images tagged with this id, so before initOrnament runs only id 0
     * is accepted.
     */
    private int ornamentId = 0;
    private final Map<Integer, Drawable> drawables = new ConcurrentHashMap<>();

    public OrnamentFlyView(Context context) {
        this(context, null);
    }

    public OrnamentFlyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrnamentFlyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.contextRef = new WeakReference<>(context);
        inflateView();
    }

    /**
     * Ceiling division of totalCount over the stored drawables: 30 over 4 gives 7 remainder 2, so
     * 8; 30 over 3 gives 10. At least one drawable must be stored, or the modulo divides by zero.
     */
    private int countPerDrawable(int totalCount) {
        int drawableSize = drawables.size();
        return totalCount % drawableSize != 0 ? (totalCount / drawableSize + 1) : totalCount / drawableSize;
    }

    private void inflateView() {
        LayoutInflater.from(contextRef.get()).inflate(R.layout.fly_view, this);
    }

    public void addDrawable(int ornamentId, int index, Drawable drawable) {
        // Images that arrive for an ornament other than the current one are dropped.
        if (ornamentId != this.ornamentId) return;
        WebImageFacade.getOrnamentFlyDisplayCompanion().log("OrnamentFlyView#add ornamentId = " + ornamentId + " index = " + index);
        // A second image at the same index replaces the first.
        drawables.put(index, drawable);
    }

    public void initOrnament(int ornamentId) {
        WebImageFacade.getOrnamentFlyDisplayCompanion().log("OrnamentFlyView#init ornamentId = " + ornamentId);
        this.ornamentId = ornamentId;
        // Images from the previous ornament must not mix into the new effect.
        drawables.clear();
    }

    /**
     * emit top particles
     */
    public void emitParticles() {
        // The copy's order follows the map's iteration order, not the index order.
        List<Drawable> particles = new ArrayList<>(drawables.values());
        // Created lazily and only appended to here, so each call adds systems without cancelling
        // the earlier ones; stop cancels them all.
        if (particleSystems == null) {
            particleSystems = new ArrayList<>();
        }
        for (int i = 0; i < particles.size(); i++) {
            Drawable particle = particles.get(i);
            if (particle == null) continue;
            // About 30 particles in total are split across the images (e.g. 10 each for three),
            // and each particle lives 6500 ms.
            ParticleSystem particleSystem = new ParticleSystem(this, countPerDrawable(30), particle, 6500);
            // Angles of 75 to 105 degrees point roughly straight down on screen. The emission rate
            // countPerDrawable(2) gives 2 per second for one image and 1 each for two or more.
            particleSystem.setAccelerationModuleAndAndAngleRange(0.00003f, 0.00003f, 75, 105)
                    .setSpeedRange(0.0f, 0.03f)
                    .setSpeedByComponentsRange(0f, 0f, 0.02f, 0.02f)
                    .setRotationSpeed(50f)
                    .setFadeOut(1500, new AccelerateInterpolator())
                    .emitWithGravity(findViewById(R.id.emiter_top_full), Gravity.BOTTOM, countPerDrawable(2), emitTimeLimit);
            particleSystems.add(particleSystem);
        }
    }

    /**
     * stop all particles
     */
    public void stop() {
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
        // The ornament id is kept; only the images are dropped, so emitting again needs fresh
        // addDrawable calls.
        drawables.clear();
        WebImageFacade.getOrnamentFlyDisplayCompanion().log("OrnamentFlyView.stop()");
    }

    public void setEmitTimeLimit(int timeInMs) {
        emitTimeLimit = timeInMs;
    }
}
