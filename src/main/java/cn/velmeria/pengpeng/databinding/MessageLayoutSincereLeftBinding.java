/*
 * Gives typed access to the left-side "sincere" message layout: two image views, an image bubble
 * container, a text view, a voice duration view and an icon. bind walks six child IDs in order,
 * and the first one not found ends the walk with a NullPointerException naming it. inflate
 * attaches the layout's views directly to the supplied parent and binds that parent, so the parent
 * doubles as the root.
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

public final class MessageLayoutSincereLeftBinding implements ViewBinding {

    /**
     * After inflate this is the parent group passed in, not a separate root view.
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

    private MessageLayoutSincereLeftBinding(@NonNull View rootView, @NonNull RecyclingImageView messageLayoutGif, @NonNull RecyclingImageView messageLayoutImage, @NonNull ImageBubbleView messageLayoutImageContainer, @NonNull TextView messageLayoutText, @NonNull DurationTextView messageLayoutVoice, @NonNull ImageView messageSincereIcon) {
        this.rootView = rootView;
        this.messageLayoutGif = messageLayoutGif;
        this.messageLayoutImage = messageLayoutImage;
        this.messageLayoutImageContainer = messageLayoutImageContainer;
        this.messageLayoutText = messageLayoutText;
        this.messageLayoutVoice = messageLayoutVoice;
        this.messageSincereIcon = messageSincereIcon;
    }

    @NonNull
    public static MessageLayoutSincereLeftBinding bind(@NonNull View view) {
        // Tracks which ID is being looked up, so the failure message names the first absent view.
        // If only message_sincere_icon is missing, all five earlier checks pass and the message
        // names that icon.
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
                                // Only the full set of six children produces a binding; there is
                                // no partial result.
                                return new MessageLayoutSincereLeftBinding(view, gifView, messageLayoutImage, messageLayoutImageContainer, messageLayoutText, messageLayoutVoice, sincereIcon);
                            }
                        }
                    }
                }
            }
        }
        // Shared exit for every failed lookup; getResourceName renders the stored ID as a readable
        // package:type/entry string.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static MessageLayoutSincereLeftBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "parent");
        // Passing a root without an attach flag makes LayoutInflater attach the inflated views to
        // viewGroup, so viewGroup is what bind receives.
        layoutInflater.inflate(R.layout.message_layout_sincere_left, viewGroup);
        return bind(viewGroup);
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the view handed to bind; after inflate that is the caller's parent.
        return this.rootView;
    }
}
