/*
 * Binds the layout_bottom_vegetable_list layout's views to typed fields: a background view, a
 * close view, two sort text views, a Layer and a RecyclerView. Both inflate overloads end in bind.
 * bind looks up every view by id in a fixed order and either builds the binding or throws, naming
 * the first id it could not find. The root is held as a ConstraintLayout, and getRoot returns that
 * same instance.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutBottomVegetableListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final View ivClose;

  @NonNull
  public final AppCompatTextView sortByEfficiency;

  @NonNull
  public final AppCompatTextView sortByLevelText;

  @NonNull
  public final Layer sortLayer;

  @NonNull
  public final RecyclerView vegetableRv;

  private LayoutBottomVegetableListBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull View ivClose, @NonNull AppCompatTextView sortByEfficiency,
      @NonNull AppCompatTextView sortByLevelText, @NonNull Layer sortLayer,
      @NonNull RecyclerView vegetableRv) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.ivClose = ivClose;
    this.sortByEfficiency = sortByEfficiency;
    this.sortByLevelText = sortByLevelText;
    this.sortLayer = sortLayer;
    this.vegetableRv = vegetableRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomVegetableListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root has no parent and the caller
    // must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomVegetableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here whatever attachToParent says, so parent only supplies layout params,
    // and the addView below does any attaching. When attachToParent is true, parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_bottom_vegetable_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomVegetableListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bgView;
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      View ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.sortByEfficiency;
      AppCompatTextView sortByEfficiency = rootView.findViewById(id);
      if (sortByEfficiency == null) {
        break missingId;
      }

      id = R.id.sortByLevelText;
      AppCompatTextView sortByLevelText = rootView.findViewById(id);
      if (sortByLevelText == null) {
        break missingId;
      }

      id = R.id.sortLayer;
      Layer sortLayer = rootView.findViewById(id);
      if (sortLayer == null) {
        break missingId;
      }

      id = R.id.vegetableRv;
      RecyclerView vegetableRv = rootView.findViewById(id);
      if (vegetableRv == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed, so a root that is not a ConstraintLayout
      // throws ClassCastException here rather than the missing-view error.
      return new LayoutBottomVegetableListBinding((ConstraintLayout) rootView, bgView, ivClose,
          sortByEfficiency, sortByLevelText, sortLayer, vegetableRv);
    }
    // Example: if bgView is found but ivClose is not, id still holds R.id.ivClose at the break, so
    // the message names that resource and the last four lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
