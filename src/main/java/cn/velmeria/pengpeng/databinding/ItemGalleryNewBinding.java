/*
 * Wraps the item_gallery_new layout so callers reach its count label, name label, selected-state
 * container and thumbnail image through typed fields instead of repeated lookups. Either inflate
 * overload builds the view tree and hands it to bind, which resolves each child by id and throws
 * if one is absent. bind can also be called directly on a view inflated elsewhere. The binding
 * holds only these view references and no other state.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class ItemGalleryNewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView itemGalleryCount;
    public final TextView itemGalleryName;
    public final RelativeLayout itemGallerySelectedContainer;
    public final RecyclingImageView itemGalleryThumbnail;

    private ItemGalleryNewBinding(LinearLayout rootView, TextView itemGalleryCount, TextView itemGalleryName, RelativeLayout itemGallerySelectedContainer, RecyclingImageView itemGalleryThumbnail) {
        this.rootView = rootView;
        this.itemGalleryCount = itemGalleryCount;
        this.itemGalleryName = itemGalleryName;
        this.itemGallerySelectedContainer = itemGallerySelectedContainer;
        this.itemGalleryThumbnail = itemGalleryThumbnail;
    }

    /**
     * Looks up the four children in a fixed order and stores the id being sought in id before each
     * lookup, so a null result can be reported by name; for example, if the name label is missing,
     * id already holds R.id.item_gallery_name when the throw runs. The passed view itself is cast
     * to LinearLayout, so it must be the layout's root.
     */
    public static ItemGalleryNewBinding bind(View view) {
        int id = R.id.item_gallery_count;
        TextView itemGalleryCount = view.findViewById(R.id.item_gallery_count);
        if (itemGalleryCount != null) {
            id = R.id.item_gallery_name;
            TextView itemGalleryName = view.findViewById(R.id.item_gallery_name);
            if (itemGalleryName != null) {
                id = R.id.item_gallery_selected_container;
                RelativeLayout itemGallerySelectedContainer = view.findViewById(R.id.item_gallery_selected_container);
                if (itemGallerySelectedContainer != null) {
                    id = R.id.item_gallery_thumbnail;
                    RecyclingImageView itemGalleryThumbnail = view.findViewById(R.id.item_gallery_thumbnail);
                    if (itemGalleryThumbnail != null) {
                        return new ItemGalleryNewBinding((LinearLayout) view, itemGalleryCount, itemGalleryName, itemGallerySelectedContainer, itemGalleryThumbnail);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemGalleryNewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with attachment off so the parent only supplies layout params, then adds the view
     * itself when asked; a true flag therefore needs a non-null viewGroup.
     */
    public static ItemGalleryNewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_gallery_new, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
