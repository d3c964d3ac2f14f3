/*
 * Binds the ui_banner_ad views, a close image, a VelocityViewPager and a BannerIndicatorView,
 * which the layout inflates straight into a caller-supplied parent. Unlike the other bindings
 * here, it has no standalone root: inflate adds the views to the parent and bind then searches
 * that parent, so getRoot returns the parent itself.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.BannerIndicatorView;
import common.widget.VelocityViewPager;

import java.util.Objects;

public final class UiBannerAdBinding implements ViewBinding {
  /**
   * Holds the view bind searched; after inflate this is the parent the layout was added to.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView adClose;

  @NonNull
  public final VelocityViewPager adImage;

  @NonNull
  public final BannerIndicatorView adIndicator;

  private UiBannerAdBinding(@NonNull View rootView, @NonNull AppCompatImageView adClose,
      @NonNull VelocityViewPager adImage, @NonNull BannerIndicatorView adIndicator) {
    this.rootView = rootView;
    this.adClose = adClose;
    this.adImage = adImage;
    this.adIndicator = adIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UiBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout's views are always attached to it; a null parent
    // stops here with a NullPointerException whose message is "parent".
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.ui_banner_ad, parent);
    // Binding the parent works because inflate with a non-null root attaches the inflated content
    // to that root and returns the root.
    return bind(parent);
  }

  @NonNull
  public static UiBannerAdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order; if, for example, R.id.ad_image is absent after ad_close was
    // found, id is left at ad_image, the return is skipped and ad_indicator is never checked.
    missingId: {
      id = R.id.ad_close;
      AppCompatImageView adClose = rootView.findViewById(id);
      if (adClose == null) {
        break missingId;
      }

      id = R.id.ad_image;
      VelocityViewPager adImage = rootView.findViewById(id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.ad_indicator;
      BannerIndicatorView adIndicator = rootView.findViewById(id);
      if (adIndicator == null) {
        break missingId;
      }

      return new UiBannerAdBinding(rootView, adClose, adImage, adIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
