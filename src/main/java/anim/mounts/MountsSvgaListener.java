/*
 * Wraps a caller's SVGA callback for mount playback. The view and the caller's listener are held
 * weakly, and either may already be gone. onFinished also hides the view; the other callbacks are
 * passed through unchanged.
 */
package anim.mounts;

import android.view.View;

import androidx.annotation.Nullable;

import common.svga.SvgaFinishCallback;
import common.svga.YWSVGAView;

import java.lang.ref.WeakReference;

/**
 * svga 坐骑动画播放监听：结束时隐藏动画 View，并转发给原监听器
 */
public final class MountsSvgaListener extends SvgaFinishCallback {
    /**
     * Null when the caller supplied no listener; every callback checks for that.
     */
    final WeakReference<SvgaFinishCallback> listenerRef;
    final WeakReference<YWSVGAView> viewRef;

    MountsSvgaListener(@Nullable WeakReference<SvgaFinishCallback> listenerRef, WeakReference<YWSVGAView> viewRef) {
        this.listenerRef = listenerRef;
        this.viewRef = viewRef;
    }

    @Override
    public void onFinished() {
        // If the view has been collected, only the forwarding step runs.
        YWSVGAView svgaView = viewRef.get();
        if (svgaView != null && svgaView.getVisibility() == View.VISIBLE) {
            svgaView.setVisibility(View.GONE);
        }
        // Forwarding comes after hiding, so the caller already sees the view GONE.
        if (listenerRef != null) {
            SvgaFinishCallback svgaFinishCallback = listenerRef.get();
            if (svgaFinishCallback != null) {
                svgaFinishCallback.onFinished();
            }
        }
    }


    /**
     * Pass-through only; the view's visibility is left unchanged.
     */
    @Override
    public void onPause() {
        if (listenerRef != null) {
            SvgaFinishCallback svgaFinishCallback = listenerRef.get();
            if (svgaFinishCallback != null) {
                svgaFinishCallback.onPause();
            }
        }
    }

    @Override
    public void onRepeat() {
        if (listenerRef != null) {
            SvgaFinishCallback svgaFinishCallback = listenerRef.get();
            if (svgaFinishCallback != null) {
                svgaFinishCallback.onRepeat();
            }
        }
    }

    @Override
    public void onStep(int frame, double percentage) {
        if (listenerRef != null) {
            SvgaFinishCallback svgaFinishCallback = listenerRef.get();
            if (svgaFinishCallback != null) {
                svgaFinishCallback.onStep(frame, percentage);
            }
        }
    }
}
