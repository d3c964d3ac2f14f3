/*
 * Wraps the dialog_farm_store_item_preview_gift layout, giving typed access to a background image,
 * a close button, a description text and a WebImageProxyView image. Both inflate overloads lead to
 * bind, which resolves the four IDs in declaration order. The result is an immutable holder whose
 * fields are set once in the private constructor.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class DialogFarmStoreItemPreviewGiftBinding implements ViewBinding {
  /**
   * Only getRoot exposes this field; the cast in bind fixes its type as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bgImage;

  @NonNull
  public final AppCompatImageView closeBtn;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final WebImageProxyView image;

  private DialogFarmStoreItemPreviewGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bgImage, @NonNull AppCompatImageView closeBtn,
      @NonNull AppCompatTextView description, @NonNull WebImageProxyView image) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.closeBtn = closeBtn;
    this.description = description;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFarmStoreItemPreviewGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFarmStoreItemPreviewGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes the root's layout params at this step. The explicit addView
    // that follows requires that parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_farm_store_item_preview_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFarmStoreItemPreviewGiftBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id names the view that is missing. For example, if only image is absent, the
    // first three checks pass and image is reported.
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

      id = R.id.description;
      AppCompatTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      WebImageProxyView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // Every field is non-null at this point, matching the NonNull annotations on the
      // constructor.
      return new DialogFarmStoreItemPreviewGiftBinding((ConstraintLayout) rootView, bgImage,
          closeBtn, description, image);
    }
    // Resolves the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
