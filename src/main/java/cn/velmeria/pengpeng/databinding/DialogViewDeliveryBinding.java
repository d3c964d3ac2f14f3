/*
 * Binds the dialog_view_delivery layout: a RelativeLayout root holding two StateButtons, two
 * CircleWebImageProxyViews, a RelativeLayout avatarLayout, a message TextView and a TimerText.
 * inflate builds the tree, optionally adds it to the parent, and calls bind. bind checks all seven
 * ids in a fixed order, then either constructs the binding or throws a NullPointerException naming
 * the first id it could not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.lmkit.widget.StateButton;
import cn.velmeria.pengpeng.R;

import common.widget.TimerText;

import image.view.CircleWebImageProxyView;

import androidx.viewbinding.ViewBinding;

public final class DialogViewDeliveryBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final StateButton acceptBtn;

    @NonNull
    public final CircleWebImageProxyView avatarA;

    @NonNull
    public final CircleWebImageProxyView avatarB;

    @NonNull
    public final RelativeLayout avatarLayout;

    @NonNull
    public final TextView msgText;

    @NonNull
    public final StateButton refuseBtn;

    @NonNull
    public final TimerText timerText;

    private DialogViewDeliveryBinding(@NonNull RelativeLayout rootView, @NonNull StateButton acceptBtn,
            @NonNull CircleWebImageProxyView avatarA, @NonNull CircleWebImageProxyView avatarB,
            @NonNull RelativeLayout avatarLayout, @NonNull TextView msgText, @NonNull StateButton refuseBtn,
            @NonNull TimerText timerText) {
        this.rootView = rootView;
        this.acceptBtn = acceptBtn;
        this.avatarA = avatarA;
        this.avatarB = avatarB;
        this.avatarLayout = avatarLayout;
        this.msgText = msgText;
        this.refuseBtn = refuseBtn;
        this.timerText = timerText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogViewDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the result unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogViewDeliveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Only the parent's layout params are used here; the explicit addView below needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_view_delivery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogViewDeliveryBinding bind(@NonNull View rootView) {
        int id;
        // Example: if avatar_b is missing, id is R.id.avatar_b when the block is left, so the
        // message names avatar_b, and avatar_layout, msg_text, refuse_btn and timer_text are never
        // looked up.
        missingId: {
            id = R.id.accept_btn;
            StateButton acceptBtn = rootView.findViewById(id);
            if (acceptBtn == null) {
                break missingId;
            }

            id = R.id.avatar_a;
            CircleWebImageProxyView avatarA = rootView.findViewById(id);
            if (avatarA == null) {
                break missingId;
            }

            id = R.id.avatar_b;
            CircleWebImageProxyView avatarB = rootView.findViewById(id);
            if (avatarB == null) {
                break missingId;
            }

            id = R.id.avatar_layout;
            RelativeLayout avatarLayout = rootView.findViewById(id);
            if (avatarLayout == null) {
                break missingId;
            }

            id = R.id.msg_text;
            TextView msgText = rootView.findViewById(id);
            if (msgText == null) {
                break missingId;
            }

            id = R.id.refuse_btn;
            StateButton refuseBtn = rootView.findViewById(id);
            if (refuseBtn == null) {
                break missingId;
            }

            // The timer_text lookup comes last, so it is searched only when the six views before
            // it exist.
            id = R.id.timer_text;
            TimerText timerText = rootView.findViewById(id);
            if (timerText == null) {
                break missingId;
            }

            // All seven views were found; the root must be a RelativeLayout for the cast to
            // succeed.
            return new DialogViewDeliveryBinding((RelativeLayout) rootView, acceptBtn, avatarA, avatarB, avatarLayout,
                    msgText, refuseBtn, timerText);
        }
        // Reached only after a break, with id set to the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
