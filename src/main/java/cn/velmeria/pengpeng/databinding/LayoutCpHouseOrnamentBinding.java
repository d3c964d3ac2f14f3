/*
 * Maps the six child views of the ornament layout, including two RecyclerViews and two plain
 * divider views, to typed fields. Callers either inflate the layout through inflate, which then
 * calls bind, or bind an existing root. bind looks up the views in a fixed order and throws a
 * NullPointerException naming the first absent id, so a successful result has every reference set.
 * The root is cast to ConstraintLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutCpHouseOrnamentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so any view type carrying this id in the layout satisfies the
   * lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivHide;

  @NonNull
  public final View previewDivider;

  @NonNull
  public final RecyclerView rvOrnamentList;

  @NonNull
  public final RecyclerView rvOrnamentTypeList;

  @NonNull
  public final AppCompatTextView tvPreview;

  /**
   * Reached only through bind, after all six lookups return non-null.
   */
  private LayoutCpHouseOrnamentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull AppCompatImageView ivHide, @NonNull View previewDivider,
      @NonNull RecyclerView rvOrnamentList, @NonNull RecyclerView rvOrnamentTypeList,
      @NonNull AppCompatTextView tvPreview) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivHide = ivHide;
    this.previewDivider = previewDivider;
    this.rvOrnamentList = rvOrnamentList;
    this.rvOrnamentTypeList = rvOrnamentTypeList;
    this.tvPreview = tvPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCpHouseOrnamentBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root that the caller places into a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCpHouseOrnamentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the inflater apply the parent's layout
    // parameters; attaching then happens only through addView when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_cp_house_ornament, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCpHouseOrnamentBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the id that returned null.
    int id;
    // The first null lookup jumps past the return; when several views are missing, only the first
    // one in this order is reported.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivHide;
      AppCompatImageView ivHide = rootView.findViewById(id);
      if (ivHide == null) {
        break missingId;
      }

      id = R.id.previewDivider;
      View previewDivider = rootView.findViewById(id);
      if (previewDivider == null) {
        break missingId;
      }

      id = R.id.rvOrnamentList;
      RecyclerView rvOrnamentList = rootView.findViewById(id);
      if (rvOrnamentList == null) {
        break missingId;
      }

      id = R.id.rvOrnamentTypeList;
      RecyclerView rvOrnamentTypeList = rootView.findViewById(id);
      if (rvOrnamentTypeList == null) {
        break missingId;
      }

      id = R.id.tvPreview;
      AppCompatTextView tvPreview = rootView.findViewById(id);
      if (tvPreview == null) {
        break missingId;
      }

      // The cast succeeds only if the inflated root is a ConstraintLayout.
      return new LayoutCpHouseOrnamentBinding((ConstraintLayout) rootView, divider, ivHide,
          previewDivider, rvOrnamentList, rvOrnamentTypeList, tvPreview);
    }
    // Converts the failed id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
