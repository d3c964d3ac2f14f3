/*
 * Wraps the pet in-room layout, a RelativeLayout with five typed children: a PetView, reply and
 * time sub-layouts, a gift image and an ImageView. The inflate overloads inflate the layout
 * resource and pass it to bind. bind looks up each child by ID and throws naming the first missing
 * one, or otherwise builds the binding through the private constructor.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import pet.widget.PetInRoomTimeLayout;
import pet.widget.PetReplyLayout;
import pet.widget.PetView;

public final class LayoutPetInRoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTypeCp;

  @NonNull
  public final RecyclingImageView petGift;

  @NonNull
  public final PetInRoomTimeLayout petInRoomTime;

  @NonNull
  public final PetReplyLayout petReplyLayout;

  @NonNull
  public final PetView petView;

  /**
   * Private, so every instance comes from bind with all five views already checked non-null.
   */
  private LayoutPetInRoomBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTypeCp,
      @NonNull RecyclingImageView petGift, @NonNull PetInRoomTimeLayout petInRoomTime,
      @NonNull PetReplyLayout petReplyLayout, @NonNull PetView petView) {
    this.rootView = rootView;
    this.ivTypeCp = ivTypeCp;
    this.petGift = petGift;
    this.petInRoomTime = petInRoomTime;
    this.petReplyLayout = petReplyLayout;
    this.petView = petView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPetInRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPetInRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can produce matching layout params; attachment happens
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_pet_in_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPetInRoomBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Checks run iv_type_cp, pet_gift, pet_in_room_time, pet_reply_layout, pet_view; when
      // several are missing, the earliest in this order is reported.
      id = R.id.iv_type_cp;
      ImageView ivTypeCp = rootView.findViewById(id);
      if (ivTypeCp == null) {
        break missingId;
      }

      id = R.id.pet_gift;
      RecyclingImageView petGift = rootView.findViewById(id);
      if (petGift == null) {
        break missingId;
      }

      id = R.id.pet_in_room_time;
      PetInRoomTimeLayout petInRoomTime = rootView.findViewById(id);
      if (petInRoomTime == null) {
        break missingId;
      }

      id = R.id.pet_reply_layout;
      PetReplyLayout petReplyLayout = rootView.findViewById(id);
      if (petReplyLayout == null) {
        break missingId;
      }

      // The pet house layout also uses the pet_view ID, but the search here covers only this
      // rootView's subtree, so the two bindings do not pick up each other's view.
      id = R.id.pet_view;
      PetView petView = rootView.findViewById(id);
      if (petView == null) {
        break missingId;
      }

      // Throws ClassCastException if the supplied root is not a RelativeLayout.
      return new LayoutPetInRoomBinding((RelativeLayout) rootView, ivTypeCp, petGift,
          petInRoomTime, petReplyLayout, petView);
    }
    // id still holds the ID whose lookup returned null, and getResourceName renders it as
    // package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
