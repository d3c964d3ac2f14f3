/*
 * Binds the ui_moment_commend layout, rooted at a LinearLayout, to its single PtrWithListView
 * found under id list; inflate builds and optionally attaches the tree, and bind performs the one
 * lookup.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class UiMomentCommendBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final PtrWithListView list;

    private UiMomentCommendBinding(LinearLayout rootView, PtrWithListView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiMomentCommendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiMomentCommendBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only shapes the root's layout params here; attaching is done by
        // addView below.
        View root = inflater.inflate(R.layout.ui_moment_commend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiMomentCommendBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.list;
            // Assigning to PtrWithListView casts the result, so a view of another class with id
            // list makes bind throw ClassCastException rather than the missing-view error.
            PtrWithListView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            // The root cast to LinearLayout happens only after the list was found.
            return new UiMomentCommendBinding((LinearLayout) rootView, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
