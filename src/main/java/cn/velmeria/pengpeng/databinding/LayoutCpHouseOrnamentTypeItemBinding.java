/*
 * Wraps the three child views of the ornament type item layout, whose root is a ConstraintLayout,
 * in typed fields. inflate inflates the layout and hands the root to bind, which also accepts a
 * root the caller already has. bind finds the indicator, the RedDotView and the name text by id,
 * in that order, and throws a NullPointerException naming the first one it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;

public final class LayoutCpHouseOrnamentTypeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found as a plain View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View indicatorView;

  @NonNull
  public final RedDotView redDotView;

  @NonNull
  public final AppCompatTextView tvOrnamentTypeName;

  /**
   * Called only from bind once all three lookups are non-null.
   */
  private LayoutCpHouseOrnamentTypeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View indicatorView, @NonNull RedDotView redDotView,
      @NonNull AppCompatTextView tvOrnamentTypeName) {
    this.rootView = rootView;
    this.indicatorView = indicatorView;
    this.redDotView = redDotView;
    this.tvOrnamentTypeName = tvOrnamentTypeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCpHouseOrnamentTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller adds it wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCpHouseOrnamentTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters while attach stays false; addView attaches only on
    // request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_cp_house_ornament_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCpHouseOrnamentTypeItemBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so a break leaves it pointing at the missing view.
    int id;
    missingId: {
      id = R.id.indicatorView;
      View indicatorView = rootView.findViewById(id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.redDotView;
      RedDotView redDotView = rootView.findViewById(id);
      if (redDotView == null) {
        break missingId;
      }

      id = R.id.tvOrnamentTypeName;
      AppCompatTextView tvOrnamentTypeName = rootView.findViewById(id);
      if (tvOrnamentTypeName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new LayoutCpHouseOrnamentTypeItemBinding((ConstraintLayout) rootView, indicatorView,
          redDotView, tvOrnamentTypeName);
    }
    // The resource name replaces the raw id in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
