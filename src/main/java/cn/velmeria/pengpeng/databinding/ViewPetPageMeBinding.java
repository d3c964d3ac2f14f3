/*
 * Binds the pet_tips and pet_view children of view_pet_page_me, which is always inflated directly
 * into a caller-supplied parent rather than into a root of its own.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

import pet.widget.PetView;

public final class ViewPetPageMeBinding implements ViewBinding {

    private final View rootView;

    public final TextView petTips;

    public final PetView petView;

    private ViewPetPageMeBinding(View rootView, TextView petTips, PetView petView) {
        this.rootView = rootView;
        this.petTips = petTips;
        this.petView = petView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ViewPetPageMeBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent fails here with a NullPointerException whose message is parent.
        Objects.requireNonNull(parent, "parent");
        // With a non-null parent this inflate call attaches the layout's views to it, so bind then
        // searches the parent, and getRoot returns the parent rather than a new view.
        inflater.inflate(R.layout.view_pet_page_me, parent);
        return bind(parent);
    }

    public static ViewPetPageMeBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.pet_tips;
            TextView petTips = rootView.findViewById(id);
            if (petTips == null) {
                break missingId;
            }

            id = R.id.pet_view;
            PetView petView = rootView.findViewById(id);
            if (petView == null) {
                break missingId;
            }

            return new ViewPetPageMeBinding(rootView, petTips, petView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
