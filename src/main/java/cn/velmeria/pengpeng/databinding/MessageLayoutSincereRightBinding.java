/*
 * Binds the right-side "sincere" message layout, using the same six child IDs as the left variant
 * but inflating message_layout_sincere_right. bind resolves the IDs one after another and stops at
 * the first null, throwing with that view's resource name. inflate adds the layout's views to the
 * given parent and then binds the parent, so every lookup runs against the parent's whole subtree.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.widget.DurationTextView;

import java.util.Objects;

import message.widget.ImageBubbleView;

public final class MessageLayoutSincereRightBinding implements ViewBinding {

    /**
     * Holds the bound view; when created through inflate this is the caller's parent group.
     */
    @NonNull
    private final View rootView;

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

    @NonNull
    public final ImageView messageSincereIcon;

    /**
     * Private; instances come from bind, which passes each reference only after checking it for
     * null.
     */
    private MessageLayoutSincereRightBinding(@NonNull View rootView, @NonNull RecyclingImageView messageLayoutGif, @NonNull RecyclingImageView messageLayoutImage, @NonNull ImageBubbleView messageLayoutImageContainer, @NonNull TextView messageLayoutText, @NonNull DurationTextView messageLayoutVoice, @NonNull ImageView messageSincereIcon) {
        this.rootView = rootView;
        this.messageLayoutGif = messageLayoutGif;
        this.messageLayoutImage = messageLayoutImage;
        this.messageLayoutImageContainer = messageLayoutImageContainer;
        this.messageLayoutText = messageLayoutText;
        this.messageLayoutVoice = messageLayoutVoice;
        this.messageSincereIcon = messageSincereIcon;
    }

    @NonNull
    public static MessageLayoutSincereRightBinding bind(@NonNull View view) {
        // Set ahead of each findViewById, so a break in the chain leaves it on the ID that came
        // back null. With the text view absent, for instance, the message names
        // message_layout_text and the voice and icon lookups never run.
        int missingId = R.id.message_layout_gif;
        RecyclingImageView gifView = view.findViewById(R.id.message_layout_gif);
        if (gifView != null) {
            missingId = R.id.message_layout_image;
            RecyclingImageView messageLayoutImage = view.findViewById(R.id.message_layout_image);
            if (messageLayoutImage != null) {
                missingId = R.id.message_layout_image_container;
                ImageBubbleView messageLayoutImageContainer = view.findViewById(R.id.message_layout_image_container);
                if (messageLayoutImageContainer != null) {
                    missingId = R.id.message_layout_text;
                    TextView messageLayoutText = view.findViewById(R.id.message_layout_text);
                    if (messageLayoutText != null) {
                        missingId = R.id.message_layout_voice;
                        DurationTextView messageLayoutVoice = view.findViewById(R.id.message_layout_voice);
                        if (messageLayoutVoice != null) {
                            missingId = R.id.message_sincere_icon;
                            ImageView sincereIcon = view.findViewById(R.id.message_sincere_icon);
                            if (sincereIcon != null) {
                                // Every lookup succeeded; the original view becomes the root.
                                return new MessageLayoutSincereRightBinding(view, gifView, messageLayoutImage, messageLayoutImageContainer, messageLayoutText, messageLayoutVoice, sincereIcon);
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check; the ID is turned into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static MessageLayoutSincereRightBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "parent");
        // LayoutInflater attaches to a non-null root by default and returns that root, so the
        // parent is bound directly.
        layoutInflater.inflate(R.layout.message_layout_sincere_right, viewGroup);
        return bind(viewGroup);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
