/*
 * Binds the ui_recommend_room_list layout, whose LinearLayout root must contain a PtrWithListView
 * with id room_ptr_list_view. Both inflate overloads lead to bind, which returns a binding holding
 * that view or throws NullPointerException with the id's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class UiRecommendRoomListBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final PtrWithListView roomPtrListView;

    private UiRecommendRoomListBinding(LinearLayout rootView,
            PtrWithListView roomPtrListView) {
        this.rootView = rootView;
        this.roomPtrListView = roomPtrListView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiRecommendRoomListBinding inflate(LayoutInflater inflater) {
        // With a null parent and false, the root is returned detached, with no layout params from
        // a container.
        return inflate(inflater, null, false);
    }

    public static UiRecommendRoomListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root here; addView does so afterwards on request, so
        // parent cannot be null when attachToParent is true.
        View root = inflater.inflate(R.layout.ui_recommend_room_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiRecommendRoomListBinding bind(View rootView) {
        int id;
        // If the lookup fails, the break jumps past the return with id still set, so the code
        // below can report which view was absent.
        missingId: {
            id = R.id.room_ptr_list_view;
            PtrWithListView roomPtrListView = rootView.findViewById(id);
            if (roomPtrListView == null) {
                break missingId;
            }

            return new UiRecommendRoomListBinding((LinearLayout) rootView, roomPtrListView);
        }
        // getResourceName gives the package:type/entry form of the id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
