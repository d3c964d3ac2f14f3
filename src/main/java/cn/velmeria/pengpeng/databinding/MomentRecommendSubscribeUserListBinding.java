/*
 * Binds a layout whose only element is a RecommendSubscribeLayout root, so no children are looked
 * up and nothing can be reported missing. bind null-checks and casts the view, then stores it as
 * both the root and the named field. inflate creates the root unattached, adds it to a parent when
 * asked and binds it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

import moment.widget.RecommendSubscribeLayout;

public final class MomentRecommendSubscribeUserListBinding implements ViewBinding {

    @NonNull
    private final RecommendSubscribeLayout rootView;

    @NonNull
    public final RecommendSubscribeLayout recommendSubscribeUserLayout;

    private MomentRecommendSubscribeUserListBinding(@NonNull RecommendSubscribeLayout rootView, @NonNull RecommendSubscribeLayout recommendSubscribeUserLayout) {
        this.rootView = rootView;
        this.recommendSubscribeUserLayout = recommendSubscribeUserLayout;
    }

    @NonNull
    public static MomentRecommendSubscribeUserListBinding bind(@NonNull View view) {
        // With no child lookups to fail on, this null check, with its "rootView" message, is the
        // only guard on the argument.
        Objects.requireNonNull(view, "rootView");
        // The view must be a RecommendSubscribeLayout, or the cast throws ClassCastException.
        RecommendSubscribeLayout recommendSubscribeUserLayout = (RecommendSubscribeLayout) view;
        return new MomentRecommendSubscribeUserListBinding(recommendSubscribeUserLayout, recommendSubscribeUserLayout);
    }

    @NonNull
    public static MomentRecommendSubscribeUserListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static MomentRecommendSubscribeUserListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the RecommendSubscribeLayout root
        // itself.
        View root = layoutInflater.inflate(R.layout.moment_recommend_subscribe_user_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RecommendSubscribeLayout getRoot() {
        return this.rootView;
    }
}
