/*
 * Binds the item_label_group layout: a RelativeLayout root with an image view, a ConstraintLayout
 * and two text views. The inflate overloads inflate the layout and delegate to bind. bind checks
 * the four ids in order and throws a NullPointerException with the resource name of the first
 * missing one, rather than returning a binding with a gap.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemLabelGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgLabelCntBg;

  @NonNull
  public final ConstraintLayout labelCntGroup;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvLabelCnt;

  private ItemLabelGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgLabelCntBg, @NonNull ConstraintLayout labelCntGroup,
      @NonNull TextView tvGroupName, @NonNull TextView tvLabelCnt) {
    this.rootView = rootView;
    this.imgLabelCntBg = imgLabelCntBg;
    this.labelCntGroup = labelCntGroup;
    this.tvGroupName = tvGroupName;
    this.tvLabelCnt = tvLabelCnt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLabelGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLabelGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_label_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLabelGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These ids use camelCase names, so the resource name in an error message does too, for
      // example one ending in id/imgLabelCntBg.
      id = R.id.imgLabelCntBg;
      ImageView imgLabelCntBg = rootView.findViewById(id);
      if (imgLabelCntBg == null) {
        break missingId;
      }

      id = R.id.labelCntGroup;
      // Typed as ConstraintLayout; a view of another class under this id makes the implicit cast
      // in findViewById throw ClassCastException.
      ConstraintLayout labelCntGroup = rootView.findViewById(id);
      if (labelCntGroup == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = rootView.findViewById(id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvLabelCnt;
      TextView tvLabelCnt = rootView.findViewById(id);
      if (tvLabelCnt == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout.
      return new ItemLabelGroupBinding((RelativeLayout) rootView, imgLabelCntBg, labelCntGroup,
          tvGroupName, tvLabelCnt);
    }
    // Reached only after a break; id still holds the last value assigned, which is the id whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
