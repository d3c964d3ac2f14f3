/*
 * Turns the dialog_farm_store_item_preview_fertilizer layout into a binding with typed fields for
 * its background, close button, description text and fertilizer icon. inflate builds the tree with
 * the parent used only for layout params, and attaches it to the parent on request. bind then
 * validates all four IDs in sequence. Either every view is present and a binding is returned, or a
 * NullPointerException names the first ID that is missing.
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

public final class DialogFarmStoreItemPreviewFertilizerBinding implements ViewBinding {
  /**
   * Never exposed directly; getRoot returns it with the ConstraintLayout type.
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
  public final AppCompatImageView iconFertilizer;

  private DialogFarmStoreItemPreviewFertilizerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bgImage, @NonNull AppCompatImageView closeBtn,
      @NonNull AppCompatTextView description, @NonNull AppCompatImageView iconFertilizer) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.closeBtn = closeBtn;
    this.description = description;
    this.iconFertilizer = iconFertilizer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFarmStoreItemPreviewFertilizerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, so no parent-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFarmStoreItemPreviewFertilizerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater; the root is added by hand below instead. A
    // null parent with the flag set throws at addView.
    View root = inflater.inflate(R.layout.dialog_farm_store_item_preview_fertilizer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFarmStoreItemPreviewFertilizerBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block is used so that any failed lookup can jump straight to the shared error path
    // below, with id still set to the failing ID.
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

      // The description text view is the third check, so it is reported only if bgImage and
      // close_btn were both found.
      id = R.id.description;
      AppCompatTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon_fertilizer;
      AppCompatImageView iconFertilizer = rootView.findViewById(id);
      if (iconFertilizer == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root of the layout is some other view type.
      return new DialogFarmStoreItemPreviewFertilizerBinding((ConstraintLayout) rootView, bgImage,
          closeBtn, description, iconFertilizer);
    }
    // Turns the numeric ID back into its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
