/*
 * Wraps the stickers layout, whose top view is a RelativeLayout holding a progress bar, a
 * RecyclingImageView and two ImageViews. inflate builds the layout, optionally adds it to a
 * parent, and passes the new root to bind. bind finds the four children by id and fails with the
 * missing view's resource name if any is absent. getRoot returns the RelativeLayout the binding
 * was built from.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

/**
 * View Binding 对象类。
 */
public final class ViewStickersBinding implements ViewBinding {
  /**
   * Holds the root that bind was given, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar stickersDownloading;

  @NonNull
  public final RecyclingImageView stickersIcon;

  @NonNull
  public final ImageView stickersNew;

  @NonNull
  public final ImageView stickersNoneDownload;

  private ViewStickersBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar stickersDownloading, @NonNull RecyclingImageView stickersIcon,
      @NonNull ImageView stickersNew, @NonNull ImageView stickersNoneDownload) {
    this.rootView = rootView;
    this.stickersDownloading = stickersDownloading;
    this.stickersIcon = stickersIcon;
    this.stickersNew = stickersNew;
    this.stickersNoneDownload = stickersNoneDownload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStickersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use parent for layout params
    // without attaching. Attaching is done by hand below, so the inflated root, not the parent, is
    // what gets bound.
    View root = inflater.inflate(R.layout.view_stickers, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStickersBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Views are checked in the order below. When several are missing, only the first one in this
    // order is reported, e.g. stickers_icon before stickers_new.
    missingId: {
      id = R.id.stickers_downloading;
      ProgressBar stickersDownloading = rootView.findViewById(id);
      if (stickersDownloading == null) {
        break missingId;
      }

      id = R.id.stickers_icon;
      RecyclingImageView stickersIcon = rootView.findViewById(id);
      if (stickersIcon == null) {
        break missingId;
      }

      id = R.id.stickers_new;
      ImageView stickersNew = rootView.findViewById(id);
      if (stickersNew == null) {
        break missingId;
      }

      id = R.id.stickers_none_download;
      ImageView stickersNoneDownload = rootView.findViewById(id);
      if (stickersNoneDownload == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, so a root that is not a RelativeLayout
      // throws ClassCastException instead of the missing-view error.
      return new ViewStickersBinding((RelativeLayout) rootView, stickersDownloading, stickersIcon,
          stickersNew, stickersNoneDownload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
