/*
 * Binds the ui_distribute_gold_guide layout, a LinearLayout root with one child of id space, to a
 * typed object. bind takes distributeGiftGuideLayout from the root itself and looks up only the
 * space view, throwing NullPointerException naming that id if it is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiDistributeGoldGuideBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout distributeGiftGuideLayout;

    public final View space;

    private UiDistributeGoldGuideBinding(LinearLayout rootView,
            LinearLayout distributeGiftGuideLayout, View space) {
        this.rootView = rootView;
        this.distributeGiftGuideLayout = distributeGiftGuideLayout;
        this.space = space;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiDistributeGoldGuideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiDistributeGoldGuideBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_distribute_gold_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiDistributeGoldGuideBinding bind(View rootView) {
        // id keeps the last looked-up view id so a missing view can be named in the exception.
        int id;
        missingId: {
            // Cast before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException here while id is still unassigned. This compiles because id is
            // read only after a break, and the only break follows its assignment.
            LinearLayout distributeGiftGuideLayout = (LinearLayout) rootView;

            id = R.id.space;
            View space = rootView.findViewById(id);
            if (space == null) {
                break missingId;
            }

            // rootView and distributeGiftGuideLayout are the same object, so getRoot and that
            // field return identical references.
            return new UiDistributeGoldGuideBinding((LinearLayout) rootView,
                    distributeGiftGuideLayout, space);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
