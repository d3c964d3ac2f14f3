/*
 * Binds layout_farm_task: a root ConstraintLayout with a background view, close button,
 * description text, guideline, RecyclerView and title. Both inflate overloads funnel into bind.
 * bind checks the six children in declaration order and builds the immutable holder only when all
 * are present; otherwise it throws with the first absent ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutFarmTaskBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bgView;

    @NonNull
    public final AppCompatImageView closeBtn;

    /**
     * A second AppCompatTextView beside title, bound from R.id.description. Both text views are
     * required and checked separately.
     */
    @NonNull
    public final AppCompatTextView description;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView title;

    /**
     * Private, so the only way to obtain an instance is bind, which guarantees all seven
     * references are non-null.
     */
    private LayoutFarmTaskBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
                                  @NonNull AppCompatImageView closeBtn,
                                  @NonNull AppCompatTextView description, @NonNull Guideline guideline,
                                  @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.closeBtn = closeBtn;
        this.description = description;
        this.guideline = guideline;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFarmTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFarmTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the layout root instead of the parent. Attachment is
        // done by hand afterwards, and only when requested.
        View root = inflater.inflate(R.layout.layout_farm_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFarmTaskBinding bind(@NonNull View rootView) {
        int id;
        // Order is bgView, closeBtn, description, guideline, recyclerView, title. If description
        // is absent, the first two are found, id stays at R.id.description, and the break jumps to
        // the exception below.
        missingId: {
            id = R.id.bgView;
            View bgView = rootView.findViewById(id);
            if (bgView == null) {
                break missingId;
            }

            id = R.id.closeBtn;
            AppCompatImageView closeBtn = rootView.findViewById(id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.description;
            AppCompatTextView description = rootView.findViewById(id);
            if (description == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = rootView.findViewById(id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            return new LayoutFarmTaskBinding((ConstraintLayout) rootView, bgView, closeBtn,
                    description, guideline, recyclerView, title);
        }
        // The message carries the resolved resource name of the failing ID, not the integer, so
        // the missing view in the layout can be identified directly.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
