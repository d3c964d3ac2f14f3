/*
 * Binds the ui_mission_detail layout, whose root is a LinearLayout, to its single required
 * pull-to-refresh list. The inflate overloads inflate the layout and pass the root to bind, which
 * throws if the list's ID is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class UiMissionDetailBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final PtrWithListView listMissionDetail;

    private UiMissionDetailBinding(LinearLayout rootView, PtrWithListView listMissionDetail) {
        this.rootView = rootView;
        this.listMissionDetail = listMissionDetail;
    }

    public static UiMissionDetailBinding bind(View view) {
        int id;
        // With a single lookup, a break can only mean list_mission_detail was not found.
        missingId:
        {
            id = R.id.list_mission_detail;
            PtrWithListView listMissionDetail = view.findViewById(id);
            if (listMissionDetail != null) {
                // The cast throws ClassCastException if the bound root is not a LinearLayout.
                return new UiMissionDetailBinding((LinearLayout) view, listMissionDetail);
            }
            break missingId;
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static UiMissionDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiMissionDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is never attached by the inflater; when attachToParent is true it is added by
        // hand, so parent must then be non-null.
        View root = inflater.inflate(R.layout.ui_mission_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
