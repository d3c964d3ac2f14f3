/*
 * Binds the indicator, red-dot view and text of the custom_tab_view_v38 layout, which is inflated
 * straight into the caller's parent. That parent becomes the binding's root. bind looks up the
 * indicator, the red dot and the text in that order and throws with the resource name of the first
 * ID it cannot find, so a holder is returned only when all three exist.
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

public final class CustomTabViewV38Binding implements ViewBinding {
  /**
   * Holds the bound view; when built through inflate, this is the parent passed in, not a view
   * this class created.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View customTabIndicator;

  @NonNull
  public final RedCompoundView customTabRedDot;

  @NonNull
  public final TextView customTabText;

  private CustomTabViewV38Binding(@NonNull View rootView, @NonNull View customTabIndicator,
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
  public static CustomTabViewV38Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout is attached directly to it and is then searched
    // through it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.custom_tab_view_v38, parent);
    // The search covers everything under parent, so a view with the same ID that was already there
    // may be returned instead of the newly inflated one.
    return bind(parent);
  }

  @NonNull
  public static CustomTabViewV38Binding bind(@NonNull View rootView) {
    // Leaves the labeled block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.custom_tab_indicator;
      View customTabIndicator = rootView.findViewById(id);
      if (customTabIndicator == null) {
        break missingId;
      }

      // findViewById's result is cast to RedCompoundView on assignment, so a view of another type
      // with this ID throws ClassCastException instead of reaching the null check.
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

      // No cast is applied, so any View can be the root.
      return new CustomTabViewV38Binding(rootView, customTabIndicator, customTabRedDot,
          customTabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
