/*
 * Binds layout_emoji_custom_add_item_view, whose ConstraintLayout root must contain one image
 * view, exposed as ivAddCustomEmoji. Both inflate overloads lead into bind, which looks that view
 * up by ID and then either builds the binding or throws with the name of the missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutEmojiCustomAddItemViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivAddCustomEmoji;

    private LayoutEmojiCustomAddItemViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivAddCustomEmoji) {
        this.rootView = rootView;
        this.ivAddCustomEmoji = ivAddCustomEmoji;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmojiCustomAddItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmojiCustomAddItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the inflated root is what reaches
        // bind; a given parent only shapes the layout params.
        View root = inflater.inflate(R.layout.layout_emoji_custom_add_item_view, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmojiCustomAddItemViewBinding bind(@NonNull View rootView) {
        // Holds the ID reported if a required view is missing.
        int id;
        // Leaving this block by break skips the constructor and falls through to the exception,
        // with id still set to ivAddCustomEmoji.
        missingId: {
            id = R.id.ivAddCustomEmoji;
            AppCompatImageView ivAddCustomEmoji = rootView.findViewById(id);
            if (ivAddCustomEmoji == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or the cast throws ClassCastException.
            return new LayoutEmojiCustomAddItemViewBinding((ConstraintLayout) rootView, ivAddCustomEmoji);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
