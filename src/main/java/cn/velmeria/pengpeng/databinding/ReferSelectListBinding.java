/*
 * Binds the refer select list layout: a LinearLayout root plus an inner LinearLayout found by the
 * ID container and exposed as the container field. inflate builds the tree from
 * R.layout.refer_select_list, and bind finds container and throws with its resource name if it is
 * absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ReferSelectListBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout container;

    private ReferSelectListBinding(LinearLayout rootView, LinearLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ReferSelectListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReferSelectListBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // Parent supplies layout params only; attaching is a separate addView, so a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.refer_select_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReferSelectListBinding bind(View rootView) {
        int id;
        // There is only one lookup, so any failure reports container.
        missingId:
        {
            id = R.id.container;
            LinearLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after the
            // container check has passed.
            return new ReferSelectListBinding((LinearLayout) rootView, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
