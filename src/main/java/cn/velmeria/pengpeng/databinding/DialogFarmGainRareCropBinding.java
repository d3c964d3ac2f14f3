/*
 * Gives typed access to the views of the dialog_farm_gain_rare_crop layout. Either inflate
 * overload builds the view tree and hands its root to bind, which looks up each required child by
 * ID. bind then returns a filled instance, or throws naming the first ID it could not find; the
 * fields never change after construction.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class DialogFarmGainRareCropBinding implements ViewBinding {
    /**
     * Private because the ViewBinding interface exposes the root only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bgView;

    @NonNull
    public final View headerBg;

    @NonNull
    public final Space space;

    @NonNull
    public final RecyclerView tableView;

    @NonNull
    public final AppCompatTextView tvConfirm;

    private DialogFarmGainRareCropBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
                                          @NonNull View headerBg, @NonNull Space space, @NonNull RecyclerView tableView,
                                          @NonNull AppCompatTextView tvConfirm) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.headerBg = headerBg;
        this.space = space;
        this.tableView = tableView;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFarmGainRareCropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A caller passing true for attachToParent must also pass a parent, because addView is then
     * called on it; the one-argument overload passes null and false, so it never reaches addView.
     */
    @NonNull
    public static DialogFarmGainRareCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only so the inflater can build matching layout params. Attaching is
        // done below instead of by the inflater, because inflating with attach set returns the
        // parent rather than this root, and bind needs the root.
        View root = inflater.inflate(R.layout.dialog_farm_gain_rare_crop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFarmGainRareCropBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so breaking out of this labeled block leaves id
        // holding the resource that was not found.
        missingId:
        {
            id = R.id.bgView;
            View bgView = rootView.findViewById(id);
            if (bgView == null) {
                break missingId;
            }

            id = R.id.headerBg;
            View headerBg = rootView.findViewById(id);
            if (headerBg == null) {
                break missingId;
            }

            id = R.id.space;
            Space space = rootView.findViewById(id);
            if (space == null) {
                break missingId;
            }

            id = R.id.tableView;
            RecyclerView tableView = rootView.findViewById(id);
            if (tableView == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            AppCompatTextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            // The root passed to bind must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new DialogFarmGainRareCropBinding((ConstraintLayout) rootView, bgView, headerBg, space, tableView,
                    tvConfirm);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
