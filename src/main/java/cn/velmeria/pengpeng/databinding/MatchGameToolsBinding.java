package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

/**
 * Binds the four tool icons of the match game tools strip; all four are required.
 */
public final class MatchGameToolsBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ImageView tool1;

    public final ImageView tool2;

    public final ImageView tool3;

    public final ImageView tool4;

    private MatchGameToolsBinding(LinearLayout linearLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4) {
        this.rootView = linearLayout;
        this.tool1 = imageView;
        this.tool2 = imageView2;
        this.tool3 = imageView3;
        this.tool4 = imageView4;
    }

    public static MatchGameToolsBinding bind(View view) {
        // Tracks the ID being looked up so the failure message names the first tool missing, e.g.
        // tool_3 if only tools 1 and 2 exist.
        int i = R.id.tool_1;
        ImageView imageView = (ImageView) view.findViewById(R.id.tool_1);
        if (imageView != null) {
            i = R.id.tool_2;
            ImageView imageView2 = (ImageView) view.findViewById(R.id.tool_2);
            if (imageView2 != null) {
                i = R.id.tool_3;
                ImageView imageView3 = (ImageView) view.findViewById(R.id.tool_3);
                if (imageView3 != null) {
                    i = R.id.tool_4;
                    ImageView imageView4 = (ImageView) view.findViewById(R.id.tool_4);
                    if (imageView4 != null) {
                        // The root must be a LinearLayout or this cast throws ClassCastException.
                        return new MatchGameToolsBinding((LinearLayout) view, imageView, imageView2, imageView3, imageView4);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static MatchGameToolsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static MatchGameToolsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Detached inflate; only the attachToParent flag leads to addView, which needs a non-null
        // viewGroup.
        View inflate = layoutInflater.inflate(R.layout.match_game_tools, viewGroup, false);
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
