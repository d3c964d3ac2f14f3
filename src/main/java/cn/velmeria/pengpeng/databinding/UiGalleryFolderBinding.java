/*
 * Gives typed access to the ui_gallery_folder layout, a LinearLayout root holding a GridView with
 * id gallery_folder_container. inflate builds the views and calls bind. bind returns a binding
 * only when the grid is found, and otherwise throws NullPointerException naming
 * gallery_folder_container.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiGalleryFolderBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final GridView galleryFolderContainer;

    private UiGalleryFolderBinding(LinearLayout rootView,
            GridView galleryFolderContainer) {
        this.rootView = rootView;
        this.galleryFolderContainer = galleryFolderContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Builds a detached tree; the root gets no LayoutParams from a container until the caller adds
     * it somewhere.
     */
    public static UiGalleryFolderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiGalleryFolderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_gallery_folder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiGalleryFolderBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.gallery_folder_container;
            // The variable's GridView type fixes the cast, so a view of another class under this
            // id throws ClassCastException rather than the missing-view error.
            GridView galleryFolderContainer = rootView.findViewById(id);
            if (galleryFolderContainer == null) {
                break missingId;
            }

            return new UiGalleryFolderBinding((LinearLayout) rootView, galleryFolderContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
