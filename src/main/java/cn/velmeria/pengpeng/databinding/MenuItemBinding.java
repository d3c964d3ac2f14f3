/*
 * Gives typed access to the two children of the menu_item layout and its ConstraintLayout root.
 * inflate builds the tree and calls bind, which finds both children by id and throws
 * NullPointerException for the first one that is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class MenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomStroke;

  @NonNull
  public final TextView tvMenuItem;

  /**
   * Only bind calls this, after confirming both views are non-null.
   */
  private MenuItemBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomStroke,
      @NonNull TextView tvMenuItem) {
    this.rootView = rootView;
    this.bottomStroke = bottomStroke;
    this.tvMenuItem = tvMenuItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens just below and needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemBinding bind(@NonNull View rootView) {
    // The first view that cannot be found ends the lookup; its id is reported.
    int id;
    missingId: {
      // Checked first, so if both views are missing the exception names bottomStroke.
      id = R.id.bottomStroke;
      View bottomStroke = rootView.findViewById(id);
      if (bottomStroke == null) {
        break missingId;
      }

      id = R.id.tvMenuItem;
      TextView tvMenuItem = rootView.findViewById(id);
      if (tvMenuItem == null) {
        break missingId;
      }

      // Runs only after both lookups succeed. A root that is not a ConstraintLayout then fails
      // here with ClassCastException.
      return new MenuItemBinding((ConstraintLayout) rootView, bottomStroke, tvMenuItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
