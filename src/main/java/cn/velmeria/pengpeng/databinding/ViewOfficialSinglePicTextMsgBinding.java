/*
 * Gives typed access to the six child views of the view_official_single_pic_text_msg layout.
 * inflate builds the tree and hands its root to bind. bind finds each child by id in field order,
 * then either returns a binding holding all six or throws an exception naming the first absent
 * one. The root must be a LinearLayout, since bind casts it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.widget.RatioRelativeLayout;
import cn.velmeria.pengpeng.R;

public final class ViewOfficialSinglePicTextMsgBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final LinearLayout layoutBubble;

    public final ImageView messagePicArrow;

    public final TextView messagePicTextContent;

    public final RecyclingImageView messagePicTextImage;

    public final RatioRelativeLayout messagePicTextImageLayout;

    public final TextView textDate;

    /**
     * Private, so instances come only from bind, which has already rejected any null child.
     */
    private ViewOfficialSinglePicTextMsgBinding(LinearLayout rootView, LinearLayout layoutBubble, ImageView messagePicArrow, TextView messagePicTextContent, RecyclingImageView messagePicTextImage, RatioRelativeLayout messagePicTextImageLayout, TextView textDate) {
        this.rootView = rootView;
        this.layoutBubble = layoutBubble;
        this.messagePicArrow = messagePicArrow;
        this.messagePicTextContent = messagePicTextContent;
        this.messagePicTextImage = messagePicTextImage;
        this.messagePicTextImageLayout = messagePicTextImageLayout;
        this.textDate = textDate;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root is built without layout params from a container and is
     * left detached for the caller to add.
     */
    public static ViewOfficialSinglePicTextMsgBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is fixed at false so parent serves only for layout params; attaching happens
     * through addView, which needs a non-null parent when attachToParent is true.
     */
    public static ViewOfficialSinglePicTextMsgBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_official_single_pic_text_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup first stores its id, so breaking out of the labeled block leaves id pointing at
     * the view that was missing. With message_pic_arrow absent, layout_bubble is found, the second
     * lookup returns null, and the message names message_pic_arrow.
     */
    public static ViewOfficialSinglePicTextMsgBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.layout_bubble;
            LinearLayout layoutBubble = rootView.findViewById(id);
            if (layoutBubble == null) {
                break missingId;
            }

            id = R.id.message_pic_arrow;
            ImageView messagePicArrow = rootView.findViewById(id);
            if (messagePicArrow == null) {
                break missingId;
            }

            id = R.id.message_pic_text_content;
            TextView messagePicTextContent = rootView.findViewById(id);
            if (messagePicTextContent == null) {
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

            id = R.id.text_date;
            TextView textDate = rootView.findViewById(id);
            if (textDate == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the given root is not a LinearLayout.
            return new ViewOfficialSinglePicTextMsgBinding((LinearLayout) rootView, layoutBubble,
                    messagePicArrow, messagePicTextContent, messagePicTextImage,
                    messagePicTextImageLayout, textDate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
