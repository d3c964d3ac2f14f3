/*
 * Wraps the daodao_at_guide layout, whose root is a LinearLayout, with no other bound child. bind
 * does no ID lookups. It checks for null and stores the root twice, so getRoot and
 * distributeGiftGuideLayout refer to the same object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class DaodaoAtGuideBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout distributeGiftGuideLayout;

    private DaodaoAtGuideBinding(LinearLayout rootView, LinearLayout distributeGiftGuideLayout) {
        this.rootView = rootView;
        this.distributeGiftGuideLayout = distributeGiftGuideLayout;
    }

    public static DaodaoAtGuideBinding bind(View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // Both arguments are the same view, so any change made through distributeGiftGuideLayout
        // also affects the root. A root that is not a LinearLayout throws ClassCastException.
        return new DaodaoAtGuideBinding((LinearLayout) rootView, (LinearLayout) rootView);
    }

    public static DaodaoAtGuideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DaodaoAtGuideBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.daodao_at_guide, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
