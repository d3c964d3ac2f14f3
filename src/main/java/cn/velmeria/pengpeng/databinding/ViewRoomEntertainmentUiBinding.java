/*
 * Wraps the room entertainment layout: a LinearLayout root holding a YwTabLayout and a ViewPager.
 * inflate creates the layout detached, adds it to the parent if asked, and then calls bind. bind
 * finds the two child views by id and throws on the first that is missing. rootLayout refers to
 * the root view itself rather than to a separate child.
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

import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

public final class ViewRoomEntertainmentUiBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final YwTabLayout expressionTabIndicator;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ViewPager viewPager;

    private ViewRoomEntertainmentUiBinding(@NonNull LinearLayout rootView,
        @NonNull YwTabLayout expressionTabIndicator, @NonNull LinearLayout rootLayout,
        @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.expressionTabIndicator = expressionTabIndicator;
        this.rootLayout = rootLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRoomEntertainmentUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewRoomEntertainmentUiBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_room_entertainment_ui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRoomEntertainmentUiBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Searched first, so if both child views are missing the exception names
            // expression_tab_indicator.
            id = R.id.expression_tab_indicator;
            YwTabLayout expressionTabIndicator = rootView.findViewById(id);
            if (expressionTabIndicator == null) {
                break missingId;
            }

            // rootLayout is the root itself, cast rather than looked up, so it cannot be missing,
            // and getRoot() returns the same object.
            LinearLayout rootLayout = (LinearLayout) rootView;

            // id is reassigned only here, so a missing ViewPager is reported as view_pager, not as
            // the tab indicator.
            id = R.id.view_pager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The same root object is passed twice, once as rootView and once as rootLayout; both
            // casts need the root to be a LinearLayout.
            return new ViewRoomEntertainmentUiBinding((LinearLayout) rootView,
                    expressionTabIndicator, rootLayout, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
