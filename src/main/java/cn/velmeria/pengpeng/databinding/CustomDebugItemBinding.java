/*
 * Binds the debug item row, R.layout.custom_debug_item, exposing its arrow image, content text and
 * title text. inflate builds the row and optionally adds it to a parent before bind resolves the
 * three ids. bind throws with the resource name of the first id it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class CustomDebugItemBinding implements ViewBinding {
    /**
     * The row's top view; getRoot returns it typed as RelativeLayout, which bind enforces with a
     * cast.
     */
    private final RelativeLayout rootView;

    public final ImageView debugItemArrow;

    public final TextView debugItemContent;

    public final TextView debugItemTitle;

    private CustomDebugItemBinding(RelativeLayout rootView, ImageView debugItemArrow,
            TextView debugItemContent, TextView debugItemTitle) {
        this.rootView = rootView;
        this.debugItemArrow = debugItemArrow;
        this.debugItemContent = debugItemContent;
        this.debugItemTitle = debugItemTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static CustomDebugItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CustomDebugItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so the return value is the row itself; when attachToParent is true,
        // addView appends it as the last child of parent.
        View root = inflater.inflate(R.layout.custom_debug_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CustomDebugItemBinding bind(View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            // The arrow is checked first, so a layout lacking both the arrow and the title reports
            // only the arrow's id.
            id = R.id.debug_item_arrow;
            ImageView debugItemArrow = rootView.findViewById(id);
            if (debugItemArrow == null) {
                break missingId;
            }

            id = R.id.debug_item_content;
            TextView debugItemContent = rootView.findViewById(id);
            if (debugItemContent == null) {
                break missingId;
            }

            id = R.id.debug_item_title;
            TextView debugItemTitle = rootView.findViewById(id);
            if (debugItemTitle == null) {
                break missingId;
            }

            // All three views are non-null here, so the fields of a returned binding never need
            // null checks.
            return new CustomDebugItemBinding((RelativeLayout) rootView, debugItemArrow, debugItemContent,
                    debugItemTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
