/*
 * Inflates the fly_view layout directly into a caller-supplied parent and binds four emitter views
 * found under that parent. Unlike an inflate that returns the layout's own root, this path makes
 * the parent itself the binding root. bind can also wrap any existing View, and it throws on the
 * first emitter id it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class FlyViewBinding implements ViewBinding {

    /**
     * When the holder comes from inflate, this is the parent passed in, not a view from the
     * layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final View emiterTopBottom;

    @NonNull
    public final View emiterTopFull;

    @NonNull
    public final View emiterTopLeft;

    @NonNull
    public final View emiterTopRight;

    private FlyViewBinding(@NonNull View rootView,
                           @NonNull View emiterTopBottom,
                           @NonNull View emiterTopFull,
                           @NonNull View emiterTopLeft,
                           @NonNull View emiterTopRight) {
        this.rootView = rootView;
        this.emiterTopBottom = emiterTopBottom;
        this.emiterTopFull = emiterTopFull;
        this.emiterTopLeft = emiterTopLeft;
        this.emiterTopRight = emiterTopRight;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FlyViewBinding inflate(@NonNull LayoutInflater inflater,
                                         @NonNull ViewGroup parent) {
        // Throws before anything is inflated, with the parameter name as the message.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no attach flag, the two-argument inflate adds the layout's
        // views to parent; its return value is not used because bind is given parent directly.
        inflater.inflate(R.layout.fly_view, parent);
        // Lookups cover the parent's whole subtree, not only the views just added from fly_view.
        return bind(parent);
    }

    @NonNull
    public static FlyViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id is set before each lookup, so a break leaves the id of the missing emitter; if
        // emiter_top_full is absent, the left and right emitters are never searched.
        missingId: {
            id = R.id.emiter_top_bottom;
            View emiterTopBottom = rootView.findViewById(id);
            if (emiterTopBottom == null) {
                break missingId;
            }

            id = R.id.emiter_top_full;
            View emiterTopFull = rootView.findViewById(id);
            if (emiterTopFull == null) {
                break missingId;
            }

            id = R.id.emiter_top_left;
            View emiterTopLeft = rootView.findViewById(id);
            if (emiterTopLeft == null) {
                break missingId;
            }

            id = R.id.emiter_top_right;
            View emiterTopRight = rootView.findViewById(id);
            if (emiterTopRight == null) {
                break missingId;
            }

            // No cast is needed because the root is typed as a plain View, so any View type is
            // accepted as the root.
            return new FlyViewBinding(rootView, emiterTopBottom, emiterTopFull, emiterTopLeft,
                    emiterTopRight);
        }
        // Turns the int id left by the break into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
