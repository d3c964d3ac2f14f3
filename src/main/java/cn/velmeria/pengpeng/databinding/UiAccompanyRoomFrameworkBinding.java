/*
 * View binding for a layout whose root is itself a VerticalViewPager. After bind, rootView and
 * rootLayout hold that same instance. inflate builds the view detached and adds it to the parent
 * only when asked; bind rejects null and casts the view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.VerticalViewPager;

/**
 * This class contains a view binding of the {@code ui_accompany_room_framework} layout file.
 */
public final class UiAccompanyRoomFrameworkBinding implements ViewBinding {
    private final VerticalViewPager rootView;

    public final VerticalViewPager rootLayout;

    private UiAccompanyRoomFrameworkBinding(VerticalViewPager rootView,
                                            VerticalViewPager rootLayout) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
    }

    @Override
    public VerticalViewPager getRoot() {
        return rootView;
    }

    public static UiAccompanyRoomFrameworkBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                          boolean attachToParent) {
        // Inflates with attach set to false, then adds the view by hand when attachToParent is
        // true, so parent must be non-null in that case.
        View root = inflater.inflate(R.layout.ui_accompany_room_framework, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiAccompanyRoomFrameworkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiAccompanyRoomFrameworkBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException here.
        VerticalViewPager castRoot = (VerticalViewPager) rootView;

        return new UiAccompanyRoomFrameworkBinding((VerticalViewPager) rootView,
                castRoot);
    }
}
