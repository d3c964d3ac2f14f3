/*
 * Wraps a view tree from R.layout.item_gallery_folder_new: the root SquareLayout, a CheckBox, a
 * RecyclingImageView, a RelativeLayout, one ImageView and three TextViews, all as final fields.
 * inflate builds the tree and passes its root to bind, which looks up the seven descendants by ID
 * and then calls the private constructor. The root appears twice in the instance, as rootView
 * behind getRoot and as the public field slBg, both holding the same object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.widget.SquareLayout;

public final class ItemGalleryFolderNewBinding implements ViewBinding {
    private final SquareLayout rootView;
    public final CheckBox itemGalleryFolderCheckbox;
    public final ImageView itemGalleryFolderGifImg;
    public final RecyclingImageView itemGalleryFolderImage;
    public final TextView itemGalleryFolderIv;
    public final TextView itemGalleryFolderTv;
    public final RelativeLayout itemGalleryFolderVideoBg;
    public final TextView itemGalleryFolderVideoText;
    /**
     * Not found by ID: bind assigns the root here, so it is identical to getRoot() and not a
     * separate child.
     */
    public final SquareLayout slBg;

    private ItemGalleryFolderNewBinding(SquareLayout rootView, CheckBox itemGalleryFolderCheckbox, ImageView itemGalleryFolderGifImg,
                                        RecyclingImageView itemGalleryFolderImage, TextView itemGalleryFolderIv, TextView itemGalleryFolderTv,
                                        RelativeLayout itemGalleryFolderVideoBg, TextView itemGalleryFolderVideoText, SquareLayout slBg) {
        this.rootView = rootView;
        this.itemGalleryFolderCheckbox = itemGalleryFolderCheckbox;
        this.itemGalleryFolderGifImg = itemGalleryFolderGifImg;
        this.itemGalleryFolderImage = itemGalleryFolderImage;
        this.itemGalleryFolderIv = itemGalleryFolderIv;
        this.itemGalleryFolderTv = itemGalleryFolderTv;
        this.itemGalleryFolderVideoBg = itemGalleryFolderVideoBg;
        this.itemGalleryFolderVideoText = itemGalleryFolderVideoText;
        this.slBg = slBg;
    }

    /**
     * Seven IDs are checked in order, each stored in id before its lookup; on the first null
     * result the remaining ones are skipped and the throw names that ID. Example: a layout lacking
     * only R.id.item_gallery_folder_video_bg gets five successful lookups, then fails with that
     * name.
     */
    public static ItemGalleryFolderNewBinding bind(View view) {
        int id = R.id.item_gallery_folder_checkbox;
        CheckBox itemGalleryFolderCheckbox = view.findViewById(R.id.item_gallery_folder_checkbox);
        if (itemGalleryFolderCheckbox != null) {
            id = R.id.item_gallery_folder_gif_img;
            ImageView itemGalleryFolderGifImg = view.findViewById(R.id.item_gallery_folder_gif_img);
            if (itemGalleryFolderGifImg != null) {
                id = R.id.item_gallery_folder_image;
                RecyclingImageView itemGalleryFolderImage = view.findViewById(R.id.item_gallery_folder_image);
                if (itemGalleryFolderImage != null) {
                    id = R.id.item_gallery_folder_iv;
                    TextView itemGalleryFolderIv = view.findViewById(R.id.item_gallery_folder_iv);
                    if (itemGalleryFolderIv != null) {
                        id = R.id.item_gallery_folder_tv;
                        TextView itemGalleryFolderTv = view.findViewById(R.id.item_gallery_folder_tv);
                        if (itemGalleryFolderTv != null) {
                            id = R.id.item_gallery_folder_video_bg;
                            RelativeLayout itemGalleryFolderVideoBg = view.findViewById(R.id.item_gallery_folder_video_bg);
                            if (itemGalleryFolderVideoBg != null) {
                                id = R.id.item_gallery_folder_video_text;
                                TextView itemGalleryFolderVideoText = view.findViewById(R.id.item_gallery_folder_video_text);
                                if (itemGalleryFolderVideoText != null) {
                                    // The root layout is also exposed as slBg.
                                    SquareLayout slBg = (SquareLayout) view;
                                    // The same cast reference is passed as both the root and slBg;
                                    // a root that is not a SquareLayout throws ClassCastException
                                    // at that cast, after all lookups have succeeded.
                                    return new ItemGalleryFolderNewBinding(slBg, itemGalleryFolderCheckbox, itemGalleryFolderGifImg, itemGalleryFolderImage, itemGalleryFolderIv, itemGalleryFolderTv,
                                            itemGalleryFolderVideoBg, itemGalleryFolderVideoText, slBg);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a null lookup, with id naming the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemGalleryFolderNewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the returned view is this item's root, not viewGroup.
     * Attachment happens afterwards via addView and needs a non-null viewGroup when attachToParent
     * is true.
     */
    public static ItemGalleryFolderNewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_gallery_folder_new, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public SquareLayout getRoot() {
        return this.rootView;
    }
}
