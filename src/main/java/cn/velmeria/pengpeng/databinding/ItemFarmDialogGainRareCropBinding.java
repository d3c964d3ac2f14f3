/*
 * Binds the item_farm_dialog_gain_rare_crop layout, giving typed access to a count text and an
 * image inside a ConstraintLayout root. inflate hands the new root to bind, which looks up both
 * children by ID and returns a binding only when both exist.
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

public final class ItemFarmDialogGainRareCropBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView count;

    @NonNull
    public final WebImageProxyView image;

    private ItemFarmDialogGainRareCropBinding(@NonNull ConstraintLayout rootView,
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
    public static ItemFarmDialogGainRareCropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFarmDialogGainRareCropBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for the root's layout params; attachment is a separate addView,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_farm_dialog_gain_rare_crop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFarmDialogGainRareCropBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives a single exit for every failed lookup: each check breaks out,
        // skipping the return and landing on the throw.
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

            // ClassCastException if the root view is not a ConstraintLayout.
            return new ItemFarmDialogGainRareCropBinding((ConstraintLayout) rootView, count, image);
        }
        // Resolves the last assigned ID to its resource name so the exception says which view is
        // missing, for example image when only count was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
