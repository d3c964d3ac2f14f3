/*
 * Inflates dialog_farm_store_item_preview_bubble and binds three required child views, two image
 * views and one WebImageProxyView, to final fields alongside the ConstraintLayout root. bind
 * either resolves every ID or throws, so a returned binding never holds a null view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class DialogFarmStoreItemPreviewBubbleBinding implements ViewBinding {
  /**
   * The root given to bind, stored after its cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bgImage;

  @NonNull
  public final AppCompatImageView closeBtn;

  @NonNull
  public final WebImageProxyView iconBubble;

  private DialogFarmStoreItemPreviewBubbleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bgImage, @NonNull AppCompatImageView closeBtn,
      @NonNull WebImageProxyView iconBubble) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.closeBtn = closeBtn;
    this.iconBubble = iconBubble;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFarmStoreItemPreviewBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFarmStoreItemPreviewBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent's type decides which layout params the root receives. Attaching happens only if
    // the flag is set, and then the parent must not be null.
    View root = inflater.inflate(R.layout.dialog_farm_store_item_preview_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFarmStoreItemPreviewBubbleBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order bgImage, close_btn, icon_bubble. A root with none of these IDs
    // fails at the first step, so bgImage is reported.
    missingId: {
      id = R.id.bgImage;
      AppCompatImageView bgImage = rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.close_btn;
      AppCompatImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.icon_bubble;
      WebImageProxyView iconBubble = rootView.findViewById(id);
      if (iconBubble == null) {
        break missingId;
      }

      // This is reached only after all three lookups return non-null.
      return new DialogFarmStoreItemPreviewBubbleBinding((ConstraintLayout) rootView, bgImage,
          closeBtn, iconBubble);
    }
    // The ID that failed is converted to its resource name and put into the NullPointerException
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
