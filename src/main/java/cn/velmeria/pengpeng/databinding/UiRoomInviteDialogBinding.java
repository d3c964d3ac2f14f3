/*
 * Binds the room invite dialog layout, whose root is a RelativeLayout, to typed references for a
 * title, a cancel text and its divider, a content LinearLayout, a line view and two RecyclerViews.
 * Both inflate overloads create the root detached from any parent, optionally add it to one, and
 * pass it to bind. bind resolves the seven children in a fixed order, stops at the first missing
 * one, and casts the root only after all seven are found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

/**
 * 房间邀请对话框
 */

public final class UiRoomInviteDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView cancel;

    /**
     * Typed as a plain View, as line1 is, so any widget type carrying this id satisfies bind.
     */
    @NonNull
    public final View cancelDivider;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final View line1;

    @NonNull
    public final RecyclerView recyclerviewFunc;

    @NonNull
    public final RecyclerView recyclerviewShare;

    @NonNull
    public final TextView viewTitle;

    private UiRoomInviteDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
            @NonNull View cancelDivider, @NonNull LinearLayout content, @NonNull View line1,
            @NonNull RecyclerView recyclerviewFunc, @NonNull RecyclerView recyclerviewShare,
            @NonNull TextView viewTitle) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.cancelDivider = cancelDivider;
        this.content = content;
        this.line1 = line1;
        this.recyclerviewFunc = recyclerviewFunc;
        this.recyclerviewShare = recyclerviewShare;
        this.viewTitle = viewTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiRoomInviteDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false, which leaves the root unattached and without
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiRoomInviteDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent while leaving attaching to the step below. attachToParent true with a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.ui_room_invite_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiRoomInviteDialogBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so on a break it names the first view not found. For
        // example, if cancel, cancel_divider and content are found but line1 is not, id still
        // holds R.id.line1 when the block is left.
        missingId: {
            id = R.id.cancel;
            TextView cancel = rootView.findViewById(id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.cancel_divider;
            View cancelDivider = rootView.findViewById(id);
            if (cancelDivider == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.line1;
            View line1 = rootView.findViewById(id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.recyclerview_func;
            RecyclerView recyclerviewFunc = rootView.findViewById(id);
            if (recyclerviewFunc == null) {
                break missingId;
            }

            id = R.id.recyclerview_share;
            RecyclerView recyclerviewShare = rootView.findViewById(id);
            if (recyclerviewShare == null) {
                break missingId;
            }

            id = R.id.view_title;
            TextView viewTitle = rootView.findViewById(id);
            if (viewTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout. This is reached only
            // after all seven lookups succeed, so a missing view is reported before a wrong root
            // type.
            return new UiRoomInviteDialogBinding((RelativeLayout) rootView, cancel, cancelDivider,
                    content, line1, recyclerviewFunc, recyclerviewShare, viewTitle);
        }
        // Turns the id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
