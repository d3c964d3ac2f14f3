/*
 * Binds the chat_room_left_invite_first layout, whose only referenced view is its root. inflate
 * builds the tree and bind wraps it. The root is then exposed both through getRoot and as
 * distributeGiftGuideLayout, and these are the same object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ChatRoomLeftInviteFirstBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout distributeGiftGuideLayout;

  private ChatRoomLeftInviteFirstBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout distributeGiftGuideLayout) {
    this.rootView = rootView;
    this.distributeGiftGuideLayout = distributeGiftGuideLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoomLeftInviteFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoomLeftInviteFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_room_left_invite_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRoomLeftInviteFirstBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a binding holding null fields would be
    // returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup here because the guide layout is the root itself. A root that is
    // not a RelativeLayout throws ClassCastException at this cast.
    RelativeLayout distributeGiftGuideLayout = (RelativeLayout) rootView;

    return new ChatRoomLeftInviteFirstBinding((RelativeLayout) rootView, distributeGiftGuideLayout);
  }
}
