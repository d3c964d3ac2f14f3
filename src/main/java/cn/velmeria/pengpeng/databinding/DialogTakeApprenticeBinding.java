/*
 * Binds the dialog_take_apprentice layout under a ConstraintLayout root. inflate creates the view
 * tree, and bind collects the avatarView CircleWebImageProxyView, the iconGender ImageView and
 * four TextViews by id into final fields. Binding either returns a holder with all six views
 * present or throws, so callers never see a null field.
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

public final class DialogTakeApprenticeBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final CircleWebImageProxyView avatarView;

    public final TextView btnClose;

    public final TextView btnTakeApprentice;

    public final ImageView iconGender;

    public final TextView tvTakeApprenticeTips;

    public final TextView tvUserName;

    /**
     * Private, so bind, after its null checks, is the only way to build an instance.
     */
    private DialogTakeApprenticeBinding(ConstraintLayout rootView,
            CircleWebImageProxyView avatarView, TextView btnClose,
            TextView btnTakeApprentice, ImageView iconGender,
            TextView tvTakeApprenticeTips, TextView tvUserName) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.btnClose = btnClose;
        this.btnTakeApprentice = btnTakeApprentice;
        this.iconGender = iconGender;
        this.tvTakeApprenticeTips = tvTakeApprenticeTips;
        this.tvUserName = tvUserName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogTakeApprenticeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogTakeApprenticeBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflated root is returned and attached by hand, so bind gets the ConstraintLayout
        // itself even when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_take_apprentice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogTakeApprenticeBinding bind(View rootView) {
        int id;
        // Lookup order is avatarView, btnClose, btnTakeApprentice, iconGender,
        // tvTakeApprenticeTips, tvUserName. id is updated before each lookup, so a break reports
        // the first missing view in that order.
        missingId: {
            id = R.id.avatarView;
            CircleWebImageProxyView avatarView = rootView.findViewById(id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.btnClose;
            TextView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnTakeApprentice;
            TextView btnTakeApprentice = rootView.findViewById(id);
            if (btnTakeApprentice == null) {
                break missingId;
            }

            id = R.id.iconGender;
            ImageView iconGender = rootView.findViewById(id);
            if (iconGender == null) {
                break missingId;
            }

            id = R.id.tvTakeApprenticeTips;
            TextView tvTakeApprenticeTips = rootView.findViewById(id);
            if (tvTakeApprenticeTips == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView tvUserName = rootView.findViewById(id);
            if (tvUserName == null) {
                break missingId;
            }

            // The cast to ConstraintLayout is the last check; a root of another type throws
            // ClassCastException rather than the missing-view exception.
            return new DialogTakeApprenticeBinding((ConstraintLayout) rootView, avatarView,
                                                   btnClose, btnTakeApprentice, iconGender,
                                                   tvTakeApprenticeTips, tvUserName);
        }
        // For example, if only tvUserName is missing, the first five checks pass, id ends as
        // R.id.tvUserName, and the message carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
