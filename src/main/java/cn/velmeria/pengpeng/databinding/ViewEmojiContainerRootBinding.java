/*
 * Binds a face container and an emoji type layout found under a supplied root. inflate places the
 * layout's views inside the given parent and binds that parent, which makes it the root. bind
 * resolves both children in order and throws if either is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.emoji.layout.EmojiTypeLayout;

import java.util.Objects;

public final class ViewEmojiContainerRootBinding implements ViewBinding {
    public final FrameLayout faceContainer;
    /**
     * The parent passed through inflate, or any view given to bind directly; no cast is applied,
     * so any View type is accepted.
     */
    private final View rootView;
    public final EmojiTypeLayout typeEmojiContainer;

    private ViewEmojiContainerRootBinding(View rootView, FrameLayout faceContainer, EmojiTypeLayout typeEmojiContainer) {
        this.rootView = rootView;
        this.faceContainer = faceContainer;
        this.typeEmojiContainer = typeEmojiContainer;
    }

    public static ViewEmojiContainerRootBinding bind(View rootView) {
        int id = R.id.face_container;
        FrameLayout faceContainer = rootView.findViewById(R.id.face_container);
        if (faceContainer != null) {
            id = R.id.type_emoji_container;
            EmojiTypeLayout typeEmojiContainer = rootView.findViewById(R.id.type_emoji_container);
            if (typeEmojiContainer != null) {
                return new ViewEmojiContainerRootBinding(rootView, faceContainer, typeEmojiContainer);
            }
        }
        // id is updated before each lookup, so the message names the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * The parent must be non-null, because inflating with a root attaches the new views to it and
     * bind then searches that same parent.
     */
    public static ViewEmojiContainerRootBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.view_emoji_container_root, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
