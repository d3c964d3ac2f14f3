/*
 * Gives typed access to the views of the ui_previewer layout: a FrameLayout root holding a frame,
 * a thumbnail view and a pager. inflate creates the tree and passes it to bind, which looks up the
 * three children by id, reports the first absent one, and otherwise builds the instance with each
 * field set once.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.fresco.photodraweeview.PhotoDraweeView;
import cn.velmeria.pengpeng.R;

import common.gallery.AlbumPictureViewPager;

public final class UiPreviewerBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FrameLayout flRect;

    public final PhotoDraweeView pictureThumbnail;

    public final AlbumPictureViewPager pictureViewPager;

    /**
     * Not a child lookup: bind fills it with the root itself, so it is the same object that
     * getRoot returns.
     */
    public final FrameLayout rootLayout;

    private UiPreviewerBinding(FrameLayout rootView, FrameLayout flRect,
            PhotoDraweeView pictureThumbnail, AlbumPictureViewPager pictureViewPager,
            FrameLayout rootLayout) {
        this.rootView = rootView;
        this.flRect = flRect;
        this.pictureThumbnail = pictureThumbnail;
        this.pictureViewPager = pictureViewPager;
        this.rootLayout = rootLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static UiPreviewerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiPreviewerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens below so that bind gets
        // the layout root, and a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.ui_previewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiPreviewerBinding bind(View rootView) {
        // Looks up each required child; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.fl_rect;
            FrameLayout flRect = rootView.findViewById(id);
            if (flRect == null) {
                break missingId;
            }

            id = R.id.picture_thumbnail;
            PhotoDraweeView pictureThumbnail = rootView.findViewById(id);
            if (pictureThumbnail == null) {
                break missingId;
            }

            id = R.id.picture_view_pager;
            AlbumPictureViewPager pictureViewPager = rootView.findViewById(id);
            if (pictureViewPager == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so its id is never checked; a root that is
            // not a FrameLayout throws ClassCastException here, after the three children were
            // already found.
            FrameLayout rootLayout = (FrameLayout) rootView;

            return new UiPreviewerBinding((FrameLayout) rootView, flRect, pictureThumbnail,
                    pictureViewPager, rootLayout);
        }
        // id still holds the lookup that failed, for example R.id.picture_view_pager when only the
        // pager is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
