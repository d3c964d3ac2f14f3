/*
 * Binds layout_emoji_default_panel, whose ConstraintLayout root must contain an EmojiDefaultLayout
 * exposed as defaultEmojiLayout. bind is reached either from the inflate overloads or from
 * LayoutEmojiContainerRootBinding.bind. That outer bind passes in the view it found under
 * layoutDefaultPanel, so that view must be a ConstraintLayout holding defaultEmojiLayout.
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

import common.widget.emoji.panel.EmojiDefaultLayout;

public final class LayoutEmojiDefaultPanelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EmojiDefaultLayout defaultEmojiLayout;

    private LayoutEmojiDefaultPanelBinding(@NonNull ConstraintLayout rootView,
            @NonNull EmojiDefaultLayout defaultEmojiLayout) {
        this.rootView = rootView;
        this.defaultEmojiLayout = defaultEmojiLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmojiDefaultPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmojiDefaultPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means the panel root itself is returned and attached, if at all, only by
        // the addView below.
        View root = inflater.inflate(R.layout.layout_emoji_default_panel, parent, false);
        // attachToParent true with a null parent throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmojiDefaultPanelBinding bind(@NonNull View rootView) {
        // Holds the ID reported if a required view is missing.
        int id;
        // A break from this block leaves id at defaultEmojiLayout, and the exception after the
        // block reports it by resource name. When called from the container binding, this
        // exception propagates out of the container's bind as well.
        missingId: {
            id = R.id.defaultEmojiLayout;
            EmojiDefaultLayout defaultEmojiLayout = rootView.findViewById(id);
            if (defaultEmojiLayout == null) {
                break missingId;
            }

            // A root of another type than ConstraintLayout throws ClassCastException; from the
            // container binding, that is the view found under layoutDefaultPanel.
            return new LayoutEmojiDefaultPanelBinding((ConstraintLayout) rootView, defaultEmojiLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
