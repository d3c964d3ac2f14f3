/*
 * Inflates dialog_first_buy_coins_gift and binds its close ImageView and a LinearLayout named
 * topLayout to final fields. bind requires both views and throws NullPointerException naming
 * whichever is missing first.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class DialogFirstBuyCoinsGiftBinding implements ViewBinding {
  /**
   * Returned by getRoot; set once from the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout topLayout;

  private DialogFirstBuyCoinsGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirstBuyCoinsGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFirstBuyCoinsGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only sets layout params. When attachToParent is true the parent must exist
    // for the addView call below.
    View root = inflater.inflate(R.layout.dialog_first_buy_coins_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirstBuyCoinsGiftBinding bind(@NonNull View rootView) {
    int id;
    // Only two checks. If btnClose is missing, the block is left before topLayout is looked up.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a ConstraintLayout.
      return new DialogFirstBuyCoinsGiftBinding((ConstraintLayout) rootView, btnClose, topLayout);
    }
    // Maps the failing numeric ID to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
