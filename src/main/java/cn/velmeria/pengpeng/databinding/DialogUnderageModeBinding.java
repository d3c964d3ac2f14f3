/*
 * Binds the dialog_underage_mode layout: a RelativeLayout root with a Button, an ImageView and
 * three TextViews. inflate builds the view tree without attaching it, optionally adds it to the
 * parent, then calls bind. bind searches the five ids in order and stops at the first one not
 * found, turning it into a NullPointerException carrying the resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class DialogUnderageModeBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btKnown;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView tvUnderageModeOpen;

    private DialogUnderageModeBinding(@NonNull RelativeLayout rootView, @NonNull Button btKnown,
            @NonNull ImageView imageView, @NonNull TextView textView2, @NonNull TextView textView3,
            @NonNull TextView tvUnderageModeOpen) {
        this.rootView = rootView;
        this.btKnown = btKnown;
        this.imageView = imageView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.tvUnderageModeOpen = tvUnderageModeOpen;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUnderageModeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the result has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUnderageModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent lets its layout params apply, while false keeps inflate returning the
        // new root rather than the parent.
        View root = inflater.inflate(R.layout.dialog_underage_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUnderageModeBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to that view's id; later
        // ids are not searched.
        missingId: {
            id = R.id.bt_known;
            Button btKnown = rootView.findViewById(id);
            if (btKnown == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = rootView.findViewById(id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.tv_underage_mode_open;
            TextView tvUnderageModeOpen = rootView.findViewById(id);
            if (tvUnderageModeOpen == null) {
                break missingId;
            }

            // Reaching here means all five views exist; the root must be a RelativeLayout for the
            // cast.
            return new DialogUnderageModeBinding((RelativeLayout) rootView, btKnown, imageView, textView2, textView3,
                    tvUnderageModeOpen);
        }
        // getResourceName turns the numeric id into its package, type and entry name for the
        // message; it throws Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
