/*
 * Binds the item_circle_header layout: a RelativeLayout root holding an icon, a red-dot count view
 * and a title. inflate creates the view tree and hands it to bind, which finds the three children
 * by id in a fixed order and keeps them in final fields for the life of the binding. The root is
 * held privately and returned by getRoot.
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

import common.widget.RedDotCountView;
import common.widget.RoundImageButton;

public final class ItemCircleHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundImageButton circleHeaderItemIcon;

  @NonNull
  public final RedDotCountView circleHeaderItemRedCountView;

  @NonNull
  public final TextView circleHeaderItemTitle;

  private ItemCircleHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageButton circleHeaderItemIcon,
      @NonNull RedDotCountView circleHeaderItemRedCountView,
      @NonNull TextView circleHeaderItemTitle) {
    this.rootView = rootView;
    this.circleHeaderItemIcon = circleHeaderItemIcon;
    this.circleHeaderItemRedCountView = circleHeaderItemRedCountView;
    this.circleHeaderItemTitle = circleHeaderItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCircleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCircleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the parent's type
    // without adding the view. addView below attaches it only on request, so attachToParent true
    // with a null parent throws.
    View root = inflater.inflate(R.layout.item_circle_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCircleHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run icon, red count, then title; if several are missing, the error names only the
      // first in this order.
      id = R.id.circle_header_item_icon;
      RoundImageButton circleHeaderItemIcon = rootView.findViewById(id);
      if (circleHeaderItemIcon == null) {
        break missingId;
      }

      id = R.id.circle_header_item_red_count_view;
      RedDotCountView circleHeaderItemRedCountView = rootView.findViewById(id);
      if (circleHeaderItemRedCountView == null) {
        break missingId;
      }

      id = R.id.circle_header_item_title;
      TextView circleHeaderItemTitle = rootView.findViewById(id);
      if (circleHeaderItemTitle == null) {
        break missingId;
      }

      return new ItemCircleHeaderBinding((RelativeLayout) rootView, circleHeaderItemIcon,
          circleHeaderItemRedCountView, circleHeaderItemTitle);
    }
    // getResourceName turns the integer id into a readable name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
