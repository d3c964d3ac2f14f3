/*
 * Wraps the ornament_item_linerlayout tree, whose LinearLayout root is the only view it exposes;
 * no child views are looked up.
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

public final class OrnamentItemLinerlayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private OrnamentItemLinerlayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrnamentItemLinerlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrnamentItemLinerlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the layout root and not the parent. Attaching
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.ornament_item_linerlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrnamentItemLinerlayoutBinding bind(@NonNull View rootView) {
    // With no findViewById call that could fail, this explicit check is what rejects a null root,
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new OrnamentItemLinerlayoutBinding((LinearLayout) rootView);
  }
}
