/*
 * Binds the ui_search_type_room layout and keeps the root LinearLayout and one FrameLayout,
 * searchTypeContainer. inflate creates the views, and bind resolves that single id or throws with
 * its resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class UiSearchTypeRoomBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout searchTypeContainer;

    private UiSearchTypeRoomBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout searchTypeContainer) {
        this.rootView = rootView;
        this.searchTypeContainer = searchTypeContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiSearchTypeRoomBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root unattached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiSearchTypeRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches the view here; addView does when attachToParent is true,
        // which then needs a non-null parent.
        View root = inflater.inflate(R.layout.ui_search_type_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiSearchTypeRoomBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the exception.
        int id;
        // There is only one lookup, so the exception below always names search_type_container.
        missingId: {
            id = R.id.search_type_container;
            FrameLayout searchTypeContainer = rootView.findViewById(id);
            if (searchTypeContainer == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new UiSearchTypeRoomBinding((LinearLayout) rootView, searchTypeContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
