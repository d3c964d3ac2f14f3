/*
 * Wraps the ui_background_select layout, a LinearLayout root holding one GridView, so callers
 * reach the grid through a typed field instead of repeated lookups. Both inflate overloads end in
 * bind, which does the lookup and throws with the missing view's resource name if the grid is
 * absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiBackgroundSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once in bind from R.id.background_select_grid_view, and never null in a constructed
   * binding.
   */
  @NonNull
  public final GridView backgroundSelectGridView;

  private UiBackgroundSelectBinding(@NonNull LinearLayout rootView,
      @NonNull GridView backgroundSelectGridView) {
    this.rootView = rootView;
    this.backgroundSelectGridView = backgroundSelectGridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiBackgroundSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiBackgroundSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root the parent's layout params, while
    // attaching is left to the flag below; a true flag then requires a non-null parent.
    View root = inflater.inflate(R.layout.ui_background_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiBackgroundSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.background_select_grid_view;
      GridView backgroundSelectGridView = rootView.findViewById(id);
      if (backgroundSelectGridView == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be the layout's LinearLayout root; any other
      // view type throws ClassCastException here.
      return new UiBackgroundSelectBinding((LinearLayout) rootView, backgroundSelectGridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
