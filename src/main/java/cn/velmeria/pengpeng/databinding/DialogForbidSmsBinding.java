/*
 * Inflates dialog_forbid_sms and binds two TextViews, btnConfirm and tvContent, together with the
 * ConstraintLayout root. bind fails fast with a NullPointerException if either ID is absent from
 * the tree.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class DialogForbidSmsBinding implements ViewBinding {
  /**
   * Private; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a TextView, so whatever the layout puts under btnConfirm must be a TextView or one
   * of its subclasses.
   */
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvContent;

  private DialogForbidSmsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnConfirm, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogForbidSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForbidSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached to the parent only on request, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_forbid_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForbidSmsBinding bind(@NonNull View rootView) {
    int id;
    // The checks run btnConfirm first, so a layout missing both views reports btnConfirm.
    missingId: {
      id = R.id.btnConfirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new DialogForbidSmsBinding((ConstraintLayout) rootView, btnConfirm, tvContent);
    }
    // The exception text carries the resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
