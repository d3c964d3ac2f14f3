/*
 * Binds layout_farm_store: a root ConstraintLayout with a background view, close button,
 * guideline, RecyclerView and title. inflate builds the tree and hands it to bind. bind resolves
 * each child by ID in a fixed order and either builds the holder or throws, naming the first
 * absent ID.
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

public final class LayoutFarmStoreBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bgView;

    @NonNull
    public final AppCompatImageView closeBtn;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView title;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found.
     */
    private LayoutFarmStoreBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
                                   @NonNull AppCompatImageView closeBtn, @NonNull Guideline guideline,
                                   @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.closeBtn = closeBtn;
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
    public static LayoutFarmStoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFarmStoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so bind receives the layout root and not the parent. The
        // parent only supplies layout params and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_farm_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFarmStoreBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves this labelled block, skips the return and falls through to the exception
        // with id still set to the lookup that returned null. For example, if closeBtn is absent,
        // bgView was found, id equals R.id.closeBtn, and the message names closeBtn.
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

            // The Guideline is required like the visible children, so a layout without it fails
            // here even when every other view exists.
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

            // The root is cast, not looked up, so the view passed to bind must itself be a
            // ConstraintLayout or the cast throws ClassCastException.
            return new LayoutFarmStoreBinding((ConstraintLayout) rootView, bgView, closeBtn,
                    guideline, recyclerView, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
