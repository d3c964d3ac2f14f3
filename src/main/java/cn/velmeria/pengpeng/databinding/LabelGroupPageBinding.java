/*
 * Wraps the label_group_page layout, whose root is a ConstraintLayout, and exposes a
 * LabelChooseLayout and a YwHorizontalScrollView from it. Either inflate overload passes the new
 * root to bind. bind finds both children by ID and builds the binding, or throws a
 * NullPointerException naming the missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import profile.label.LabelChooseLayout;

import widget.YwHorizontalScrollView;

public final class LabelGroupPageBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final LabelChooseLayout labelLayout;

    public final YwHorizontalScrollView scrollView;

    private LabelGroupPageBinding(ConstraintLayout rootView, LabelChooseLayout labelLayout,
            YwHorizontalScrollView scrollView) {
        this.rootView = rootView;
        this.labelLayout = labelLayout;
        this.scrollView = scrollView;
    }

    public static LabelGroupPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The explicit addView does the attaching instead of the inflater, so a true attachToParent
     * requires a non-null parent.
     */
    public static LabelGroupPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.label_group_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * labelLayout is checked before scrollView, so if both are absent the message names
     * labelLayout. Casting rootView to ConstraintLayout throws ClassCastException for any other
     * root type.
     */
    public static LabelGroupPageBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.labelLayout;
            LabelChooseLayout labelLayout = rootView.findViewById(id);
            if (labelLayout == null) {
                break missingId;
            }

            id = R.id.scrollView;
            YwHorizontalScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            return new LabelGroupPageBinding((ConstraintLayout) rootView, labelLayout, scrollView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
