/*
 * Binds layout_emoji_custom_item_view, whose ConstraintLayout root holds one WebImageProxyView
 * exposed as ivCustomEmoji. Both inflate overloads end in bind, which finds the image view by ID
 * and throws NullPointerException naming the ID when it is absent.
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

import image.view.WebImageProxyView;

public final class LayoutEmojiCustomItemViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WebImageProxyView ivCustomEmoji;

    private LayoutEmojiCustomItemViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull WebImageProxyView ivCustomEmoji) {
        this.rootView = rootView;
        this.ivCustomEmoji = ivCustomEmoji;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmojiCustomItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmojiCustomItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the layout root itself and leaves
        // attaching to the next step.
        View root = inflater.inflate(R.layout.layout_emoji_custom_item_view, parent, false);
        // A null parent combined with attachToParent true fails here with NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmojiCustomItemViewBinding bind(@NonNull View rootView) {
        // Holds the ID reported if a required view is missing.
        int id;
        // A break from this block jumps past the return to the exception, which turns id into a
        // resource name for the message.
        missingId: {
            id = R.id.ivCustomEmoji;
            // The generic findViewById casts the result to WebImageProxyView, so a view with this
            // ID but another class throws ClassCastException instead of taking the missing-view
            // path.
            WebImageProxyView ivCustomEmoji = rootView.findViewById(id);
            if (ivCustomEmoji == null) {
                break missingId;
            }

            return new LayoutEmojiCustomItemViewBinding((ConstraintLayout) rootView, ivCustomEmoji);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
