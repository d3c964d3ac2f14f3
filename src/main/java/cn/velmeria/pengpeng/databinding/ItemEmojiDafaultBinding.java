/*
 * Binds R.layout.item_emoji_dafault, a RelativeLayout root with one ImageView (emoji). Both
 * inflate overloads end in bind, which returns the binding or throws if emoji is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemEmojiDafaultBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView emoji;

    private ItemEmojiDafaultBinding(@NonNull RelativeLayout rootView, @NonNull ImageView emoji) {
        this.rootView = rootView;
        this.emoji = emoji;
    }

    @NonNull
    public static ItemEmojiDafaultBinding bind(@NonNull View view) {
        // With a single lookup no id variable is needed, and the error path below names R.id.emoji
        // directly.
        ImageView emoji = view.findViewById(R.id.emoji);
        if (emoji != null) {
            // A root that is not a RelativeLayout fails this cast with ClassCastException, even
            // though emoji was found.
            return new ItemEmojiDafaultBinding((RelativeLayout) view, emoji);
        }
        String resourceName = view.getResources().getResourceName(R.id.emoji);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemEmojiDafaultBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemEmojiDafaultBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup with attachToRoot false gives the root the parent's layout params
        // while still returning the layout root itself, which bind expects.
        View inflate = layoutInflater.inflate(R.layout.item_emoji_dafault, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
