/*
 * Binds the ui_withu_blacklist layout, whose LinearLayout root must contain a PtrWithListView with
 * id blackList_listview. inflate builds the root unattached and calls bind, which finds the list
 * or throws a NullPointerException naming the missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class UiWithuBlacklistBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PtrWithListView blackListListview;

    private UiWithuBlacklistBinding(@NonNull LinearLayout rootView,
            @NonNull PtrWithListView blackListListview) {
        this.rootView = rootView;
        this.blackListListview = blackListListview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiWithuBlacklistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it. The
     * view is inflated unattached so that bind receives the layout root.
     */
    @NonNull
    public static UiWithuBlacklistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_withu_blacklist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById searches the root and all its descendants, so the list may be nested at any
     * depth. The root itself must be a LinearLayout, or the cast fails.
     */
    @NonNull
    public static UiWithuBlacklistBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.blackList_listview;
            PtrWithListView blackListListview = rootView.findViewById(id);
            if (blackListListview == null) {
                break missingId;
            }

            return new UiWithuBlacklistBinding((LinearLayout) rootView, blackListListview);
        }
        // Turns the recorded numeric id into its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
