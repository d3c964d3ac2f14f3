/*
 * Binds the pet_upgrade_dialog layout: a LinearLayout root with a RecyclingImageView and two
 * TextViews, each exposed as a final field. inflate creates the tree and passes it to bind. bind
 * resolves the three IDs and constructs the binding only when all of them exist; otherwise it
 * throws with the resource name of the first missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class PetUpgradeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclingImageView petUpgradeAvatar;

  @NonNull
  public final TextView petUpgradeDescribe;

  @NonNull
  public final TextView petUpgradeGradeValue;

  private PetUpgradeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclingImageView petUpgradeAvatar, @NonNull TextView petUpgradeDescribe,
      @NonNull TextView petUpgradeGradeValue) {
    this.rootView = rootView;
    this.petUpgradeAvatar = petUpgradeAvatar;
    this.petUpgradeDescribe = petUpgradeDescribe;
    this.petUpgradeGradeValue = petUpgradeGradeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the root takes its layout params from parent when one is given, while
    // the returned view stays the layout root. addView on a null parent throws.
    View root = inflater.inflate(R.layout.pet_upgrade_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetUpgradeDialogBinding bind(@NonNull View rootView) {
    // Breaks out at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.pet_upgrade_avatar;
      // Assigning to RecyclingImageView casts the found view, so the layout must declare that
      // class under pet_upgrade_avatar, or a ClassCastException occurs.
      RecyclingImageView petUpgradeAvatar = rootView.findViewById(id);
      if (petUpgradeAvatar == null) {
        break missingId;
      }

      id = R.id.pet_upgrade_describe;
      TextView petUpgradeDescribe = rootView.findViewById(id);
      if (petUpgradeDescribe == null) {
        break missingId;
      }

      id = R.id.pet_upgrade_grade_value;
      TextView petUpgradeGradeValue = rootView.findViewById(id);
      if (petUpgradeGradeValue == null) {
        break missingId;
      }

      // Casting the root to LinearLayout requires the layout's top element to be a LinearLayout.
      return new PetUpgradeDialogBinding((LinearLayout) rootView, petUpgradeAvatar,
          petUpgradeDescribe, petUpgradeGradeValue);
    }
    // The name comes in full resource form, ending in, for instance, id/pet_upgrade_describe.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
