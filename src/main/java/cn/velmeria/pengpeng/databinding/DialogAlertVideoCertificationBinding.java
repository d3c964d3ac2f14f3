/*
 * Binds the dialog_alert_video_certification layout, whose root is a ConstraintLayout, to a
 * certification text view, a close ImageView and a content text view. inflate inflates the layout
 * and passes its root to bind. bind looks the three views up in order and throws
 * NullPointerException if any is missing, so every binding it builds has all fields non-null.
 * getRoot returns the root passed to bind.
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

public final class DialogAlertVideoCertificationBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView btnCertification;

    public final ImageView btnClose;

    public final TextView tvContent;

    private DialogAlertVideoCertificationBinding(ConstraintLayout rootView, TextView btnCertification, ImageView btnClose, TextView tvContent) {
        this.rootView = rootView;
        this.btnCertification = btnCertification;
        this.btnClose = btnClose;
        this.tvContent = tvContent;
    }

    public static DialogAlertVideoCertificationBinding bind(View rootView) {
        // id tracks the ID being looked up, so the exception names the first view that was not
        // found.
        int id = R.id.btnCertification;
        TextView btnCertification = rootView.findViewById(R.id.btnCertification);
        if (btnCertification != null) {
            id = R.id.btnClose;
            ImageView btnClose = rootView.findViewById(R.id.btnClose);
            if (btnClose != null) {
                id = R.id.tvContent;
                TextView tvContent = rootView.findViewById(R.id.tvContent);
                if (tvContent != null) {
                    // Reached only after all three lookups succeeded. The cast throws
                    // ClassCastException unless the root is a ConstraintLayout.
                    return new DialogAlertVideoCertificationBinding((ConstraintLayout) rootView, btnCertification, btnClose, tvContent);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static DialogAlertVideoCertificationBinding inflate(LayoutInflater inflater) {
        // Uses no parent, so layout params from a parent are not applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static DialogAlertVideoCertificationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false, so the inflater returns the layout root rather than the
        // parent, and that root is what bind needs.
        View inflate = layoutInflater.inflate(R.layout.dialog_alert_video_certification, viewGroup, false);
        // When attachToParent is true, viewGroup must not be null.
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
