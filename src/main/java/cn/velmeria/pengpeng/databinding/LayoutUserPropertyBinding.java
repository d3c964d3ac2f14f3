/*
 * Binds the layout_user_property layout, a ConstraintLayout root made of seven included
 * sub-layouts, each exposed as its own binding object rather than as a raw view. Inflation funnels
 * into bind, which finds each include's root view by id and hands it to the matching binding
 * type's bind. It stops at the first id that finds nothing, throwing NullPointerException with
 * that id's resource name. The resulting fields are fixed at construction and refer into the one
 * view tree returned by getRoot.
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

public final class LayoutUserPropertyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutMineHeaderBinding layoutMineHeader;

  @NonNull
  public final LayoutOtherHeaderBinding layoutOtherHeader;

  @NonNull
  public final LayoutProfileUserPraiseBinding layoutPraise;

  /**
   * The field name and its binding type differ: this is the include with id layoutUserAvatar,
   * bound with LayoutProfileUserRelationBinding.
   */
  @NonNull
  public final LayoutProfileUserRelationBinding layoutUserAvatar;

  @NonNull
  public final LayoutProfileUserCoupleBinding layoutUserCouple;

  @NonNull
  public final LayoutProfileUserDetailsBinding layoutUserDetails;

  @NonNull
  public final LayoutProfileUserPetBinding layoutUserPet;

  /**
   * Private, so instances only come from bind, which has already checked that every include was
   * found.
   */
  private LayoutUserPropertyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutMineHeaderBinding layoutMineHeader,
      @NonNull LayoutOtherHeaderBinding layoutOtherHeader,
      @NonNull LayoutProfileUserPraiseBinding layoutPraise,
      @NonNull LayoutProfileUserRelationBinding layoutUserAvatar,
      @NonNull LayoutProfileUserCoupleBinding layoutUserCouple,
      @NonNull LayoutProfileUserDetailsBinding layoutUserDetails,
      @NonNull LayoutProfileUserPetBinding layoutUserPet) {
    this.rootView = rootView;
    this.layoutMineHeader = layoutMineHeader;
    this.layoutOtherHeader = layoutOtherHeader;
    this.layoutPraise = layoutPraise;
    this.layoutUserAvatar = layoutUserAvatar;
    this.layoutUserCouple = layoutUserCouple;
    this.layoutUserDetails = layoutUserDetails;
    this.layoutUserPet = layoutUserPet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserPropertyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params can be resolved; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.layout_user_property, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserPropertyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layoutMineHeader;
      // The include is looked up as a plain View; its typed children are resolved by the nested
      // bind on the next line, so this null check only covers the include's own root.
      View layoutMineHeader = rootView.findViewById(id);
      if (layoutMineHeader == null) {
        break missingId;
      }
      // Each nested bind runs right after its include is found and before the next include is
      // looked up, so the order of all checks follows the order of these blocks.
      LayoutMineHeaderBinding binding_layoutMineHeader = LayoutMineHeaderBinding.bind(layoutMineHeader);

      id = R.id.layoutOtherHeader;
      View layoutOtherHeader = rootView.findViewById(id);
      if (layoutOtherHeader == null) {
        break missingId;
      }
      LayoutOtherHeaderBinding binding_layoutOtherHeader = LayoutOtherHeaderBinding.bind(layoutOtherHeader);

      id = R.id.layoutPraise;
      View layoutPraise = rootView.findViewById(id);
      if (layoutPraise == null) {
        break missingId;
      }
      LayoutProfileUserPraiseBinding binding_layoutPraise = LayoutProfileUserPraiseBinding.bind(layoutPraise);

      id = R.id.layoutUserAvatar;
      View layoutUserAvatar = rootView.findViewById(id);
      if (layoutUserAvatar == null) {
        break missingId;
      }
      LayoutProfileUserRelationBinding binding_layoutUserAvatar = LayoutProfileUserRelationBinding.bind(layoutUserAvatar);

      id = R.id.layoutUserCouple;
      View layoutUserCouple = rootView.findViewById(id);
      if (layoutUserCouple == null) {
        break missingId;
      }
      LayoutProfileUserCoupleBinding binding_layoutUserCouple = LayoutProfileUserCoupleBinding.bind(layoutUserCouple);

      id = R.id.layoutUserDetails;
      View layoutUserDetails = rootView.findViewById(id);
      if (layoutUserDetails == null) {
        break missingId;
      }
      LayoutProfileUserDetailsBinding binding_layoutUserDetails = LayoutProfileUserDetailsBinding.bind(layoutUserDetails);

      id = R.id.layoutUserPet;
      View layoutUserPet = rootView.findViewById(id);
      if (layoutUserPet == null) {
        break missingId;
      }
      LayoutProfileUserPetBinding binding_layoutUserPet = LayoutProfileUserPetBinding.bind(layoutUserPet);

      // Reached only when all seven includes were found; the root cast fails with
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new LayoutUserPropertyBinding((ConstraintLayout) rootView, binding_layoutMineHeader,
          binding_layoutOtherHeader, binding_layoutPraise, binding_layoutUserAvatar,
          binding_layoutUserCouple, binding_layoutUserDetails, binding_layoutUserPet);
    }
    // For example, if layoutPraise is absent, the first two includes bind and id still holds
    // R.id.layoutPraise at the break. The message then ends with its resource name, of the form
    // package:id/layoutPraise.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
