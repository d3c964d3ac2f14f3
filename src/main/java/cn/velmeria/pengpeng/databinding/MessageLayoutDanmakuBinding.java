/*
 * Gives typed access to the avatar, gif, image, image container, text and voice views of the
 * message_layout_danmaku layout, whose root must be a RelativeLayout. Both inflate overloads build
 * the layout detached, optionally add it to a parent, and hand the layout root to bind. bind looks
 * up the six views in that order and throws naming the first one missing. A returned binding
 * therefore always holds all six, each set once through the private constructor.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.widget.DurationTextView;

import image.view.CircleWebImageProxyView;

import message.widget.ImageBubbleView;

public final class MessageLayoutDanmakuBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CircleWebImageProxyView danmakuAvatar;

    @NonNull
    public final RecyclingImageView messageLayoutGif;

    @NonNull
    public final RecyclingImageView messageLayoutImage;

    @NonNull
    public final ImageBubbleView messageLayoutImageContainer;

    @NonNull
    public final TextView messageLayoutText;

    @NonNull
    public final DurationTextView messageLayoutVoice;

    private MessageLayoutDanmakuBinding(@NonNull RelativeLayout rootView,
            @NonNull CircleWebImageProxyView danmakuAvatar,
            @NonNull RecyclingImageView messageLayoutGif,
            @NonNull RecyclingImageView messageLayoutImage,
            @NonNull ImageBubbleView messageLayoutImageContainer,
            @NonNull TextView messageLayoutText, @NonNull DurationTextView messageLayoutVoice) {
        this.rootView = rootView;
        this.danmakuAvatar = danmakuAvatar;
        this.messageLayoutGif = messageLayoutGif;
        this.messageLayoutImage = messageLayoutImage;
        this.messageLayoutImageContainer = messageLayoutImageContainer;
        this.messageLayoutText = messageLayoutText;
        this.messageLayoutVoice = messageLayoutVoice;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageLayoutDanmakuBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false: nothing is attached and the root gets no layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageLayoutDanmakuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets it supply layout params without attaching. bind must
        // receive the layout root, which it would not if the inflater attached and returned the
        // parent.
        View root = inflater.inflate(R.layout.message_layout_danmaku, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageLayoutDanmakuBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        // Breaking out skips the return and reaches the throw, with id set to the id just looked
        // up.
        missingId: {
            id = R.id.danmaku_avatar;
            CircleWebImageProxyView danmakuAvatar = rootView.findViewById(id);
            if (danmakuAvatar == null) {
                break missingId;
            }

            id = R.id.message_layout_gif;
            RecyclingImageView messageLayoutGif = rootView.findViewById(id);
            if (messageLayoutGif == null) {
                break missingId;
            }

            id = R.id.message_layout_image;
            RecyclingImageView messageLayoutImage = rootView.findViewById(id);
            if (messageLayoutImage == null) {
                break missingId;
            }

            id = R.id.message_layout_image_container;
            ImageBubbleView messageLayoutImageContainer = rootView.findViewById(id);
            if (messageLayoutImageContainer == null) {
                break missingId;
            }

            id = R.id.message_layout_text;
            TextView messageLayoutText = rootView.findViewById(id);
            if (messageLayoutText == null) {
                break missingId;
            }

            id = R.id.message_layout_voice;
            DurationTextView messageLayoutVoice = rootView.findViewById(id);
            if (messageLayoutVoice == null) {
                break missingId;
            }

            // The cast needs a RelativeLayout root; a root of another type passes all six lookups
            // and then fails here with a ClassCastException.
            return new MessageLayoutDanmakuBinding((RelativeLayout) rootView, danmakuAvatar,
                    messageLayoutGif, messageLayoutImage, messageLayoutImageContainer,
                    messageLayoutText, messageLayoutVoice);
        }
        // For example, if the avatar, gif and image views are found but the image container is
        // not, id holds message_layout_image_container and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
