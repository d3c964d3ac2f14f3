/*
 * Wraps the inflated layout_emoji_container_root layout and exposes its two nested panel bindings
 * as typed fields. A caller can inflate the layout through either inflate overload, both of which
 * end in bind, or can pass an already inflated root straight to bind. bind finds each panel by ID
 * in a fixed order and hands it to that panel binding's own bind. A panel that lacks one of its
 * inner views therefore fails inside the nested call, before this outer binding is built.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutEmojiContainerRootBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LayoutEmojiDefaultPanelBinding layoutDefaultPanel;

    @NonNull
    public final LayoutEmojiMultiPanelBinding layoutMultiPanel;

    private LayoutEmojiContainerRootBinding(@NonNull ConstraintLayout rootView,
            @NonNull LayoutEmojiDefaultPanelBinding layoutDefaultPanel,
            @NonNull LayoutEmojiMultiPanelBinding layoutMultiPanel) {
        this.rootView = rootView;
        this.layoutDefaultPanel = layoutDefaultPanel;
        this.layoutMultiPanel = layoutMultiPanel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmojiContainerRootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmojiContainerRootBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach even when a parent is given, so the parent only
        // supplies layout params and bind always receives the layout's own root rather than the
        // parent.
        View root = inflater.inflate(R.layout.layout_emoji_container_root, parent, false);
        // Passing attachToParent true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmojiContainerRootBinding bind(@NonNull View rootView) {
        // Holds the ID reported if a required view is missing.
        int id;
        // Each lookup stores its ID before searching, so a break leaves id naming the first view
        // not found. For example, if layoutMultiPanel is absent, the message names it even though
        // layoutDefaultPanel was already found and bound.
        missingId: {
            id = R.id.layoutDefaultPanel;
            View layoutDefaultPanel = rootView.findViewById(id);
            if (layoutDefaultPanel == null) {
                break missingId;
            }
            LayoutEmojiDefaultPanelBinding binding_layoutDefaultPanel = LayoutEmojiDefaultPanelBinding.bind(layoutDefaultPanel);

            id = R.id.layoutMultiPanel;
            View layoutMultiPanel = rootView.findViewById(id);
            if (layoutMultiPanel == null) {
                break missingId;
            }
            LayoutEmojiMultiPanelBinding binding_layoutMultiPanel = LayoutEmojiMultiPanelBinding.bind(layoutMultiPanel);

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            return new LayoutEmojiContainerRootBinding((ConstraintLayout) rootView, binding_layoutDefaultPanel,
                    binding_layoutMultiPanel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
