/*
 * Binds the view_message_match_game_msg layout to typed references for its bubble container, a
 * left-side icon, a title text, a date text and a round user avatar. inflate creates the tree from
 * that layout and passes the root to bind. bind collects the five views by id and returns a holder
 * only when all are found; its fields are final and set once in the private constructor. Lookups
 * use ids relative to the given root, so bind can also wrap a view of this layout that was
 * inflated elsewhere.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ViewMessageMatchGameMsgBinding implements ViewBinding {
    /**
     * The root exposed through getRoot; it is the same view bind received, cast to RelativeLayout.
     */
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout layoutBubble;

    @NonNull
    public final ImageView leftNewIcon;

    @NonNull
    public final TextView messageMatchGameCallTitle;

    @NonNull
    public final TextView textDate;

    @NonNull
    public final CircleWebImageProxyView userAvatar;

    private ViewMessageMatchGameMsgBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout layoutBubble, @NonNull ImageView leftNewIcon,
            @NonNull TextView messageMatchGameCallTitle, @NonNull TextView textDate,
            @NonNull CircleWebImageProxyView userAvatar) {
        this.rootView = rootView;
        this.layoutBubble = layoutBubble;
        this.leftNewIcon = leftNewIcon;
        this.messageMatchGameCallTitle = messageMatchGameCallTitle;
        this.textDate = textDate;
        this.userAvatar = userAvatar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMessageMatchGameMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to the inflater and calling addView afterwards attaches the root at most once.
     * A null parent with attachToParent true throws from parent.addView.
     */
    @NonNull
    public static ViewMessageMatchGameMsgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_message_match_game_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMessageMatchGameMsgBinding bind(@NonNull View rootView) {
        // On a missing view, the block is left with id holding the id that was not found.
        int id;
        // Checks run in field order and stop at the first null, so only one missing id is reported
        // even when several views are absent.
        missingId: {
            id = R.id.layout_bubble;
            RelativeLayout layoutBubble = rootView.findViewById(id);
            if (layoutBubble == null) {
                break missingId;
            }

            id = R.id.left_new_icon;
            ImageView leftNewIcon = rootView.findViewById(id);
            if (leftNewIcon == null) {
                break missingId;
            }

            id = R.id.message_match_game_call_title;
            TextView messageMatchGameCallTitle = rootView.findViewById(id);
            if (messageMatchGameCallTitle == null) {
                break missingId;
            }

            id = R.id.text_date;
            TextView textDate = rootView.findViewById(id);
            if (textDate == null) {
                break missingId;
            }

            id = R.id.userAvatar;
            CircleWebImageProxyView userAvatar = rootView.findViewById(id);
            if (userAvatar == null) {
                break missingId;
            }

            return new ViewMessageMatchGameMsgBinding((RelativeLayout) rootView, layoutBubble,
                    leftNewIcon, messageMatchGameCallTitle, textDate, userAvatar);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message. An
        // id unknown to these Resources throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
