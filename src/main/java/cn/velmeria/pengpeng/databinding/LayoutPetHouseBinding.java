/*
 * Wraps the pet house layout, a RelativeLayout holding thirteen typed child views, so callers
 * reach each child through a final field instead of repeated lookups. Either inflate overload
 * reads the layout resource and hands the new tree to bind. bind finds every child by ID, throws
 * if any is absent, and otherwise passes them all to the private constructor. Callers that already
 * hold an inflated tree can call bind directly. Once built, the binding holds fixed references and
 * does no further lookups.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import chatroom.core.widget.AutoScrollTextView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;

import pet.widget.PetUnreadMsgView;
import pet.widget.PetView;

public final class LayoutPetHouseBinding implements ViewBinding {
  /**
   * Top view of the tree as cast in bind; callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RedDotView newMsgRedDot;

  @NonNull
  public final RecyclingImageView petFoodBowl;

  @NonNull
  public final TextView petFoodGold;

  @NonNull
  public final LinearLayout petFoodRoot;

  @NonNull
  public final ImageView petHouse;

  @NonNull
  public final AutoScrollTextView petHouseTips;

  @NonNull
  public final TextView petInRoomText;

  @NonNull
  public final RecyclingImageView petTraveling;

  @NonNull
  public final PetUnreadMsgView petUnreadMsg;

  @NonNull
  public final PetView petView;

  @NonNull
  public final RelativeLayout petViewRoot;

  @NonNull
  public final ProgressBar petVitalityProgress;

  @NonNull
  public final LinearLayout petVitalityRoot;

  /**
   * Private, so bind is the only way to build a binding, and it checks that every argument was
   * found and is non-null before calling this.
   */
  private LayoutPetHouseBinding(@NonNull RelativeLayout rootView, @NonNull RedDotView newMsgRedDot,
      @NonNull RecyclingImageView petFoodBowl, @NonNull TextView petFoodGold,
      @NonNull LinearLayout petFoodRoot, @NonNull ImageView petHouse,
      @NonNull AutoScrollTextView petHouseTips, @NonNull TextView petInRoomText,
      @NonNull RecyclingImageView petTraveling, @NonNull PetUnreadMsgView petUnreadMsg,
      @NonNull PetView petView, @NonNull RelativeLayout petViewRoot,
      @NonNull ProgressBar petVitalityProgress, @NonNull LinearLayout petVitalityRoot) {
    this.rootView = rootView;
    this.newMsgRedDot = newMsgRedDot;
    this.petFoodBowl = petFoodBowl;
    this.petFoodGold = petFoodGold;
    this.petFoodRoot = petFoodRoot;
    this.petHouse = petHouse;
    this.petHouseTips = petHouseTips;
    this.petInRoomText = petInRoomText;
    this.petTraveling = petTraveling;
    this.petUnreadMsg = petUnreadMsg;
    this.petView = petView;
    this.petViewRoot = petViewRoot;
    this.petVitalityProgress = petVitalityProgress;
    this.petVitalityRoot = petVitalityRoot;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind, typed narrowly so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPetHouseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // container; the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPetHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from the parent's type without adding it; attachment is done separately below.
    View root = inflater.inflate(R.layout.layout_pet_house, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that case requires a non-null parent; the
      // root is added as the last child of parent.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child ID throws only after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutPetHouseBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed check breaks out of this labeled block with id still holding the ID looked up
    // last; the return inside the block is what skips the throw below.
    missingId: {
      // Lookups run in this fixed order, so when several children are missing, the first in the
      // sequence is the one named; e.g. with both pet_food_bowl and pet_house absent, the break
      // happens at pet_food_bowl and the message names it.
      id = R.id.newMsgRedDot;
      // findViewById searches rootView and its descendants and returns the first match, so a
      // duplicated ID in the layout binds whichever view is found first.
      RedDotView newMsgRedDot = rootView.findViewById(id);
      if (newMsgRedDot == null) {
        break missingId;
      }

      id = R.id.pet_food_bowl;
      RecyclingImageView petFoodBowl = rootView.findViewById(id);
      if (petFoodBowl == null) {
        break missingId;
      }

      id = R.id.pet_food_gold;
      TextView petFoodGold = rootView.findViewById(id);
      if (petFoodGold == null) {
        break missingId;
      }

      id = R.id.pet_food_root;
      LinearLayout petFoodRoot = rootView.findViewById(id);
      if (petFoodRoot == null) {
        break missingId;
      }

      id = R.id.pet_house;
      ImageView petHouse = rootView.findViewById(id);
      if (petHouse == null) {
        break missingId;
      }

      id = R.id.pet_house_tips;
      AutoScrollTextView petHouseTips = rootView.findViewById(id);
      if (petHouseTips == null) {
        break missingId;
      }

      id = R.id.pet_in_room_text;
      TextView petInRoomText = rootView.findViewById(id);
      if (petInRoomText == null) {
        break missingId;
      }

      id = R.id.pet_traveling;
      RecyclingImageView petTraveling = rootView.findViewById(id);
      if (petTraveling == null) {
        break missingId;
      }

      id = R.id.pet_unread_msg;
      PetUnreadMsgView petUnreadMsg = rootView.findViewById(id);
      if (petUnreadMsg == null) {
        break missingId;
      }

      id = R.id.pet_view;
      PetView petView = rootView.findViewById(id);
      if (petView == null) {
        break missingId;
      }

      id = R.id.pet_view_root;
      RelativeLayout petViewRoot = rootView.findViewById(id);
      if (petViewRoot == null) {
        break missingId;
      }

      id = R.id.pet_vitality_progress;
      ProgressBar petVitalityProgress = rootView.findViewById(id);
      if (petVitalityProgress == null) {
        break missingId;
      }

      id = R.id.pet_vitality_root;
      LinearLayout petVitalityRoot = rootView.findViewById(id);
      if (petVitalityRoot == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout; a tree with any other root type gets a
      // ClassCastException here even when every child was found.
      return new LayoutPetHouseBinding((RelativeLayout) rootView, newMsgRedDot, petFoodBowl,
          petFoodGold, petFoodRoot, petHouse, petHouseTips, petInRoomText, petTraveling,
          petUnreadMsg, petView, petViewRoot, petVitalityProgress, petVitalityRoot);
    }
    // Runs only after a break; getResourceName turns the numeric ID into its full
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
