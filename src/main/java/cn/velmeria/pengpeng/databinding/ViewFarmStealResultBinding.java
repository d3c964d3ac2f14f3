/*
 * Binds the farm steal result layout: a ConstraintLayout root with three AppCompatTextView views,
 * stealCoin, stealExp and stealStar. inflate creates the root from the layout, adds it to parent
 * only when asked, then passes the root to bind, which finds the three views and casts the root
 * for getRoot.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ViewFarmStealResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView stealCoin;

  @NonNull
  public final AppCompatTextView stealExp;

  @NonNull
  public final AppCompatTextView stealStar;

  private ViewFarmStealResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView stealCoin, @NonNull AppCompatTextView stealExp,
      @NonNull AppCompatTextView stealStar) {
    this.rootView = rootView;
    this.stealCoin = stealCoin;
    this.stealExp = stealExp;
    this.stealStar = stealStar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFarmStealResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so attachToParent must stay false here, and the root is left detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFarmStealResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root itself, which bind
    // needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.view_farm_steal_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFarmStealResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run stealCoin, stealExp, stealStar in that order; a tree missing both stealExp and
    // stealStar reports only stealExp.
    missingId: {
      id = R.id.stealCoin;
      AppCompatTextView stealCoin = rootView.findViewById(id);
      if (stealCoin == null) {
        break missingId;
      }

      id = R.id.stealExp;
      AppCompatTextView stealExp = rootView.findViewById(id);
      if (stealExp == null) {
        break missingId;
      }

      id = R.id.stealStar;
      AppCompatTextView stealStar = rootView.findViewById(id);
      if (stealStar == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new ViewFarmStealResultBinding((ConstraintLayout) rootView, stealCoin, stealExp,
          stealStar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
