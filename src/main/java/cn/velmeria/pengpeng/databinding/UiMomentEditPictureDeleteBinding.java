/*
 * Binds the picture-deleting layout, a RelativeLayout root with one required
 * AlbumPictureViewPager. inflate inflates R.layout.ui_moment_edit_picture_delete and passes the
 * root to bind, which either builds the binding or throws an exception that names the missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.gallery.AlbumPictureViewPager;

public final class UiMomentEditPictureDeleteBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AlbumPictureViewPager galleryViewer;

    private UiMomentEditPictureDeleteBinding(@NonNull RelativeLayout rootView,
            @NonNull AlbumPictureViewPager galleryViewer) {
        this.rootView = rootView;
        this.galleryViewer = galleryViewer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiMomentEditPictureDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiMomentEditPictureDeleteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only so the root's layout attributes resolve against it. Attaching
        // happens on the next line when requested, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.ui_moment_edit_picture_delete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiMomentEditPictureDeleteBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.gallery_viewer;
            AlbumPictureViewPager galleryViewer = rootView.findViewById(id);
            if (galleryViewer == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout. Any other root type
            // throws ClassCastException here, even though the pager was found.
            return new UiMomentEditPictureDeleteBinding((RelativeLayout) rootView, galleryViewer);
        }
        // Reached only through the break above; id still holds R.id.gallery_viewer, the only ID
        // this binding checks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
