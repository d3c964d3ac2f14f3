/*
 * Wraps a layout rooted in a FrameLayout and exposes four descendant views as final fields: two
 * LinearLayout containers, an ImageView and a TextView. Callers either inflate through one of the
 * two inflate overloads, both of which funnel into bind, or call bind on a view inflated
 * elsewhere. bind resolves the ids one by one and aborts with a NullPointerException at the first
 * absent one, so a binding is only ever built with all four views present.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ViewSearchEmptyBinding implements ViewBinding {
    /**
     * Typed as FrameLayout so getRoot can return the concrete type; bind supplies it by casting.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ptrWithGridViewNetworkErrorIcon;

    @NonNull
    public final LinearLayout ptrWithListViewEmptyView;

    @NonNull
    public final TextView ptrWithListViewNetworkErrorReload;

    @NonNull
    public final LinearLayout ptrWithListViewNetworkErrorView;

    private ViewSearchEmptyBinding(@NonNull FrameLayout rootView,
                                   @NonNull ImageView ptrWithGridViewNetworkErrorIcon,
                                   @NonNull LinearLayout ptrWithListViewEmptyView,
                                   @NonNull TextView ptrWithListViewNetworkErrorReload,
                                   @NonNull LinearLayout ptrWithListViewNetworkErrorView) {
        this.rootView = rootView;
        this.ptrWithGridViewNetworkErrorIcon = ptrWithGridViewNetworkErrorIcon;
        this.ptrWithListViewEmptyView = ptrWithListViewEmptyView;
        this.ptrWithListViewNetworkErrorReload = ptrWithListViewNetworkErrorReload;
        this.ptrWithListViewNetworkErrorView = ptrWithListViewNetworkErrorView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSearchEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSearchEmptyBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, is passed only so layout params can be computed; with attachToParent
        // true and a null parent, addView on the next lines throws.
        View root = inflater.inflate(R.layout.view_search_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSearchEmptyBinding bind(@NonNull View rootView) {
        // The id of the lookup in progress; when a lookup returns null the break skips the
        // constructor and this value names the culprit.
        int id;
        missingId: {
            // Lookups run in this fixed order, so if several ids are absent only the first, here
            // the ImageView's, is reported.
            id = R.id.ptr_with_grid_view_network_error_icon;
            ImageView ptrWithGridViewNetworkErrorIcon = rootView.findViewById(id);
            if (ptrWithGridViewNetworkErrorIcon == null) {
                break missingId;
            }

            id = R.id.ptr_with_list_view_empty_view;
            LinearLayout ptrWithListViewEmptyView = rootView.findViewById(id);
            if (ptrWithListViewEmptyView == null) {
                break missingId;
            }

            id = R.id.ptr_with_list_view_network_error_reload;
            TextView ptrWithListViewNetworkErrorReload = rootView.findViewById(id);
            if (ptrWithListViewNetworkErrorReload == null) {
                break missingId;
            }

            id = R.id.ptr_with_list_view_network_error_view;
            LinearLayout ptrWithListViewNetworkErrorView = rootView.findViewById(id);
            if (ptrWithListViewNetworkErrorView == null) {
                break missingId;
            }

            // Casting rootView means bind rejects any non-FrameLayout root with
            // ClassCastException, after all four lookups already passed.
            return new ViewSearchEmptyBinding((FrameLayout) rootView, ptrWithGridViewNetworkErrorIcon,
                    ptrWithListViewEmptyView, ptrWithListViewNetworkErrorReload,
                    ptrWithListViewNetworkErrorView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
