/*
 * Binds common_dialog_base, whose RelativeLayout root holds an exit ImageView and a FrameLayout
 * content slot. bind checks the two child ids in order and then builds the binding.
 * dialogContentBg is not a looked-up child but the root itself, so the binding holds the root
 * under two names.
 */
package cn.velmeria.lmkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.lmkit.R;

import androidx.viewbinding.ViewBinding;

public final class CommonDialogBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView commonDialogExit;

  @NonNull
  public final FrameLayout dialogContent;

  /**
   * Same object as rootView, because bind assigns the root here rather than finding a child.
   */
  @NonNull
  public final RelativeLayout dialogContentBg;

  private CommonDialogBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView commonDialogExit, @NonNull FrameLayout dialogContent,
      @NonNull RelativeLayout dialogContentBg) {
    this.rootView = rootView;
    this.commonDialogExit = commonDialogExit;
    this.dialogContent = dialogContent;
    this.dialogContentBg = dialogContentBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; attaching is done by addView below.
    // That call throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.common_dialog_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogBaseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.common_dialog_exit;
      ImageView commonDialogExit = rootView.findViewById(id);
      if (commonDialogExit == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      FrameLayout dialogContent = rootView.findViewById(id);
      if (dialogContent == null) {
        break missingId;
      }

      // No lookup is needed because the root fills this role. The cast throws ClassCastException
      // if the root is not a RelativeLayout.
      RelativeLayout dialogContentBg = (RelativeLayout) rootView;

      return new CommonDialogBaseBinding((RelativeLayout) rootView, commonDialogExit, dialogContent,
          dialogContentBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
