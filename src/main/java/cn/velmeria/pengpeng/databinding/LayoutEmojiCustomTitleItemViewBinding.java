/*
 * Binds layout_emoji_custom_title_item_view, whose root is itself an AppCompatTextView, so the
 * binding has no child fields and getRoot returns the text view with its own type. Both inflate
 * overloads end in bind, which only checks for null and casts.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutEmojiCustomTitleItemViewBinding implements ViewBinding {
    @NonNull
    private final AppCompatTextView rootView;

    private LayoutEmojiCustomTitleItemViewBinding(@NonNull AppCompatTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmojiCustomTitleItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmojiCustomTitleItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the text view itself, which is the type the
        // cast in bind expects.
        View root = inflater.inflate(R.layout.layout_emoji_custom_title_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmojiCustomTitleItemViewBinding bind(@NonNull View rootView) {
        // The explicit check makes a null argument fail right away with the message rootView,
        // since the annotation alone does not stop it at runtime.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not an AppCompatTextView.
        return new LayoutEmojiCustomTitleItemViewBinding((AppCompatTextView) rootView);
    }
}
