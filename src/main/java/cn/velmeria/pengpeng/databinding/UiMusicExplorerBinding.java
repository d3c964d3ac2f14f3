/*
 * Holds the ui_music_explorer layout, rooted at a LinearLayout, with its Button and its androidx
 * ViewPager as fields. The inflate overloads build the tree and hand the root to bind. bind checks
 * the two ids in order and throws naming the first one not found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

public final class UiMusicExplorerBinding implements ViewBinding {
    @NonNull
    public final Button musicExplorerAdd;
    @NonNull
    public final ViewPager musicExplorerViewpager;
    @NonNull
    private final LinearLayout rootView;

    private UiMusicExplorerBinding(@NonNull LinearLayout rootView, @NonNull Button musicExplorerAdd, @NonNull ViewPager musicExplorerViewpager) {
        this.rootView = rootView;
        this.musicExplorerAdd = musicExplorerAdd;
        this.musicExplorerViewpager = musicExplorerViewpager;
    }

    @NonNull
    public static UiMusicExplorerBinding bind(@NonNull View view) {
        int missingId = R.id.music_explorer_add;
        Button musicExplorerAdd = view.findViewById(R.id.music_explorer_add);
        // If music_explorer_add is absent, the pager is never looked up, and the message names
        // R.id.music_explorer_add.
        if (musicExplorerAdd != null) {
            missingId = R.id.music_explorer_viewpager;
            // The pager is typed as androidx.viewpager.widget.ViewPager, so the view under this id
            // must be that class or a subclass for the assignment to succeed.
            ViewPager musicExplorerViewpager = view.findViewById(R.id.music_explorer_viewpager);
            if (musicExplorerViewpager != null) {
                // The root cast comes after both lookups succeed; a non-LinearLayout root throws
                // ClassCastException here.
                return new UiMusicExplorerBinding((LinearLayout) view, musicExplorerAdd, musicExplorerViewpager);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static UiMusicExplorerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static UiMusicExplorerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The view is never attached during inflation, so the inflater returns the layout's own
        // root even when a parent is given.
        View root = layoutInflater.inflate(R.layout.ui_music_explorer, viewGroup, false);
        // Requires a non-null viewGroup whenever attachToParent is true.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
