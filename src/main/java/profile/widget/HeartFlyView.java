/*
 * Plays a stream of flying hearts. startFly clears any running stream, loads three heart drawables
 * and sends a message, and 300 ms later FlyHandler calls startParticles, which builds a
 * ParticleSystem emitting from the emiter_top_bottom view. stopFly cancels the particles and drops
 * the drawables, so every startFly loads them again. The handler and the context are held through
 * weak references, so a pending message does not keep the view alive.
 */
package profile.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import cn.velmeria.pengpeng.R;

import com.plattysoft.leonids.ParticleSystem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 显示爱心飞出效果的view
 */

public class HeartFlyView extends FrameLayout {
    private ParticleSystem particleSystem;
    private WeakReference<Context> contextRef;
    private ArrayList<Drawable> drawables;
    private FlyHandler flyHandler;

    public HeartFlyView(Context context) {
        super(context);
        contextRef = new WeakReference<>(context);
        initView();
    }

    public HeartFlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contextRef = new WeakReference<>(context);
        initView();
    }

    private void loadDrawables() {
        // The list is created on demand, and a non-empty list is returned as it is, so repeated
        // calls never add duplicates.
        if (drawables == null) {
            drawables = new ArrayList<>();
        }

        if (drawables.size() > 0) {
            return;
        }

        drawables.add(getResources().getDrawable(R.drawable.icon_accompany_h_anim_a));
        drawables.add(getResources().getDrawable(R.drawable.icon_accompany_h_anim_b));
        drawables.add(getResources().getDrawable(R.drawable.icon_accompany_h_anim_c));
    }

    private void initView() {
        flyHandler = new FlyHandler(this);
        LayoutInflater.from(contextRef.get()).inflate(R.layout.fly_view, this);
    }

    private void startParticles() {
        // If stopFly runs during the 300 ms delay, drawables is null and the message does nothing.
        // If startFly is called twice in that window, the first message builds the system and the
        // second is skipped because particleSystem is already set.
        if (drawables != null && drawables.size() > 0 && particleSystem == null) {
            // Allows at most 3 particles at once, each living 2000 ms, drawn from the three heart
            // drawables.
            particleSystem = new ParticleSystem(this, 3, drawables, 2000);
            particleSystem.setScaleRange(0.5f, 0.8f);
            particleSystem.setRotationSpeedRange(90f, 180f);
            particleSystem.setFadeOut(1000, new AccelerateInterpolator());
            particleSystem.setSpeedModuleAndAngleRange(0.02f, 0.04f, 240, 300);
            // Emits 2 particles per second from the bottom edge of the emitter view, and keeps
            // going until stopFly cancels it.
            particleSystem.emitWithGravity(findViewById(R.id.emiter_top_bottom), Gravity.BOTTOM, 2);
        }
    }

    public void startFly() {
        stopFly();
        loadDrawables();
        Message message = new Message();
        message.what = 9090;
        // The code 9090 is the only one FlyHandler acts on; the 300 ms delay lets the inflated
        // layout settle before the emitter view is used.
        flyHandler.sendMessageDelayed(message, 300);
    }

    public void stopFly() {
        if (particleSystem != null) {
            particleSystem.cancel();
            particleSystem = null;
        }
        if (drawables != null) {
            drawables.clear();
            drawables = null;
        }
    }


    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates it, so
     * HeartFlyView must be built on a Looper thread such as the main thread.
     */
    private static class FlyHandler extends Handler {
        private WeakReference<HeartFlyView> viewRef;

        public FlyHandler(HeartFlyView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 9090) {
                HeartFlyView view = viewRef.get();
                if (view != null) {
                    view.startParticles();
                }
            }
        }
    }

}
