/*
 * Binds the dialog_first_charged layout to typed fields: a TextView charge, a FrameLayout close
 * and an ImageView img, under a ConstraintLayout root. Both inflate overloads end in bind, which
 * resolves the three IDs in order and throws for the first one it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class DialogFirstChargedBinding implements ViewBinding {
  /**
   * Accessible only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView charge;

  /**
   * The close target here is a FrameLayout, not an image view, so the layout's close element must
   * be a FrameLayout.
   */
  @NonNull
  public final FrameLayout close;

  @NonNull
  public final ImageView img;

  private DialogFirstChargedBinding(@NonNull ConstraintLayout rootView, @NonNull TextView charge,
      @NonNull FrameLayout close, @NonNull ImageView img) {
    this.rootView = rootView;
    this.charge = charge;
    this.close = close;
    this.img = img;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirstChargedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFirstChargedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. addView below needs it to be non-null when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.dialog_first_charged, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirstChargedBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being checked. If charge and close are found but img is not, img is
    // reported.
    missingId: {
      id = R.id.charge;
      TextView charge = rootView.findViewById(id);
      if (charge == null) {
        break missingId;
      }

      id = R.id.close;
      FrameLayout close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      // Reached only when all three views are non-null.
      return new DialogFirstChargedBinding((ConstraintLayout) rootView, charge, close, img);
    }
    // Builds the exception message from the failing ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
