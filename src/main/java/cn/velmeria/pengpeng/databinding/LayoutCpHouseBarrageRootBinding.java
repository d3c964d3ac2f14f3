/*
 * Wraps a LinearLayout root whose only tracked child is a DanmakuView, found by id when bind runs.
 * It is reached either through inflate or from another binding that hands it an included view, as
 * LayoutCpHouseBinding does with its layoutBarrage child. Whatever view is passed to bind must
 * therefore be a LinearLayout that contains that child.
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

import common.widget.danmaku.DanmakuView;

public final class LayoutCpHouseBarrageRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DanmakuView danmakuView;

  private LayoutCpHouseBarrageRootBinding(@NonNull LinearLayout rootView,
      @NonNull DanmakuView danmakuView) {
    this.rootView = rootView;
    this.danmakuView = danmakuView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCpHouseBarrageRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCpHouseBarrageRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_cp_house_barrage_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCpHouseBarrageRootBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.danmakuView;
      // findViewById also checks rootView itself. A match of another class fails the assignment
      // with ClassCastException instead of reaching the null check.
      DanmakuView danmakuView = rootView.findViewById(id);
      if (danmakuView == null) {
        break missingId;
      }

      return new LayoutCpHouseBarrageRootBinding((LinearLayout) rootView, danmakuView);
    }
    // This is reached only through the break, so id holds R.id.danmakuView, and getResourceName
    // turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
