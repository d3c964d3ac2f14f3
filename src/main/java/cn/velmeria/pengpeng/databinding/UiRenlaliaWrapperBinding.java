/*
 * Binds the ui_renlalia_wrapper layout, whose root FrameLayout is itself the renlalia container,
 * so bind does no child lookups at all.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class UiRenlaliaWrapperBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout renlaliaContainer;

    private UiRenlaliaWrapperBinding(FrameLayout rootView, FrameLayout renlaliaContainer) {
        this.rootView = rootView;
        this.renlaliaContainer = renlaliaContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static UiRenlaliaWrapperBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static UiRenlaliaWrapperBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false; the optional addView below needs viewGroup non-null when
        // attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.ui_renlalia_wrapper, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static UiRenlaliaWrapperBinding bind(View view) {
        // A null view would otherwise pass the cast and be stored, so this check makes bind fail
        // at once with a NullPointerException whose message is rootView.
        Objects.requireNonNull(view, "rootView");
        // Unchecked cast: a root of any other type throws ClassCastException.
        FrameLayout renlaliaContainer = (FrameLayout) view;
        // The same object is passed twice, so renlaliaContainer and getRoot() always return one
        // view.
        return new UiRenlaliaWrapperBinding(renlaliaContainer, renlaliaContainer);
    }
}
