/*
 * Maps the item_privilege_visitor layout, a LinearLayout root with a text view and a
 * RecyclingImageView, onto final fields. inflate produces the tree and defers to bind. bind finds
 * each child by id and stops at the first one missing with a NullPointerException.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class ItemPrivilegeVisitorBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView content;

  public final RecyclingImageView icon;

  private ItemPrivilegeVisitorBinding(LinearLayout rootView, TextView content,
      RecyclingImageView icon) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root is returned unattached, and its own layout_ attributes are not
   * turned into layout params.
   */
  public static @NonNull ItemPrivilegeVisitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ItemPrivilegeVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attachment is done by hand below, which requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.item_privilege_visitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ItemPrivilegeVisitorBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // findViewById returns the first match in a depth-first search of the root and its children.
      // If a nested view reuses these short ids, the first one found is bound.
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      RecyclingImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // Both children were found, so the root cast is the only remaining way this can fail, with
      // ClassCastException.
      return new ItemPrivilegeVisitorBinding((LinearLayout) rootView, content, icon);
    }
    // Reports only the first missing id, as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
