/*
 * Wraps a footer layout whose root LinearLayout has no child views the binding needs, so binding
 * amounts to a null check and a cast.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class LoadMoreGameFooterBinding implements ViewBinding {

    private final LinearLayout rootView;

    private LoadMoreGameFooterBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public static LoadMoreGameFooterBinding bind(View view) {
        // With no lookups there is no missing-view message; a null view throws
        // NullPointerException with the message rootView instead.
        Objects.requireNonNull(view, "rootView");
        // Throws ClassCastException if the view is not a LinearLayout.
        return new LoadMoreGameFooterBinding((LinearLayout) view);
    }

    public static LoadMoreGameFooterBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LoadMoreGameFooterBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens below when requested.
        View inflate = layoutInflater.inflate(R.layout.load_more_game_footer, viewGroup, false);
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
