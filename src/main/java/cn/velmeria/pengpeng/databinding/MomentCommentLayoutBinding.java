/*
 * Binds the moment comment input layout, whose root is an InputMethodRelativeLayout containing a
 * TypicalInputBox and a FrameLayout. bind casts the given view to the root type first, then looks
 * up the input box and the space below it in that order. The root is exposed twice, as rootView
 * and as inputRoot, both pointing to the same object. inflate builds the root unattached,
 * optionally adds it to a parent and binds it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.inputbox.TypicalInputBox;

import cn.velmeria.lmkit.widget.InputMethodRelativeLayout;

public final class MomentCommentLayoutBinding implements ViewBinding {

    @NonNull
    private final InputMethodRelativeLayout rootView;

    /**
     * Same object as rootView; the root element itself carries this ID, so no lookup is needed for
     * it.
     */
    @NonNull
    public final InputMethodRelativeLayout inputRoot;

    @NonNull
    public final TypicalInputBox momentInputBox;

    @NonNull
    public final FrameLayout momentInputSpace;

    private MomentCommentLayoutBinding(@NonNull InputMethodRelativeLayout rootView, @NonNull InputMethodRelativeLayout inputRoot, @NonNull TypicalInputBox momentInputBox, @NonNull FrameLayout momentInputSpace) {
        this.rootView = rootView;
        this.inputRoot = inputRoot;
        this.momentInputBox = momentInputBox;
        this.momentInputSpace = momentInputSpace;
    }

    @NonNull
    public static MomentCommentLayoutBinding bind(@NonNull View view) {
        // The cast happens before any child lookup, so a root of the wrong type fails with
        // ClassCastException before missing-ID checking starts.
        InputMethodRelativeLayout inputRoot = (InputMethodRelativeLayout) view;
        int missingId = R.id.moment_input_box;
        TypicalInputBox momentInputBox = view.findViewById(R.id.moment_input_box);
        if (momentInputBox != null) {
            missingId = R.id.moment_input_space;
            FrameLayout momentInputSpace = view.findViewById(R.id.moment_input_space);
            if (momentInputSpace != null) {
                // The same root object is passed for both the root and inputRoot parameters.
                return new MomentCommentLayoutBinding(inputRoot, inputRoot, momentInputBox, momentInputSpace);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static MomentCommentLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static MomentCommentLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent false makes LayoutInflater return the inflated root, which is what bind
        // expects.
        View root = layoutInflater.inflate(R.layout.moment_comment_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public InputMethodRelativeLayout getRoot() {
        return this.rootView;
    }
}
