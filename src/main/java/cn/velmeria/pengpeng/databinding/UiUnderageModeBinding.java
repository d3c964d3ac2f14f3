/*
 * Binds the ui_underage_mode layout to typed fields. inflate builds the tree and passes it to
 * bind, which resolves seven required children by ID, including a RecyclerView, before
 * constructing the holder. A missing child stops construction and raises a NullPointerException
 * naming it. The holder keeps references only and sets no adapter or listener on any of them.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiUnderageModeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btState;

    @NonNull
    public final ImageView ivState;

    /**
     * Looked up as a plain RecyclerView; bind attaches no adapter or layout manager to it.
     */
    @NonNull
    public final RecyclerView listUnderage;

    @NonNull
    public final TextView textView9;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvPleaseOpen;

    @NonNull
    public final TextView tvState;

    private UiUnderageModeBinding(@NonNull LinearLayout rootView, @NonNull Button btState,
            @NonNull ImageView ivState, @NonNull RecyclerView listUnderage,
            @NonNull TextView textView9, @NonNull TextView tvDesc, @NonNull TextView tvPleaseOpen,
            @NonNull TextView tvState) {
        this.rootView = rootView;
        this.btState = btState;
        this.ivState = ivState;
        this.listUnderage = listUnderage;
        this.textView9 = textView9;
        this.tvDesc = tvDesc;
        this.tvPleaseOpen = tvPleaseOpen;
        this.tvState = tvState;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiUnderageModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiUnderageModeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached even when a parent is given, so the parent supplies only layout params
        // and bind always gets this layout's root. Attaching happens afterwards through addView,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.ui_underage_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiUnderageModeBinding bind(@NonNull View rootView) {
        // Holds the ID currently being resolved, so a break leaves it pointing at the missing
        // child.
        int id;
        missingId: {
            id = R.id.bt_state;
            Button btState = rootView.findViewById(id);
            if (btState == null) {
                break missingId;
            }

            id = R.id.iv_state;
            ImageView ivState = rootView.findViewById(id);
            if (ivState == null) {
                break missingId;
            }

            id = R.id.list_underage;
            RecyclerView listUnderage = rootView.findViewById(id);
            if (listUnderage == null) {
                break missingId;
            }

            // textView9 is resolved like the rest, and its absence fails the bind just as a
            // missing named control would.
            id = R.id.textView9;
            TextView textView9 = rootView.findViewById(id);
            if (textView9 == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = rootView.findViewById(id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_please_open;
            TextView tvPleaseOpen = rootView.findViewById(id);
            if (tvPleaseOpen == null) {
                break missingId;
            }

            id = R.id.tv_state;
            TextView tvState = rootView.findViewById(id);
            if (tvState == null) {
                break missingId;
            }

            // Reached only when every lookup above returned a view; a root that is not a
            // LinearLayout fails here with ClassCastException.
            return new UiUnderageModeBinding((LinearLayout) rootView, btState, ivState, listUnderage,
                    textView9, tvDesc, tvPleaseOpen, tvState);
        }
        // Example: with list_underage missing, id equals R.id.list_underage at this point, and the
        // thrown message ends with that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
