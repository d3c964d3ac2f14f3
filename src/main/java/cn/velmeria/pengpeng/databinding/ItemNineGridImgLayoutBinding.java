/*
 * Wraps the item_nine_grid_img_layout tree, whose RelativeLayout root holds two image views, a
 * GifImageView and a ProgressBar, each looked up once and kept as a final field. inflate builds
 * the tree and delegates to bind, and bind can also wrap a tree inflated elsewhere. bind either
 * returns a binding with all four fields non-null or throws.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.WebImageProxyView;

import pl.droidsonroids.gif.GifImageView;

public final class ItemNineGridImgLayoutBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ImageView itemNineGifImg;
    public final GifImageView itemNineGridGifImg;
    public final ProgressBar itemNineGridGifProgress;
    public final WebImageProxyView itemNineGridImg;

    private ItemNineGridImgLayoutBinding(RelativeLayout rootView, ImageView itemNineGifImg, GifImageView itemNineGridGifImg, ProgressBar itemNineGridGifProgress, WebImageProxyView itemNineGridImg) {
        this.rootView = rootView;
        this.itemNineGifImg = itemNineGifImg;
        this.itemNineGridGifImg = itemNineGridGifImg;
        this.itemNineGridGifProgress = itemNineGridGifProgress;
        this.itemNineGridImg = itemNineGridImg;
    }

    @Override
    public RelativeLayout getRoot() {
        // The root is typed as RelativeLayout because bind cast it to that class when building the
        // binding.
        return this.rootView;
    }

    public static ItemNineGridImgLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemNineGridImgLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater. The view is attached by addView below,
        // so a true flag with a null parent fails there with a NullPointerException.
        View view = inflater.inflate(R.layout.item_nine_grid_img_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemNineGridImgLayoutBinding bind(View rootView) {
        // Lookups run in field order and stop at the first null, and id is advanced before each
        // one so the exception reports that view. For example, when only the progress bar is
        // absent, the message names R.id.item_nine_grid_gif_progress.
        int id = R.id.item_nine_gif_img;
        ImageView itemNineGifImg = rootView.findViewById(R.id.item_nine_gif_img);
        if (itemNineGifImg != null) {
            id = R.id.item_nine_grid_gif_img;
            // The typed assignment casts the result, so a view under this ID that is not a
            // GifImageView throws ClassCastException rather than the missing-view error.
            GifImageView itemNineGridGifImg = rootView.findViewById(R.id.item_nine_grid_gif_img);
            if (itemNineGridGifImg != null) {
                id = R.id.item_nine_grid_gif_progress;
                ProgressBar itemNineGridGifProgress = rootView.findViewById(R.id.item_nine_grid_gif_progress);
                if (itemNineGridGifProgress != null) {
                    id = R.id.item_nine_grid_img;
                    WebImageProxyView itemNineGridImg = rootView.findViewById(R.id.item_nine_grid_img);
                    if (itemNineGridImg != null) {
                        // The root must be a RelativeLayout. A different root class throws
                        // ClassCastException here, after all four lookups have succeeded.
                        return new ItemNineGridImgLayoutBinding((RelativeLayout) rootView, itemNineGifImg, itemNineGridGifImg, itemNineGridGifProgress, itemNineGridImg);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
