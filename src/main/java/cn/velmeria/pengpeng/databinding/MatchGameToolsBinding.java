/*
 * Binds a LinearLayout row of four required tool image views, tool1 through tool4, matching IDs
 * tool_1 to tool_4. Both inflate overloads end in bind, which resolves the four in order and
 * throws on the first one missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class MatchGameToolsBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ImageView tool1;

    public final ImageView tool2;

    public final ImageView tool3;

    public final ImageView tool4;

    /**
     * Private, so instances come only from bind once all four images are found.
     */
    private MatchGameToolsBinding(LinearLayout rootView, ImageView tool1, ImageView tool2, ImageView tool3, ImageView tool4) {
        this.rootView = rootView;
        this.tool1 = tool1;
        this.tool2 = tool2;
        this.tool3 = tool3;
        this.tool4 = tool4;
    }

    public static MatchGameToolsBinding bind(View view) {
        // Each lookup first records its ID in id, so if tool_3 is missing the exception names
        // tool_3 and tool_4 is never searched.
        int id = R.id.tool_1;
        ImageView tool1 = view.findViewById(R.id.tool_1);
        if (tool1 != null) {
            id = R.id.tool_2;
            ImageView tool2 = view.findViewById(R.id.tool_2);
            if (tool2 != null) {
                id = R.id.tool_3;
                ImageView tool3 = view.findViewById(R.id.tool_3);
                if (tool3 != null) {
                    id = R.id.tool_4;
                    ImageView tool4 = view.findViewById(R.id.tool_4);
                    if (tool4 != null) {
                        // The cast throws ClassCastException if the root is not a LinearLayout.
                        return new MatchGameToolsBinding((LinearLayout) view, tool1, tool2, tool3, tool4);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static MatchGameToolsBinding inflate(LayoutInflater layoutInflater) {
        // Delegates with a null parent and no attaching.
        return inflate(layoutInflater, null, false);
    }

    public static MatchGameToolsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // false keeps the inflated row as the returned root; the parent only supplies layout
        // params.
        View inflate = layoutInflater.inflate(R.layout.match_game_tools, viewGroup, false);
        if (attachToParent) {
            // With attachToParent true, viewGroup must be non-null, otherwise this throws
            // NullPointerException.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
