/*
 * Binds the ui_quick_add_collect layout, whose LinearLayout root must contain a ListView with id
 * quick_add_collect_list. Both inflate overloads feed into bind, which either returns a binding
 * holding that list or throws NullPointerException naming the missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiQuickAddCollectBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ListView quickAddCollectList;

    private UiQuickAddCollectBinding(LinearLayout rootView,
            ListView quickAddCollectList) {
        this.rootView = rootView;
        this.quickAddCollectList = quickAddCollectList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiQuickAddCollectBinding inflate(LayoutInflater inflater) {
        // Passing a null parent and false leaves the root detached and without layout params from
        // a container.
        return inflate(inflater, null, false);
    }

    public static UiQuickAddCollectBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The root comes back unattached, and addView runs only on request, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.ui_quick_add_collect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiQuickAddCollectBinding bind(View rootView) {
        int id;
        // A break leaves this block with id still set to the id that was looked up, so the message
        // after the block can name it.
        missingId: {
            id = R.id.quick_add_collect_list;
            ListView quickAddCollectList = rootView.findViewById(id);
            if (quickAddCollectList == null) {
                break missingId;
            }

            return new UiQuickAddCollectBinding((LinearLayout) rootView, quickAddCollectList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
