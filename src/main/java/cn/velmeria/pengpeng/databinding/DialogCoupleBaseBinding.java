/*
 * Binds the dialog_couple_base layout: a ConstraintLayout root with an ImageView and a
 * FrameLayout. inflate builds the view tree and hands it to bind, which looks up both children by
 * id and throws on the first one missing. Each field is therefore non-null on any returned
 * instance.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class DialogCoupleBaseBinding implements ViewBinding {

    /** The view this ViewBinding holds. */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final FrameLayout contentLayout;

    private DialogCoupleBaseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
            @NonNull FrameLayout contentLayout) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCoupleBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCoupleBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, because the root is added to it
        // after inflation.
        View root = inflater.inflate(R.layout.dialog_couple_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCoupleBaseBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnClose;
            ImageView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            FrameLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            // Both lookups have succeeded by this point; the root must also be a ConstraintLayout
            // for the cast.
            return new DialogCoupleBaseBinding((ConstraintLayout) rootView, btnClose, contentLayout);
        }
        // With btnClose missing, the break happens before contentLayout is looked up, and the
        // message names btnClose.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
