/*
 * Binds the ui_werewolf_rank layout, whose FrameLayout root must contain one ViewPager with id
 * werewolf_rank_viewpager. inflate builds the root and calls bind, which finds the pager or throws
 * a NullPointerException naming the missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class UiWerewolfRankBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ViewPager werewolfRankViewpager;

    private UiWerewolfRankBinding(@NonNull FrameLayout rootView,
            @NonNull ViewPager werewolfRankViewpager) {
        this.rootView = rootView;
        this.werewolfRankViewpager = werewolfRankViewpager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiWerewolfRankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it. The
     * view is inflated unattached so that the layout root, not the parent, reaches bind.
     */
    @NonNull
    public static UiWerewolfRankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_werewolf_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires a FrameLayout root; any other root class fails the cast with a ClassCastException.
     * A missing pager id leads to the exception below.
     */
    @NonNull
    public static UiWerewolfRankBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.werewolf_rank_viewpager;
            ViewPager werewolfRankViewpager = rootView.findViewById(id);
            if (werewolfRankViewpager == null) {
                break missingId;
            }

            return new UiWerewolfRankBinding((FrameLayout) rootView, werewolfRankViewpager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
