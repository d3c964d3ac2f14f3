/*
 * Binds the fragment_room_list_rank layout, a LinearLayout holding a SmartTabLayout and a
 * ViewPager. inflate creates the tree and hands the root to bind. bind resolves tab_layout, then
 * viewpager, and either returns both or throws naming the first missing id. Nothing here connects
 * the tab layout to the pager.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class FragmentRoomListRankBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SmartTabLayout tabLayout;

    @NonNull
    public final ViewPager viewpager;

    private FragmentRoomListRankBinding(
            @NonNull LinearLayout rootView,
            @NonNull SmartTabLayout tabLayout,
            @NonNull ViewPager viewpager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRoomListRankBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is returned detached and unparented, with its layout_* attributes unresolved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRoomListRankBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only informs layout params. Attaching happens on the next line, so the call
        // returns the layout root either way.
        View root = inflater.inflate(R.layout.fragment_room_list_rank, parent, false);
        // A true flag with a null parent makes the addView call throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRoomListRankBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.tab_layout;
            SmartTabLayout tabLayout = rootView.findViewById(id);
            // A null here skips the viewpager lookup, so id still equals tab_layout when the
            // message is built.
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager viewpager = rootView.findViewById(id);
            if (viewpager == null) {
                break missingId;
            }

            // The cast to LinearLayout runs last, so a root of another type fails with
            // ClassCastException only after both children are found.
            return new FragmentRoomListRankBinding((LinearLayout) rootView, tabLayout, viewpager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
