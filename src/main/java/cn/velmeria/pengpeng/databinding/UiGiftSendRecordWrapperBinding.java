/*
 * Binds the ui_gift_send_record_wrapper layout: a LinearLayout root holding one required
 * LinearLayout child with ID container. inflate creates the tree, and bind checks that the child
 * exists, throwing with its resource name if it does not.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiGiftSendRecordWrapperBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout container;

    private UiGiftSendRecordWrapperBinding(LinearLayout rootView, LinearLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    /**
     * With only one required child there is no running id variable; the failure message uses
     * R.id.container directly.
     */
    public static UiGiftSendRecordWrapperBinding bind(View view) {
        LinearLayout container = view.findViewById(R.id.container);
        if (container != null) {
            // Throws ClassCastException if the root is not a LinearLayout.
            return new UiGiftSendRecordWrapperBinding((LinearLayout) view, container);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.container)));
    }

    public static UiGiftSendRecordWrapperBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static UiGiftSendRecordWrapperBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The layout is not attached during inflation, so the returned view is the layout's own
        // root, which bind needs.
        View view = layoutInflater.inflate(R.layout.ui_gift_send_record_wrapper, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
