/*
 * Binds the pull_to_refresh_header_horizontal layout: an inner FrameLayout, an image and a
 * progress bar. The layout is inflated into the caller's parent, which then serves as the root,
 * and bind requires all three ids to resolve under it.
 */
package cn.velmeria.lmkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.velmeria.lmkit.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class PullToRefreshHeaderHorizontalBinding implements ViewBinding {
  private final View rootView;

  /**
   * Found by the fl_inner id, searched in the root's whole subtree like the other two views.
   */
  public final FrameLayout flInner;

  public final ImageView pullToRefreshImage;

  public final ProgressBar pullToRefreshProgress;

  private PullToRefreshHeaderHorizontalBinding(View rootView, FrameLayout flInner,
      ImageView pullToRefreshImage, ProgressBar pullToRefreshProgress) {
    this.rootView = rootView;
    this.flInner = flInner;
    this.pullToRefreshImage = pullToRefreshImage;
    this.pullToRefreshProgress = pullToRefreshProgress;
  }

  public static PullToRefreshHeaderHorizontalBinding bind(View rootView) {
    int id;
    // Lookups go fl_inner, image, progress; the first null exits the labeled block with id still
    // set to that lookup, so the exception names exactly that view.
    missingId: {
      id = R.id.fl_inner;
      FrameLayout flInner = rootView.findViewById(id);
      if (flInner == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh_image;
      ImageView pullToRefreshImage = rootView.findViewById(id);
      if (pullToRefreshImage == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh_progress;
      ProgressBar pullToRefreshProgress = rootView.findViewById(id);
      if (pullToRefreshProgress == null) {
        break missingId;
      }

      return new PullToRefreshHeaderHorizontalBinding(rootView, flInner, pullToRefreshImage,
          pullToRefreshProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PullToRefreshHeaderHorizontalBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Rejects a null parent at once, before inflation, with a NullPointerException whose message
    // is parent.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.pull_to_refresh_header_horizontal, parent);
    return PullToRefreshHeaderHorizontalBinding.bind(parent);
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
