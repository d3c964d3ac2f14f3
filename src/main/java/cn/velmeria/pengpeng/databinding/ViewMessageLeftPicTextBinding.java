/*
 * Binds the view_message_left_pic_text layout to typed references. inflate builds the view tree
 * from that layout and hands its root to bind. bind looks up the avatar, the bubble layout and the
 * date text by id and wraps them, with the root, in an immutable holder. If it cannot find any of
 * the three, bind throws a NullPointerException naming the first missing id, so a holder only
 * exists when all three views are present.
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

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ViewMessageLeftPicTextBinding implements ViewBinding {
    private final RelativeLayout rootView;

    @NonNull
    public final CircleWebImageProxyView avatar;

    @NonNull
    public final RelativeLayout layoutBubble;

    @NonNull
    public final TextView textDate;

    private ViewMessageLeftPicTextBinding(@NonNull RelativeLayout rootView,
            @NonNull CircleWebImageProxyView avatar, @NonNull RelativeLayout layoutBubble,
            @NonNull TextView textDate) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.layoutBubble = layoutBubble;
        this.textDate = textDate;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMessageLeftPicTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so a given parent only supplies layout parameters. When
     * attachToParent is true the parent must be non-null, because parent.addView is then called
     * directly.
     */
    @NonNull
    public static ViewMessageLeftPicTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_message_left_pic_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each id under rootView in the fixed order avatar, layout_bubble, text_date. It
     * casts rootView itself to RelativeLayout, so a root of any other type throws
     * ClassCastException.
     */
    @NonNull
    public static ViewMessageLeftPicTextBinding bind(@NonNull View rootView) {
        // On a missing view, the block is left with id holding the id that was not found.
        int id;
        missingId: {
            id = R.id.avatar;
            CircleWebImageProxyView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.layout_bubble;
            RelativeLayout layoutBubble = rootView.findViewById(id);
            if (layoutBubble == null) {
                break missingId;
            }

            id = R.id.text_date;
            TextView textDate = rootView.findViewById(id);
            if (textDate == null) {
                break missingId;
            }

            return new ViewMessageLeftPicTextBinding((RelativeLayout) rootView, avatar, layoutBubble,
                    textDate);
        }
        // Example: if avatar and layout_bubble are found but text_date is not, id still holds
        // R.id.text_date here and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
