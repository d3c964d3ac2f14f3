/*
 * Binds ui_visitor_new, a LinearLayout root containing a RelativeLayout, an ImageView and a
 * PtrWithListView. bind finds the three views in order and throws on the first missing id, and
 * both inflate overloads end in bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class UiVisitorNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout enhanceWealth;

  @NonNull
  public final ImageView imageArrow;

  /**
   * Typed as PtrWithListView from the lmkit widget package; a view of another class under
   * R.id.list makes bind throw ClassCastException.
   */
  @NonNull
  public final PtrWithListView list;

  private UiVisitorNewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout enhanceWealth, @NonNull ImageView imageArrow,
      @NonNull PtrWithListView list) {
    this.rootView = rootView;
    this.enhanceWealth = enhanceWealth;
    this.imageArrow = imageArrow;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiVisitorNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiVisitorNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; the check below attaches it only when asked, and a null parent
    // then fails at addView.
    View root = inflater.inflate(R.layout.ui_visitor_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiVisitorNewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported.
    int id;
    // Example: with enhance_wealth present and image_arrow missing, the second check breaks out,
    // id stays R.id.image_arrow, and list is never searched.
    missingId: {
      id = R.id.enhance_wealth;
      RelativeLayout enhanceWealth = rootView.findViewById(id);
      if (enhanceWealth == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      ImageView imageArrow = rootView.findViewById(id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.list;
      PtrWithListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // Casts the bound root to LinearLayout; a different root type throws ClassCastException.
      return new UiVisitorNewBinding((LinearLayout) rootView, enhanceWealth, imageArrow, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
