/*
 * Binds the menu layout's icon and name views. inflate places the layout's content directly inside
 * the given parent and then binds against that parent, so getRoot returns the caller's parent, not
 * a new view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class LayoutMenuViewBinding implements ViewBinding {
  private final View rootView;

  public final AppCompatImageView ivMenuIcon;

  public final AppCompatTextView tvMenuName;

  private LayoutMenuViewBinding(View rootView, AppCompatImageView ivMenuIcon,
      AppCompatTextView tvMenuName) {
    this.rootView = rootView;
    this.ivMenuIcon = ivMenuIcon;
    this.tvMenuName = tvMenuName;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LayoutMenuViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A parent is required since the content is attached straight to it; a null one fails here
    // with the message "parent".
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent, and its return value is not needed because bind
    // searches parent.
    inflater.inflate(R.layout.layout_menu_view, parent);
    return bind(parent);
  }

  public static LayoutMenuViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ivMenuIcon;
      AppCompatImageView ivMenuIcon = rootView.findViewById(id);
      if (ivMenuIcon == null) {
        break missingId;
      }

      // Reached only when the icon was found; if the name view is missing, the exception names
      // tvMenuName.
      id = R.id.tvMenuName;
      AppCompatTextView tvMenuName = rootView.findViewById(id);
      if (tvMenuName == null) {
        break missingId;
      }

      return new LayoutMenuViewBinding(rootView, ivMenuIcon, tvMenuName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
