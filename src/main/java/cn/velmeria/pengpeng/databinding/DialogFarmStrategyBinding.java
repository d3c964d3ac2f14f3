/*
 * Binds the dialog_farm_strategy layout: a confirm button and two text views, content and title,
 * held with the ConstraintLayout root. inflate produces the tree and hands it to bind, which
 * requires all three IDs and throws on the first one that is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class DialogFarmStrategyBinding implements ViewBinding {
  /**
   * Exposed only via getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the other views here, this one is an AppCompatButton, so it gets a button view from the
   * layout.
   */
  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogFarmStrategyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnConfirm, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFarmStrategyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFarmStrategyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if present, supplies layout params only. Attaching is done below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_farm_strategy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFarmStrategyBinding bind(@NonNull View rootView) {
    int id;
    // The checks run btnConfirm, tvContent, tvTitle. If the title alone is missing, id ends as
    // tvTitle when the block is left.
    missingId: {
      id = R.id.btnConfirm;
      AppCompatButton btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root must be a ConstraintLayout, or the
      // cast throws.
      return new DialogFarmStrategyBinding((ConstraintLayout) rootView, btnConfirm, tvContent,
          tvTitle);
    }
    // The failing ID's resource name becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
