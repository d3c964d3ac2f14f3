/*
 * Binds the view_message_pic_text layout, whose root is a LinearLayout, to typed references for a
 * divider, title, content and detail texts, an image and a RatioRelativeLayout. inflate turns the
 * layout into a view tree, and bind fetches the six children by id. bind returns a holder only
 * when every one resolves; otherwise it throws naming the first absent id. Callers use the public
 * final fields directly, and getRoot returns the same root that was bound.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.widget.RatioRelativeLayout;
import cn.velmeria.pengpeng.R;

public final class ViewMessagePicTextBinding implements ViewBinding {
    private final LinearLayout rootView;

    @NonNull
    public final View dividerLine;

    @NonNull
    public final TextView messagePicTextContent;

    @NonNull
    public final TextView messagePicTextDetail;

    /**
     * Held separately from messagePicTextImageLayout, and bind requires both ids to be present.
     */
    @NonNull
    public final RecyclingImageView messagePicTextImage;

    @NonNull
    public final RatioRelativeLayout messagePicTextImageLayout;

    @NonNull
    public final TextView messagePicTextTitle;

    private ViewMessagePicTextBinding(@NonNull LinearLayout rootView, @NonNull View dividerLine,
            @NonNull TextView messagePicTextContent, @NonNull TextView messagePicTextDetail,
            @NonNull RecyclingImageView messagePicTextImage,
            @NonNull RatioRelativeLayout messagePicTextImageLayout,
            @NonNull TextView messagePicTextTitle) {
        this.rootView = rootView;
        this.dividerLine = dividerLine;
        this.messagePicTextContent = messagePicTextContent;
        this.messagePicTextDetail = messagePicTextDetail;
        this.messagePicTextImage = messagePicTextImage;
        this.messagePicTextImageLayout = messagePicTextImageLayout;
        this.messagePicTextTitle = messagePicTextTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMessagePicTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMessagePicTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_message_pic_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires rootView to be a LinearLayout, because the constructor takes the cast root.
     * findViewById also checks rootView itself, so an id carried by the root would bind the root.
     */
    @NonNull
    public static ViewMessagePicTextBinding bind(@NonNull View rootView) {
        // On a missing view, the block is left with id holding the id that was not found.
        int id;
        // Each step stores the id before its lookup, so a break leaves exactly the id that failed.
        // The success path never reaches the throw below.
        missingId: {
            id = R.id.divider_line;
            View dividerLine = rootView.findViewById(id);
            if (dividerLine == null) {
                break missingId;
            }

            id = R.id.message_pic_text_content;
            TextView messagePicTextContent = rootView.findViewById(id);
            if (messagePicTextContent == null) {
                break missingId;
            }

            id = R.id.message_pic_text_detail;
            TextView messagePicTextDetail = rootView.findViewById(id);
            if (messagePicTextDetail == null) {
                break missingId;
            }

            id = R.id.message_pic_text_image;
            RecyclingImageView messagePicTextImage = rootView.findViewById(id);
            if (messagePicTextImage == null) {
                break missingId;
            }

            id = R.id.message_pic_text_image_layout;
            RatioRelativeLayout messagePicTextImageLayout = rootView.findViewById(id);
            if (messagePicTextImageLayout == null) {
                break missingId;
            }

            id = R.id.message_pic_text_title;
            TextView messagePicTextTitle = rootView.findViewById(id);
            if (messagePicTextTitle == null) {
                break missingId;
            }

            // Reaching this line means all six lookups returned non-null, which backs the @NonNull
            // fields.
            return new ViewMessagePicTextBinding((LinearLayout) rootView, dividerLine,
                    messagePicTextContent, messagePicTextDetail, messagePicTextImage,
                    messagePicTextImageLayout, messagePicTextTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as a NullPointerException with the resource name appended to a fixed prefix.
        // For example, when only message_pic_text_title is absent, the message ends with that
        // view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
