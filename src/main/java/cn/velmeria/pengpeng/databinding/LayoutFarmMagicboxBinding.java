/*
 * Wraps a layout whose only required child is an SVGAImageView from the svgaplayer library, found
 * by id and kept in a final field. Inflating and binding follow the same path as the other
 * layouts: inflate, then bind, and throw if the child is not found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutFarmMagicboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SVGAImageView magicboxSvga;

  private LayoutFarmMagicboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull SVGAImageView magicboxSvga) {
    this.rootView = rootView;
    this.magicboxSvga = magicboxSvga;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFarmMagicboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFarmMagicboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; attaching happens below, and only if requested.
    View root = inflater.inflate(R.layout.layout_farm_magicbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFarmMagicboxBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.magicboxSvga;
      SVGAImageView magicboxSvga = rootView.findViewById(id);
      if (magicboxSvga == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast fails even though the child was found.
      return new LayoutFarmMagicboxBinding((ConstraintLayout) rootView, magicboxSvga);
    }
    // Only reached when magicboxSvga is absent, so this message always names that single id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
