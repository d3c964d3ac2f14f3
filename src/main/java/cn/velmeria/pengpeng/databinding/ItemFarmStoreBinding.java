/*
 * Binds the item_farm_store layout: a buy-button background image, cost, name and left-duration
 * texts, an item image and a layout guideline, all under a ConstraintLayout root. inflate hands
 * the root to bind, which resolves the six children in order and returns a populated binding, or
 * throws naming the first child it could not find.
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

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.WebImageProxyView;

public final class ItemFarmStoreBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView buyBtnBgImage;

    @NonNull
    public final AppCompatTextView cost;

    @NonNull
    public final WebImageProxyView image;

    @NonNull
    public final AppCompatTextView leftDuration;

    @NonNull
    public final AppCompatTextView name;

    /**
     * A Guideline only positions other views inside the ConstraintLayout, yet bind still requires
     * its ID to be present.
     */
    @NonNull
    public final Guideline topLine;

    private ItemFarmStoreBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull AppCompatImageView buyBtnBgImage,
                                 @NonNull AppCompatTextView cost, @NonNull WebImageProxyView image,
                                 @NonNull AppCompatTextView leftDuration,
                                 @NonNull AppCompatTextView name, @NonNull Guideline topLine) {
        this.rootView = rootView;
        this.buyBtnBgImage = buyBtnBgImage;
        this.cost = cost;
        this.image = image;
        this.leftDuration = leftDuration;
        this.name = name;
        this.topLine = topLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFarmStoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFarmStoreBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params for the root; attaching is a separate addView,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_farm_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFarmStoreBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress; a break at any check carries that ID to the error
        // message.
        missingId: {
            id = R.id.buyBtnBgImage;
            AppCompatImageView buyBtnBgImage = rootView.findViewById(id);
            if (buyBtnBgImage == null) {
                break missingId;
            }

            id = R.id.cost;
            AppCompatTextView cost = rootView.findViewById(id);
            if (cost == null) {
                break missingId;
            }

            id = R.id.image;
            WebImageProxyView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.leftDuration;
            AppCompatTextView leftDuration = rootView.findViewById(id);
            if (leftDuration == null) {
                break missingId;
            }

            id = R.id.name;
            AppCompatTextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.topLine;
            // The last lookup; if buyBtnBgImage through name all exist but the guideline does not,
            // the exception names topLine.
            Guideline topLine = rootView.findViewById(id);
            if (topLine == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast, and all six children have been
            // checked as non-null by this point.
            return new ItemFarmStoreBinding((ConstraintLayout) rootView, buyBtnBgImage, cost, image,
                    leftDuration, name, topLine);
        }
        // Reached only by a break; the numeric ID is resolved to a readable name before the
        // exception is thrown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
