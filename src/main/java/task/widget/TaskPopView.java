/*
 * Full-screen overlay that holds a pop's content layout, plays its entrance and background
 * animations and runs Leonids particle systems. A DismissListener gets close requests from overlay
 * or exit-view taps, and dismiss reports the final onDismiss to it. Running particle systems are
 * kept in a list so cancelParticles can stop them. startParticles only fills that list when it is
 * null or empty, so repeated calls do not stack emitters.
 */
package task.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

import com.plattysoft.leonids.ParticleSystem;

import common.log.LogUtil;
import common.audio.session.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskPopView extends RelativeLayout {

    private Context context;
    private RelativeLayout contentLayout;
    private View backgroundView;
    private List<ParticleSystem> particleSystems;
    private DismissListener dismissListener;

    public TaskPopView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Each coin system holds up to 50 particles living 10000 ms. It emits 2 per second from the
     * horizontal screen centre, 100 px above the top, in any direction, with acceleration pointing
     * down (90 degrees).
     */
    private void emitCoinParticles(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        ParticleSystem ps = new ParticleSystem(this, 50, drawable, 10000L);
        ps.setSpeedModuleAndAngleRange(0f, 0.3f, 0, 360)
                .setRotationSpeed(60)
                .setAcceleration(0.0001f, 90)
                .emit(ScreenUtils.getScreenWidth() / 2, -100, 2);
        particleSystems.add(ps);
    }

    private void emitDiamondParticles(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // Left-side diamonds start at the top-left corner moving right (angle 0) at up to 0.12
        // speed, then drift down under a 90-degree acceleration.
        ParticleSystem ps = new ParticleSystem(this, 20, drawable, 10000L);
        ps.setSpeedModuleAndAngleRange(0f, 0.12f, 0, 0)
                .setRotationSpeed(144)
                .setAcceleration(0.00005f, 90)
                .emit(0, 0, 2);
        particleSystems.add(ps);
    }
    private void emitDiamondParticlesFromRight(int resId){
        // 屏幕分辨率信息
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Drawable drawable = getResources().getDrawable(resId);
        ParticleSystem ps = new ParticleSystem(this, 20, drawable, 10000L);
        // Mirrors the left emitter: particles start at the display's right edge and move left at
        // angle 180.
        ps.setSpeedModuleAndAngleRange(0f, 0.12f, 180, 180)
                .setRotationSpeed(144)
                .setAcceleration(0.00005f, 90)
                .emit(wm.getDefaultDisplay().getWidth(), 0, 2);

        particleSystems.add(ps);
    }

    private void initViews() {
        inflate(context, R.layout.pop_overlay, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Semi-transparent black covers the screen behind the content.
        setBackgroundColor(0x88000000);
        contentLayout = findViewById(R.id.overlay_content);
        backgroundView = findViewById(R.id.background_view);
        // A tap on the overlay itself becomes a close request, and does nothing while no listener
        // is set.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissListener != null) {
                    dismissListener.onCloseRequested();
                }
            }
        });
    }

    public void bindExitView(View exitView) {
        if (exitView != null) {
            exitView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissListener.onCloseRequested();
                }
            });
        }
    }

    public void dismiss() {
        LogUtil.info("leetag", "TaskPopView dismiss!");
        // The view leaves its parent and its particles are cancelled before the listener's
        // onDismiss runs.
        contentLayout.removeAllViews();
        ((ViewGroup) getParent()).removeView(this);
        cancelParticles();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * The list is nulled after cancelling so the next startParticles builds fresh systems.
     */
    public void cancelParticles() {
        if (particleSystems != null) {
            for (ParticleSystem ps : particleSystems) {
                ps.cancel();
            }
            particleSystems.clear();
            particleSystems = null;
        }
    }

    public void animateBackground() {
        Animation alphaAnim = AnimationUtils.loadAnimation(context, R.anim.anim_task_pop_backgroud);
        backgroundView.startAnimation(alphaAnim);
    }

    public void animateEntrance() {
        Animation scaleAnim = AnimationUtils.loadAnimation(context, R.anim.anim_task_pop_entrance);
        contentLayout.startAnimation(scaleAnim);
    }

    public void startParticles(int style) {
        // Style 0 builds six diamond systems, three images from each side, and style 1 three coin
        // systems. Any other style leaves an empty list, so a later call tries again.
        if (particleSystems == null || particleSystems.size() == 0) {
            particleSystems = new ArrayList<>();
            switch (style) {
                case 0://钻石
                    emitDiamondParticles(R.drawable.diamond_2);
                    emitDiamondParticles(R.drawable.diamond_3);
                    emitDiamondParticles(R.drawable.diamond_4);
                    emitDiamondParticlesFromRight(R.drawable.diamond_2);
                    emitDiamondParticlesFromRight(R.drawable.diamond_3);
                    emitDiamondParticlesFromRight(R.drawable.diamond_4);
                    break;
                case 1://金币
                    emitCoinParticles(R.drawable.apprentice_coin_1);
                    emitCoinParticles(R.drawable.apprentice_coin_2);
                    emitCoinParticles(R.drawable.apprentice_coin_3);
                    break;
            }
        }
    }

    public void setContentView(View contentView) {
        contentLayout.removeAllViews();
        // A view that already has a parent is not added, since addView throws for such a child;
        // the container is cleared either way.
        if (contentView.getParent() == null) {//弹窗容器视图
            contentLayout.addView(contentView);
        }
    }

    public void setOnDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismiss();

        void onCloseRequested();
    }
}
