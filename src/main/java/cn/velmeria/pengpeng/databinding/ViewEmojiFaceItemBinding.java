/*
 * Wraps the emoji face item layout, whose one required view is a WrapHeightGridView; inflate adds
 * the layout into a parent, and bind then finds the grid under that parent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class ViewEmojiFaceItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final WrapHeightGridView grid;

  private ViewEmojiFaceItemBinding(@NonNull View rootView, @NonNull WrapHeightGridView grid) {
    this.rootView = rootView;
    this.grid = grid;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * findViewById also matches rootView itself, so the grid may be the view passed in or any
   * descendant of it.
   */
  @NonNull
  public static ViewEmojiFaceItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.grid;
      WrapHeightGridView grid = rootView.findViewById(id);
      if (grid == null) {
        break missingId;
      }

      return new ViewEmojiFaceItemBinding(rootView, grid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewEmojiFaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout's views are attached to it and it becomes the
    // binding's root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_emoji_face_item, parent);
    return bind(parent);
  }
}
