package cn.velmeria.common;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Shortcut for the inflater of a parent view's context.
 */
public final class LayoutInflaterKt {

    private LayoutInflaterKt() {
    }

    public static LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }
}
