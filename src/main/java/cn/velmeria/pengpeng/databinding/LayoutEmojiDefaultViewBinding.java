/*
 * Binds layout_emoji_default_view, whose ConstraintLayout root must contain an AppCompatImageView,
 * ivDelete, and a RecyclerView, rvDefaultEmoji. Both inflate overloads feed the inflated root into
 * bind. bind looks up the two children in that order and builds the binding only when both are
 * found. Otherwise it throws NullPointerException naming the first ID that was missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutEmojiDefaultViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivDelete;

    @NonNull
    public final RecyclerView rvDefaultEmoji;

    private LayoutEmojiDefaultViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivDelete, @NonNull RecyclerView rvDefaultEmoji) {
        this.rootView = rootView;
        this.ivDelete = ivDelete;
        this.rvDefaultEmoji = rvDefaultEmoji;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmojiDefaultViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmojiDefaultViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflated root is returned and attaching is left to the
        // optional addView.
        View root = inflater.inflate(R.layout.layout_emoji_default_view, parent, false);
        // A null parent with attachToParent true throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmojiDefaultViewBinding bind(@NonNull View rootView) {
        // Holds the ID reported if a required view is missing.
        int id;
        // id is reassigned before each lookup, so a break reports the view that was missing. For
        // example, when ivDelete exists but rvDefaultEmoji does not, the message names
        // rvDefaultEmoji.
        missingId: {
            id = R.id.ivDelete;
            // The generic lookup casts to the declared type, so a view with a matching ID but
            // another class throws ClassCastException rather than taking the break.
            AppCompatImageView ivDelete = rootView.findViewById(id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.rvDefaultEmoji;
            RecyclerView rvDefaultEmoji = rootView.findViewById(id);
            if (rvDefaultEmoji == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or the cast throws ClassCastException.
            return new LayoutEmojiDefaultViewBinding((ConstraintLayout) rootView, ivDelete, rvDefaultEmoji);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
