/*
 * Binds layout_emoji_default_emoji_view, whose ConstraintLayout root is the only view the binding
 * keeps, with no child fields looked up. Both inflate overloads end in bind, which checks for null
 * and casts the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutEmojiDefaultEmojiViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private LayoutEmojiDefaultEmojiViewBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmojiDefaultEmojiViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmojiDefaultEmojiViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching means the ConstraintLayout root, not the parent, is what
        // reaches bind.
        View root = inflater.inflate(R.layout.layout_emoji_default_emoji_view, parent, false);
        // attachToParent true requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmojiDefaultEmojiViewBinding bind(@NonNull View rootView) {
        // A null argument is rejected at once with message rootView instead of failing later in
        // the cast or in getRoot.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException unless the root is a ConstraintLayout.
        return new LayoutEmojiDefaultEmojiViewBinding((ConstraintLayout) rootView);
    }
}
