/*
 * Wraps the views of the right-side message layout so callers reach its GIF, image, text, video
 * and voice widgets through typed fields instead of repeated lookups. inflate adds the layout's
 * views straight into a caller's parent group, and bind then searches that parent for eleven child
 * IDs in a fixed order. Each lookup must succeed before the next one runs. The first missing view
 * stops the chain and is reported by its resource name. The resulting object holds only final
 * references, fixed at the moment bind ran.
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
import message.widget.UploadPicProgressBar;
import message.widget.UploadVideoProgressBar;

public final class MessageLayoutRightBinding implements ViewBinding {

    /**
     * Holds whatever view bind was given. After inflate this is the caller's parent group rather
     * than a root of this layout's own, so getRoot can return a group that also contains unrelated
     * children.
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
    public final UploadPicProgressBar messageLayoutImageUploadProgress;

    @NonNull
    public final TextView messageLayoutText;

    @NonNull
    public final TextView messageLayoutVideoDuration;

    @NonNull
    public final ImageView messageLayoutVideoPlayBtn;

    @NonNull
    public final UploadVideoProgressBar messageLayoutVideoUploadProgress;

    @NonNull
    public final DurationTextView messageLayoutVoice;

    @NonNull
    public final View messageLayoutVoiceLine;

    @NonNull
    public final TextView messageLayoutVoiceText;

    /**
     * Private, so instances come only from bind or inflate, and those pass a value only after it
     * has been checked for null.
     */
    private MessageLayoutRightBinding(@NonNull View rootView, @NonNull RecyclingImageView messageLayoutGif, @NonNull RecyclingImageView messageLayoutImage, @NonNull ImageBubbleView messageLayoutImageContainer, @NonNull UploadPicProgressBar messageLayoutImageUploadProgress, @NonNull TextView messageLayoutText, @NonNull TextView messageLayoutVideoDuration, @NonNull ImageView messageLayoutVideoPlayBtn, @NonNull UploadVideoProgressBar messageLayoutVideoUploadProgress, @NonNull DurationTextView messageLayoutVoice, @NonNull View messageLayoutVoiceLine, @NonNull TextView messageLayoutVoiceText) {
        this.rootView = rootView;
        this.messageLayoutGif = messageLayoutGif;
        this.messageLayoutImage = messageLayoutImage;
        this.messageLayoutImageContainer = messageLayoutImageContainer;
        this.messageLayoutImageUploadProgress = messageLayoutImageUploadProgress;
        this.messageLayoutText = messageLayoutText;
        this.messageLayoutVideoDuration = messageLayoutVideoDuration;
        this.messageLayoutVideoPlayBtn = messageLayoutVideoPlayBtn;
        this.messageLayoutVideoUploadProgress = messageLayoutVideoUploadProgress;
        this.messageLayoutVoice = messageLayoutVoice;
        this.messageLayoutVoiceLine = messageLayoutVoiceLine;
        this.messageLayoutVoiceText = messageLayoutVoiceText;
    }

    @NonNull
    public static MessageLayoutRightBinding bind(@NonNull View view) {
        // missingId is moved forward before each lookup, so when the chain breaks it already names
        // the view that was not found. For example, if every view up to message_layout_voice_line
        // is present but the voice text is absent, the value left is message_layout_voice_text.
        int missingId = R.id.message_layout_gif;
        // findViewById searches the given view and its descendants and returns null when no view
        // has that ID. Its generic result is cast to the declared type, so a view of an unexpected
        // class fails with ClassCastException instead.
        RecyclingImageView gifView = view.findViewById(R.id.message_layout_gif);
        if (gifView != null) {
            missingId = R.id.message_layout_image;
            RecyclingImageView messageLayoutImage = view.findViewById(R.id.message_layout_image);
            if (messageLayoutImage != null) {
                missingId = R.id.message_layout_image_container;
                ImageBubbleView messageLayoutImageContainer = view.findViewById(R.id.message_layout_image_container);
                if (messageLayoutImageContainer != null) {
                    missingId = R.id.message_layout_image_upload_progress;
                    UploadPicProgressBar messageLayoutImageUploadProgress = view.findViewById(R.id.message_layout_image_upload_progress);
                    if (messageLayoutImageUploadProgress != null) {
                        missingId = R.id.message_layout_text;
                        TextView messageLayoutText = view.findViewById(R.id.message_layout_text);
                        if (messageLayoutText != null) {
                            missingId = R.id.message_layout_video_duration;
                            TextView videoDurationView = view.findViewById(R.id.message_layout_video_duration);
                            if (videoDurationView != null) {
                                missingId = R.id.message_layout_video_play_btn;
                                ImageView videoPlayBtn = view.findViewById(R.id.message_layout_video_play_btn);
                                if (videoPlayBtn != null) {
                                    missingId = R.id.message_layout_video_upload_progress;
                                    UploadVideoProgressBar messageLayoutVideoUploadProgress = view.findViewById(R.id.message_layout_video_upload_progress);
                                    if (messageLayoutVideoUploadProgress != null) {
                                        missingId = R.id.message_layout_voice;
                                        DurationTextView messageLayoutVoice = view.findViewById(R.id.message_layout_voice);
                                        if (messageLayoutVoice != null) {
                                            missingId = R.id.message_layout_voice_line;
                                            View voiceLine = view.findViewById(R.id.message_layout_voice_line);
                                            if (voiceLine != null) {
                                                missingId = R.id.message_layout_voice_text;
                                                TextView voiceTextView = view.findViewById(R.id.message_layout_voice_text);
                                                if (voiceTextView != null) {
                                                    // Reached only when all eleven lookups returned a
                                                    // view. Argument order must match the constructor,
                                                    // because several parameters share the TextView type
                                                    // and a swap would still compile.
                                                    return new MessageLayoutRightBinding(view, gifView, messageLayoutImage, messageLayoutImageContainer, messageLayoutImageUploadProgress, messageLayoutText, videoDurationView, videoPlayBtn, messageLayoutVideoUploadProgress, messageLayoutVoice, voiceLine, voiceTextView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed null check falls through to here. getResourceName turns the recorded
        // numeric ID into its package:type/entry name, which needs the view's Resources to
        // resolve.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static MessageLayoutRightBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "parent");
        // With a non-null root and no attach flag, LayoutInflater adds the inflated views to
        // viewGroup and returns viewGroup itself, which is why the result is discarded and the
        // parent is bound.
        layoutInflater.inflate(R.layout.message_layout_right, viewGroup);
        return bind(viewGroup);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
