/*
 * Gives typed access to three image views and a text view inside a FrameLayout root. It is used
 * standalone through inflate and also as the header section bound by LayoutCpHouseBinding. bind
 * checks the children in a fixed order: ivBack, ivHelp, ivMore, then tvCpHouseName. The first
 * child that is not found ends the walk with an exception naming it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutCpHouseHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivHelp;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatTextView tvCpHouseName;

  private LayoutCpHouseHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivHelp,
      @NonNull AppCompatImageView ivMore, @NonNull AppCompatTextView tvCpHouseName) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivHelp = ivHelp;
    this.ivMore = ivMore;
    this.tvCpHouseName = tvCpHouseName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCpHouseHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCpHouseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. Attaching happens
    // separately below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_cp_house_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCpHouseHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivHelp;
      AppCompatImageView ivHelp = rootView.findViewById(id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.ivMore;
      AppCompatImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tvCpHouseName;
      AppCompatTextView tvCpHouseName = rootView.findViewById(id);
      if (tvCpHouseName == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, and this must also hold when the view
      // arrives from the outer binding's layoutCpHouseHeader lookup.
      return new LayoutCpHouseHeaderBinding((FrameLayout) rootView, ivBack, ivHelp, ivMore,
          tvCpHouseName);
    }
    // id names the child that was absent. If ivBack and ivMore are both missing, only ivBack is
    // reported, because the walk stops at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
