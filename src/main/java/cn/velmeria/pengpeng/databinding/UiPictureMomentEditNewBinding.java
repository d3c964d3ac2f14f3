/*
 * Binds a layout that holds a single GridView for moment-edit pictures under a LinearLayout root.
 * inflate builds the tree and passes it to bind, which needs only one lookup and so checks it
 * directly, with no labeled block. If the grid is missing, it throws a NullPointerException naming
 * its id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiPictureMomentEditNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView momentEditPictureContainer;

  private UiPictureMomentEditNewBinding(@NonNull LinearLayout rootView,
      @NonNull GridView momentEditPictureContainer) {
    this.rootView = rootView;
    this.momentEditPictureContainer = momentEditPictureContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiPictureMomentEditNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the root gains a parent only when the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiPictureMomentEditNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to derive layout params, so the returned view is the layout root;
    // attaching with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ui_picture_moment_edit_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiPictureMomentEditNewBinding bind(@NonNull View rootView) {
    int id = R.id.moment_edit_picture_container;
    GridView momentEditPictureContainer = rootView.findViewById(id);
    // With a single required view, the failure is handled in place, using the same message format
    // as the multi-view bindings.
    if (momentEditPictureContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to LinearLayout only after the grid is found, so a wrong root type surfaces
    // here as ClassCastException.
    return new UiPictureMomentEditNewBinding((LinearLayout) rootView, momentEditPictureContainer);
  }
}
