/*
 * Binds the ui_banner_discover_rank layout, whose root is itself a VelocityViewPager, so bind
 * needs no child lookup. The private root field and discoverViewpager refer to the same pager
 * object, so callers reach the pager under its id's name as well as through getRoot.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.VelocityViewPager;

import java.util.Objects;

public final class UiBannerDiscoverRankBinding implements ViewBinding {
  @NonNull
  private final VelocityViewPager rootView;

  @NonNull
  public final VelocityViewPager discoverViewpager;

  private UiBannerDiscoverRankBinding(@NonNull VelocityViewPager rootView,
      @NonNull VelocityViewPager discoverViewpager) {
    this.rootView = rootView;
    this.discoverViewpager = discoverViewpager;
  }

  @Override
  @NonNull
  public VelocityViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static UiBannerDiscoverRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiBannerDiscoverRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_banner_discover_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiBannerDiscoverRankBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path; a null view fails here with the message
    // "rootView", and a view that is not a VelocityViewPager throws ClassCastException at the cast
    // below.
    Objects.requireNonNull(rootView, "rootView");
    // Same object as the root, exposed under its own field name.
    VelocityViewPager discoverViewpager = (VelocityViewPager) rootView;
    return new UiBannerDiscoverRankBinding((VelocityViewPager) rootView, discoverViewpager);
  }
}
