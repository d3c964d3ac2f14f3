/*
 * Binds the dialog_cp_room_more_action layout, exposing three ImageViews with IDs btnClose,
 * btnDeleteCp and btnEditName under a ConstraintLayout root. Callers either inflate the layout,
 * which is then bound, or bind a view they already hold. Both paths go through the same ID checks
 * and throw on the first missing view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class DialogCpRoomMoreActionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final ImageView btnDeleteCp;

    @NonNull
    public final ImageView btnEditName;

    private DialogCpRoomMoreActionBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull ImageView btnClose, @NonNull ImageView btnDeleteCp, @NonNull ImageView btnEditName) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnDeleteCp = btnDeleteCp;
        this.btnEditName = btnEditName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCpRoomMoreActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCpRoomMoreActionBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflated root as the return value; when attachToParent is true the
        // parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.dialog_cp_room_more_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCpRoomMoreActionBinding bind(@NonNull View rootView) {
        int id;
        // Views are looked up in the order btnClose, btnDeleteCp, btnEditName, and id is set just
        // before each lookup so the exception below can name the one that failed.
        missingId: {
            id = R.id.btnClose;
            ImageView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnDeleteCp;
            ImageView btnDeleteCp = rootView.findViewById(id);
            if (btnDeleteCp == null) {
                break missingId;
            }

            id = R.id.btnEditName;
            ImageView btnEditName = rootView.findViewById(id);
            if (btnEditName == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed; the root must be a ConstraintLayout or
            // the cast throws.
            return new DialogCpRoomMoreActionBinding((ConstraintLayout) rootView, btnClose,
                    btnDeleteCp, btnEditName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
