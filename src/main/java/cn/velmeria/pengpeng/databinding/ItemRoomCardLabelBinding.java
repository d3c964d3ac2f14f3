/*
 * Wraps the item_room_card_label layout, keeping only its ConstraintLayout root. inflate builds
 * the tree and hands it to bind, which wraps the root without looking up any child views.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemRoomCardLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemRoomCardLabelBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomCardLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomCardLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the parent only lends layout parameters. A true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_room_card_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomCardLabelBinding bind(@NonNull View rootView) {
    // Annotations are not enforced at run time, and casting null succeeds, so without this check a
    // binding with a null root would be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    return new ItemRoomCardLabelBinding((ConstraintLayout) rootView);
  }
}
