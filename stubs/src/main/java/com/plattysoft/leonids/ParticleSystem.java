// Stand-in (stubs/) for Leonids, which no registry here serves; see README "stubs/".
package com.plattysoft.leonids;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.plattysoft.leonids.modifiers.ParticleModifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for Leonids' ParticleSystem (com.plattysoft.leonids is not served): emits particles
 * from a point or from an edge of a view over a layer added to the parent view, as a burst
 * (oneShot) or at a rate per second (emit), drawing each one frame by frame until its time to
 * live is over. Speeds and accelerations are in dp per ms (per ms squared), angles in degrees
 * with 0 to the right and 90 down. At most maxParticles are alive at once.
 */
public class ParticleSystem {
    private final ViewGroup parent;
    private final int maxParticles;
    private final List<Drawable> drawables;
    private final long timeToLive;
    private final float density;
    private final Random random = new Random();
    private final List<ParticleModifier> modifiers = new ArrayList<>();
    private final List<Particle> active = new ArrayList<>();
    private float speedMin;
    private float speedMax;
    private int angleMin;
    private int angleMax = 360;
    private boolean speedByComponents;
    private float speedXMin;
    private float speedXMax;
    private float speedYMin;
    private float speedYMax;
    private float accelerationMin;
    private float accelerationMax;
    private int accelerationAngleMin;
    private int accelerationAngleMax;
    private float rotationSpeedMin;
    private float rotationSpeedMax;
    private int initialRotationMin;
    private int initialRotationMax;
    private float scaleMin = 1f;
    private float scaleMax = 1f;
    private long fadeOutMillis;
    private Interpolator fadeOutInterpolator = new LinearInterpolator();
    private Field field;
    private int emitterX;
    private int emitterY;
    private int emitterWidth;
    private int emitterHeight;
    private float particlesPerMilli;
    private long emittingUntil;
    private long emitStart;
    private int emitted;
    private boolean emitting;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            onFrame();
        }
    };

    public ParticleSystem(ViewGroup parentView, int maxParticles, Drawable drawable, long timeToLive) {
        this(parentView, maxParticles, Collections.singletonList(drawable), timeToLive);
    }

    public ParticleSystem(ViewGroup parentView, int maxParticles, List<Drawable> drawables, long timeToLive) {
        this.parent = parentView;
        this.maxParticles = maxParticles;
        this.drawables = new ArrayList<>(drawables);
        this.timeToLive = timeToLive;
        this.density = parentView.getResources().getDisplayMetrics().density;
    }

    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        return setSpeedModuleAndAngleRange(speedMin, speedMax, 0, 360);
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        this.speedByComponents = false;
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        this.angleMin = minAngle;
        this.angleMax = maxAngle;
        return this;
    }

    public ParticleSystem setSpeedByComponentsRange(float speedMinX, float speedMaxX, float speedMinY, float speedMaxY) {
        this.speedByComponents = true;
        this.speedXMin = speedMinX;
        this.speedXMax = speedMaxX;
        this.speedYMin = speedMinY;
        this.speedYMax = speedMaxY;
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        return setAccelerationModuleAndAndAngleRange(acceleration, acceleration, angle, angle);
    }

    public ParticleSystem setAccelerationModuleAndAndAngleRange(float minAcceleration, float maxAcceleration,
                                                                int minAngle, int maxAngle) {
        this.accelerationMin = minAcceleration;
        this.accelerationMax = maxAcceleration;
        this.accelerationAngleMin = minAngle;
        this.accelerationAngleMax = maxAngle;
        return this;
    }

    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        return setRotationSpeedRange(rotationSpeed, rotationSpeed);
    }

    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        this.rotationSpeedMin = minRotationSpeed;
        this.rotationSpeedMax = maxRotationSpeed;
        return this;
    }

    public ParticleSystem setInitialRotationRange(int minAngle, int maxAngle) {
        this.initialRotationMin = minAngle;
        this.initialRotationMax = maxAngle;
        return this;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        this.scaleMin = minScale;
        this.scaleMax = maxScale;
        return this;
    }

    public ParticleSystem setFadeOut(long milliseconds) {
        return setFadeOut(milliseconds, new LinearInterpolator());
    }

    public ParticleSystem setFadeOut(long milliseconds, Interpolator interpolator) {
        this.fadeOutMillis = milliseconds;
        this.fadeOutInterpolator = interpolator;
        return this;
    }

    public ParticleSystem addModifier(ParticleModifier modifier) {
        modifiers.add(modifier);
        return this;
    }

    /** Emits from a point of the parent, particlesPerSecond, until stopped. */
    public void emit(int emitterX, int emitterY, int particlesPerSecond) {
        setEmitter(emitterX, emitterY, 0, 0);
        startEmitting(particlesPerSecond, Long.MAX_VALUE);
    }

    /** Emits from the gravity's edge (or centre) of the view, particlesPerSecond, until stopped. */
    public void emitWithGravity(View emitter, int gravity, int particlesPerSecond) {
        emitWithGravity(emitter, gravity, particlesPerSecond, Integer.MAX_VALUE);
    }

    /** As above, for emittingTime ms. */
    public void emitWithGravity(View emitter, int gravity, int particlesPerSecond, int emittingTime) {
        setEmitter(emitter, gravity);
        startEmitting(particlesPerSecond, emittingTime == Integer.MAX_VALUE ? Long.MAX_VALUE : emittingTime);
    }

    /** Emits numParticles at once from a point of the parent. */
    public void oneShot(int emitterX, int emitterY, int numParticles, Interpolator interpolator) {
        // The interpolator argument is ignored in this stub, so a burst's particles always advance
        // at a steady rate over time; in Leonids the interpolator given to oneShot is set on the
        // animator that advances the particles.
        setEmitter(emitterX, emitterY, 0, 0);
        burst(numParticles);
    }

    /** Emits numParticles at once from the centre of the view, after delayMillis. */
    public void oneShot(View emitter, final int numParticles, int delayMillis) {
        setEmitter(emitter, Gravity.CENTER);
        parent.postDelayed(new Runnable() {
            @Override
            public void run() {
                burst(numParticles);
            }
        }, delayMillis);
    }

    /** Emits no more particles; those alive finish their lives. */
    public void stopEmitting() {
        emitting = false;
    }

    /** Removes every particle at once. */
    public void cancel() {
        emitting = false;
        active.clear();
        if (field != null) {
            field.removeCallbacks(frame);
            parent.removeView(field);
            field = null;
        }
    }

    private void setEmitter(int x, int y, int width, int height) {
        emitterX = x;
        emitterY = y;
        emitterWidth = width;
        emitterHeight = height;
    }

    private void setEmitter(View emitter, int gravity) {
        int[] parentLocation = new int[2];
        int[] location = new int[2];
        parent.getLocationInWindow(parentLocation);
        emitter.getLocationInWindow(location);
        int left = location[0] - parentLocation[0];
        int top = location[1] - parentLocation[1];
        int width = emitter.getWidth();
        int height = emitter.getHeight();
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (vertical == Gravity.TOP || vertical == Gravity.BOTTOM) {
            setEmitter(left, vertical == Gravity.TOP ? top : top + height, width, 0);
        } else if (horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT) {
            setEmitter(horizontal == Gravity.LEFT ? left : left + width, top, 0, height);
        } else {
            setEmitter(left + width / 2, top + height / 2, 0, 0);
        }
    }

    private void startEmitting(int particlesPerSecond, long emittingTime) {
        long now = SystemClock.uptimeMillis();
        particlesPerMilli = particlesPerSecond / 1000f;
        emitStart = now;
        emitted = 0;
        emittingUntil = emittingTime == Long.MAX_VALUE ? Long.MAX_VALUE : now + emittingTime;
        emitting = true;
        ensureField();
    }

    private void burst(int numParticles) {
        long now = SystemClock.uptimeMillis();
        for (int k = 0; k < numParticles; k++) {
            spawn(now);
        }
        ensureField();
    }

    private void ensureField() {
        if (field == null) {
            field = new Field(parent.getContext());
            parent.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        field.removeCallbacks(frame);
        field.postOnAnimation(frame);
    }

    private void onFrame() {
        long now = SystemClock.uptimeMillis();
        if (emitting) {
            if (now >= emittingUntil) {
                emitting = false;
            } else {
                int due = (int) ((now - emitStart) * particlesPerMilli);
                while (emitted < due) {
                    spawn(now);
                    emitted++;
                }
            }
        }
        for (int k = active.size() - 1; k >= 0; k--) {
            if (!active.get(k).update(now, modifiers, fadeOutMillis, fadeOutInterpolator)) {
                active.remove(k);
            }
        }
        if (field == null) {
            return;
        }
        field.invalidate();
        if (emitting || !active.isEmpty()) {
            field.postOnAnimation(frame);
        } else {
            parent.removeView(field);
            field = null;
        }
    }

    private void spawn(long now) {
        if (active.size() >= maxParticles || drawables.isEmpty()) {
            return;
        }
        Particle particle = new Particle(drawables.get(random.nextInt(drawables.size())));
        particle.startX = emitterX + random.nextFloat() * emitterWidth;
        particle.startY = emitterY + random.nextFloat() * emitterHeight;
        if (speedByComponents) {
            particle.speedX = between(speedXMin, speedXMax) * density;
            particle.speedY = between(speedYMin, speedYMax) * density;
        } else {
            double angle = Math.toRadians(between(angleMin, angleMax));
            float speed = between(speedMin, speedMax) * density;
            particle.speedX = (float) (speed * Math.cos(angle));
            particle.speedY = (float) (speed * Math.sin(angle));
        }
        double accelerationAngle = Math.toRadians(between(accelerationAngleMin, accelerationAngleMax));
        float acceleration = between(accelerationMin, accelerationMax) * density;
        particle.accelerationX = (float) (acceleration * Math.cos(accelerationAngle));
        particle.accelerationY = (float) (acceleration * Math.sin(accelerationAngle));
        particle.initialRotation = between(initialRotationMin, initialRotationMax);
        particle.rotationSpeed = between(rotationSpeedMin, rotationSpeedMax);
        particle.initialScale = between(scaleMin, scaleMax);
        particle.startTime = now;
        particle.timeToLive = timeToLive;
        particle.update(now, modifiers, fadeOutMillis, fadeOutInterpolator);
        active.add(particle);
    }

    private float between(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    /** The layer the particles are drawn on. */
    private final class Field extends View {
        Field(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (Particle particle : active) {
                particle.draw(canvas);
            }
        }
    }
}
