/*
 * Gives typed access to the views of the item_farm_task layout. Either inflate overload builds the
 * layout and passes its root to bind. bind can also wrap a view that is already inflated. It finds
 * each required child by id in a fixed order and fills the immutable holder through the private
 * constructor. If any child is missing, it throws a NullPointerException that names that id, so an
 * instance exists only when every field is non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemFarmTaskBinding implements ViewBinding {
    /**
     * Outermost view of the layout. bind casts whatever root it receives to ConstraintLayout, so a
     * root of any other type fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView completeBtn;

    @NonNull
    public final Guideline guideLine;

    @NonNull
    public final AppCompatTextView progressText;

    @NonNull
    public final AppCompatTextView reward;

    @NonNull
    public final AppCompatTextView taskDescription;

    private ItemFarmTaskBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView completeBtn,
                                @NonNull Guideline guideLine, @NonNull AppCompatTextView progressText,
                                @NonNull AppCompatTextView reward, @NonNull AppCompatTextView taskDescription) {
        this.rootView = rootView;
        this.completeBtn = completeBtn;
        this.guideLine = guideLine;
        this.progressText = progressText;
        this.reward = reward;
        this.taskDescription = taskDescription;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFarmTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFarmTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Passing false stops the inflater from attaching the view, while a non-null parent still
        // supplies layout params. Attaching is done by hand below, so attachToParent true needs a
        // non-null parent or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.item_farm_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFarmTaskBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break reports the first missing view in this order.
        // If completeBtn and guideLine are found but progressText is not, the message names
        // progressText and the later ids are never searched.
        missingId: {
            id = R.id.completeBtn;
            AppCompatTextView completeBtn = rootView.findViewById(id);
            if (completeBtn == null) {
                break missingId;
            }

            id = R.id.guideLine;
            Guideline guideLine = rootView.findViewById(id);
            if (guideLine == null) {
                break missingId;
            }

            id = R.id.progressText;
            AppCompatTextView progressText = rootView.findViewById(id);
            if (progressText == null) {
                break missingId;
            }

            id = R.id.reward;
            AppCompatTextView reward = rootView.findViewById(id);
            if (reward == null) {
                break missingId;
            }

            id = R.id.taskDescription;
            AppCompatTextView taskDescription = rootView.findViewById(id);
            if (taskDescription == null) {
                break missingId;
            }

            return new ItemFarmTaskBinding((ConstraintLayout) rootView, completeBtn, guideLine, progressText, reward,
                    taskDescription);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
