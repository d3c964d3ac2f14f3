/*
 * Binds the layout_farm_guide view tree: a ConstraintLayout root and six looked-up children,
 * including a FarmLandView, a RecyclerView, a JumpTextView and a GuideHandView. inflate creates
 * the tree and passes it to bind. bind finds each child by ID, stops at the first missing one and
 * throws a NullPointerException with its name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import farm.guide.GuideHandView;
import farm.land.FarmLandView;

import home.widget.JumpTextView;

public final class LayoutFarmGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final ConstraintLayout clGuideLandContainer;

  /**
   * Refers to the same object as rootView: bind assigns the root itself here instead of searching
   * for it, so getRoot() and clRoot return the same view.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FarmLandView fakeLand1;

  @NonNull
  public final RecyclerView guideVegetableRv;

  @NonNull
  public final JumpTextView harvest;

  @NonNull
  public final GuideHandView ivHand;

  private LayoutFarmGuideBinding(@NonNull ConstraintLayout rootView, @NonNull View anchorView,
      @NonNull ConstraintLayout clGuideLandContainer, @NonNull ConstraintLayout clRoot,
      @NonNull FarmLandView fakeLand1, @NonNull RecyclerView guideVegetableRv,
      @NonNull JumpTextView harvest, @NonNull GuideHandView ivHand) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.clGuideLandContainer = clGuideLandContainer;
    this.clRoot = clRoot;
    this.fakeLand1 = fakeLand1;
    this.guideVegetableRv = guideVegetableRv;
    this.harvest = harvest;
    this.ivHand = ivHand;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFarmGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFarmGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation with attachToParent false still uses the parent for layout params; adding to the
    // parent happens explicitly and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_farm_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFarmGuideBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.anchorView;
      View anchorView = rootView.findViewById(id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.clGuideLandContainer;
      ConstraintLayout clGuideLandContainer = rootView.findViewById(id);
      if (clGuideLandContainer == null) {
        break missingId;
      }

      // Neither a lookup nor a null check is done: this reference is the root itself. A root that
      // is not a ConstraintLayout throws ClassCastException here, before the remaining children
      // are searched.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // The layout's ID is fake_land_1 while the field is fakeLand1; when this view is missing,
      // the exception reports the underscored name.
      id = R.id.fake_land_1;
      FarmLandView fakeLand1 = rootView.findViewById(id);
      if (fakeLand1 == null) {
        break missingId;
      }

      id = R.id.guideVegetableRv;
      RecyclerView guideVegetableRv = rootView.findViewById(id);
      if (guideVegetableRv == null) {
        break missingId;
      }

      id = R.id.harvest;
      JumpTextView harvest = rootView.findViewById(id);
      if (harvest == null) {
        break missingId;
      }

      id = R.id.ivHand;
      GuideHandView ivHand = rootView.findViewById(id);
      if (ivHand == null) {
        break missingId;
      }

      return new LayoutFarmGuideBinding((ConstraintLayout) rootView, anchorView,
          clGuideLandContainer, clRoot, fakeLand1, guideVegetableRv, harvest, ivHand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
