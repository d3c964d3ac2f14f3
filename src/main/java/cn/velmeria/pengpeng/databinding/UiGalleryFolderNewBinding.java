/*
 * Binds the ui_gallery_folder_new layout, exposing ten views under a LinearLayout root: a folder
 * grid, a preview area, and a picker header built from text views, an image view and a
 * FrameLayout. inflate creates the tree and calls bind. bind looks up the ten ids one by one in a
 * fixed order and returns a binding only if every one is found. The first absent id stops the
 * search and is reported in a NullPointerException.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiGalleryFolderNewBinding implements ViewBinding {
    /**
     * Root of the tree; bind requires the ui_gallery_folder_new root to be a LinearLayout.
     */
    private final LinearLayout rootView;

    /**
     * Shares the gallery_folder_container id with the older folder layout's binding, which also
     * reads it as a GridView.
     */
    public final GridView galleryFolderContainer;

    public final TextView galleryPreview;

    public final RelativeLayout galleryPreviewLayout;

    public final TextView photoPickerComplete;

    public final TextView photoPickerExitBtn;

    public final RelativeLayout photoPickerHeader;

    public final TextView photoPickerName;

    public final TextView photoPickerStatusName;

    public final ImageView photoPickerStatusView;

    public final FrameLayout v5CommonHeader;

    /**
     * Private, so every instance comes from bind, where each argument has already been checked to
     * be non-null.
     */
    private UiGalleryFolderNewBinding(LinearLayout rootView,
            GridView galleryFolderContainer, TextView galleryPreview,
            RelativeLayout galleryPreviewLayout, TextView photoPickerComplete,
            TextView photoPickerExitBtn, RelativeLayout photoPickerHeader,
            TextView photoPickerName, TextView photoPickerStatusName,
            ImageView photoPickerStatusView, FrameLayout v5CommonHeader) {
        this.rootView = rootView;
        this.galleryFolderContainer = galleryFolderContainer;
        this.galleryPreview = galleryPreview;
        this.galleryPreviewLayout = galleryPreviewLayout;
        this.photoPickerComplete = photoPickerComplete;
        this.photoPickerExitBtn = photoPickerExitBtn;
        this.photoPickerHeader = photoPickerHeader;
        this.photoPickerName = photoPickerName;
        this.photoPickerStatusName = photoPickerStatusName;
        this.photoPickerStatusView = photoPickerStatusView;
        this.v5CommonHeader = v5CommonHeader;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiGalleryFolderNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiGalleryFolderNewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the return value is the inflated root; addView below
        // performs any attachment and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.ui_gallery_folder_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiGalleryFolderNewBinding bind(View rootView) {
        int id;
        // The ten lookups run top to bottom; each failure breaks straight to the exception, so
        // later ids are never searched.
        missingId: {
            id = R.id.gallery_folder_container;
            GridView galleryFolderContainer = rootView.findViewById(id);
            if (galleryFolderContainer == null) {
                break missingId;
            }

            id = R.id.gallery_preview;
            TextView galleryPreview = rootView.findViewById(id);
            if (galleryPreview == null) {
                break missingId;
            }

            id = R.id.gallery_preview_layout;
            RelativeLayout galleryPreviewLayout = rootView.findViewById(id);
            if (galleryPreviewLayout == null) {
                break missingId;
            }

            // Example: if the grid, preview text and preview layout are found but
            // photo_picker_complete is absent, id is R.id.photo_picker_complete at the break and
            // the message names it; the exit, header, name and status lookups are skipped.
            id = R.id.photo_picker_complete;
            TextView photoPickerComplete = rootView.findViewById(id);
            if (photoPickerComplete == null) {
                break missingId;
            }

            id = R.id.photo_picker_exit_btn;
            TextView photoPickerExitBtn = rootView.findViewById(id);
            if (photoPickerExitBtn == null) {
                break missingId;
            }

            id = R.id.photo_picker_header;
            RelativeLayout photoPickerHeader = rootView.findViewById(id);
            if (photoPickerHeader == null) {
                break missingId;
            }

            id = R.id.photo_picker_name;
            TextView photoPickerName = rootView.findViewById(id);
            if (photoPickerName == null) {
                break missingId;
            }

            id = R.id.photo_picker_status_name;
            TextView photoPickerStatusName = rootView.findViewById(id);
            if (photoPickerStatusName == null) {
                break missingId;
            }

            id = R.id.photo_picker_status_view;
            ImageView photoPickerStatusView = rootView.findViewById(id);
            if (photoPickerStatusView == null) {
                break missingId;
            }

            // Last check; only when this view is also found does control reach the constructor
            // with all ten views.
            id = R.id.v5_common_header;
            FrameLayout v5CommonHeader = rootView.findViewById(id);
            if (v5CommonHeader == null) {
                break missingId;
            }

            // The root cast assumes a LinearLayout, matching the type returned by getRoot.
            return new UiGalleryFolderNewBinding((LinearLayout) rootView, galleryFolderContainer,
                    galleryPreview, galleryPreviewLayout, photoPickerComplete, photoPickerExitBtn,
                    photoPickerHeader, photoPickerName, photoPickerStatusName, photoPickerStatusView,
                    v5CommonHeader);
        }
        // id holds the lookup that failed, and getResourceName turns it into a package:type/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
