/*
 * Binds layout_emoji_multi_panel, whose ConstraintLayout root must contain a TabLayout and a
 * ViewPager, exposed as tabLayout and vpEmoji. bind is reached from the inflate overloads or from
 * LayoutEmojiContainerRootBinding.bind. That outer bind passes in the view it found under
 * layoutMultiPanel, so that view must be a ConstraintLayout holding both children.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

import com.google.android.material.tabs.TabLayout;

public final class LayoutEmojiMultiPanelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager vpEmoji;

    private LayoutEmojiMultiPanelBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabLayout,
            @NonNull ViewPager vpEmoji) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.vpEmoji = vpEmoji;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmojiMultiPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmojiMultiPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the panel root itself, leaving attachment to the optional
        // addView.
        View root = inflater.inflate(R.layout.layout_emoji_multi_panel, parent, false);
        // A null parent combined with attachToParent true throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmojiMultiPanelBinding bind(@NonNull View rootView) {
        // Holds the ID reported if a required view is missing.
        int id;
        // The tab strip is looked up before the pager, so when both are missing the message names
        // tabLayout. When only vpEmoji is missing, id has already moved on to it before the break.
        missingId: {
            id = R.id.tabLayout;
            // The lookup's generic cast means a view with this ID that is not a TabLayout throws
            // ClassCastException instead of the missing-view exception.
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.vpEmoji;
            ViewPager vpEmoji = rootView.findViewById(id);
            if (vpEmoji == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException. From the container
            // binding, that exception propagates out of the container's bind.
            return new LayoutEmojiMultiPanelBinding((ConstraintLayout) rootView, tabLayout, vpEmoji);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
