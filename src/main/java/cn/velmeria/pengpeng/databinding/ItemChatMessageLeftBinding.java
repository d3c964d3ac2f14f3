/*
 * Gives typed access to the seven child views of the item_chat_message_left layout, plus its
 * LinearLayout root. inflate builds the layout and delegates to bind, which searches the root's
 * hierarchy for the seven ids in a fixed order. The first id not found stops the search and is
 * reported by name in a NullPointerException. Otherwise the private constructor keeps all seven
 * views alongside the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import message.widget.MessageLeftLayout;
import message.widget.MessageShareLinkView;

public final class ItemChatMessageLeftBinding implements ViewBinding {

    /**
     * Returned by getRoot; every public field is a view that bind found inside this root.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CircleWebImageProxyView leftIconAvatar;

    @NonNull
    public final WebImageProxyView leftLayoutSuperAccountIcon;

    @NonNull
    public final MessageLeftLayout leftMessageLayout;

    @NonNull
    public final MessageShareLinkView leftMessageShare;

    @NonNull
    public final ImageView leftNewIcon;

    @NonNull
    public final TextView leftTextDate;

    @NonNull
    public final WebImageProxyView nobleIcon;

    /**
     * Only bind calls this, after each argument has passed its null check.
     */
    private ItemChatMessageLeftBinding(@NonNull LinearLayout rootView,
            @NonNull CircleWebImageProxyView leftIconAvatar,
            @NonNull WebImageProxyView leftLayoutSuperAccountIcon,
            @NonNull MessageLeftLayout leftMessageLayout,
            @NonNull MessageShareLinkView leftMessageShare, @NonNull ImageView leftNewIcon,
            @NonNull TextView leftTextDate, @NonNull WebImageProxyView nobleIcon) {
        this.rootView = rootView;
        this.leftIconAvatar = leftIconAvatar;
        this.leftLayoutSuperAccountIcon = leftLayoutSuperAccountIcon;
        this.leftMessageLayout = leftMessageLayout;
        this.leftMessageShare = leftMessageShare;
        this.leftNewIcon = leftNewIcon;
        this.leftTextDate = leftTextDate;
        this.nobleIcon = nobleIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatMessageLeftBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params from, so the root's
        // layout_ attributes are not turned into params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatMessageLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is deferred to the check below, so bind runs on the same root whether or not
        // it was added to parent. Passing parent still lets the inflater create matching layout
        // params.
        View root = inflater.inflate(R.layout.item_chat_message_left, parent, false);
        // A true value requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatMessageLeftBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Each null result breaks out past the return. For example, a root lacking
        // left_message_share fails at the fourth lookup, and id then equals
        // R.id.left_message_share.
        missingId: {
            id = R.id.left_icon_avatar;
            CircleWebImageProxyView leftIconAvatar = rootView.findViewById(id);
            if (leftIconAvatar == null) {
                break missingId;
            }

            id = R.id.left_layout_super_account_icon;
            WebImageProxyView leftLayoutSuperAccountIcon = rootView.findViewById(id);
            if (leftLayoutSuperAccountIcon == null) {
                break missingId;
            }

            id = R.id.left_message_layout;
            MessageLeftLayout leftMessageLayout = rootView.findViewById(id);
            if (leftMessageLayout == null) {
                break missingId;
            }

            id = R.id.left_message_share;
            MessageShareLinkView leftMessageShare = rootView.findViewById(id);
            if (leftMessageShare == null) {
                break missingId;
            }

            id = R.id.left_new_icon;
            ImageView leftNewIcon = rootView.findViewById(id);
            if (leftNewIcon == null) {
                break missingId;
            }

            id = R.id.left_text_date;
            TextView leftTextDate = rootView.findViewById(id);
            if (leftTextDate == null) {
                break missingId;
            }

            id = R.id.nobleIcon;
            WebImageProxyView nobleIcon = rootView.findViewById(id);
            if (nobleIcon == null) {
                break missingId;
            }

            // Throws ClassCastException here if the root is not a LinearLayout, even though all
            // seven children were found.
            return new ItemChatMessageLeftBinding((LinearLayout) rootView, leftIconAvatar,
                    leftLayoutSuperAccountIcon, leftMessageLayout, leftMessageShare, leftNewIcon,
                    leftTextDate, nobleIcon);
        }
        // Converts the failed numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
