/*
 * Inflates or binds the dialog_noble_gift_prompt layout and keeps its FrameLayout root, one
 * AppCompatImageView and two AppCompatTextViews as final fields. Each inflate call ends in bind.
 * bind checks the three ids in order and builds the binding only when all exist.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class DialogNobleGiftPromptBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvCheckNobleLevel;

  @NonNull
  public final AppCompatTextView tvPrompt;

  private DialogNobleGiftPromptBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView tvCheckNobleLevel,
      @NonNull AppCompatTextView tvPrompt) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvCheckNobleLevel = tvCheckNobleLevel;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNobleGiftPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is left unattached and the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNobleGiftPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view as the FrameLayout root needed by the cast in
    // bind.
    View root = inflater.inflate(R.layout.dialog_noble_gift_prompt, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNobleGiftPromptBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.ivClose;
      // The view under this id must be an AppCompatImageView or a subclass; a plain ImageView
      // makes this assignment throw ClassCastException.
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvCheckNobleLevel;
      // Same type rule as above, for AppCompatTextView.
      AppCompatTextView tvCheckNobleLevel = rootView.findViewById(id);
      if (tvCheckNobleLevel == null) {
        break missingId;
      }

      id = R.id.tvPrompt;
      AppCompatTextView tvPrompt = rootView.findViewById(id);
      if (tvPrompt == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new DialogNobleGiftPromptBinding((FrameLayout) rootView, ivClose, tvCheckNobleLevel,
          tvPrompt);
    }
    // id keeps the value of the failed lookup, so the message names ivClose, tvCheckNobleLevel or
    // tvPrompt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
