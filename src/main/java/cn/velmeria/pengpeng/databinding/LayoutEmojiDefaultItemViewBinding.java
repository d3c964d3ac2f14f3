/*
 * Binds layout_emoji_default_item_view, whose ConstraintLayout root must contain one
 * AppCompatImageView exposed as ivEmoji. Both inflate overloads call bind on the inflated root.
 * bind looks up the image view by ID and either builds the binding or throws NullPointerException
 * naming the ID.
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

public final class LayoutEmojiDefaultItemViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivEmoji;

    private LayoutEmojiDefaultItemViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivEmoji) {
        this.rootView = rootView;
        this.ivEmoji = ivEmoji;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmojiDefaultItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmojiDefaultItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the item's own root; a given parent only
        // supplies layout params before the optional addView.
        View root = inflater.inflate(R.layout.layout_emoji_default_item_view, parent, false);
        // A null parent with attachToParent true throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmojiDefaultItemViewBinding bind(@NonNull View rootView) {
        // Holds the ID reported if a required view is missing.
        int id;
        // If the image view is missing, the break skips the return and id, still ivEmoji, is
        // turned into a resource name for the exception message.
        missingId: {
            id = R.id.ivEmoji;
            // The generic lookup casts to AppCompatImageView, so a view with this ID of another
            // class throws ClassCastException rather than reaching the missing-view path.
            AppCompatImageView ivEmoji = rootView.findViewById(id);
            if (ivEmoji == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or the cast throws ClassCastException.
            return new LayoutEmojiDefaultItemViewBinding((ConstraintLayout) rootView, ivEmoji);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
