/*
 * Gives typed references to the item_chat_room_magic layout: a RelativeLayout root holding an
 * ImageView, two TextViews and a CircleWebImageProxyView. The inflate overloads build the tree and
 * hand its root to bind. bind finds the four children in order and throws, naming the first one
 * absent; otherwise it builds an instance that holds them unchanged.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemChatRoomMagicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView magicAnimation;

  @NonNull
  public final TextView magicCoin;

  @NonNull
  public final TextView magicName;

  @NonNull
  public final CircleWebImageProxyView userAvatar;

  private ItemChatRoomMagicBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView magicAnimation, @NonNull TextView magicCoin, @NonNull TextView magicName,
      @NonNull CircleWebImageProxyView userAvatar) {
    this.rootView = rootView;
    this.magicAnimation = magicAnimation;
    this.magicCoin = magicCoin;
    this.magicName = magicName;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomMagicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomMagicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated with attach false so that the layout root, not the parent, is returned.
    // The addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_room_magic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomMagicBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.magic_animation;
      // A view with this id but of another class fails the generic cast here with
      // ClassCastException, not with the missing-view error.
      ImageView magicAnimation = rootView.findViewById(id);
      if (magicAnimation == null) {
        break missingId;
      }

      id = R.id.magic_coin;
      TextView magicCoin = rootView.findViewById(id);
      if (magicCoin == null) {
        break missingId;
      }

      id = R.id.magic_name;
      TextView magicName = rootView.findViewById(id);
      if (magicName == null) {
        break missingId;
      }

      // This is the fourth and last check. A layout lacking both magic_coin and user_avatar
      // reports magic_coin, since magic_coin is checked second.
      id = R.id.user_avatar;
      CircleWebImageProxyView userAvatar = rootView.findViewById(id);
      if (userAvatar == null) {
        break missingId;
      }

      // The root is cast only now, so a root that is not a RelativeLayout throws
      // ClassCastException after all the lookups have passed.
      return new ItemChatRoomMagicBinding((RelativeLayout) rootView, magicAnimation, magicCoin,
          magicName, userAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
