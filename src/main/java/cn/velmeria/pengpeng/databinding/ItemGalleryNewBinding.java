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

/**
 * Holds direct references to the views of item_gallery_new so callers avoid repeated findViewById
 * lookups. Every field is non-null once an instance exists.
 */
public final class ItemGalleryNewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView itemGalleryCount;
    public final TextView itemGalleryName;
    public final RelativeLayout itemGallerySelectedContainer;
    public final RecyclingImageView itemGalleryThumbnail;

    private ItemGalleryNewBinding(LinearLayout linearLayout, TextView textView, TextView textView2, RelativeLayout relativeLayout, RecyclingImageView recyclingImageView) {
        this.rootView = linearLayout;
        this.itemGalleryCount = textView;
        this.itemGalleryName = textView2;
        this.itemGallerySelectedContainer = relativeLayout;
        this.itemGalleryThumbnail = recyclingImageView;
    }

    /**
     * Looks up each child in a fixed order. id always holds the lookup in progress, so the
     * exception names the first missing view. A root that is not a LinearLayout throws
     * ClassCastException instead.
     */
    public static ItemGalleryNewBinding bind(View view) {
        int id = R.id.item_gallery_count;
        TextView textView = (TextView) view.findViewById(R.id.item_gallery_count);
        if (textView != null) {
            id = R.id.item_gallery_name;
            TextView textView2 = (TextView) view.findViewById(R.id.item_gallery_name);
            if (textView2 != null) {
                id = R.id.item_gallery_selected_container;
                RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.item_gallery_selected_container);
                if (relativeLayout != null) {
                    id = R.id.item_gallery_thumbnail;
                    RecyclingImageView recyclingImageView = (RecyclingImageView) view.findViewById(R.id.item_gallery_thumbnail);
                    if (recyclingImageView != null) {
                        return new ItemGalleryNewBinding((LinearLayout) view, textView, textView2, relativeLayout, recyclingImageView);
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
     * Inflates with attach set to false so the parent still supplies layout params, then adds the
     * view by hand. attachToParent true with a null parent throws on addView.
     */
    public static ItemGalleryNewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_gallery_new, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
