/*
 * Holds typed references to the four child views of the custom_waiting_dialog layout, whose root
 * is a RelativeLayout. Either inflate overload inflates that layout, adds it to a parent if asked,
 * and passes the root to bind. bind looks up each child by ID and throws as soon as one is absent.
 * The fields are set once in the private constructor, so a binding exists only when every lookup
 * succeeded. getRoot returns the same root view that bind received.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class CustomWaitingDialogBinding implements ViewBinding {
    /**
     * Root of the inflated layout. getRoot exposes it with the RelativeLayout type, so callers
     * need no cast.
     */
    private final RelativeLayout rootView;

    public final ImageView waitingDialogClose;

    public final TextView waitingDialogHelp;

    public final LinearLayout waitingDialogLayout;

    public final TextView waitingDialogMessage;

    private CustomWaitingDialogBinding(RelativeLayout rootView, ImageView waitingDialogClose,
            TextView waitingDialogHelp, LinearLayout waitingDialogLayout, TextView waitingDialogMessage) {
        this.rootView = rootView;
        this.waitingDialogClose = waitingDialogClose;
        this.waitingDialogHelp = waitingDialogHelp;
        this.waitingDialogLayout = waitingDialogLayout;
        this.waitingDialogMessage = waitingDialogMessage;
    }

    public static CustomWaitingDialogBinding bind(View rootView) {
        // id always holds the ID currently being looked up. If a lookup fails, the exception below
        // names that first missing view.
        int id = R.id.waiting_dialog_close;
        ImageView waitingDialogClose = rootView.findViewById(R.id.waiting_dialog_close);
        if (waitingDialogClose != null) {
            id = R.id.waiting_dialog_help;
            TextView waitingDialogHelp = rootView.findViewById(R.id.waiting_dialog_help);
            if (waitingDialogHelp != null) {
                id = R.id.waiting_dialog_layout;
                LinearLayout waitingDialogLayout = rootView.findViewById(R.id.waiting_dialog_layout);
                if (waitingDialogLayout != null) {
                    id = R.id.waiting_dialog_message;
                    TextView waitingDialogMessage = rootView.findViewById(R.id.waiting_dialog_message);
                    if (waitingDialogMessage != null) {
                        // Reached only when all four lookups returned non-null. The cast throws
                        // ClassCastException if the given root is not a RelativeLayout.
                        return new CustomWaitingDialogBinding((RelativeLayout) rootView, waitingDialogClose, waitingDialogHelp, waitingDialogLayout, waitingDialogMessage);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static CustomWaitingDialogBinding inflate(LayoutInflater inflater) {
        // Passes a null parent, so the inflated root gets no layout params from a parent, and with
        // attachToParent false it is never added anywhere.
        return inflate(inflater, null, false);
    }

    public static CustomWaitingDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false even when attaching, so the inflater returns the layout root
        // itself rather than the parent, which is the view bind expects.
        View inflate = layoutInflater.inflate(R.layout.custom_waiting_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
