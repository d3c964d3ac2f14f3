/*
 * Wraps a view tree from R.layout.item_gallery_folder_video with a SquareLayout root and seven
 * descendants held in final fields: a CheckBox, a RecyclingImageView, a RelativeLayout, an
 * ImageView and three TextViews. inflate creates the tree and passes its root to bind, and bind is
 * the only caller of the private constructor, so every instance has all fields non-null. Compared
 * with ItemGalleryFolderNewBinding, it looks up R.id.item_gallery_folder_video_gray_bg instead of
 * R.id.item_gallery_folder_gif_img and has no field that repeats the root.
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

public final class ItemGalleryFolderVideoBinding implements ViewBinding {
    private final SquareLayout rootView;
    public final CheckBox itemGalleryFolderCheckbox;
    public final RecyclingImageView itemGalleryFolderImage;
    public final TextView itemGalleryFolderIv;
    public final TextView itemGalleryFolderTv;
    public final RelativeLayout itemGalleryFolderVideoBg;
    public final ImageView itemGalleryFolderVideoGrayBg;
    public final TextView itemGalleryFolderVideoText;

    private ItemGalleryFolderVideoBinding(SquareLayout rootView, CheckBox itemGalleryFolderCheckbox,
                                          RecyclingImageView itemGalleryFolderImage, TextView itemGalleryFolderIv, TextView itemGalleryFolderTv,
                                          RelativeLayout itemGalleryFolderVideoBg, ImageView itemGalleryFolderVideoGrayBg, TextView itemGalleryFolderVideoText) {
        this.rootView = rootView;
        this.itemGalleryFolderCheckbox = itemGalleryFolderCheckbox;
        this.itemGalleryFolderImage = itemGalleryFolderImage;
        this.itemGalleryFolderIv = itemGalleryFolderIv;
        this.itemGalleryFolderTv = itemGalleryFolderTv;
        this.itemGalleryFolderVideoBg = itemGalleryFolderVideoBg;
        this.itemGalleryFolderVideoGrayBg = itemGalleryFolderVideoGrayBg;
        this.itemGalleryFolderVideoText = itemGalleryFolderVideoText;
    }

    /**
     * Looks up the seven IDs in field order, writing each to id before its findViewById call so a
     * null result ends the chain with id naming the absent view. Example: if only
     * R.id.item_gallery_folder_video_gray_bg is missing, the first five lookups succeed, the sixth
     * returns null, the seventh never runs, and the message names that ID.
     */
    public static ItemGalleryFolderVideoBinding bind(View view) {
        int id = R.id.item_gallery_folder_checkbox;
        CheckBox itemGalleryFolderCheckbox = view.findViewById(R.id.item_gallery_folder_checkbox);
        if (itemGalleryFolderCheckbox != null) {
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
                            id = R.id.item_gallery_folder_video_gray_bg;
                            ImageView itemGalleryFolderVideoGrayBg = view.findViewById(R.id.item_gallery_folder_video_gray_bg);
                            if (itemGalleryFolderVideoGrayBg != null) {
                                id = R.id.item_gallery_folder_video_text;
                                TextView itemGalleryFolderVideoText = view.findViewById(R.id.item_gallery_folder_video_text);
                                if (itemGalleryFolderVideoText != null) {
                                    // The root is cast to SquareLayout only after all seven views
                                    // exist; another root class yields ClassCastException.
                                    return new ItemGalleryFolderVideoBinding((SquareLayout) view, itemGalleryFolderCheckbox, itemGalleryFolderImage, itemGalleryFolderIv, itemGalleryFolderTv,
                                            itemGalleryFolderVideoBg, itemGalleryFolderVideoGrayBg, itemGalleryFolderVideoText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Prefix plus the resource name returned by getResourceName for the ID left in id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemGalleryFolderVideoBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching so the result is the item root. When attachToParent is true it is
     * added to viewGroup with addView, which requires viewGroup to be non-null. bind runs
     * afterwards, so a bind failure leaves the root attached.
     */
    public static ItemGalleryFolderVideoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                                        boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_gallery_folder_video, viewGroup, false);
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
