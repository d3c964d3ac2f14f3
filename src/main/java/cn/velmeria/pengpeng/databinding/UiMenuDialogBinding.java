/*
 * Binds the menu dialog layout, whose root is a FrameLayout, to typed fields for its list, title
 * bar and title text. The inflate overloads inflate the layout and pass its root to bind. bind
 * looks up each required child by ID and builds the holder only when all of them are found, so
 * every public field is non-null once an instance exists.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class UiMenuDialogBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final RecyclerView menuList;

    public final ConstraintLayout titleLayout;

    public final TextView tvMenuTitle;

    private UiMenuDialogBinding(FrameLayout rootView, RecyclerView menuList,
            ConstraintLayout titleLayout, TextView tvMenuTitle) {
        this.rootView = rootView;
        this.menuList = menuList;
        this.titleLayout = titleLayout;
        this.tvMenuTitle = tvMenuTitle;
    }

    public static UiMenuDialogBinding bind(View view) {
        int id;
        // Each lookup sets id before it searches, so after a break id still names the first
        // missing view; the views are checked in a fixed order: list, title layout, title text.
        missingId:
        {
            id = R.id.menuList;
            RecyclerView menuList = view.findViewById(id);
            if (menuList != null) {
                id = R.id.titleLayout;
                ConstraintLayout titleLayout = view.findViewById(id);
                if (titleLayout != null) {
                    id = R.id.tvMenuTitle;
                    TextView tvMenuTitle = view.findViewById(id);
                    if (tvMenuTitle != null) {
                        // The cast throws ClassCastException if the view being bound is not a
                        // FrameLayout.
                        return new UiMenuDialogBinding((FrameLayout) view, menuList, titleLayout, tvMenuTitle);
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // getResourceName returns the package:type/entry form, so a missing titleLayout is
        // reported by that ID's full resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static UiMenuDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiMenuDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false lets parent supply layout params without attaching the root; attaching is
        // then done by hand, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.ui_menu_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
