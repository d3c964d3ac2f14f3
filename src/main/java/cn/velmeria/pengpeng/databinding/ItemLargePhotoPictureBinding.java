/*
 * Gives typed access to the single PhotoDraweeView inside the item_large_photo_picture layout,
 * whose root is a RelativeLayout; inflate builds the tree and bind checks that the picture view is
 * present before building the binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.fresco.photodraweeview.PhotoDraweeView;
import cn.velmeria.pengpeng.R;

public final class ItemLargePhotoPictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoDraweeView itemLargePicture;

  private ItemLargePhotoPictureBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoDraweeView itemLargePicture) {
    this.rootView = rootView;
    this.itemLargePicture = itemLargePicture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLargePhotoPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLargePhotoPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is manual and needs a non-null parent when
    // requested.
    View root = inflater.inflate(R.layout.item_large_photo_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLargePhotoPictureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required id, so any NullPointerException from this method names
      // item_large_picture.
      id = R.id.item_large_picture;
      PhotoDraweeView itemLargePicture = rootView.findViewById(id);
      if (itemLargePicture == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws even though the picture view was
      // found.
      return new ItemLargePhotoPictureBinding((RelativeLayout) rootView, itemLargePicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
