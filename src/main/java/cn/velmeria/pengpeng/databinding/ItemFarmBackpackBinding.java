/*
 * Binds the item_farm_backpack layout, exposing a count text and an image under a ConstraintLayout
 * root. inflate creates the views and hands the root to bind, which finds both children by ID and
 * builds the binding, or throws naming the first child it could not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.WebImageProxyView;

public final class ItemFarmBackpackBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView count;

    @NonNull
    public final WebImageProxyView image;

    /**
     * Private, so bind is the only way to build one, and it passes only views it has checked as
     * non-null.
     */
    private ItemFarmBackpackBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull AppCompatTextView count, @NonNull WebImageProxyView image) {
        this.rootView = rootView;
        this.count = count;
        this.image = image;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFarmBackpackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFarmBackpackBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params for the root but the inflater never attaches;
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_farm_backpack, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFarmBackpackBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order, count then image; findViewById searches the root and all its
        // descendants.
        missingId: {
            id = R.id.count;
            AppCompatTextView count = rootView.findViewById(id);
            if (count == null) {
                break missingId;
            }

            id = R.id.image;
            WebImageProxyView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
            return new ItemFarmBackpackBinding((ConstraintLayout) rootView, count, image);
        }
        // id still holds the value set just before the failed lookup, so if count is found but
        // image is not, the message names image.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
