/*
 * Binds the common_button_dialod_base layout: a LinearLayout root holding a title, a content
 * container, and a button row with negative, neutral and positive TextViews. inflate builds the
 * tree and delegates to bind. bind looks up all six views in a fixed order and constructs the
 * binding only when each one is found. The fields are final and set once, so a binding stays tied
 * to the single view tree it was built from.
 */
package cn.velmeria.lmkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.lmkit.R;

import androidx.viewbinding.ViewBinding;

public final class CommonButtonDialodBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonDialogContent;

  @NonNull
  public final TextView buttonDialogTitle;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView dialogNegativeButton;

  @NonNull
  public final TextView dialogNeutralButton;

  @NonNull
  public final TextView dialogPositiveButton;

  private CommonButtonDialodBaseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonDialogContent, @NonNull TextView buttonDialogTitle,
      @NonNull LinearLayout buttonLayout, @NonNull TextView dialogNegativeButton,
      @NonNull TextView dialogNeutralButton, @NonNull TextView dialogPositiveButton) {
    this.rootView = rootView;
    this.buttonDialogContent = buttonDialogContent;
    this.buttonDialogTitle = buttonDialogTitle;
    this.buttonLayout = buttonLayout;
    this.dialogNegativeButton = dialogNegativeButton;
    this.dialogNeutralButton = dialogNeutralButton;
    this.dialogPositiveButton = dialogPositiveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonButtonDialodBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonButtonDialodBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens only through addView below. A true
    // attachToParent with a null parent therefore throws NullPointerException at that call.
    View root = inflater.inflate(R.layout.common_button_dialod_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonButtonDialodBaseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in declaration order, so only the first absent view is reported. If both
    // button_layout and dialog_positive_button are missing, the message names button_layout.
    missingId: {
      id = R.id.button_dialog_content;
      LinearLayout buttonDialogContent = rootView.findViewById(id);
      if (buttonDialogContent == null) {
        break missingId;
      }

      id = R.id.button_dialog_title;
      TextView buttonDialogTitle = rootView.findViewById(id);
      if (buttonDialogTitle == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.dialog_negative_button;
      TextView dialogNegativeButton = rootView.findViewById(id);
      if (dialogNegativeButton == null) {
        break missingId;
      }

      id = R.id.dialog_neutral_button;
      TextView dialogNeutralButton = rootView.findViewById(id);
      if (dialogNeutralButton == null) {
        break missingId;
      }

      id = R.id.dialog_positive_button;
      TextView dialogPositiveButton = rootView.findViewById(id);
      if (dialogPositiveButton == null) {
        break missingId;
      }

      return new CommonButtonDialodBaseBinding((LinearLayout) rootView, buttonDialogContent,
          buttonDialogTitle, buttonLayout, dialogNegativeButton, dialogNeutralButton,
          dialogPositiveButton);
    }
    // getResourceName turns the int id into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
