/*
 * Binds the ui_system_msg layout, a RelativeLayout root with one required PtrWithListView found
 * under the ID list_message, either by bind on an existing tree or through inflate.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class UiSystemMsgBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final PtrWithListView listMessage;

    private UiSystemMsgBinding(RelativeLayout rootView, PtrWithListView listMessage) {
        this.rootView = rootView;
        this.listMessage = listMessage;
    }

    /**
     * Performs a single lookup under the given view. On failure the NullPointerException names
     * list_message by its full resource name; on success the root is cast to RelativeLayout.
     */
    public static UiSystemMsgBinding bind(View view) {
        PtrWithListView listMessage = view.findViewById(R.id.list_message);
        if (listMessage != null) {
            return new UiSystemMsgBinding((RelativeLayout) view, listMessage);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.list_message)));
    }

    public static UiSystemMsgBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static UiSystemMsgBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching; if attachToParent is true the root is added to viewGroup
        // after inflation, so viewGroup must not be null then.
        View inflate = layoutInflater.inflate(R.layout.ui_system_msg, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
