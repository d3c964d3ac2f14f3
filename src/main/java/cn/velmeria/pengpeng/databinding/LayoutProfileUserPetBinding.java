/*
 * Binds a layout whose root is a ConstraintLayout holding a single required PetHouseLayout, found
 * under the id pet_layout and exposed as petLayout. Both inflate overloads inflate the layout
 * without attaching, add the root to the given parent only on request, and hand it to bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import pet.widget.PetHouseLayout;

public final class LayoutProfileUserPetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final PetHouseLayout petLayout;

    private LayoutProfileUserPetBinding(@NonNull ConstraintLayout rootView, @NonNull PetHouseLayout petLayout) {
        this.rootView = rootView;
        this.petLayout = petLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutProfileUserPetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutProfileUserPetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_profile_user_pet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutProfileUserPetBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The id is pet_layout while the field is petLayout, so searching the layout for the
            // field name will not find this view.
            id = R.id.pet_layout;
            PetHouseLayout petLayout = rootView.findViewById(id);
            if (petLayout == null) {
                break missingId;
            }

            // The ConstraintLayout cast comes after the lookup, so a root of another class fails
            // with ClassCastException only once petLayout was found.
            return new LayoutProfileUserPetBinding((ConstraintLayout) rootView, petLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
