/*
 * Binds the rank custom tab layout, a ConstraintLayout root holding one TextView, so callers set
 * the tab text through customText. inflate creates the tree from R.layout.rank_custom_tab, and
 * bind looks up R.id.custom_text and throws with that resource's name if it is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class RankCustomTabBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView customText;

    private RankCustomTabBinding(ConstraintLayout rootView, TextView customText) {
        this.rootView = rootView;
        this.customText = customText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RankCustomTabBinding inflate(LayoutInflater inflater) {
        // A null parent gives no layout params and no attach.
        return inflate(inflater, null, false);
    }

    public static RankCustomTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        // Parent is used only for layout params; attaching is a separate addView, so a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.rank_custom_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RankCustomTabBinding bind(View rootView) {
        int id;
        // There is a single lookup, so any failure here reports custom_text.
        missingId:
        {
            id = R.id.custom_text;
            TextView customText = rootView.findViewById(id);
            if (customText == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException at this cast.
            return new RankCustomTabBinding((ConstraintLayout) rootView, customText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
