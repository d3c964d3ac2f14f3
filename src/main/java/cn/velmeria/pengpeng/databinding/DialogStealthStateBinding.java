/*
 * Binds the dialog_stealth_state layout to a holder of eight views. These are a title and a close
 * button, plus a ConstraintLayout, a CircleWebImageProxyView and an ImageView for each of the
 * online and stealth sides. inflate builds the tree and hands its root to bind, which resolves all
 * eight views by id before constructing the holder. Callers then reach the views through the
 * public final fields and getRoot.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class DialogStealthStateBinding implements ViewBinding {
    /**
     * Kept apart from the public fields; getRoot returns it typed as ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final ImageView btnClose;

    public final ConstraintLayout layoutOnlineState;

    public final ConstraintLayout layoutStealthState;

    public final CircleWebImageProxyView onlineAvatar;

    public final ImageView onlineStateIcon;

    public final CircleWebImageProxyView stealthAvatar;

    public final ImageView stealthStateIcon;

    public final TextView tvTitle;

    private DialogStealthStateBinding(ConstraintLayout rootView,
            ImageView btnClose, ConstraintLayout layoutOnlineState,
            ConstraintLayout layoutStealthState,
            CircleWebImageProxyView onlineAvatar, ImageView onlineStateIcon,
            CircleWebImageProxyView stealthAvatar, ImageView stealthStateIcon,
            TextView tvTitle) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.layoutOnlineState = layoutOnlineState;
        this.layoutStealthState = layoutStealthState;
        this.onlineAvatar = onlineAvatar;
        this.onlineStateIcon = onlineStateIcon;
        this.stealthAvatar = stealthAvatar;
        this.stealthStateIcon = stealthStateIcon;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogStealthStateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogStealthStateBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // parent is given to the inflater only for layout parameters, and the view is attached by
        // addView afterwards; attachToParent true with a null parent therefore fails at addView.
        View root = inflater.inflate(R.layout.dialog_stealth_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogStealthStateBinding bind(View rootView) {
        int id;
        // Each step writes id before its lookup. Leaving the block by break therefore carries the
        // id of the first of the eight views that findViewById, searching the root and its
        // descendants, could not find.
        missingId: {
            id = R.id.btnClose;
            ImageView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.layoutOnlineState;
            ConstraintLayout layoutOnlineState = rootView.findViewById(id);
            if (layoutOnlineState == null) {
                break missingId;
            }

            id = R.id.layoutStealthState;
            ConstraintLayout layoutStealthState = rootView.findViewById(id);
            if (layoutStealthState == null) {
                break missingId;
            }

            id = R.id.onlineAvatar;
            CircleWebImageProxyView onlineAvatar = rootView.findViewById(id);
            if (onlineAvatar == null) {
                break missingId;
            }

            id = R.id.onlineStateIcon;
            ImageView onlineStateIcon = rootView.findViewById(id);
            if (onlineStateIcon == null) {
                break missingId;
            }

            id = R.id.stealthAvatar;
            CircleWebImageProxyView stealthAvatar = rootView.findViewById(id);
            if (stealthAvatar == null) {
                break missingId;
            }

            id = R.id.stealthStateIcon;
            ImageView stealthStateIcon = rootView.findViewById(id);
            if (stealthStateIcon == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded, so no field of the new binding is null;
            // the root cast still throws if the root is not a ConstraintLayout.
            return new DialogStealthStateBinding((ConstraintLayout) rootView, btnClose,
                                                 layoutOnlineState, layoutStealthState,
                                                 onlineAvatar, onlineStateIcon, stealthAvatar,
                                                 stealthStateIcon, tvTitle);
        }
        // For example, with every view present except stealthAvatar, id ends as R.id.stealthAvatar
        // and the message names that resource, even if later views are missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
