/*
 * Binds the view_single_match_glamour_grade layout, rooted in a LinearLayout, to four views: the
 * glamour_grade_no_comment and glamour_grade_ok texts, the glamour_grade_rating_bar
 * CustomRatingBar and the glamour_grade_value text. inflate produces the tree and bind builds the
 * holder from it. bind also accepts a tree obtained some other way, as long as every id is present
 * under the given root.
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

import call.singlematch.widget.CustomRatingBar;

import cn.velmeria.pengpeng.R;

public final class ViewSingleMatchGlamourGradeBinding implements ViewBinding {
    /**
     * Kept private and returned from getRoot, whose return type is narrowed from View to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView glamourGradeNoComment;
    @NonNull
    public final TextView glamourGradeOk;
    @NonNull
    public final CustomRatingBar glamourGradeRatingBar;
    @NonNull
    public final TextView glamourGradeValue;

    private ViewSingleMatchGlamourGradeBinding(@NonNull LinearLayout rootView, @NonNull TextView glamourGradeNoComment, @NonNull TextView glamourGradeOk,
                                               @NonNull CustomRatingBar glamourGradeRatingBar, @NonNull TextView glamourGradeValue) {
        this.rootView = rootView;
        this.glamourGradeNoComment = glamourGradeNoComment;
        this.glamourGradeOk = glamourGradeOk;
        this.glamourGradeRatingBar = glamourGradeRatingBar;
        this.glamourGradeValue = glamourGradeValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSingleMatchGlamourGradeBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached inflate: no parent and nothing attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSingleMatchGlamourGradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_single_match_glamour_grade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSingleMatchGlamourGradeBinding bind(@NonNull View rootView) {
        // Lookup order is no_comment, ok, rating_bar, value; with all but glamour_grade_value
        // present, the first three lookups succeed, id is left at glamour_grade_value, and the
        // thrown message ends with that entry name.
        int id;
        missingId:
        {
            id = R.id.glamour_grade_no_comment;
            // Each lookup searches rootView and all its descendants, so the view may sit at any
            // depth in the layout.
            TextView glamourGradeNoComment = rootView.findViewById(id);
            if (glamourGradeNoComment == null) {
                break missingId;
            }

            id = R.id.glamour_grade_ok;
            TextView glamourGradeOk = rootView.findViewById(id);
            if (glamourGradeOk == null) {
                break missingId;
            }

            id = R.id.glamour_grade_rating_bar;
            CustomRatingBar glamourGradeRatingBar = rootView.findViewById(id);
            if (glamourGradeRatingBar == null) {
                break missingId;
            }

            id = R.id.glamour_grade_value;
            TextView glamourGradeValue = rootView.findViewById(id);
            if (glamourGradeValue == null) {
                break missingId;
            }

            // Casting rootView to LinearLayout fails with ClassCastException if bind is given a
            // root of another type.
            return new ViewSingleMatchGlamourGradeBinding((LinearLayout) rootView, glamourGradeNoComment,
                    glamourGradeOk, glamourGradeRatingBar, glamourGradeValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
