/*
 * Wraps the music_share_tab_layout layout, whose root is itself a SmartTabLayout, so inflate and
 * bind need no child lookups and the one public field is the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class MusicShareTabLayoutBinding implements ViewBinding {
    @NonNull
    private final SmartTabLayout rootView;

    @NonNull
    public final SmartTabLayout tabLayout;

    private MusicShareTabLayoutBinding(@NonNull SmartTabLayout rootView,
            @NonNull SmartTabLayout tabLayout) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public SmartTabLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MusicShareTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MusicShareTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.music_share_tab_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MusicShareTabLayoutBinding bind(@NonNull View rootView) {
        // The cast below accepts null, so without this check a null root would give a binding
        // whose @NonNull fields are null. Instead it fails here with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // tabLayout and rootView end up as the same object. A root of any other type throws
        // ClassCastException here.
        SmartTabLayout tabLayout = (SmartTabLayout) rootView;

        return new MusicShareTabLayoutBinding((SmartTabLayout) rootView, tabLayout);
    }
}
