/*
 * Binds the five child views of the pet layout, including a CpHousePetLayout and a Space anchor,
 * to typed fields. The inflate overloads inflate the layout and pass the root to bind, which can
 * also be called directly on an inflated root. bind checks each id in a fixed order and throws a
 * NullPointerException with the first missing id's resource name, so every field of a returned
 * instance is set. The root is cast to ConstraintLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import couple.cphouse.house.pet.CpHousePetLayout;

public final class LayoutCpHousePetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the legacy Space widget; it is required by bind like the visible views.
   */
  @NonNull
  public final Space anchorView2;

  @NonNull
  public final ImageView ivPetDetail;

  /**
   * Bound from the id iv_pet_receive, so renaming this field does not change which layout entry is
   * looked up.
   */
  @NonNull
  public final ImageView ivPetReceive;

  @NonNull
  public final CpHousePetLayout petLayout;

  @NonNull
  public final RelativeLayout rlPetDetail;

  /**
   * Reached only from bind once all five lookups succeed.
   */
  private LayoutCpHousePetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space anchorView2, @NonNull ImageView ivPetDetail, @NonNull ImageView ivPetReceive,
      @NonNull CpHousePetLayout petLayout, @NonNull RelativeLayout rlPetDetail) {
    this.rootView = rootView;
    this.anchorView2 = anchorView2;
    this.ivPetDetail = ivPetDetail;
    this.ivPetReceive = ivPetReceive;
    this.petLayout = petLayout;
    this.rlPetDetail = rlPetDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCpHousePetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCpHousePetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives layout parameters that match the
    // parent; addView below does the attaching when asked and needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.layout_cp_house_pet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCpHousePetBinding bind(@NonNull View rootView) {
    // Keeps the current lookup's id so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.anchorView2;
      Space anchorView2 = rootView.findViewById(id);
      if (anchorView2 == null) {
        break missingId;
      }

      id = R.id.ivPetDetail;
      ImageView ivPetDetail = rootView.findViewById(id);
      if (ivPetDetail == null) {
        break missingId;
      }

      // This id uses snake_case while the other ids here use camelCase, so a layout edit must keep
      // this exact id.
      id = R.id.iv_pet_receive;
      ImageView ivPetReceive = rootView.findViewById(id);
      if (ivPetReceive == null) {
        break missingId;
      }

      id = R.id.petLayout;
      CpHousePetLayout petLayout = rootView.findViewById(id);
      if (petLayout == null) {
        break missingId;
      }

      id = R.id.rlPetDetail;
      RelativeLayout rlPetDetail = rootView.findViewById(id);
      if (rlPetDetail == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new LayoutCpHousePetBinding((ConstraintLayout) rootView, anchorView2, ivPetDetail,
          ivPetReceive, petLayout, rlPetDetail);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
