/*
 * Wraps the dialog_cp_pet layout, a LinearLayout root holding a confirm Button and a title
 * TextView. inflate builds the layout and hands it to bind, which looks both views up by ID and
 * fails with a NullPointerException naming the first one that is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class DialogCpPetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btConfirm;

    @NonNull
    public final TextView tvTitle;

    private DialogCpPetBinding(@NonNull LinearLayout rootView, @NonNull Button btConfirm,
                               @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btConfirm = btConfirm;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCpPetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCpPetBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so the returned view is the layout root; attaching, when
        // asked, happens through addView and then needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_cp_pet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCpPetBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The IDs here are snake_case (bt_confirm, tv_title) while the fields are camelCase;
            // bind goes by these IDs.
            id = R.id.bt_confirm;
            Button btConfirm = rootView.findViewById(id);
            if (btConfirm == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new DialogCpPetBinding((LinearLayout) rootView, btConfirm, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
