/*
 * Binds a danmaku item's LinearLayout tree to typed avatar and text fields: inflate creates it
 * from item_match_game_danmaku, and bind looks up both children, throwing if one is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemMatchGameDanmakuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView danmakuAvatar;

  @NonNull
  public final TextView text;

  private ItemMatchGameDanmakuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView danmakuAvatar, @NonNull TextView text) {
    this.rootView = rootView;
    this.danmakuAvatar = danmakuAvatar;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchGameDanmakuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchGameDanmakuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive layout params while leaving root detached. It is
    // attached only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_match_game_danmaku, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchGameDanmakuBinding bind(@NonNull View rootView) {
    int id;
    // The avatar is checked first, so a tree missing both children reports danmaku_avatar. id
    // keeps the failing ID past the break for the message below.
    missingId: {
      id = R.id.danmaku_avatar;
      ImageView danmakuAvatar = rootView.findViewById(id);
      if (danmakuAvatar == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, which the lookups above do
      // not check.
      return new ItemMatchGameDanmakuBinding((LinearLayout) rootView, danmakuAvatar, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
