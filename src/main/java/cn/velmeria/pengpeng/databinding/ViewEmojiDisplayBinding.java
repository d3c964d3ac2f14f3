/*
 * Binds the emoji viewer layout: a RelativeLayout root holding a web image view plus shadow and
 * spotlight image views. bind resolves the three in order, stops at the first missing ID, and
 * casts the root only after all are found. The inflate overloads inflate unattached, add the view
 * to the parent if asked, and bind it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ViewEmojiDisplayBinding implements ViewBinding {
    public final WebImageProxyView emojiViewerImage;
    public final ImageView emojiViewerShadow;
    public final ImageView emojiViewerSpotlight;
    private final RelativeLayout rootView;

    private ViewEmojiDisplayBinding(RelativeLayout rootView, WebImageProxyView emojiViewerImage, ImageView emojiViewerShadow, ImageView emojiViewerSpotlight) {
        this.rootView = rootView;
        this.emojiViewerImage = emojiViewerImage;
        this.emojiViewerShadow = emojiViewerShadow;
        this.emojiViewerSpotlight = emojiViewerSpotlight;
    }

    public static ViewEmojiDisplayBinding bind(View rootView) {
        int id = R.id.emoji_viewer_image;
        WebImageProxyView emojiViewerImage = rootView.findViewById(R.id.emoji_viewer_image);
        if (emojiViewerImage != null) {
            id = R.id.emoji_viewer_shadow;
            ImageView emojiViewerShadow = rootView.findViewById(R.id.emoji_viewer_shadow);
            if (emojiViewerShadow != null) {
                id = R.id.emoji_viewer_spotlight;
                ImageView emojiViewerSpotlight = rootView.findViewById(R.id.emoji_viewer_spotlight);
                if (emojiViewerSpotlight != null) {
                    // The cast throws ClassCastException if the root is not a RelativeLayout, but
                    // only after every child lookup has succeeded.
                    return new ViewEmojiDisplayBinding((RelativeLayout) rootView, emojiViewerImage, emojiViewerShadow, emojiViewerSpotlight);
                }
            }
        }
        // id holds the last ID looked up, so the message names the first view not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Gives a detached view with no parent layout parameters.
     */
    public static ViewEmojiDisplayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewEmojiDisplayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, the parent must be non-null, since addView is called on it
        // directly.
        View inflate = inflater.inflate(R.layout.view_emoji_display, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
