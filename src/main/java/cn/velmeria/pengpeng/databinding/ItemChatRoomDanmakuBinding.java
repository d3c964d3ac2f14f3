/*
 * Binds the item_chat_room_danmaku layout, whose root is a LinearLayout with no named children
 * tracked, so the binding holds only the root; both inflate overloads end in bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ItemChatRoomDanmakuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemChatRoomDanmakuBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomDanmakuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomDanmakuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_room_danmaku, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomDanmakuBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would catch a null root: casting null to LinearLayout
    // succeeds, so this check keeps a binding from holding a null view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemChatRoomDanmakuBinding((LinearLayout) rootView);
  }
}
