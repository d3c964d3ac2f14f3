/*
 * Wraps the location-error layout so callers reach its icon, its open text and its root
 * LinearLayout through typed fields instead of repeated lookups. The inflate overloads build the
 * tree from R.layout.ptr_with_list_location_error and pass it to bind. bind checks each child ID
 * and either returns a complete binding or throws naming the first ID it could not find. The root
 * view is also stored as ptrWithListViewLocationEmptyView, so getRoot and that field return the
 * same object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class PtrWithListLocationErrorBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout ptrWithListViewLocationEmptyView;

    public final ImageView ptrWithListViewLocationIcon;

    public final TextView ptrWithListViewLocationOpen;

    private PtrWithListLocationErrorBinding(LinearLayout rootView,
                                            LinearLayout ptrWithListViewLocationEmptyView,
                                            ImageView ptrWithListViewLocationIcon, TextView ptrWithListViewLocationOpen) {
        this.rootView = rootView;
        this.ptrWithListViewLocationEmptyView = ptrWithListViewLocationEmptyView;
        this.ptrWithListViewLocationIcon = ptrWithListViewLocationIcon;
        this.ptrWithListViewLocationOpen = ptrWithListViewLocationOpen;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PtrWithListLocationErrorBinding inflate(LayoutInflater inflater) {
        // A null parent means no layout params come from a parent and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static PtrWithListLocationErrorBinding inflate(LayoutInflater inflater,
                                                          ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so the parent only supplies layout params and
        // addView below does the attach; a true attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(
                R.layout.ptr_with_list_location_error,
                parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PtrWithListLocationErrorBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out with id still holding the ID being searched. If the icon
        // is found but the open text is not, id ends as R.id.ptr_with_list_view_location_open and
        // the message names that resource.
        missingId:
        {
            // The root is cast rather than looked up, so a root that is not a LinearLayout fails
            // here with ClassCastException before any ID check.
            LinearLayout ptrWithListViewLocationEmptyView = (LinearLayout) rootView;

            id = R.id.ptr_with_list_view_location_icon;
            ImageView ptrWithListViewLocationIcon = rootView.findViewById(id);
            if (ptrWithListViewLocationIcon == null) {
                break missingId;
            }

            id = R.id.ptr_with_list_view_location_open;
            TextView ptrWithListViewLocationOpen = rootView.findViewById(id);
            if (ptrWithListViewLocationOpen == null) {
                break missingId;
            }

            return new PtrWithListLocationErrorBinding((LinearLayout) rootView,
                    ptrWithListViewLocationEmptyView, ptrWithListViewLocationIcon,
                    ptrWithListViewLocationOpen);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
