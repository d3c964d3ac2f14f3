/*
 * Binds the gender-choice layout: a RelativeLayout root holding a completion text, a picker and a
 * title bar. inflate builds the view detached, attaches it to the parent only on request, and
 * hands it to bind. bind resolves the three children in order and throws on the first missing one.
 * The root is exposed twice, as the private field behind getRoot and as the public rootView field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import setting.widget.PickerView;

public final class ViewChooseGenderBinding implements ViewBinding {
    private final RelativeLayout rootView_;
    public final TextView chooseGenderComplete;
    public final PickerView chooseGenderPickerview;
    public final RelativeLayout completeTitleLayout;
    /**
     * Public alias for the root, the same object as rootView_, so callers can read it directly
     * without getRoot.
     */
    public final RelativeLayout rootView;

    /**
     * The first argument goes to rootView_, the last to the public rootView; bind passes the same
     * view for both, so they stay equal.
     */
    private ViewChooseGenderBinding(RelativeLayout rootView_, TextView chooseGenderComplete, PickerView chooseGenderPickerview, RelativeLayout completeTitleLayout, RelativeLayout rootView) {
        this.rootView_ = rootView_;
        this.chooseGenderComplete = chooseGenderComplete;
        this.chooseGenderPickerview = chooseGenderPickerview;
        this.completeTitleLayout = completeTitleLayout;
        this.rootView = rootView;
    }

    public static ViewChooseGenderBinding bind(View rootView) {
        int id = R.id.choose_gender_complete;
        TextView chooseGenderComplete = rootView.findViewById(R.id.choose_gender_complete);
        if (chooseGenderComplete != null) {
            id = R.id.choose_gender_pickerview;
            PickerView chooseGenderPickerview = rootView.findViewById(R.id.choose_gender_pickerview);
            if (chooseGenderPickerview != null) {
                id = R.id.complete_title_layout;
                RelativeLayout completeTitleLayout = rootView.findViewById(R.id.complete_title_layout);
                if (completeTitleLayout != null) {
                    // The cast happens only after all lookups succeed, so a root that is not a
                    // RelativeLayout and is missing children reports the missing ID rather than a
                    // ClassCastException.
                    RelativeLayout root = (RelativeLayout) rootView;
                    return new ViewChooseGenderBinding(root, chooseGenderComplete, chooseGenderPickerview, completeTitleLayout, root);
                }
            }
        }
        // id always holds the ID last searched, so the message names the first required view that
        // was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Equivalent to inflate with no parent and no attaching, giving a detached view.
     */
    public static ViewChooseGenderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewChooseGenderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout parameters from the
        // parent, while adding the view is left to the check below.
        View inflate = inflater.inflate(R.layout.view_choose_gender, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView_;
    }
}
