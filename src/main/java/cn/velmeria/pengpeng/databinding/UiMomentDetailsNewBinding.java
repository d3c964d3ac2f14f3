/*
 * Binds the ui_moment_details_new layout, whose root is an InputMethodRelativeLayout, to a
 * FrameLayout, a TypicalInputBox and the root itself. inflate builds and optionally attaches the
 * tree; bind finds the two child views by id and reuses the root as inputRoot, so getRoot and
 * inputRoot return the same object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.inputbox.TypicalInputBox;

import cn.velmeria.lmkit.widget.InputMethodRelativeLayout;

public final class UiMomentDetailsNewBinding implements ViewBinding {

    private final InputMethodRelativeLayout rootView;

    public final FrameLayout container;

    public final InputMethodRelativeLayout inputRoot;

    public final TypicalInputBox momentInputBox;

    private UiMomentDetailsNewBinding(InputMethodRelativeLayout rootView,
            FrameLayout container, InputMethodRelativeLayout inputRoot,
            TypicalInputBox momentInputBox) {
        this.rootView = rootView;
        this.container = container;
        this.inputRoot = inputRoot;
        this.momentInputBox = momentInputBox;
    }

    @Override
    public InputMethodRelativeLayout getRoot() {
        return rootView;
    }

    public static UiMomentDetailsNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiMomentDetailsNewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_moment_details_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiMomentDetailsNewBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.container;
            FrameLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            // The root view itself is the input root
            InputMethodRelativeLayout inputRoot = (InputMethodRelativeLayout) rootView;

            // The root is cast before this lookup, so a root of another type throws
            // ClassCastException even when moment_input_box is also missing; the missing-view
            // message is only reached if the root cast succeeds.
            id = R.id.moment_input_box;
            TypicalInputBox momentInputBox = rootView.findViewById(id);
            if (momentInputBox == null) {
                break missingId;
            }

            // This second cast cannot fail, since the same object already passed the cast above.
            return new UiMomentDetailsNewBinding((InputMethodRelativeLayout) rootView, container,
                    inputRoot, momentInputBox);
        }
        // The message carries the full resource name of the id whose lookup returned null, either
        // container or moment_input_box.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
