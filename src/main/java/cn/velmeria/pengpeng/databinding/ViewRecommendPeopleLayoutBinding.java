/*
 * Wraps the recommend-people layout: a ConstraintLayout root holding a button, a close image, a
 * RecyclerView, a title text and a title container. inflate creates the views and then calls bind.
 * bind looks up each required view by id and builds the binding only if every view is found. If a
 * view is missing, bind throws with that view's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ViewRecommendPeopleLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button recommendPeopleBtn;

    @NonNull
    public final ImageView recommendPeopleClose;

    @NonNull
    public final RecyclerView recommendPeopleList;

    @NonNull
    public final TextView recommendPeopleTittle;

    @NonNull
    public final RelativeLayout titleLayout;

    /**
     * Private, so instances come only from bind, which has already checked that each argument is
     * non-null.
     */
    private ViewRecommendPeopleLayoutBinding(@NonNull ConstraintLayout rootView,
        @NonNull Button recommendPeopleBtn, @NonNull ImageView recommendPeopleClose,
        @NonNull RecyclerView recommendPeopleList, @NonNull TextView recommendPeopleTittle,
        @NonNull RelativeLayout titleLayout) {
        this.rootView = rootView;
        this.recommendPeopleBtn = recommendPeopleBtn;
        this.recommendPeopleClose = recommendPeopleClose;
        this.recommendPeopleList = recommendPeopleList;
        this.recommendPeopleTittle = recommendPeopleTittle;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRecommendPeopleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewRecommendPeopleLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToParent is false lets the inflater build layout parameters
        // from the parent without adding the view yet.
        View root = inflater.inflate(R.layout.view_recommend_people_layout, parent, false);
        if (attachToParent) {
            // Attaching here, after the inflate call, puts the root in parent exactly once; if
            // attachToParent is true, parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRecommendPeopleLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error code; id always
        // holds the id that was looked up last.
        missingId: {
            // Each lookup sets id before searching, so a failure reports the right view; for
            // example, if recommend_people_list is absent, id still holds
            // R.id.recommend_people_list when the break runs.
            id = R.id.recommend_people_btn;
            Button recommendPeopleBtn = rootView.findViewById(id);
            if (recommendPeopleBtn == null) {
                break missingId;
            }

            id = R.id.recommend_people_close;
            ImageView recommendPeopleClose = rootView.findViewById(id);
            if (recommendPeopleClose == null) {
                break missingId;
            }

            id = R.id.recommend_people_list;
            RecyclerView recommendPeopleList = rootView.findViewById(id);
            if (recommendPeopleList == null) {
                break missingId;
            }

            id = R.id.recommend_people_tittle;
            TextView recommendPeopleTittle = rootView.findViewById(id);
            if (recommendPeopleTittle == null) {
                break missingId;
            }

            id = R.id.title_layout;
            RelativeLayout titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }

            // The cast requires the root of the layout to be a ConstraintLayout; any other root
            // type throws ClassCastException here.
            return new ViewRecommendPeopleLayoutBinding((ConstraintLayout) rootView,
                    recommendPeopleBtn, recommendPeopleClose, recommendPeopleList,
                    recommendPeopleTittle, titleLayout);
        }
        // The numeric id is turned into its resource name, so the message names the view instead
        // of giving a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
