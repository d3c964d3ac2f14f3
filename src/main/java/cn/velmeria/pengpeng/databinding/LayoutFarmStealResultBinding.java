/*
 * Binds the views of layout_farm_steal_result: a root ConstraintLayout holding nine
 * FarmStealResultView slots. Both inflate overloads create the view tree and pass it to bind. bind
 * looks up each slot by ID, then builds the holder through the private constructor. After that
 * every field is final and non-null, so callers read the slots directly without further lookups.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import farm.landoperationresult.FarmStealResultView;

public final class LayoutFarmStealResultBinding implements ViewBinding {

    /**
     * Returned by getRoot. bind casts the passed view to ConstraintLayout, so a root of any other
     * type throws ClassCastException there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * stealResult1 through stealResult9 map one to one to the IDs steal_result1 through
     * steal_result9. None can be null, because bind throws before construction if any of them is
     * absent.
     */
    @NonNull
    public final FarmStealResultView stealResult1;

    @NonNull
    public final FarmStealResultView stealResult2;

    @NonNull
    public final FarmStealResultView stealResult3;

    @NonNull
    public final FarmStealResultView stealResult4;

    @NonNull
    public final FarmStealResultView stealResult5;

    @NonNull
    public final FarmStealResultView stealResult6;

    @NonNull
    public final FarmStealResultView stealResult7;

    @NonNull
    public final FarmStealResultView stealResult8;

    @NonNull
    public final FarmStealResultView stealResult9;

    private LayoutFarmStealResultBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull FarmStealResultView stealResult1,
                                         @NonNull FarmStealResultView stealResult2,
                                         @NonNull FarmStealResultView stealResult3,
                                         @NonNull FarmStealResultView stealResult4,
                                         @NonNull FarmStealResultView stealResult5,
                                         @NonNull FarmStealResultView stealResult6,
                                         @NonNull FarmStealResultView stealResult7,
                                         @NonNull FarmStealResultView stealResult8,
                                         @NonNull FarmStealResultView stealResult9) {
        this.rootView = rootView;
        this.stealResult1 = stealResult1;
        this.stealResult2 = stealResult2;
        this.stealResult3 = stealResult3;
        this.stealResult4 = stealResult4;
        this.stealResult5 = stealResult5;
        this.stealResult6 = stealResult6;
        this.stealResult7 = stealResult7;
        this.stealResult8 = stealResult8;
        this.stealResult9 = stealResult9;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFarmStealResultBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and stays detached; the
        // caller must add getRoot() to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFarmStealResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when a parent is given, so the inflater returns the layout's own root
        // rather than the parent. The parent still supplies layout params. When attachToParent is
        // true, parent must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.layout_farm_steal_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFarmStealResultBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in slot order 1 to 9 and stop at the first null. For example, if
        // steal_result4 is absent, slots 1 to 3 are found, id is left at R.id.steal_result4, and
        // break skips the return to reach the exception.
        missingId: {
            id = R.id.steal_result1;
            // findViewById searches the root and its descendants, and the assignment casts the
            // result. A view with this ID that is not a FarmStealResultView throws
            // ClassCastException instead of being reported as missing.
            FarmStealResultView stealResult1 = rootView.findViewById(id);
            if (stealResult1 == null) {
                break missingId;
            }

            id = R.id.steal_result2;
            FarmStealResultView stealResult2 = rootView.findViewById(id);
            if (stealResult2 == null) {
                break missingId;
            }

            id = R.id.steal_result3;
            FarmStealResultView stealResult3 = rootView.findViewById(id);
            if (stealResult3 == null) {
                break missingId;
            }

            id = R.id.steal_result4;
            FarmStealResultView stealResult4 = rootView.findViewById(id);
            if (stealResult4 == null) {
                break missingId;
            }

            id = R.id.steal_result5;
            FarmStealResultView stealResult5 = rootView.findViewById(id);
            if (stealResult5 == null) {
                break missingId;
            }

            id = R.id.steal_result6;
            FarmStealResultView stealResult6 = rootView.findViewById(id);
            if (stealResult6 == null) {
                break missingId;
            }

            id = R.id.steal_result7;
            FarmStealResultView stealResult7 = rootView.findViewById(id);
            if (stealResult7 == null) {
                break missingId;
            }

            id = R.id.steal_result8;
            FarmStealResultView stealResult8 = rootView.findViewById(id);
            if (stealResult8 == null) {
                break missingId;
            }

            id = R.id.steal_result9;
            FarmStealResultView stealResult9 = rootView.findViewById(id);
            if (stealResult9 == null) {
                break missingId;
            }

            return new LayoutFarmStealResultBinding((ConstraintLayout) rootView, stealResult1,
                    stealResult2, stealResult3, stealResult4, stealResult5, stealResult6,
                    stealResult7, stealResult8, stealResult9);
        }
        // getResourceName gives the name in package:type/entry form, so the message shows the
        // absent ID by name rather than as a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
