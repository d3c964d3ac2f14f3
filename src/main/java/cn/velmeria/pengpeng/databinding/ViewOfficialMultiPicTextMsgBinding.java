/*
 * Gives typed access to the seven child views of the view_official_multi_pic_text_msg layout. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up each child by id
 * and stops at the first one it cannot find, and only a complete set reaches the private
 * constructor. Code that already has the tree can call bind directly, but the root must be a
 * LinearLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.widget.RatioRelativeLayout;
import cn.velmeria.pengpeng.R;

public final class ViewOfficialMultiPicTextMsgBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind fills it by casting the view it receives, so a root of another
     * class fails there with ClassCastException.
     */
    private final LinearLayout rootView;

    public final LinearLayout itemLayout;

    public final LinearLayout layoutBubble;

    public final RecyclingImageView messagePicTextImage;

    public final RatioRelativeLayout messagePicTextImageLayout;

    public final TextView messagePicTextTitle;

    public final RelativeLayout picLayout;

    public final TextView textDate;

    private ViewOfficialMultiPicTextMsgBinding(LinearLayout rootView, LinearLayout itemLayout, LinearLayout layoutBubble, RecyclingImageView messagePicTextImage, RatioRelativeLayout messagePicTextImageLayout, TextView messagePicTextTitle, RelativeLayout picLayout, TextView textDate) {
        this.rootView = rootView;
        this.itemLayout = itemLayout;
        this.layoutBubble = layoutBubble;
        this.messagePicTextImage = messagePicTextImage;
        this.messagePicTextImageLayout = messagePicTextImageLayout;
        this.messagePicTextTitle = messagePicTextTitle;
        this.picLayout = picLayout;
        this.textDate = textDate;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewOfficialMultiPicTextMsgBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always uses attachToRoot false, so parent only supplies layout params for the root
     * and the explicit addView does the attaching; attachToParent true with a null parent makes
     * addView throw NullPointerException.
     */
    public static ViewOfficialMultiPicTextMsgBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_official_multi_pic_text_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is reassigned before every lookup so that, after a break out of the labeled block, it
     * still holds the id whose lookup returned null. If pic_layout were absent, the first five
     * lookups would succeed and the exception would name pic_layout.
     */
    public static ViewOfficialMultiPicTextMsgBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.item_layout;
            LinearLayout itemLayout = rootView.findViewById(id);
            if (itemLayout == null) {
                break missingId;
            }

            id = R.id.layout_bubble;
            LinearLayout layoutBubble = rootView.findViewById(id);
            if (layoutBubble == null) {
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

            id = R.id.pic_layout;
            RelativeLayout picLayout = rootView.findViewById(id);
            if (picLayout == null) {
                break missingId;
            }

            id = R.id.text_date;
            TextView textDate = rootView.findViewById(id);
            if (textDate == null) {
                break missingId;
            }

            return new ViewOfficialMultiPicTextMsgBinding((LinearLayout) rootView, itemLayout,
                    layoutBubble, messagePicTextImage, messagePicTextImageLayout, messagePicTextTitle,
                    picLayout, textDate);
        }
        // Converts the numeric id to its package:type/name form so the message names the missing
        // view rather than showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
