/*
 * Gives typed access to the two children of the item_popupmenu_v5 layout, a text view and a
 * RedDotView, under a RelativeLayout root. inflate builds the tree and passes it to bind. bind
 * resolves both children by id or throws a NullPointerException naming the first id it could not
 * find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;

public final class ItemPopupmenuV5Binding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView itemPopupmenuText;

  public final RedDotView itemRedDot;

  private ItemPopupmenuV5Binding(RelativeLayout rootView, TextView itemPopupmenuText,
      RedDotView itemRedDot) {
    this.rootView = rootView;
    this.itemPopupmenuText = itemPopupmenuText;
    this.itemRedDot = itemRedDot;
  }

  @Override
  public @NonNull RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The root comes back detached, and any layout_ attributes on it are not applied for lack of a
   * parent.
   */
  public static @NonNull ItemPopupmenuV5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ItemPopupmenuV5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the manual addView below needs a non-null
    // parent when it is true.
    View root = inflater.inflate(R.layout.item_popupmenu_v5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ItemPopupmenuV5Binding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // Text is looked up before the red dot, so when both are missing the error names
      // item_popupmenu_text.
      id = R.id.item_popupmenu_text;
      TextView itemPopupmenuText = rootView.findViewById(id);
      if (itemPopupmenuText == null) {
        break missingId;
      }

      id = R.id.item_red_dot;
      RedDotView itemRedDot = rootView.findViewById(id);
      if (itemRedDot == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A non-RelativeLayout root that contains
      // both ids fails here with ClassCastException.
      return new ItemPopupmenuV5Binding((RelativeLayout) rootView, itemPopupmenuText, itemRedDot);
    }
    // The failing id is turned into a resource name so the message identifies the view in readable
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
