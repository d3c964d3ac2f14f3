/*
 * Binds the ui_gallery_viewer layout, a RelativeLayout root holding a CheckBox with id
 * gallery_viewer_checkbox and a GalleryViewer with id gallery_viewer_self. inflate builds the tree
 * and passes its root to bind, which checks the checkbox first and the viewer second. bind returns
 * a binding only when both are present, and otherwise throws NullPointerException naming the first
 * id not found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.GalleryViewer;

public final class UiGalleryViewerBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final CheckBox galleryViewerCheckbox;

    public final GalleryViewer galleryViewerSelf;

    private UiGalleryViewerBinding(RelativeLayout rootView,
            CheckBox galleryViewerCheckbox, GalleryViewer galleryViewerSelf) {
        this.rootView = rootView;
        this.galleryViewerCheckbox = galleryViewerCheckbox;
        this.galleryViewerSelf = galleryViewerSelf;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static UiGalleryViewerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiGalleryViewerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_gallery_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiGalleryViewerBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.gallery_viewer_checkbox;
            CheckBox galleryViewerCheckbox = rootView.findViewById(id);
            if (galleryViewerCheckbox == null) {
                break missingId;
            }

            id = R.id.gallery_viewer_self;
            // Runs only after the checkbox was found; a null here leaves id at
            // gallery_viewer_self, so the message names the viewer. A view with this id that is
            // not a GalleryViewer throws ClassCastException instead.
            GalleryViewer galleryViewerSelf = rootView.findViewById(id);
            if (galleryViewerSelf == null) {
                break missingId;
            }

            // The RelativeLayout cast matches getRoot's return type and fails for any other root.
            return new UiGalleryViewerBinding((RelativeLayout) rootView, galleryViewerCheckbox,
                    galleryViewerSelf);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
