/*
 * Wraps a layout whose root is a LinearLayout and exposes four of its descendants as final fields.
 * Both inflate overloads inflate without attaching and then call bind. bind looks the ids up in
 * order and throws a NullPointerException naming the first id that is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ViewSearchAllItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WrapHeightListView list;

    @NonNull
    public final LinearLayout seeMore;

    @NonNull
    public final TextView seeMoreText;

    @NonNull
    public final TextView title;

    private ViewSearchAllItemBinding(@NonNull LinearLayout rootView,
                                     @NonNull WrapHeightListView list,
                                     @NonNull LinearLayout seeMore,
                                     @NonNull TextView seeMoreText,
                                     @NonNull TextView title) {
        this.rootView = rootView;
        this.list = list;
        this.seeMore = seeMore;
        this.seeMoreText = seeMoreText;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSearchAllItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attaching, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSearchAllItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so parent only supplies layout
        // params; attaching is done by addView below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.view_search_all_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSearchAllItemBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the break leaves the failing id here for the error
        // message below.
        int id;
        missingId: {
            id = R.id.list;
            WrapHeightListView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            id = R.id.see_more;
            LinearLayout seeMore = rootView.findViewById(id);
            if (seeMore == null) {
                break missingId;
            }

            id = R.id.see_more_text;
            TextView seeMoreText = rootView.findViewById(id);
            if (seeMoreText == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so binding a view of another type fails with
            // ClassCastException rather than the missing-id error.
            return new ViewSearchAllItemBinding((LinearLayout) rootView, list, seeMore, seeMoreText,
                    title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
