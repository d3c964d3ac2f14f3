/*
 * Binds layout_lottery_animation, whose root FrameLayout also serves as the container field. No
 * child lookup takes place.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutLotteryAnimationBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The same FrameLayout instance as rootView, since bind assigns both from the passed view.
     */
    @NonNull
    public final FrameLayout container;

    private LayoutLotteryAnimationBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLotteryAnimationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLotteryAnimationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_lottery_animation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLotteryAnimationBinding bind(@NonNull View rootView) {
        // Guards the NonNull fields, because the cast below would let null through unchanged.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout throws ClassCastException here; this bind has no
        // missing-ID path.
        FrameLayout container = (FrameLayout) rootView;

        return new LayoutLotteryAnimationBinding((FrameLayout) rootView, container);
    }
}
