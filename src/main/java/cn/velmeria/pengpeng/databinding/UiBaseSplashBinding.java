/*
 * Binds the ui_base_splash layout, a FrameLayout root with a single ViewStub for content. It
 * matches the ui_base binding without its debug text view and exposes the root both through
 * getRoot and through the public rootView field, which hold the same object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiBaseSplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Holds the stub itself; after ViewStub.inflate removes the stub from the hierarchy, this field
   * keeps pointing at it rather than at the inflated content.
   */
  @NonNull
  public final ViewStub contentView;

  @NonNull
  public final FrameLayout rootView;

  private UiBaseSplashBinding(@NonNull FrameLayout root, @NonNull ViewStub contentView,
      @NonNull FrameLayout rootView) {
    this.root = root;
    this.contentView = contentView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static UiBaseSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiBaseSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_base_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiBaseSplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content_view;
      ViewStub contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      // Reached only after the content_view lookup succeeded; the cast throws ClassCastException
      // when bind gets a view that is not a FrameLayout.
      FrameLayout rootView_ = (FrameLayout) rootView;

      return new UiBaseSplashBinding((FrameLayout) rootView, contentView, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
