/*
 * Holds typed references to the views of the ui_favorite layout, whose root is a LinearLayout.
 * Both inflate overloads build the view tree and pass it to bind. bind looks up each required
 * child by id in a fixed order and stops at the first one that is absent, so a binding object
 * exists only when every child was found. The two header fields wrap included views in
 * CommonHeaderBinding objects instead of exposing raw views.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import friend.widget.NoScrollViewPager;

public final class UiFavoriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoScrollViewPager homeViewpager;

  @NonNull
  public final CommonHeaderBinding rlHeader2;

  @NonNull
  public final CommonHeaderBinding v5CommonHeader;

  private UiFavoriteBinding(@NonNull LinearLayout rootView,
      @NonNull NoScrollViewPager homeViewpager, @NonNull CommonHeaderBinding rlHeader2,
      @NonNull CommonHeaderBinding v5CommonHeader) {
    this.rootView = rootView;
    this.homeViewpager = homeViewpager;
    this.rlHeader2 = rlHeader2;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // parameters and the view is then added by hand. Passing attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.ui_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiFavoriteBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.home_viewpager;
      NoScrollViewPager homeViewpager = rootView.findViewById(id);
      if (homeViewpager == null) {
        break missingId;
      }

      id = R.id.rl_header2;
      View rlHeader2 = rootView.findViewById(id);
      if (rlHeader2 == null) {
        break missingId;
      }
      // This runs only after the null check passes, so the included view passed on is never null.
      CommonHeaderBinding binding_rlHeader2 = CommonHeaderBinding.bind(rlHeader2);

      id = R.id.v5_common_header;
      View v5CommonHeader = rootView.findViewById(id);
      if (v5CommonHeader == null) {
        break missingId;
      }
      CommonHeaderBinding binding_v5CommonHeader = CommonHeaderBinding.bind(v5CommonHeader);

      return new UiFavoriteBinding((LinearLayout) rootView, homeViewpager, binding_rlHeader2,
          binding_v5CommonHeader);
    }
    // If v5_common_header is absent, the break leaves id = R.id.v5_common_header, and its full
    // resource name follows the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
