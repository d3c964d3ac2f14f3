/*
 * Wraps the ornament_popup_buy_options layout and exposes only its LinearLayout root through
 * getRoot; no child views are looked up or stored.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class OrnamentPopupBuyOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private OrnamentPopupBuyOptionsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrnamentPopupBuyOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrnamentPopupBuyOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the layout root itself. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.ornament_popup_buy_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrnamentPopupBuyOptionsBinding bind(@NonNull View rootView) {
    // Nothing else in bind touches rootView before the cast, so this check is the only guard
    // against a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new OrnamentPopupBuyOptionsBinding((LinearLayout) rootView);
  }
}
