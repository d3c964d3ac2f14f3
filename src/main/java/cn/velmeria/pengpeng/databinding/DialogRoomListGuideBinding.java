package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

/**
 * Typed references for R.layout.dialog_room_list_guide; the root itself carries the id bound as
 * layout.
 */
public final class DialogRoomListGuideBinding implements ViewBinding {
    public final RecyclingImageView guideRoomChangeLsit;
    public final RecyclingImageView guideRoomListCreate;
    public final RecyclingImageView guideRoomListSearch;
    public final RelativeLayout layout;
    private final RelativeLayout rootView;

    private DialogRoomListGuideBinding(RelativeLayout relativeLayout, RecyclingImageView recyclingImageView, RecyclingImageView recyclingImageView2, RecyclingImageView recyclingImageView3, RelativeLayout relativeLayout2) {
        this.rootView = relativeLayout;
        this.guideRoomChangeLsit = recyclingImageView;
        this.guideRoomListCreate = recyclingImageView2;
        this.guideRoomListSearch = recyclingImageView3;
        this.layout = relativeLayout2;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static DialogRoomListGuideBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogRoomListGuideBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root that bind() expects.
        View inflate = layoutInflater.inflate(R.layout.dialog_room_list_guide, viewGroup, false);
        if (attachToParent) {
            // Needs a non-null viewGroup when attachToParent is true.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DialogRoomListGuideBinding bind(View view) {
        // Only the three image views are looked up; layout is the root itself, so it is never
        // missing.
        int missingId = R.id.guide_room_change_lsit;
        RecyclingImageView recyclingImageView = (RecyclingImageView) view.findViewById(R.id.guide_room_change_lsit);
        if (recyclingImageView != null) {
            missingId = R.id.guide_room_list_create;
            RecyclingImageView recyclingImageView2 = (RecyclingImageView) view.findViewById(R.id.guide_room_list_create);
            if (recyclingImageView2 != null) {
                missingId = R.id.guide_room_list_search;
                RecyclingImageView recyclingImageView3 = (RecyclingImageView) view.findViewById(R.id.guide_room_list_search);
                if (recyclingImageView3 != null) {
                    RelativeLayout relativeLayout = (RelativeLayout) view;
                    // The root is used for both rootView and layout, so they are the same view; a
                    // non-RelativeLayout root throws here.
                    return new DialogRoomListGuideBinding(relativeLayout, recyclingImageView, recyclingImageView2, recyclingImageView3, relativeLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
