/*
 * Binds the ui_thread_stack layout, a LinearLayout root with one required EditText found under
 * stack_content_view, either by bind on an existing tree or through inflate.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiThreadStackBinding implements ViewBinding {
    public final EditText stackContentView;

    private final LinearLayout rootView;

    private UiThreadStackBinding(LinearLayout rootView, EditText stackContentView) {
        this.rootView = rootView;
        this.stackContentView = stackContentView;
    }

    public static UiThreadStackBinding bind(View view) {
        // The only lookup, so there is no missingId. The throw below names stack_content_view
        // directly, and the cast to LinearLayout happens only after the child is found.
        EditText stackContentView = view.findViewById(R.id.stack_content_view);
        if (stackContentView != null) {
            return new UiThreadStackBinding((LinearLayout) view, stackContentView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.stack_content_view)));
    }

    public static UiThreadStackBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static UiThreadStackBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false; when attachToParent is true the root is added to viewGroup
        // after inflation, which then must not be null.
        View inflate = layoutInflater.inflate(R.layout.ui_thread_stack, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
