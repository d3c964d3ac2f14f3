/*
 * Maps the image_preview_activity layout to typed fields: the FrameLayout root, an
 * InterceptTouchView and a HackyViewPager. inflate builds the layout without attaching, adds it to
 * the parent on request, and passes the root to bind. bind looks up interceptView first and
 * viewPager second, setting id before each lookup so that the thrown NullPointerException names
 * whichever view was missing.
 */
package cn.velmeria.imagepreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.imagepreview.R;
import cn.velmeria.imagepreview.view.HackyViewPager;
import cn.velmeria.imagepreview.view.InterceptTouchView;

public final class ImagePreviewActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final InterceptTouchView interceptView;

  /**
   * Holds the same FrameLayout as rootView_, the root itself, so getRoot and this field return one
   * object.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final HackyViewPager viewPager;

  private ImagePreviewActivityBinding(@NonNull FrameLayout rootView_,
      @NonNull InterceptTouchView interceptView, @NonNull FrameLayout rootView,
      @NonNull HackyViewPager viewPager) {
    this.rootView_ = rootView_;
    this.interceptView = interceptView;
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ImagePreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view the layout root; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.image_preview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.interceptView;
      InterceptTouchView interceptView = rootView.findViewById(id);
      if (interceptView == null) {
        break missingId;
      }

      // The root is reused as the rootView field rather than found by ID; a root that is not a
      // FrameLayout throws ClassCastException here.
      FrameLayout rootView1 = (FrameLayout) rootView;

      id = R.id.viewPager;
      HackyViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ImagePreviewActivityBinding((FrameLayout) rootView, interceptView, rootView1,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
