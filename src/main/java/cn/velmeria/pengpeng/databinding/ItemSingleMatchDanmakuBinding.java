/*
 * Wraps the item_single_match_danmaku layout, whose root LinearLayout is the only view exposed;
 * inflate builds it, and bind checks the root and casts it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemSingleMatchDanmakuBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ItemSingleMatchDanmakuBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemSingleMatchDanmakuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSingleMatchDanmakuBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true and a null parent, the addView call below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_single_match_danmaku, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSingleMatchDanmakuBinding bind(View rootView) {
    // A null root would pass the cast unchanged, so it is rejected here rather than stored and
    // handed out later by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemSingleMatchDanmakuBinding((LinearLayout) rootView);
  }
}
