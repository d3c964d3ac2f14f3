/*
 * Wraps the popupwindow layout, whose root must be a LinearLayout, in a binding that exposes only
 * that root; callers either inflate the layout through it or bind a view that is already inflated.
 */
package cn.velmeria.lmkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.velmeria.lmkit.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class PopupwindowBinding implements ViewBinding {
    private final LinearLayout rootView;

    private PopupwindowBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public static PopupwindowBinding bind(View rootView) {
        Objects.requireNonNull(rootView, "rootView");

        // The cast throws ClassCastException when the given view is not a LinearLayout.
        return new PopupwindowBinding((LinearLayout) rootView);
    }

    public static PopupwindowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PopupwindowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching still lets parent supply layout params, and the view is
        // added only when asked, so attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.popupwindow, parent, false);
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
