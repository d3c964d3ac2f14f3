/*
 * Holds the views of item_room_bg_gridview under a LinearLayout root. These are a mask
 * RelativeLayout, two WebImageProxyView backgrounds, a content LinearLayout, a plain View, a
 * WrapHeightGridView, a ProgressBar, an ImageView and two TextViews. inflate builds the tree and
 * bind resolves ten views by id in field order. bind calls the private constructor only when all
 * ten are present, so every field is non-null. A missing view stops the lookups at that id and
 * raises a NullPointerException with its resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

import image.view.WebImageProxyView;

public final class ItemRoomBgGridviewBinding implements ViewBinding {
    /**
     * Layout root, returned by getRoot as a LinearLayout; the type comes from bind's cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout bgCustomMask;

    @NonNull
    public final WebImageProxyView bgCustomView;

    @NonNull
    public final WebImageProxyView bgView;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Declared as a plain View, so bind accepts whatever view type carries line_img in the layout.
     */
    @NonNull
    public final View lineImg;

    @NonNull
    public final WrapHeightGridView magicList;

    @NonNull
    public final TextView magicName;

    @NonNull
    public final ProgressBar rivLoading;

    @NonNull
    public final ImageView rivSelected;

    @NonNull
    public final TextView title;

    /**
     * Only bind calls this, after all ten views have passed their null checks.
     */
    private ItemRoomBgGridviewBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout bgCustomMask, @NonNull WebImageProxyView bgCustomView,
            @NonNull WebImageProxyView bgView, @NonNull LinearLayout contentLayout,
            @NonNull View lineImg, @NonNull WrapHeightGridView magicList,
            @NonNull TextView magicName, @NonNull ProgressBar rivLoading,
            @NonNull ImageView rivSelected, @NonNull TextView title) {
        this.rootView = rootView;
        this.bgCustomMask = bgCustomMask;
        this.bgCustomView = bgCustomView;
        this.bgView = bgView;
        this.contentLayout = contentLayout;
        this.lineImg = lineImg;
        this.magicList = magicList;
        this.magicName = magicName;
        this.rivLoading = rivLoading;
        this.rivSelected = rivSelected;
        this.title = title;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRoomBgGridviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRoomBgGridviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching keeps the return value as the layout root, which bind casts to
        // LinearLayout.
        View root = inflater.inflate(R.layout.item_room_bg_gridview, parent, false);
        if (attachToParent) {
            // When attachToParent is true, the parent must be non-null, because addView is called
            // on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRoomBgGridviewBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be reported by name.
        int id;
        // Example: a layout that lacks only riv_loading passes the first seven checks and breaks
        // with id equal to R.id.riv_loading, so riv_selected and title are never looked up.
        missingId: {
            id = R.id.bg_custom_mask;
            RelativeLayout bgCustomMask = rootView.findViewById(id);
            if (bgCustomMask == null) {
                break missingId;
            }

            id = R.id.bg_custom_view;
            WebImageProxyView bgCustomView = rootView.findViewById(id);
            if (bgCustomView == null) {
                break missingId;
            }

            id = R.id.bg_view;
            WebImageProxyView bgView = rootView.findViewById(id);
            if (bgView == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.line_img;
            View lineImg = rootView.findViewById(id);
            if (lineImg == null) {
                break missingId;
            }

            id = R.id.magic_list;
            WrapHeightGridView magicList = rootView.findViewById(id);
            if (magicList == null) {
                break missingId;
            }

            id = R.id.magic_name;
            TextView magicName = rootView.findViewById(id);
            if (magicName == null) {
                break missingId;
            }

            id = R.id.riv_loading;
            ProgressBar rivLoading = rootView.findViewById(id);
            if (rivLoading == null) {
                break missingId;
            }

            id = R.id.riv_selected;
            ImageView rivSelected = rootView.findViewById(id);
            if (rivSelected == null) {
                break missingId;
            }

            // R.id.title is one constant shared with any other layout that uses the title id, but
            // the lookup searches only this root and its descendants.
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The cast runs after every check, so a root that is not a LinearLayout throws
            // ClassCastException and not the missing-view error.
            return new ItemRoomBgGridviewBinding((LinearLayout) rootView, bgCustomMask,
                    bgCustomView, bgView, contentLayout, lineImg, magicList, magicName, rivLoading,
                    rivSelected, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
