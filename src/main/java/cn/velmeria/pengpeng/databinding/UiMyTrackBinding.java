/*
 * Binds the ui_my_track layout: a LinearLayout root holding a ViewPager and an included header
 * exposed as a CommonHeaderBinding. bind finds the pager and then the header by ID, and wraps the
 * header in its own binding. The first ID that is absent is reported in a NullPointerException.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

public final class UiMyTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager homeViewpager;

  /**
   * A nested binding for the included header, so its child views are reached through this object
   * rather than by ID.
   */
  @NonNull
  public final CommonHeaderBinding v5CommonHeader;

  private UiMyTrackBinding(@NonNull LinearLayout rootView, @NonNull ViewPager homeViewpager,
      @NonNull CommonHeaderBinding v5CommonHeader) {
    this.rootView = rootView;
    this.homeViewpager = homeViewpager;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMyTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMyTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_my_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMyTrackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The pager is checked first, so when both views are missing the error names home_viewpager.
      ViewPager homeViewpager = rootView.findViewById(R.id.home_viewpager);
      if (homeViewpager == null) {
        id = R.id.home_viewpager;
        break missingId;
      }
      View v5CommonHeader = rootView.findViewById(R.id.v5_common_header);
      if (v5CommonHeader == null) {
        id = R.id.v5_common_header;
        break missingId;
      }
      CommonHeaderBinding binding_v5CommonHeader = CommonHeaderBinding.bind(v5CommonHeader);

      // Unchecked cast: a root that is not a LinearLayout fails with a ClassCastException at this
      // point.
      return new UiMyTrackBinding((LinearLayout) rootView, homeViewpager, binding_v5CommonHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
