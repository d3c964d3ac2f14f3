/*
 * Gives typed access to a popup layout rooted in a LinearLayout that holds one CustomRatingBar.
 * inflate builds the view tree and passes it to bind. bind looks up the rating bar and returns it
 * together with the root, or throws if it is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import call.singlematch.widget.CustomRatingBar;

import cn.velmeria.pengpeng.R;

public final class SingleMatchMyGlamourGradePopupBinding implements ViewBinding {
    private final LinearLayout rootView;

    
    public final CustomRatingBar glamourGradeRatingBar;

    private SingleMatchMyGlamourGradePopupBinding(LinearLayout rootView,
                                                  CustomRatingBar glamourGradeRatingBar) {
        this.rootView = rootView;
        this.glamourGradeRatingBar = glamourGradeRatingBar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    
    public static SingleMatchMyGlamourGradePopupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    
    /**
     * The one-argument overload passes a null parent and false, which gives a detached root with
     * no parent layout params. When attachToParent is true, parent must be non-null for addView.
     */
    public static SingleMatchMyGlamourGradePopupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.single_match_my_glamour_grade_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    
    public static SingleMatchMyGlamourGradePopupBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.glamour_grade_rating_bar;
            // The result of findViewById is assigned to CustomRatingBar directly. If the view
            // under this id has another type, the assignment throws ClassCastException instead of
            // breaking out.
            CustomRatingBar glamourGradeRatingBar = rootView.findViewById(id);
            if (glamourGradeRatingBar == null) {
                break missingId;
            }

            return new SingleMatchMyGlamourGradePopupBinding((LinearLayout) rootView, glamourGradeRatingBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
