/*
 * Binds a picture-confirmation layout, with an image and two text controls named ok and repeat,
 * under a RelativeLayout root. Inflation and binding follow the same path: build the tree, then
 * have bind find each of the three views in order. bind throws a NullPointerException naming the
 * first id not found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiPictureConfirmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ok;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final TextView repeat;

  /**
   * Called only by bind, after all three views were found.
   */
  private UiPictureConfirmBinding(@NonNull RelativeLayout rootView, @NonNull TextView ok,
      @NonNull ImageView picture, @NonNull TextView repeat) {
    this.rootView = rootView;
    this.ok = ok;
    this.picture = picture;
    this.repeat = repeat;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiPictureConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiPictureConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. It returns the layout root, which is added
    // separately when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_picture_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiPictureConfirmBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // If ok is found but picture is not, the block is left with id equal to R.id.picture, and
      // repeat is never looked up.
      id = R.id.ok;
      TextView ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.picture;
      ImageView picture = rootView.findViewById(id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.repeat;
      TextView repeat = rootView.findViewById(id);
      if (repeat == null) {
        break missingId;
      }

      return new UiPictureConfirmBinding((RelativeLayout) rootView, ok, picture, repeat);
    }
    // Reached only via break; the message uses the package:type/entry form of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
