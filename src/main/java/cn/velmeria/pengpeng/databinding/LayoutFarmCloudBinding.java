/*
 * Holds a layout of two cloud images, leftCould and rightCloud, inside a root ConstraintLayout.
 * bind looks up leftCould then rightCloud and returns the holder only when both are found;
 * otherwise the resource name of the absent ID goes into a NullPointerException.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutFarmCloudBinding implements ViewBinding {

  private final ConstraintLayout rootView;


  public final ImageView leftCould;


  public final ImageView rightCloud;

  private LayoutFarmCloudBinding(
          ConstraintLayout rootView,
          ImageView leftCould,
          ImageView rightCloud) {
    this.rootView = rootView;
    this.leftCould = leftCould;
    this.rightCloud = rightCloud;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutFarmCloudBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and never attaches, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  public static LayoutFarmCloudBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_farm_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutFarmCloudBinding bind(View rootView) {

    int id;
    missingId: {
      id = R.id.leftCould;
      ImageView leftCould = rootView.findViewById(id);
      if (leftCould == null) {
        break missingId;
      }

      id = R.id.rightCloud;
      ImageView rightCloud = rootView.findViewById(id);
      if (rightCloud == null) {
        break missingId;
      }

      return new LayoutFarmCloudBinding((ConstraintLayout) rootView, leftCould, rightCloud);
    }
    // Reached only through a break, so id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
