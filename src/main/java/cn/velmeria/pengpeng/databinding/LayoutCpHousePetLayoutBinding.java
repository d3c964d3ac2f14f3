/*
 * Holds typed references to the views of the pet-house layout so callers can reach each child
 * without searching the tree again. A caller either inflates the layout through one of the two
 * inflate methods or passes an already-inflated root to bind. Both paths end in bind, which finds
 * thirteen children by id and throws at the first one that is absent. Otherwise it builds an
 * instance through the private constructor. The fields are final and set once, so each binding
 * refers only to the tree it was built from.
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

import androidx.viewbinding.ViewBinding;

import chatroom.core.widget.AutoScrollTextView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;

import pet.widget.PetUnreadMsgView;
import pet.widget.PetView;

public final class LayoutCpHousePetLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the passed view to RelativeLayout, so the layout's top
   * element must be one or a ClassCastException is raised.
   */
  private final RelativeLayout rootView;

  public final RedDotView newMsgRedDot;

  public final RecyclingImageView petFoodBowl;

  public final TextView petFoodGold;

  public final LinearLayout petFoodRoot;

  public final ImageView petHouse;

  public final AutoScrollTextView petHouseTips;

  public final TextView petInRoomText;

  public final RecyclingImageView petTraveling;

  public final PetUnreadMsgView petUnreadMsg;

  public final PetView petView;

  public final RelativeLayout petViewRoot;

  public final ProgressBar petVitalityProgress;

  public final LinearLayout petVitalityRoot;

  /**
   * Private so instances come only from bind, after every reference has been checked non-null; the
   * public fields therefore never hold null.
   */
  private LayoutCpHousePetLayoutBinding(RelativeLayout rootView,
      RedDotView newMsgRedDot, RecyclingImageView petFoodBowl,
      TextView petFoodGold, LinearLayout petFoodRoot, ImageView petHouse,
      AutoScrollTextView petHouseTips, TextView petInRoomText,
      RecyclingImageView petTraveling, PetUnreadMsgView petUnreadMsg,
      PetView petView, RelativeLayout petViewRoot,
      ProgressBar petVitalityProgress, LinearLayout petVitalityRoot) {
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

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater drops the XML root's layout parameters, and the caller must
   * attach the returned root itself.
   */
  public static LayoutCpHousePetLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutCpHousePetLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root instead
    // of parent, which bind needs for its cast; parent is passed only to build layout parameters.
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_cp_house_pet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutCpHousePetLayoutBinding bind(View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming exactly the view that was
    // null; only the first missing view, in the order below, is reported.
    missingId: {
      id = R.id.newMsgRedDot;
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

      // Reached only when all thirteen lookups succeed.
      return new LayoutCpHousePetLayoutBinding((RelativeLayout) rootView, newMsgRedDot,
          petFoodBowl, petFoodGold, petFoodRoot, petHouse, petHouseTips, petInRoomText,
          petTraveling, petUnreadMsg, petView, petViewRoot, petVitalityProgress, petVitalityRoot);
    }
    // Example: if pet_food_gold were absent, the break happens with id equal to
    // R.id.pet_food_gold, and getResourceName turns it into the package-qualified name ending in
    // id/pet_food_gold for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
