/*
 * Wraps the ui_gallery layout: a LinearLayout root containing a ListView with id
 * gallery_container. Each inflate overload finishes in bind. bind hands back a binding holding
 * both views, or throws NullPointerException with the resource name of gallery_container when that
 * list is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiGalleryBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ListView galleryContainer;

    private UiGalleryBinding(LinearLayout rootView, ListView galleryContainer) {
        this.rootView = rootView;
        this.galleryContainer = galleryContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiGalleryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiGalleryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching keeps parent-derived LayoutParams on the root
        // while the caller chooses whether addView runs.
        View root = inflater.inflate(R.layout.ui_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiGalleryBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.gallery_container;
            ListView galleryContainer = rootView.findViewById(id);
            if (galleryContainer == null) {
                break missingId;
            }

            return new UiGalleryBinding((LinearLayout) rootView, galleryContainer);
        }
        // getResourceName expands the numeric id into package:id/gallery_container form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
