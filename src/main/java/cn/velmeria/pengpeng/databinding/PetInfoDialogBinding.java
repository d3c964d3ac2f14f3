/*
 * Gathers the fifteen child views of the pet_info_dialog layout, which sit under a LinearLayout
 * root, into public final fields. The two inflate overloads inflate the layout and pass its root
 * to bind. bind fetches each child by ID and throws at the first one that is absent; otherwise it
 * calls the private constructor with every view. Two fields use view classes from outside the
 * framework, RecyclingImageView and RenlaliaRankFlipper, so the layout must declare those exact
 * classes under their IDs.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import home.widget.RenlaliaRankFlipper;

public final class PetInfoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView petAdoptDate;

  @NonNull
  public final RecyclingImageView petAvatar;

  @NonNull
  public final TextView petBeHitCount;

  @NonNull
  public final ImageView petBuy;

  @NonNull
  public final TextView petGiveLikeCount;

  @NonNull
  public final TextView petGrade;

  @NonNull
  public final ImageView petHelp;

  @NonNull
  public final RenlaliaRankFlipper petInfoHornViewFlipper;

  @NonNull
  public final TextView petName;

  @NonNull
  public final TextView petOwnerGender;

  @NonNull
  public final TextView petPhysicalPower;

  @NonNull
  public final TextView petReceiveGiftCount;

  @NonNull
  public final TextView petShowId;

  @NonNull
  public final TextView petSignature;

  @NonNull
  public final ProgressBar petVitalityProgress;

  /**
   * Takes sixteen views in the order bind passes them. Because many parameters share the TextView
   * type, swapping two arguments would still compile but would wire fields to the wrong views.
   */
  private PetInfoDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView petAdoptDate,
      @NonNull RecyclingImageView petAvatar, @NonNull TextView petBeHitCount,
      @NonNull ImageView petBuy, @NonNull TextView petGiveLikeCount, @NonNull TextView petGrade,
      @NonNull ImageView petHelp, @NonNull RenlaliaRankFlipper petInfoHornViewFlipper,
      @NonNull TextView petName, @NonNull TextView petOwnerGender,
      @NonNull TextView petPhysicalPower, @NonNull TextView petReceiveGiftCount,
      @NonNull TextView petShowId, @NonNull TextView petSignature,
      @NonNull ProgressBar petVitalityProgress) {
    this.rootView = rootView;
    this.petAdoptDate = petAdoptDate;
    this.petAvatar = petAvatar;
    this.petBeHitCount = petBeHitCount;
    this.petBuy = petBuy;
    this.petGiveLikeCount = petGiveLikeCount;
    this.petGrade = petGrade;
    this.petHelp = petHelp;
    this.petInfoHornViewFlipper = petInfoHornViewFlipper;
    this.petName = petName;
    this.petOwnerGender = petOwnerGender;
    this.petPhysicalPower = petPhysicalPower;
    this.petReceiveGiftCount = petReceiveGiftCount;
    this.petShowId = petShowId;
    this.petSignature = petSignature;
    this.petVitalityProgress = petVitalityProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root while still
    // applying the parent's layout params. addView then attaches the root, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.pet_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetInfoDialogBinding bind(@NonNull View rootView) {
    // Breaks out at the first required view that is missing and reports its ID.
    int id;
    // The IDs are checked in alphabetical order, and that is also the order in which an absent
    // view is detected. For example, if pet_grade and pet_name are both absent, the exception
    // names pet_grade.
    missingId: {
      id = R.id.pet_adopt_date;
      TextView petAdoptDate = rootView.findViewById(id);
      if (petAdoptDate == null) {
        break missingId;
      }

      id = R.id.pet_avatar;
      // Assigning the result to RecyclingImageView casts the found view, so a plain ImageView
      // under pet_avatar throws ClassCastException rather than being reported as missing.
      RecyclingImageView petAvatar = rootView.findViewById(id);
      if (petAvatar == null) {
        break missingId;
      }

      id = R.id.pet_be_hit_count;
      TextView petBeHitCount = rootView.findViewById(id);
      if (petBeHitCount == null) {
        break missingId;
      }

      id = R.id.pet_buy;
      ImageView petBuy = rootView.findViewById(id);
      if (petBuy == null) {
        break missingId;
      }

      id = R.id.pet_give_like_count;
      TextView petGiveLikeCount = rootView.findViewById(id);
      if (petGiveLikeCount == null) {
        break missingId;
      }

      id = R.id.pet_grade;
      TextView petGrade = rootView.findViewById(id);
      if (petGrade == null) {
        break missingId;
      }

      id = R.id.pet_help;
      ImageView petHelp = rootView.findViewById(id);
      if (petHelp == null) {
        break missingId;
      }

      id = R.id.pet_info_horn_view_flipper;
      // The view under this ID must be a RenlaliaRankFlipper; a different type in the layout causes
      // a ClassCastException at this assignment.
      RenlaliaRankFlipper petInfoHornViewFlipper = rootView.findViewById(id);
      if (petInfoHornViewFlipper == null) {
        break missingId;
      }

      id = R.id.pet_name;
      TextView petName = rootView.findViewById(id);
      if (petName == null) {
        break missingId;
      }

      id = R.id.pet_owner_gender;
      TextView petOwnerGender = rootView.findViewById(id);
      if (petOwnerGender == null) {
        break missingId;
      }

      id = R.id.pet_physical_power;
      TextView petPhysicalPower = rootView.findViewById(id);
      if (petPhysicalPower == null) {
        break missingId;
      }

      id = R.id.pet_receive_gift_count;
      TextView petReceiveGiftCount = rootView.findViewById(id);
      if (petReceiveGiftCount == null) {
        break missingId;
      }

      id = R.id.pet_show_id;
      TextView petShowId = rootView.findViewById(id);
      if (petShowId == null) {
        break missingId;
      }

      id = R.id.pet_signature;
      TextView petSignature = rootView.findViewById(id);
      if (petSignature == null) {
        break missingId;
      }

      id = R.id.pet_vitality_progress;
      ProgressBar petVitalityProgress = rootView.findViewById(id);
      if (petVitalityProgress == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned non-null. The root must also be a
      // LinearLayout, or the cast throws ClassCastException.
      return new PetInfoDialogBinding((LinearLayout) rootView, petAdoptDate, petAvatar,
          petBeHitCount, petBuy, petGiveLikeCount, petGrade, petHelp, petInfoHornViewFlipper,
          petName, petOwnerGender, petPhysicalPower, petReceiveGiftCount, petShowId, petSignature,
          petVitalityProgress);
    }
    // getResourceName yields the package:type/entry form, so a missing pet_signature appears with
    // a name ending in id/pet_signature. The exception type is NullPointerException even though no
    // null reference was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
