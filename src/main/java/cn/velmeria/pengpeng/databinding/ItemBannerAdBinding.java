/*
 * Gives typed access to the one image view inside a layout whose root is a RelativeLayout. Both
 * inflate overloads build the view tree and pass it to bind. bind finds the image by id, throws if
 * it is absent, and otherwise stores it with the root in a new instance, whose getRoot returns
 * that root.
 */
package cn.velmeria.pengpeng.databinding;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ItemBannerAdBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootView;

    @androidx.annotation.NonNull
    public final cn.velmeria.lmkit.graphics.RecyclingImageView bannerImage;

    private ItemBannerAdBinding(@androidx.annotation.NonNull android.widget.RelativeLayout rootView,
                                @androidx.annotation.NonNull cn.velmeria.lmkit.graphics.RecyclingImageView bannerImage) {
        this.rootView = rootView;
        this.bannerImage = bannerImage;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemBannerAdBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemBannerAdBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
                                  @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the inflated view itself. With true it would
        // return the parent, and bind would search and cast the wrong view. A non-null parent
        // still supplies the layout parameters for the root.
        android.view.View root = inflater.inflate(R.layout.item_banner_ad, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must not be null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemBannerAdBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A missing required view breaks out to the exception below with its id.
        int id;
        missingId: {
            id = R.id.banner_image;
            cn.velmeria.lmkit.graphics.RecyclingImageView bannerImage = rootView.findViewById(id);
            if (bannerImage == null) {
                break missingId;
            }

            return new ItemBannerAdBinding((android.widget.RelativeLayout) rootView, bannerImage);
        }
        // getResourceName returns the full resource name, so a missing image gives a message
        // ending in ":id/banner_image" after the package name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
