/*
 * Binds the dialog_room_list_guide layout: a RelativeLayout root holding three RecyclingImageView
 * guide images. inflate loads the layout and passes it to bind, which finds the three images by ID
 * and reuses the root itself as the layout field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class DialogRoomListGuideBinding implements ViewBinding {
    public final RecyclingImageView guideRoomChangeLsit;
    public final RecyclingImageView guideRoomListCreate;
    public final RecyclingImageView guideRoomListSearch;
    /**
     * The same object as rootView; bind fills both from the one root, so the two fields never
     * differ.
     */
    public final RelativeLayout layout;
    private final RelativeLayout rootView;

    private DialogRoomListGuideBinding(RelativeLayout rootView, RecyclingImageView guideRoomChangeLsit, RecyclingImageView guideRoomListCreate, RecyclingImageView guideRoomListSearch, RelativeLayout layout) {
        this.rootView = rootView;
        this.guideRoomChangeLsit = guideRoomChangeLsit;
        this.guideRoomListCreate = guideRoomListCreate;
        this.guideRoomListSearch = guideRoomListSearch;
        this.layout = layout;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static DialogRoomListGuideBinding inflate(LayoutInflater layoutInflater) {
        // A null parent leaves the root's layout_ attributes unresolved and returns the view
        // unattached.
        return inflate(layoutInflater, null, false);
    }

    public static DialogRoomListGuideBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.dialog_room_list_guide, viewGroup, false);
        // Attaches only on request, and then viewGroup must be non-null or addView throws.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DialogRoomListGuideBinding bind(View view) {
        // Only the three images are looked up, in field order, and missingId names whichever
        // returns null first, e.g. guide_room_list_create if that one is absent.
        int missingId = R.id.guide_room_change_lsit;
        RecyclingImageView guideRoomChangeLsit = view.findViewById(R.id.guide_room_change_lsit);
        if (guideRoomChangeLsit != null) {
            missingId = R.id.guide_room_list_create;
            RecyclingImageView guideRoomListCreate = view.findViewById(R.id.guide_room_list_create);
            if (guideRoomListCreate != null) {
                missingId = R.id.guide_room_list_search;
                RecyclingImageView guideRoomListSearch = view.findViewById(R.id.guide_room_list_search);
                if (guideRoomListSearch != null) {
                    // The root itself is the layout, so this step needs no lookup and cannot be
                    // reported missing; a root that is not a RelativeLayout throws
                    // ClassCastException.
                    RelativeLayout layout = (RelativeLayout) view;
                    return new DialogRoomListGuideBinding(layout, guideRoomChangeLsit, guideRoomListCreate, guideRoomListSearch, layout);
                }
            }
        }
        // The message gives the full resource name from getResourceName for the first image that
        // was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
