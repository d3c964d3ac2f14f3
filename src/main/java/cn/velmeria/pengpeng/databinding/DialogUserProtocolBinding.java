/*
 * Binds the dialog_user_protocol layout, a LinearLayout root with three TextViews: tvAgree, tvDesc
 * and tvStop. inflate and bind work together so that a binding is returned only once every view
 * has been found; otherwise bind throws a NullPointerException naming the missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class DialogUserProtocolBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvAgree;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvStop;

    private DialogUserProtocolBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAgree,
            @NonNull TextView tvDesc, @NonNull TextView tvStop) {
        this.rootView = rootView;
        this.tvAgree = tvAgree;
        this.tvDesc = tvDesc;
        this.tvStop = tvStop;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUserProtocolBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUserProtocolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_user_protocol, parent, false);
        // Setting attachToParent to true with a null parent fails at this call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUserProtocolBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Views are checked in the order tv_agree, tv_desc, tv_stop; the first missing one
            // ends the search.
            id = R.id.tv_agree;
            TextView tvAgree = rootView.findViewById(id);
            if (tvAgree == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = rootView.findViewById(id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_stop;
            TextView tvStop = rootView.findViewById(id);
            if (tvStop == null) {
                break missingId;
            }

            // The cast requires the given root to be a LinearLayout.
            return new DialogUserProtocolBinding((LinearLayout) rootView, tvAgree, tvDesc, tvStop);
        }
        // id here is the id of the view that was not found, as set just before the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
