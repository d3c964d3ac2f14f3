/*
 * Gives typed access to the views of the picture_edit_layout resource. Both inflate overloads
 * build the view tree and hand its root to bind, which looks up the one FrameLayout child and
 * pairs it with the RelativeLayout root. A binding is returned only when that child is found, so
 * callers can read the public field without a null check.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class PictureEditLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout pictureEditFragment;

  private PictureEditLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout pictureEditFragment) {
    this.rootView = rootView;
    this.pictureEditFragment = pictureEditFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is then called on it; with
    // false, the inflater uses parent only to build the root's layout params.
    View root = inflater.inflate(R.layout.picture_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureEditLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this labeled block with id still holding the ID that failed,
    // and the code after the block turns that ID into the exception message.
    missingId: {
      id = R.id.picture_edit_fragment;
      FrameLayout pictureEditFragment = rootView.findViewById(id);
      if (pictureEditFragment == null) {
        break missingId;
      }

      return new PictureEditLayoutBinding((RelativeLayout) rootView, pictureEditFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
