/*
 * Binds custom_select_dialog, whose root is itself an AlertController.RecycleListView and which
 * exposes no child views. bind skips id lookups entirely and only checks for a null root before
 * casting it.
 */
package cn.velmeria.lmkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.widget.dialog.AlertController;

import androidx.viewbinding.ViewBinding;

public final class CustomSelectDialogBinding implements ViewBinding {
  @NonNull
  private final AlertController.RecycleListView rootView;

  private CustomSelectDialogBinding(@NonNull AlertController.RecycleListView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AlertController.RecycleListView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSelectDialogBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would yield a binding whose
    // getRoot returns null despite its non-null annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is some other view class.
    return new CustomSelectDialogBinding((AlertController.RecycleListView) rootView);
  }
}
