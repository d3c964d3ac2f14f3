/*
 * Binds the ui_chat_room_framework layout, whose root is itself a VerticalViewPager, so bind
 * performs no child lookups. inflate creates the tree and passes its root to bind, which casts the
 * root and stores that same object in both fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.VerticalViewPager;

public final class UiChatRoomFrameworkBinding implements ViewBinding {
    @NonNull
    private final VerticalViewPager rootView;

    /**
     * Refers to the same VerticalViewPager object as rootView, so using it or getRoot gives the
     * same view.
     */
    @NonNull
    public final VerticalViewPager rootLayout;

    private UiChatRoomFrameworkBinding(@NonNull VerticalViewPager rootView,
                                       @NonNull VerticalViewPager rootLayout) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static UiChatRoomFrameworkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiChatRoomFrameworkBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_chat_room_framework, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiChatRoomFrameworkBinding bind(@NonNull View rootView) {
        // Without this check a null root would pass the casts below, since casting null succeeds,
        // and would produce a binding holding null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A non-null root that is not a VerticalViewPager throws ClassCastException at this cast.
        VerticalViewPager rootLayout = (VerticalViewPager) rootView;

        return new UiChatRoomFrameworkBinding((VerticalViewPager) rootView, rootLayout);
    }

    @NonNull
    @Override
    public VerticalViewPager getRoot() {
        return rootView;
    }
}
