/*
 * Binds the layout_farm_game_item_anim view tree, holding its root, a Space and an SVGAImageView
 * as typed fields. inflate creates the tree and calls bind, which finds each child by ID in a
 * fixed order and throws on the first one missing; bind can also be used on a root inflated
 * elsewhere.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutFarmGameItemAnimBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space landSpace;

  @NonNull
  public final SVGAImageView svga;

  private LayoutFarmGameItemAnimBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space landSpace, @NonNull SVGAImageView svga) {
    this.rootView = rootView;
    this.landSpace = landSpace;
    this.svga = svga;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFarmGameItemAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFarmGameItemAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_farm_game_item_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFarmGameItemAnimBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // The resource ID is land_space while the field is landSpace; if the ID is renamed in the
      // layout, bind throws a NullPointerException naming land_space.
      id = R.id.land_space;
      Space landSpace = rootView.findViewById(id);
      if (landSpace == null) {
        break missingId;
      }

      id = R.id.svga;
      // findViewById returns whatever view carries this ID, so if the layout puts a different view
      // type there, the assignment fails with a ClassCastException before the null check runs.
      SVGAImageView svga = rootView.findViewById(id);
      if (svga == null) {
        break missingId;
      }

      return new LayoutFarmGameItemAnimBinding((ConstraintLayout) rootView, landSpace, svga);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
