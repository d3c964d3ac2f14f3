/*
 * Maps the fragment_rank_room_item layout onto a RelativeLayout root holding a PtrWithListView and
 * a plain View. inflate builds the tree, and bind resolves both children by id, throwing with the
 * resource name of whichever is missing first.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class FragmentRankRoomItemBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final PtrWithListView ptrListview;

    /**
     * Typed as a plain View, so any view class with the view_filling id satisfies the lookup.
     */
    @NonNull
    public final View viewFilling;

    private FragmentRankRoomItemBinding(
            @NonNull RelativeLayout rootView,
            @NonNull PtrWithListView ptrListview,
            @NonNull View viewFilling) {
        this.rootView = rootView;
        this.ptrListview = ptrListview;
        this.viewFilling = viewFilling;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRankRoomItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRankRoomItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent while not attaching lets the root take layout params suited to that
        // parent's type. Attaching, if requested, happens on the next line.
        View root = inflater.inflate(R.layout.fragment_rank_room_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRankRoomItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Lookups run in field order, so if both ids are absent the exception names
            // ptr_listview.
            id = R.id.ptr_listview;
            PtrWithListView ptrListview = rootView.findViewById(id);
            if (ptrListview == null) {
                break missingId;
            }

            id = R.id.view_filling;
            View viewFilling = rootView.findViewById(id);
            if (viewFilling == null) {
                break missingId;
            }

            // The cast comes only after both children are found, so a wrong root type surfaces as
            // ClassCastException rather than as the missing-id message.
            return new FragmentRankRoomItemBinding((RelativeLayout) rootView, ptrListview,
                    viewFilling);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
