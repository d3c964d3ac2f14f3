/*
 * Binds the ui_unregister_account_verify layout, whose root must be a RelativeLayout, to a holder
 * exposing its one required button. inflate builds the tree, and bind looks up the button by ID,
 * throwing with its resource name when it is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiUnregisterAccountVerifyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button accreditBtn;

    private UiUnregisterAccountVerifyBinding(@NonNull RelativeLayout rootView,
            @NonNull Button accreditBtn) {
        this.rootView = rootView;
        this.accreditBtn = accreditBtn;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiUnregisterAccountVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiUnregisterAccountVerifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_unregister_account_verify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the layout's own root, not the parent, because the inflation above never
        // attaches.
        return bind(root);
    }

    @NonNull
    public static UiUnregisterAccountVerifyBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup the labeled block has one exit: a break when accredit_btn is
        // missing.
        missingId: {
            id = R.id.accredit_btn;
            Button accreditBtn = rootView.findViewById(id);
            if (accreditBtn == null) {
                break missingId;
            }

            // Casting the root here means a non-RelativeLayout root raises ClassCastException even
            // after the button was found.
            return new UiUnregisterAccountVerifyBinding((RelativeLayout) rootView, accreditBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
