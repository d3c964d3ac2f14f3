/*
 * Binds the crop__activity_crop screen: a RelativeLayout root with a title bar, cancel and OK
 * buttons, and a CropImageView. Callers either inflate the layout or pass an existing root to
 * bind. bind checks the four ids in order and builds the binding only when all of them exist.
 */
package cn.velmeria.lmkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.widget.crop.CropImageView;

import androidx.viewbinding.ViewBinding;

public final class CropActivityCropBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton cropCancel;

  /**
   * Typed as CropImageView, so the view under crop_image must be that class. A view of any other
   * class fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final CropImageView cropImage;

  @NonNull
  public final Button cropOk;

  @NonNull
  public final RelativeLayout cropTitle;

  private CropActivityCropBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton cropCancel, @NonNull CropImageView cropImage, @NonNull Button cropOk,
      @NonNull RelativeLayout cropTitle) {
    this.rootView = rootView;
    this.cropCancel = cropCancel;
    this.cropImage = cropImage;
    this.cropOk = cropOk;
    this.cropTitle = cropTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropActivityCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; addView below does, and it throws
    // NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.crop__activity_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropActivityCropBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.crop_cancel;
      ImageButton cropCancel = rootView.findViewById(id);
      if (cropCancel == null) {
        break missingId;
      }

      id = R.id.crop_image;
      CropImageView cropImage = rootView.findViewById(id);
      if (cropImage == null) {
        break missingId;
      }

      id = R.id.crop_ok;
      Button cropOk = rootView.findViewById(id);
      if (cropOk == null) {
        break missingId;
      }

      id = R.id.crop_title;
      RelativeLayout cropTitle = rootView.findViewById(id);
      if (cropTitle == null) {
        break missingId;
      }

      return new CropActivityCropBinding((RelativeLayout) rootView, cropCancel, cropImage, cropOk,
          cropTitle);
    }
    // id still holds the value whose lookup failed, because each step sets id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
