/*
 * Holds typed references to the ui_fragment_moment_details_empty layout: a LinearLayout root
 * holding a FrameLayout container and a text view. The inflate overloads produce the tree and pass
 * it to bind. bind resolves the two ids in order and creates the binding only when both exist.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiFragmentMomentDetailsEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A FrameLayout child found by lookup, distinct from the LinearLayout root.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView momentDetailsLoadingTips;

  private UiFragmentMomentDetailsEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull TextView momentDetailsLoadingTips) {
    this.rootView = rootView;
    this.container = container;
    this.momentDetailsLoadingTips = momentDetailsLoadingTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiFragmentMomentDetailsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiFragmentMomentDetailsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent contributes only layout parameters. Attaching requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.ui_fragment_moment_details_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiFragmentMomentDetailsEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.moment_details_loading_tips;
      TextView momentDetailsLoadingTips = rootView.findViewById(id);
      if (momentDetailsLoadingTips == null) {
        break missingId;
      }

      return new UiFragmentMomentDetailsEmptyBinding((LinearLayout) rootView, container,
          momentDetailsLoadingTips);
    }
    // A layout missing both views reports only container, because that id is checked first and the
    // break skips the second lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
