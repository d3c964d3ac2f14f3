/*
 * Binds the ui_discover_moment layout, whose only required child is a PtrWithListView with id
 * list, to a typed object whose root is a RelativeLayout. inflate builds the tree and defers to
 * bind, which looks the list up once and throws NullPointerException naming the id if it is
 * absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class UiDiscoverMomentBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final PtrWithListView list;

    private UiDiscoverMomentBinding(RelativeLayout rootView, PtrWithListView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static UiDiscoverMomentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiDiscoverMomentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // When a parent is given it only supplies layout parameters here; attaching is done
        // separately, so the inflated root, not the parent, reaches bind.
        View root = inflater.inflate(R.layout.ui_discover_moment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiDiscoverMomentBinding bind(View rootView) {
        // id keeps the last looked-up view id so a missing view can be named in the exception.
        int id;
        missingId: {
            // findViewById checks the root itself and then its descendants, so the first view
            // carrying this id in that search is the one bound.
            id = R.id.list;
            PtrWithListView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            return new UiDiscoverMomentBinding((RelativeLayout) rootView, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
