/*
 * Wraps the ui_distribute_guide layout. inflate loads it detached, adds it to the parent when
 * asked, then passes the root to bind. bind finds the view with ID space and builds the holder.
 * The root is stored twice, as the private getRoot value and as distributeGiftGuideLayout, so both
 * refer to one LinearLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiDistributeGuideBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout distributeGiftGuideLayout;

  public final View space;

  private UiDistributeGuideBinding(LinearLayout rootView, LinearLayout distributeGiftGuideLayout,
      View space) {
    this.rootView = rootView;
    this.distributeGiftGuideLayout = distributeGiftGuideLayout;
    this.space = space;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static UiDistributeGuideBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UiDistributeGuideBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned View as the inflated root rather than the parent, and
    // attaching is done by hand below. A true attachToParent therefore needs a non-null parent,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.ui_distribute_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UiDistributeGuideBinding bind(View rootView) {
    LinearLayout distributeGiftGuideLayout = (LinearLayout) rootView;

    View space = rootView.findViewById(R.id.space);
    if (space == null) {
      String missingId = rootView.getResources().getResourceName(R.id.space);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new UiDistributeGuideBinding((LinearLayout) rootView, distributeGiftGuideLayout, space);
  }
}
