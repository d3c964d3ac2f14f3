/*
 * Binds the farm land layout, whose root is a ConstraintLayout holding nine required views, among
 * them two SVGAImageView views, a YWSVGAView and a ProgressBar. Unlike the bindings that attach on
 * inflate, inflate here creates a new root from the layout, adds it to a parent only when asked,
 * and passes that root to bind. bind checks each id in field order and casts the root to
 * ConstraintLayout, which getRoot returns.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import common.svga.YWSVGAView;

import androidx.viewbinding.ViewBinding;

import image.view.WebImageProxyView;

public final class ViewFarmLandViewBinding implements ViewBinding {
  /**
   * The inflated layout's top view, typed as ConstraintLayout because bind casts it to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebImageProxyView farmerAvatar;

  @NonNull
  public final Space farmerAvatarSpace;

  @NonNull
  public final YWSVGAView land;

  @NonNull
  public final ImageView landIcon;

  @NonNull
  public final TextView landIconExplain;

  @NonNull
  public final SVGAImageView pestImage;

  @NonNull
  public final SVGAImageView plant;

  @NonNull
  public final ProgressBar plantGrowingProgress;

  @NonNull
  public final TextView plantGrowingTime;

  private ViewFarmLandViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebImageProxyView farmerAvatar, @NonNull Space farmerAvatarSpace,
      @NonNull YWSVGAView land, @NonNull ImageView landIcon, @NonNull TextView landIconExplain,
      @NonNull SVGAImageView pestImage, @NonNull SVGAImageView plant,
      @NonNull ProgressBar plantGrowingProgress, @NonNull TextView plantGrowingTime) {
    this.rootView = rootView;
    this.farmerAvatar = farmerAvatar;
    this.farmerAvatarSpace = farmerAvatarSpace;
    this.land = land;
    this.landIcon = landIcon;
    this.landIconExplain = landIconExplain;
    this.pestImage = pestImage;
    this.plant = plant;
    this.plantGrowingProgress = plantGrowingProgress;
    this.plantGrowingTime = plantGrowingTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFarmLandViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the new root carries no layout params until a
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFarmLandViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent for
    // the new root without attaching it, and returns the new root rather than parent.
    View root = inflater.inflate(R.layout.view_farm_land_view, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFarmLandViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The nine lookups run in field order, and the block is left at the first miss, so id names
    // that view.
    missingId: {
      id = R.id.farmerAvatar;
      WebImageProxyView farmerAvatar = rootView.findViewById(id);
      if (farmerAvatar == null) {
        break missingId;
      }

      id = R.id.farmerAvatarSpace;
      Space farmerAvatarSpace = rootView.findViewById(id);
      if (farmerAvatarSpace == null) {
        break missingId;
      }

      id = R.id.land;
      YWSVGAView land = rootView.findViewById(id);
      if (land == null) {
        break missingId;
      }

      id = R.id.landIcon;
      ImageView landIcon = rootView.findViewById(id);
      if (landIcon == null) {
        break missingId;
      }

      id = R.id.landIconExplain;
      TextView landIconExplain = rootView.findViewById(id);
      if (landIconExplain == null) {
        break missingId;
      }

      id = R.id.pestImage;
      SVGAImageView pestImage = rootView.findViewById(id);
      if (pestImage == null) {
        break missingId;
      }

      id = R.id.plant;
      SVGAImageView plant = rootView.findViewById(id);
      if (plant == null) {
        break missingId;
      }

      id = R.id.plantGrowingProgress;
      ProgressBar plantGrowingProgress = rootView.findViewById(id);
      if (plantGrowingProgress == null) {
        break missingId;
      }

      id = R.id.plantGrowingTime;
      TextView plantGrowingTime = rootView.findViewById(id);
      if (plantGrowingTime == null) {
        break missingId;
      }

      // The cast needs the view passed to bind to be a ConstraintLayout; any other type throws
      // ClassCastException even when all nine views are present.
      return new ViewFarmLandViewBinding((ConstraintLayout) rootView, farmerAvatar, farmerAvatarSpace,
          land, landIcon, landIconExplain, pestImage, plant, plantGrowingProgress, plantGrowingTime);
    }
    // If farmerAvatar and farmerAvatarSpace are found but land is not, id is R.id.land and only
    // that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
