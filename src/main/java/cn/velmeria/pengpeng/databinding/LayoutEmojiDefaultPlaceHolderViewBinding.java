/*
 * Binds layout_emoji_default_place_holder_view, keeping only its root as a plain View with no
 * child fields. Both inflate overloads end in bind, which rejects null and wraps whatever view it
 * is given.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutEmojiDefaultPlaceHolderViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private LayoutEmojiDefaultPlaceHolderViewBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmojiDefaultPlaceHolderViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmojiDefaultPlaceHolderViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the returned view is the layout's own root, which bind stores
        // directly.
        View root = inflater.inflate(R.layout.layout_emoji_default_place_holder_view, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmojiDefaultPlaceHolderViewBinding bind(@NonNull View rootView) {
        // A null argument fails here with message rootView, even though the parameter is annotated
        // non-null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No cast is applied, so a root of any view type is accepted.
        return new LayoutEmojiDefaultPlaceHolderViewBinding(rootView);
    }
}
