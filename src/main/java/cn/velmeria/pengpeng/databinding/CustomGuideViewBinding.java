/*
 * Wraps the custom_guide_view layout and exposes its RelativeLayout root, the guide_i_known
 * button, the guide_img image and the guide_tip text. inflate builds the tree and defers to bind.
 * bind checks the three children in order, reuses the root as guideLayout and throws on the first
 * absent child.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class CustomGuideViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton guideIKnown;

    @NonNull
    public final ImageView guideImg;

    /**
     * Same object as rootView, because bind fills it from the root rather than by ID.
     */
    @NonNull
    public final RelativeLayout guideLayout;

    @NonNull
    public final TextView guideTip;

    private CustomGuideViewBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageButton guideIKnown, @NonNull ImageView guideImg,
            @NonNull RelativeLayout guideLayout, @NonNull TextView guideTip) {
        this.rootView = rootView;
        this.guideIKnown = guideIKnown;
        this.guideImg = guideImg;
        this.guideLayout = guideLayout;
        this.guideTip = guideTip;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomGuideViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomGuideViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. The explicit addView afterward attaches the
        // root, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.custom_guide_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomGuideViewBinding bind(@NonNull View rootView) {
        // Looks up the required child views; the first missing one is reported by its ID.
        int id;
        missingId: {
            ImageButton guideIKnown = rootView.findViewById(R.id.guide_i_known);
            if (guideIKnown == null) {
                id = R.id.guide_i_known;
                break missingId;
            }

            ImageView guideImg = rootView.findViewById(R.id.guide_img);
            if (guideImg == null) {
                id = R.id.guide_img;
                break missingId;
            }

            // Taken from the root itself, so this cast is the only check on it. A root of another
            // type fails here with ClassCastException even if both earlier lookups succeeded.
            RelativeLayout guideLayout = (RelativeLayout) rootView;

            TextView guideTip = rootView.findViewById(R.id.guide_tip);
            if (guideTip == null) {
                id = R.id.guide_tip;
                break missingId;
            }

            return new CustomGuideViewBinding((RelativeLayout) rootView, guideIKnown, guideImg,
                    guideLayout, guideTip);
        }
        // For example, with guide_i_known present but guide_img absent, the second break sets id
        // to R.id.guide_img and the message names guide_img. guide_tip is never searched in that
        // case.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
