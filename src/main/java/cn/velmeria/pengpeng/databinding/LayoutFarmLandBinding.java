/*
 * Binds the farm land layout: the inflate methods build the view tree and bind looks up its twelve
 * children, the collect, harvest and planting buttons and nine land views. They are kept in final
 * fields. Bind checks them in a fixed order and throws on the first id that is not found, so an
 * object is built only when every child is present.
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

import farm.land.FarmLandView;

import home.widget.JumpTextView;

/**
 * Created only through bind, directly or through inflate, since the constructor is private; all
 * twelve view fields and the root are non-null once an instance exists.
 */
public final class LayoutFarmLandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final JumpTextView collect;

  @NonNull
  public final JumpTextView harvest;

  /**
   * The nine land views are separate fields with separate ids, not an array, so code that handles
   * every plot must name land1 through land9 one by one.
   */
  @NonNull
  public final FarmLandView land1;

  @NonNull
  public final FarmLandView land2;

  @NonNull
  public final FarmLandView land3;

  @NonNull
  public final FarmLandView land4;

  @NonNull
  public final FarmLandView land5;

  @NonNull
  public final FarmLandView land6;

  @NonNull
  public final FarmLandView land7;

  @NonNull
  public final FarmLandView land8;

  @NonNull
  public final FarmLandView land9;

  @NonNull
  public final JumpTextView planting;

  private LayoutFarmLandBinding(@NonNull ConstraintLayout rootView, @NonNull JumpTextView collect,
      @NonNull JumpTextView harvest, @NonNull FarmLandView land1, @NonNull FarmLandView land2,
      @NonNull FarmLandView land3, @NonNull FarmLandView land4, @NonNull FarmLandView land5,
      @NonNull FarmLandView land6, @NonNull FarmLandView land7, @NonNull FarmLandView land8,
      @NonNull FarmLandView land9, @NonNull JumpTextView planting) {
    this.rootView = rootView;
    this.collect = collect;
    this.harvest = harvest;
    this.land1 = land1;
    this.land2 = land2;
    this.land3 = land3;
    this.land4 = land4;
    this.land5 = land5;
    this.land6 = land6;
    this.land7 = land7;
    this.land8 = land8;
    this.land9 = land9;
    this.planting = planting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFarmLandBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFarmLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false at inflation so that bind receives the inflated root itself; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.layout_farm_land, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFarmLandBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // id is updated before every lookup so that breaking out of the block leaves it naming the
    // failed view.
    missingId: {
      id = R.id.collect;
      JumpTextView collect = rootView.findViewById(id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.harvest;
      JumpTextView harvest = rootView.findViewById(id);
      if (harvest == null) {
        break missingId;
      }

      // Plots are checked from land1 upward, so if land3 and land7 are both missing only land3 is
      // reported.
      id = R.id.land1;
      FarmLandView land1 = rootView.findViewById(id);
      if (land1 == null) {
        break missingId;
      }

      id = R.id.land2;
      FarmLandView land2 = rootView.findViewById(id);
      if (land2 == null) {
        break missingId;
      }

      id = R.id.land3;
      FarmLandView land3 = rootView.findViewById(id);
      if (land3 == null) {
        break missingId;
      }

      id = R.id.land4;
      FarmLandView land4 = rootView.findViewById(id);
      if (land4 == null) {
        break missingId;
      }

      id = R.id.land5;
      FarmLandView land5 = rootView.findViewById(id);
      if (land5 == null) {
        break missingId;
      }

      id = R.id.land6;
      FarmLandView land6 = rootView.findViewById(id);
      if (land6 == null) {
        break missingId;
      }

      id = R.id.land7;
      FarmLandView land7 = rootView.findViewById(id);
      if (land7 == null) {
        break missingId;
      }

      id = R.id.land8;
      FarmLandView land8 = rootView.findViewById(id);
      if (land8 == null) {
        break missingId;
      }

      id = R.id.land9;
      FarmLandView land9 = rootView.findViewById(id);
      if (land9 == null) {
        break missingId;
      }

      id = R.id.planting;
      JumpTextView planting = rootView.findViewById(id);
      if (planting == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root of another class fails here with
      // a ClassCastException.
      return new LayoutFarmLandBinding((ConstraintLayout) rootView, collect, harvest, land1, land2,
          land3, land4, land5, land6, land7, land8, land9, planting);
    }
    // Only a break reaches this line; the resource name gives a readable id of the form
    // package:id/land3 in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
