/*
 * Binds the dialog_full_screen_play_svga layout, whose root is a RelativeLayout, to typed fields
 * for two CircleWebImageProxyView avatars, an avatar container, a base-line ImageView and an
 * SVGAImageView. inflate builds the tree and bind resolves all five IDs in order, throwing a
 * NullPointerException for the first that is missing. Unlike most of the bindings here, getRoot
 * and the root cast use RelativeLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import image.view.CircleWebImageProxyView;

public final class DialogFullScreenPlaySvgaBinding implements ViewBinding {
  /**
   * The root is typed as RelativeLayout, and bind casts the inflated root to match.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatarA;

  @NonNull
  public final CircleWebImageProxyView avatarB;

  /**
   * A container view bound separately from the root; both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout avatarLayout;

  @NonNull
  public final ImageView baseLineA;

  /**
   * The animation view from the SVGA player library, required like every other field.
   */
  @NonNull
  public final SVGAImageView svgaImage;

  private DialogFullScreenPlaySvgaBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleWebImageProxyView avatarA, @NonNull CircleWebImageProxyView avatarB,
      @NonNull RelativeLayout avatarLayout, @NonNull ImageView baseLineA,
      @NonNull SVGAImageView svgaImage) {
    this.rootView = rootView;
    this.avatarA = avatarA;
    this.avatarB = avatarB;
    this.avatarLayout = avatarLayout;
    this.baseLineA = baseLineA;
    this.svgaImage = svgaImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullScreenPlaySvgaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFullScreenPlaySvgaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this step. attachToParent true needs a non-null
    // parent for the addView call.
    View root = inflater.inflate(R.layout.dialog_full_screen_play_svga, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFullScreenPlaySvgaBinding bind(@NonNull View rootView) {
    int id;
    // findViewById searches the whole subtree, so the avatars are found even if they are nested
    // inside avatar_layout. The checks run avatar_a, avatar_b, avatar_layout, base_line_a,
    // svga_image, and if only svga_image is absent, it alone is named.
    missingId: {
      id = R.id.avatar_a;
      CircleWebImageProxyView avatarA = rootView.findViewById(id);
      if (avatarA == null) {
        break missingId;
      }

      id = R.id.avatar_b;
      CircleWebImageProxyView avatarB = rootView.findViewById(id);
      if (avatarB == null) {
        break missingId;
      }

      id = R.id.avatar_layout;
      RelativeLayout avatarLayout = rootView.findViewById(id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.base_line_a;
      ImageView baseLineA = rootView.findViewById(id);
      if (baseLineA == null) {
        break missingId;
      }

      id = R.id.svga_image;
      SVGAImageView svgaImage = rootView.findViewById(id);
      if (svgaImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new DialogFullScreenPlaySvgaBinding((RelativeLayout) rootView, avatarA, avatarB,
          avatarLayout, baseLineA, svgaImage);
    }
    // Converts the failing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
