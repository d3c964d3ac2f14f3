/*
 * Binds layout_emoji_custom_view, whose root is a TouchRecyclerView, so the binding holds no
 * children and getRoot returns that list view with its own type. The inflate overloads both finish
 * in bind, which rejects null and casts.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.emoji.widget.TouchRecyclerView;

public final class LayoutEmojiCustomViewBinding implements ViewBinding {
    @NonNull
    private final TouchRecyclerView rootView;

    private LayoutEmojiCustomViewBinding(@NonNull TouchRecyclerView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TouchRecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmojiCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmojiCustomViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the TouchRecyclerView root that bind
        // casts.
        View root = inflater.inflate(R.layout.layout_emoji_custom_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmojiCustomViewBinding bind(@NonNull View rootView) {
        // A null argument fails here with message rootView, even though the parameter is annotated
        // non-null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not a TouchRecyclerView throws ClassCastException.
        return new LayoutEmojiCustomViewBinding((TouchRecyclerView) rootView);
    }
}
