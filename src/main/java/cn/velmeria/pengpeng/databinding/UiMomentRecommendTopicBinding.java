/*
 * Holds the ui_moment_recommend_topic layout, whose root must be a LinearLayout, with its list and
 * search children as final fields. Either inflate overload builds the view tree and passes the
 * root to bind. bind looks up each child by id, in order, and throws naming the first one it
 * cannot find. Callers that already hold an inflated root can call bind directly.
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

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class UiMomentRecommendTopicBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final PtrWithListView list;
    @NonNull
    public final TextView search;

    private UiMomentRecommendTopicBinding(@NonNull LinearLayout rootView, @NonNull PtrWithListView list, @NonNull TextView search) {
        this.rootView = rootView;
        this.list = list;
        this.search = search;
    }

    @NonNull
    public static UiMomentRecommendTopicBinding bind(@NonNull View view) {
        // missingId is moved forward before each lookup, so the final exception names the child
        // that failed. For example, with list found but search absent, it reports R.id.search.
        int missingId = R.id.list;
        PtrWithListView list = view.findViewById(R.id.list);
        if (list != null) {
            missingId = R.id.search;
            TextView search = view.findViewById(R.id.search);
            if (search != null) {
                // The unchecked cast throws ClassCastException if the root is not a LinearLayout,
                // even when both children exist.
                return new UiMomentRecommendTopicBinding((LinearLayout) view, list, search);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static UiMomentRecommendTopicBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static UiMomentRecommendTopicBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root;
        // attachToRoot stays false here. Attaching is done by hand below, so viewGroup must be
        // non-null whenever attachToParent is true.
        View root = layoutInflater.inflate(R.layout.ui_moment_recommend_topic, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
