/*
 * Binds the dialog_farm_buy_store_item layout: a background image, a close image, a decorate
 * button split into a background image and a separate text view, a WebImageProxyView for the item
 * picture, and a title. inflate creates the view tree and delegates to bind, which resolves all
 * six children by id. Because bind throws if any child is absent, every public field is filled
 * once an instance exists.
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
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class DialogFarmBuyStoreItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView bgImage;
    @NonNull
    public final AppCompatImageView closeBtn;
    @NonNull
    public final AppCompatImageView gotoDecorateBtnBgImage;
    /**
     * The decorate button's text lives in its own view, apart from gotoDecorateBtnBgImage. Its
     * label and its background are therefore changed through two different fields.
     */
    @NonNull
    public final AppCompatTextView gotoDecorateBtnText;
    /**
     * Typed as WebImageProxyView, unlike the three AppCompatImageView fields. The layout element
     * with id image must be that type or a subclass for the assignment in bind to succeed.
     */
    @NonNull
    public final WebImageProxyView image;
    @NonNull
    public final AppCompatTextView title;

    private DialogFarmBuyStoreItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView bgImage, @NonNull AppCompatImageView closeBtn, @NonNull AppCompatImageView gotoDecorateBtnBgImage, @NonNull AppCompatTextView gotoDecorateBtnText, @NonNull WebImageProxyView image, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.bgImage = bgImage;
        this.closeBtn = closeBtn;
        this.gotoDecorateBtnBgImage = gotoDecorateBtnBgImage;
        this.gotoDecorateBtnText = gotoDecorateBtnText;
        this.image = image;
        this.title = title;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogFarmBuyStoreItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFarmBuyStoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so the value passed to bind is the layout root and never
        // parent. addView below performs the attachment when it is requested.
        View root = inflater.inflate(R.layout.dialog_farm_buy_store_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFarmBuyStoreItemBinding bind(@NonNull View rootView) {
        String missingId;
        // The six lookups run in field order, and the first null ends the chain. For example, if
        // only title is missing, the first five succeed, id ends as R.id.title, and the exception
        // names title.
        int id = R.id.bgImage;
        AppCompatImageView bgImage = rootView.findViewById(R.id.bgImage);
        if (bgImage != null) {
            id = R.id.closeBtn;
            AppCompatImageView closeBtn = rootView.findViewById(R.id.closeBtn);
            if (closeBtn != null) {
                id = R.id.gotoDecorateBtnBgImage;
                AppCompatImageView gotoDecorateBtnBgImage = rootView.findViewById(R.id.gotoDecorateBtnBgImage);
                if (gotoDecorateBtnBgImage != null) {
                    id = R.id.gotoDecorateBtnText;
                    AppCompatTextView gotoDecorateBtnText = rootView.findViewById(R.id.gotoDecorateBtnText);
                    if (gotoDecorateBtnText != null) {
                        id = R.id.image;
                        WebImageProxyView image = rootView.findViewById(R.id.image);
                        if (image != null) {
                            id = R.id.title;
                            AppCompatTextView title = rootView.findViewById(R.id.title);
                            if (title != null) {
                                // Reached only after all six views are found. The root must be a
                                // ConstraintLayout or the cast throws.
                                return new DialogFarmBuyStoreItemBinding((ConstraintLayout) rootView, bgImage, closeBtn, gotoDecorateBtnBgImage, gotoDecorateBtnText, image, title);
                            }
                        }
                    }
                }
            }
        }
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
