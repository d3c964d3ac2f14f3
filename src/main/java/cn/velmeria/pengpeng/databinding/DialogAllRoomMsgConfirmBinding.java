/*
 * Binds the dialog_all_room_msg_confirm layout, whose root is a ConstraintLayout, to seven typed
 * views: five text views and two image views. inflate creates the view tree and passes its root to
 * bind. bind checks the seven IDs in a fixed chain and calls the private constructor only when
 * none is missing; otherwise it throws NullPointerException with the resource name. The fields are
 * public and final, so after binding, callers read the views directly and use getRoot for the
 * root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class DialogAllRoomMsgConfirmBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Declared as TextView, not Button, so the element with this ID only has to be a TextView or a
     * subclass.
     */
    public final TextView btnCancel;

    public final ImageView btnClose;

    /**
     * Also a TextView. A view with this ID of a type that is not a TextView makes bind throw
     * ClassCastException.
     */
    public final TextView btnConfirm;

    public final ImageView iconCoin;

    public final TextView tvContent;

    public final TextView tvTitle;

    public final TextView tvTitleSuffix;

    private DialogAllRoomMsgConfirmBinding(ConstraintLayout rootView, TextView btnCancel, ImageView btnClose,
            TextView btnConfirm, ImageView iconCoin, TextView tvContent, TextView tvTitle, TextView tvTitleSuffix) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnClose = btnClose;
        this.btnConfirm = btnConfirm;
        this.iconCoin = iconCoin;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.tvTitleSuffix = tvTitleSuffix;
    }

    public static DialogAllRoomMsgConfirmBinding bind(View rootView) {
        // The views are checked in declaration order, and id tracks the current ID. The exception
        // therefore names the first missing view, even if later ones are missing too.
        int id = R.id.btnCancel;
        TextView btnCancel = rootView.findViewById(R.id.btnCancel);
        if (btnCancel != null) {
            id = R.id.btnClose;
            ImageView btnClose = rootView.findViewById(R.id.btnClose);
            if (btnClose != null) {
                id = R.id.btnConfirm;
                TextView btnConfirm = rootView.findViewById(R.id.btnConfirm);
                if (btnConfirm != null) {
                    id = R.id.iconCoin;
                    ImageView iconCoin = rootView.findViewById(R.id.iconCoin);
                    if (iconCoin != null) {
                        id = R.id.tvContent;
                        TextView tvContent = rootView.findViewById(R.id.tvContent);
                        if (tvContent != null) {
                            id = R.id.tvTitle;
                            TextView tvTitle = rootView.findViewById(R.id.tvTitle);
                            if (tvTitle != null) {
                                id = R.id.tvTitleSuffix;
                                TextView tvTitleSuffix = rootView.findViewById(R.id.tvTitleSuffix);
                                if (tvTitleSuffix != null) {
                                    // Reached only when all seven lookups were non-null. The cast
                                    // fails with ClassCastException unless the root is a
                                    // ConstraintLayout.
                                    return new DialogAllRoomMsgConfirmBinding((ConstraintLayout) rootView, btnCancel, btnClose, btnConfirm, iconCoin, tvContent, tvTitle, tvTitleSuffix);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the ID whose lookup failed, because each ID is stored just before its own
        // lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static DialogAllRoomMsgConfirmBinding inflate(LayoutInflater inflater) {
        // Null parent with attachToParent false, so addView is never called on a null parent.
        return inflate(inflater, null, false);
    }

    public static DialogAllRoomMsgConfirmBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation never attaches. Adding to the parent happens below, and only when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.dialog_all_room_msg_confirm, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind receives the inflated root itself, because inflating with attachToRoot false
        // returns that root and not the parent.
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
