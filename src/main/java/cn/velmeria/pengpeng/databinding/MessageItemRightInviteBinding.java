/*
 * Gives typed access to the avatar, detail, join and title views of the message_item_right_invite
 * layout. Both inflate overloads build the layout detached, optionally add it to a parent, and
 * pass its root to bind. bind looks up the four views in that order and throws on the first one
 * missing. Only bind calls the private constructor, so a returned binding holds all four views.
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

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class MessageItemRightInviteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WebImageProxyView messageInviteAvatar;

    @NonNull
    public final TextView messageInviteDetail;

    @NonNull
    public final TextView messageInviteJoin;

    @NonNull
    public final TextView messageInviteTitle;

    private MessageItemRightInviteBinding(@NonNull LinearLayout rootView, @NonNull WebImageProxyView messageInviteAvatar, @NonNull TextView messageInviteDetail, @NonNull TextView messageInviteJoin, @NonNull TextView messageInviteTitle) {
        this.rootView = rootView;
        this.messageInviteAvatar = messageInviteAvatar;
        this.messageInviteDetail = messageInviteDetail;
        this.messageInviteJoin = messageInviteJoin;
        this.messageInviteTitle = messageInviteTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageItemRightInviteBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater builds no layout params for the root, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageItemRightInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the next step, so bind always receives the layout's own root, not
        // the parent.
        View root = inflater.inflate(R.layout.message_item_right_invite, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, since this call is made on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageItemRightInviteBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        // A break jumps past the return to the throw below, with id still set to the id whose
        // lookup failed.
        missingId: {
            id = R.id.message_invite_avatar;
            WebImageProxyView messageInviteAvatar = rootView.findViewById(id);
            if (messageInviteAvatar == null) {
                break missingId;
            }

            id = R.id.message_invite_detail;
            TextView messageInviteDetail = rootView.findViewById(id);
            if (messageInviteDetail == null) {
                break missingId;
            }

            id = R.id.message_invite_join;
            TextView messageInviteJoin = rootView.findViewById(id);
            if (messageInviteJoin == null) {
                break missingId;
            }

            id = R.id.message_invite_title;
            TextView messageInviteTitle = rootView.findViewById(id);
            if (messageInviteTitle == null) {
                break missingId;
            }

            // The cast needs the root to be a LinearLayout; another root type passes all four
            // lookups and then fails here with a ClassCastException.
            return new MessageItemRightInviteBinding((LinearLayout) rootView, messageInviteAvatar,
                    messageInviteDetail, messageInviteJoin, messageInviteTitle);
        }
        // For example, with the avatar present and the detail view missing, id holds
        // message_invite_detail and the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
