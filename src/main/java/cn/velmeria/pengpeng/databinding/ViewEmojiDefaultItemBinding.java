/*
 * Binds the single grid child of the emoji default item layout, which inflate adds straight into a
 * given parent before binding that parent as the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

import java.util.Objects;

public final class ViewEmojiDefaultItemBinding implements ViewBinding {
    public final WrapHeightGridView grid;
    private final View rootView;

    private ViewEmojiDefaultItemBinding(View rootView, WrapHeightGridView grid) {
        this.rootView = rootView;
        this.grid = grid;
    }

    public static ViewEmojiDefaultItemBinding bind(View rootView) {
        // With a single lookup, the resource ID appears directly in the exception instead of being
        // tracked in a local.
        WrapHeightGridView grid = rootView.findViewById(R.id.grid);
        if (grid != null) {
            return new ViewEmojiDefaultItemBinding(rootView, grid);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.grid)));
    }

    public static ViewEmojiDefaultItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent fails here, named "parent"; otherwise the parent becomes the binding's
        // root and must hold the grid.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.view_emoji_default_item, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
