/*
 * Binds custom_select_dialog_singlechoice, a layout made of a single CheckedTextView that is both
 * the root and text1. bind skips id lookups, rejects a null root, and casts the root once for each
 * field.
 */
package cn.velmeria.lmkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.lmkit.R;

import androidx.viewbinding.ViewBinding;

public final class CustomSelectDialogSinglechoiceBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  /**
   * Same object as rootView, so toggling its checked state through either reference changes the
   * one view.
   */
  @NonNull
  public final CheckedTextView text1;

  private CustomSelectDialogSinglechoiceBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSelectDialogSinglechoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSelectDialogSinglechoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_select_dialog_singlechoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSelectDialogSinglechoiceBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so this check is the only thing that stops a binding from being built
    // around a null view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CheckedTextView text1 = (CheckedTextView) rootView;

    return new CustomSelectDialogSinglechoiceBinding((CheckedTextView) rootView, text1);
  }
}
