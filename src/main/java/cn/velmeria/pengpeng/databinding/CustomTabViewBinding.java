/*
 * Binds the indicator, red-dot view and text of the custom_tab_view layout after that layout is
 * inflated directly into a parent the caller supplies. Because the parent is what gets bound,
 * getRoot returns that parent, and the three lookups search all of it. bind throws with the
 * resource name of the first of the three IDs it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.widget.RedCompoundView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class CustomTabViewBinding implements ViewBinding {
  /**
   * Holds the bound view; through inflate this is the caller's parent, not a view created here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View customTabIndicator;

  @NonNull
  public final RedCompoundView customTabRedDot;

  @NonNull
  public final TextView customTabText;

  private CustomTabViewBinding(@NonNull View rootView, @NonNull View customTabIndicator,
      @NonNull RedCompoundView customTabRedDot, @NonNull TextView customTabText) {
    this.rootView = rootView;
    this.customTabIndicator = customTabIndicator;
    this.customTabRedDot = customTabRedDot;
    this.customTabText = customTabText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate call attaches the layout to parent, so there is no overload that
    // works without a parent.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.custom_tab_view, parent);
    // Binding parent means the lookups can also reach views that were already in parent before
    // this inflate.
    return bind(parent);
  }

  @NonNull
  public static CustomTabViewBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the ID of the first missing view.
    int id;
    missingId: {
      // Example: if custom_tab_red_dot is missing, the indicator lookup succeeds, id becomes
      // custom_tab_red_dot, the exception names it, and custom_tab_text is never looked up.
      id = R.id.custom_tab_indicator;
      View customTabIndicator = rootView.findViewById(id);
      if (customTabIndicator == null) {
        break missingId;
      }

      id = R.id.custom_tab_red_dot;
      RedCompoundView customTabRedDot = rootView.findViewById(id);
      if (customTabRedDot == null) {
        break missingId;
      }

      id = R.id.custom_tab_text;
      TextView customTabText = rootView.findViewById(id);
      if (customTabText == null) {
        break missingId;
      }

      // No cast is applied, so any View type is accepted as the root.
      return new CustomTabViewBinding(rootView, customTabIndicator, customTabRedDot, customTabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
