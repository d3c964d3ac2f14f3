/*
 * Binds the ui_room_contribution layout: a LinearLayout root holding a ViewPager and a TextView.
 * inflate builds the layout and hands the root to bind, which also accepts an already inflated
 * tree. bind looks up both child views and returns a binding only when both are present; otherwise
 * it throws, naming the first one missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

public final class UiRoomContributionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewPager roomContributionViewpager;

    @NonNull
    public final TextView tvDelete;

    /**
     * Private so that bind, which calls it only after both lookups succeed, is the one way to get
     * a binding.
     */
    private UiRoomContributionBinding(@NonNull LinearLayout rootView,
            @NonNull ViewPager roomContributionViewpager, @NonNull TextView tvDelete) {
        this.rootView = rootView;
        this.roomContributionViewpager = roomContributionViewpager;
        this.tvDelete = tvDelete;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiRoomContributionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiRoomContributionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the layout's own root, and the parent only
        // supplies layout params; the addView below performs any attaching.
        View root = inflater.inflate(R.layout.ui_room_contribution, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true; otherwise this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiRoomContributionBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // The ViewPager is checked first, so if both views are missing, the error names
        // room_contribution_viewpager, and tv_delete is never looked up.
        missingId: {
            id = R.id.room_contribution_viewpager;
            ViewPager roomContributionViewpager = rootView.findViewById(id);
            if (roomContributionViewpager == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            TextView tvDelete = rootView.findViewById(id);
            if (tvDelete == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; another root type ends in a
            // ClassCastException.
            return new UiRoomContributionBinding((LinearLayout) rootView, roomContributionViewpager, tvDelete);
        }
        // Reached only by a break, with id left at the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
