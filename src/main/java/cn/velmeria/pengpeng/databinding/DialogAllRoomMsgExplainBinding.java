/*
 * Binds the dialog_all_room_msg_explain layout, whose root is a ConstraintLayout, to five typed
 * children: two image views, a Button and two text views. Either inflate overload produces the
 * root and passes it to bind. bind checks each ID in turn and throws NullPointerException naming
 * the first missing one. The private constructor runs only when all five were found, so the public
 * final fields are never null afterwards.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class DialogAllRoomMsgExplainBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView btnClose;

    /**
     * Unlike the TextView-based buttons in the confirm dialog, this is typed as Button. The
     * element with this ID must be a Button or a subclass, or the assignment in bind throws
     * ClassCastException.
     */
    public final Button btnConfirm;

    public final ImageView imgLogo;

    public final TextView tvContent;

    public final TextView tvTitle;

    private DialogAllRoomMsgExplainBinding(ConstraintLayout rootView, ImageView btnClose, Button btnConfirm,
            ImageView imgLogo, TextView tvContent, TextView tvTitle) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnConfirm = btnConfirm;
        this.imgLogo = imgLogo;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    public static DialogAllRoomMsgExplainBinding bind(View rootView) {
        // id tracks the ID being looked up, so the exception names the first view that was not
        // found.
        int id = R.id.btnClose;
        ImageView btnClose = rootView.findViewById(R.id.btnClose);
        if (btnClose != null) {
            id = R.id.btnConfirm;
            Button btnConfirm = rootView.findViewById(R.id.btnConfirm);
            if (btnConfirm != null) {
                id = R.id.imgLogo;
                ImageView imgLogo = rootView.findViewById(R.id.imgLogo);
                if (imgLogo != null) {
                    id = R.id.tvContent;
                    TextView tvContent = rootView.findViewById(R.id.tvContent);
                    if (tvContent != null) {
                        id = R.id.tvTitle;
                        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
                        if (tvTitle != null) {
                            // Reached only after all five lookups succeeded. The cast throws
                            // ClassCastException unless the root is a ConstraintLayout.
                            return new DialogAllRoomMsgExplainBinding((ConstraintLayout) rootView, btnClose, btnConfirm, imgLogo, tvContent, tvTitle);
                        }
                    }
                }
            }
        }
        // getResourceName converts the numeric ID stored in id into its package-qualified name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static DialogAllRoomMsgExplainBinding inflate(LayoutInflater inflater) {
        // Passes no parent and never attaches, so viewGroup is not used by the overload below.
        return inflate(inflater, null, false);
    }

    public static DialogAllRoomMsgExplainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent, when given, supplies layout params, but attachToRoot is false, so the
        // returned view is the layout root.
        View inflate = layoutInflater.inflate(R.layout.dialog_all_room_msg_explain, viewGroup, false);
        // When attachToParent is true, viewGroup must not be null, or a NullPointerException is thrown.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
