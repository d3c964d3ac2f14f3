/*
 * Binds the ui_moment_picture layout, whose FrameLayout root carries a LinearLayout and an
 * AlbumPictureViewPager. bind resolves those two children by id and throws a NullPointerException
 * naming the first one missing. The rootLayout field is the root itself, so rootView and
 * rootLayout refer to one object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import common.gallery.AlbumPictureViewPager;

import androidx.viewbinding.ViewBinding;

public final class UiMomentPictureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutPagerPoint;

  @NonNull
  public final AlbumPictureViewPager pictureViewPager;

  @NonNull
  public final FrameLayout rootLayout;

  private UiMomentPictureBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layoutPagerPoint, @NonNull AlbumPictureViewPager pictureViewPager,
      @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.layoutPagerPoint = layoutPagerPoint;
    this.pictureViewPager = pictureViewPager;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMomentPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMomentPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the parent gives layout params only. Attaching happens
    // next only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_moment_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMomentPictureBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the throw below can name it.
    int id;
    missingId: {
      id = R.id.layout_pager_point;
      LinearLayout layoutPagerPoint = rootView.findViewById(id);
      if (layoutPagerPoint == null) {
        break missingId;
      }

      id = R.id.picture_view_pager;
      AlbumPictureViewPager pictureViewPager = rootView.findViewById(id);
      if (pictureViewPager == null) {
        break missingId;
      }

      // There is no lookup here: the root is reused as rootLayout, so this step cannot break out.
      // It throws ClassCastException if the root is not a FrameLayout.
      FrameLayout rootLayout = (FrameLayout) rootView;

      return new UiMomentPictureBinding((FrameLayout) rootView, layoutPagerPoint, pictureViewPager,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
