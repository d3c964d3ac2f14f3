/*
 * Shows a lock icon that starts GONE with fixed 156x180 ConstraintLayout params. Taps are
 * forwarded to an optional LockViewClickListener, together with the CpHouseOrnamentDetailWrapper
 * held in the view's tag, or with null when the tag holds anything else. If the shake animator is
 * running when the view leaves its window, it is cancelled.
 */
package couple.cphouse.house.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import couple.cphouse2.CpHouseOrnamentDetailWrapper;

/**
 * 锁
 */
public final class CpHouseLockView extends AppCompatImageView {
    private LockViewClickListener lockListener;
    private ObjectAnimator shakeAnimator;

    public interface LockViewClickListener {
        void onClick(View v, CpHouseOrnamentDetailWrapper ornament);
    }

    /**
     * A missing animator counts as idle, so a detach cancels the animator only when one exists and
     * is running.
     */
    private boolean isAnimatorIdle() {
        ObjectAnimator animator = shakeAnimator;
        if (animator == null) {
            return true;
        }
        return !animator.isRunning();
    }

    public final LockViewClickListener getLockViewOnClickListener() {
        return lockListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!isAnimatorIdle()) {
            ObjectAnimator objectAnimator = shakeAnimator;
            if (objectAnimator != null) {
                objectAnimator.cancel();
            }
        }
    }

    public final void setLockViewOnClickListener(LockViewClickListener listener) {
        this.lockListener = listener;
    }

    public CpHouseLockView(Context context) {
        this(context, null, 0);
    }

    public CpHouseLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Width 156 and height 180 in pixels, set here so the view already has params before a
        // parent adds it.
        setLayoutParams(new ConstraintLayout.LayoutParams(156, 180));
        setImageResource(R.drawable.ic_cp_house_lock);
        // Starts hidden; a caller must make it visible before it can be tapped.
        setVisibility(View.GONE);
        //点击事件
        setOnClickListener(v -> {
            // With no listener set, the tap is ignored.
            LockViewClickListener listener = getLockViewOnClickListener();
            if (listener == null) {
                return;
            }
            // The ornament travels in the view tag, so it must be set before the tap or the
            // listener receives null.
            Object tag = v.getTag();
            CpHouseOrnamentDetailWrapper ornament = null;
            if (tag instanceof CpHouseOrnamentDetailWrapper) {
                ornament = (CpHouseOrnamentDetailWrapper) tag;
            }
            listener.onClick(v, ornament);
        });
    }

}
