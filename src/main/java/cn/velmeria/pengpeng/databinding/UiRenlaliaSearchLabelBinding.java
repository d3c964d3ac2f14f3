/*
 * Binds the ui_renlalia_search_label layout, a LinearLayout root whose only bound child is
 * renlalia_result_list; inflate creates and optionally attaches the tree, then bind resolves that
 * one child or throws.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class UiRenlaliaSearchLabelBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final PtrWithListView renlaliaResultList;

    private UiRenlaliaSearchLabelBinding(LinearLayout rootView, PtrWithListView renlaliaResultList) {
        this.rootView = rootView;
        this.renlaliaResultList = renlaliaResultList;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static UiRenlaliaSearchLabelBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static UiRenlaliaSearchLabelBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false; the later addView call requires a non-null viewGroup when
        // attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.ui_renlalia_search_label, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static UiRenlaliaSearchLabelBinding bind(View view) {
        // With a single lookup there is no id variable to track, so the throw below names
        // renlalia_result_list directly.
        PtrWithListView renlaliaResultList = view.findViewById(R.id.renlalia_result_list);
        if (renlaliaResultList != null) {
            // A root that is not a LinearLayout throws ClassCastException at this cast.
            return new UiRenlaliaSearchLabelBinding((LinearLayout) view, renlaliaResultList);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.renlalia_result_list)));
    }
}
