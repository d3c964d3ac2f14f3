/*
 * Gives typed access to the nine views of the message_layout_left layout: gif, image, image
 * container, text, video duration, video play button, voice, voice line and voice text. inflate
 * adds the layout's content straight into the required parent and binds that parent. The parent is
 * therefore the root from getRoot and the view searched for ids. bind looks the nine views up in
 * that order and throws naming the first one not found, so a returned binding holds all nine, each
 * set once by the private constructor.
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

public final class MessageLayoutLeftBinding implements ViewBinding {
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
    public final TextView messageLayoutVideoDuration;

    @NonNull
    public final ImageView messageLayoutVideoPlayBtn;

    @NonNull
    public final DurationTextView messageLayoutVoice;

    /**
     * Held as a plain View, so any view class carrying the message_layout_voice_line id satisfies
     * the lookup.
     */
    @NonNull
    public final View messageLayoutVoiceLine;

    @NonNull
    public final TextView messageLayoutVoiceText;

    private MessageLayoutLeftBinding(@NonNull View rootView,
            @NonNull RecyclingImageView messageLayoutGif,
            @NonNull RecyclingImageView messageLayoutImage,
            @NonNull ImageBubbleView messageLayoutImageContainer,
            @NonNull TextView messageLayoutText, @NonNull TextView messageLayoutVideoDuration,
            @NonNull ImageView messageLayoutVideoPlayBtn,
            @NonNull DurationTextView messageLayoutVoice, @NonNull View messageLayoutVoiceLine,
            @NonNull TextView messageLayoutVoiceText) {
        this.rootView = rootView;
        this.messageLayoutGif = messageLayoutGif;
        this.messageLayoutImage = messageLayoutImage;
        this.messageLayoutImageContainer = messageLayoutImageContainer;
        this.messageLayoutText = messageLayoutText;
        this.messageLayoutVideoDuration = messageLayoutVideoDuration;
        this.messageLayoutVideoPlayBtn = messageLayoutVideoPlayBtn;
        this.messageLayoutVoice = messageLayoutVoice;
        this.messageLayoutVoiceLine = messageLayoutVoiceLine;
        this.messageLayoutVoiceText = messageLayoutVoiceText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageLayoutLeftBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent fails here with the message parent, before anything is inflated.
        Objects.requireNonNull(parent, "parent");
        // Given a parent, this inflate attaches the layout's content to it and returns the parent,
        // so the result is not kept.
        inflater.inflate(R.layout.message_layout_left, parent);
        // The search starts at parent, so a view with one of these ids already inside parent can
        // be found before the newly inflated one.
        return bind(parent);
    }

    @NonNull
    public static MessageLayoutLeftBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        // Any break jumps past the return to the throw, with id holding the id of the lookup that
        // failed.
        missingId: {
            id = R.id.message_layout_gif;
            // The lookup's type comes from the assignment, so a view found under this id that is
            // not a RecyclingImageView fails with a ClassCastException, not a null.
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

            id = R.id.message_layout_video_duration;
            TextView messageLayoutVideoDuration = rootView.findViewById(id);
            if (messageLayoutVideoDuration == null) {
                break missingId;
            }

            id = R.id.message_layout_video_play_btn;
            ImageView messageLayoutVideoPlayBtn = rootView.findViewById(id);
            if (messageLayoutVideoPlayBtn == null) {
                break missingId;
            }

            id = R.id.message_layout_voice;
            DurationTextView messageLayoutVoice = rootView.findViewById(id);
            if (messageLayoutVoice == null) {
                break missingId;
            }

            id = R.id.message_layout_voice_line;
            View messageLayoutVoiceLine = rootView.findViewById(id);
            if (messageLayoutVoiceLine == null) {
                break missingId;
            }

            id = R.id.message_layout_voice_text;
            TextView messageLayoutVoiceText = rootView.findViewById(id);
            if (messageLayoutVoiceText == null) {
                break missingId;
            }

            // rootView stays a plain View with no cast, so the parent's own type does not matter.
            return new MessageLayoutLeftBinding(rootView, messageLayoutGif, messageLayoutImage,
                    messageLayoutImageContainer, messageLayoutText, messageLayoutVideoDuration,
                    messageLayoutVideoPlayBtn, messageLayoutVoice, messageLayoutVoiceLine,
                    messageLayoutVoiceText);
        }
        // For example, if the voice view is found but message_layout_voice_line is not, id holds
        // that id and the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
