/*
 * Binds the layout_content_image layout's link text view, its "more" TextView, the image grid and
 * a LinearLayout to typed fields. The binding has no root of its own: inflate puts the layout's
 * content into the caller's parent and binds against that parent, so getRoot returns the parent.
 * bind checks the four ids in order and throws on the first one that is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

import moment.widget.MomentLinkTextView;
import moment.widget.MomentNineGridWraperGif;

public final class LayoutContentImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MomentLinkTextView imageText;

  @NonNull
  public final TextView imageTextMore;

  @NonNull
  public final MomentNineGridWraperGif imagesContainer;

  @NonNull
  public final LinearLayout momentContentLayout;

  private LayoutContentImageBinding(@NonNull View rootView,
      @NonNull MomentLinkTextView imageText, @NonNull TextView imageTextMore,
      @NonNull MomentNineGridWraperGif imagesContainer,
      @NonNull LinearLayout momentContentLayout) {
    this.rootView = rootView;
    this.imageText = imageText;
    this.imageTextMore = imageTextMore;
    this.imagesContainer = imagesContainer;
    this.momentContentLayout = momentContentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContentImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is "parent", before
    // anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated content to
    // parent, so the returned view is ignored and bind searches parent instead.
    inflater.inflate(R.layout.layout_content_image, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutContentImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image_text;
      MomentLinkTextView imageText = rootView.findViewById(id);
      if (imageText == null) {
        break missingId;
      }

      id = R.id.image_text_more;
      TextView imageTextMore = rootView.findViewById(id);
      if (imageTextMore == null) {
        break missingId;
      }

      id = R.id.images_container;
      MomentNineGridWraperGif imagesContainer = rootView.findViewById(id);
      if (imagesContainer == null) {
        break missingId;
      }

      id = R.id.moment_content_layout;
      LinearLayout momentContentLayout = rootView.findViewById(id);
      if (momentContentLayout == null) {
        break missingId;
      }

      return new LayoutContentImageBinding(rootView, imageText, imageTextMore, imagesContainer,
          momentContentLayout);
    }
    // For example, if image_text and image_text_more exist but images_container does not, id holds
    // R.id.images_container here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
