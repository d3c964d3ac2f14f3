/*
 * Binds the activity_my_selling screen, which holds an app bar and two included sections. bind
 * checks the app bar, then the content section, then the backpack section. It wraps each included
 * section in its own binding class and throws a NullPointerException naming the first id it cannot
 * find. The content section gets a data binding object, so its view model is reached through that
 * nested binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.google.android.material.appbar.AppBarLayout;

public final class ActivityMySellingBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppBarLayout appbar;

    public final ActivityMySellingContentBinding content;

    /**
     * This is the same binding class that ActivityFarmBinding uses for its farmBackpack field, so
     * both screens expose the same backpack field set.
     */
    public final LayoutFarmBackpackNBinding farmBackpack;

    private ActivityMySellingBinding(ConstraintLayout rootView,
                                     AppBarLayout appbar,
                                     ActivityMySellingContentBinding content,
                                     LayoutFarmBackpackNBinding farmBackpack) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.content = content;
        this.farmBackpack = farmBackpack;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityMySellingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMySellingBinding inflate(LayoutInflater inflater,
                                                   ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. It must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_my_selling, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMySellingBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported below.
        int id;
        missingId:
        {
            id = R.id.appbar;
            AppBarLayout appbar = rootView.findViewById(id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.content;
            View content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }
            // This goes through DataBindingUtil's default component and casts the result. The
            // content view is expected to be the root of an activity_my_selling_content layout for
            // that lookup to produce this type.
            ActivityMySellingContentBinding binding_content = ActivityMySellingContentBinding.bind(content);

            id = R.id.farmBackpack;
            View farmBackpack = rootView.findViewById(id);
            if (farmBackpack == null) {
                break missingId;
            }
            LayoutFarmBackpackNBinding binding_farmBackpack = LayoutFarmBackpackNBinding.bind(farmBackpack);

            // The root cast requires a ConstraintLayout at the top of the layout; otherwise a
            // ClassCastException is thrown instead of the missing-view error.
            return new ActivityMySellingBinding((ConstraintLayout) rootView, appbar, binding_content,
                    binding_farmBackpack);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
