/*
 * Binds the withu_guide_layout, whose only bound view is its own LinearLayout root, so bind looks
 * nothing up and just checks the root for null and casts it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class WithuGuideLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Refers to the same object as rootView, since both come from casting the one root in bind.
     */
    @NonNull
    public final LinearLayout withuGuideLayoutId;

    private WithuGuideLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout withuGuideLayoutId) {
        this.rootView = rootView;
        this.withuGuideLayoutId = withuGuideLayoutId;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WithuGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WithuGuideLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // False followed by addView lets a parent supply layout params without the inflater
        // attaching the view; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.withu_guide_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WithuGuideLayoutBinding bind(@NonNull View rootView) {
        // Without this check a null root would pass both casts, because casting null succeeds, and
        // would yield a binding with null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a LinearLayout.
        LinearLayout withuGuideLayoutId = (LinearLayout) rootView;

        return new WithuGuideLayoutBinding((LinearLayout) rootView, withuGuideLayoutId);
    }
}
