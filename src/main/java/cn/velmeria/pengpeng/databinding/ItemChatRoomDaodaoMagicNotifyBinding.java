/*
 * Gives typed references to the three child views of the item_chat_room_daodao_magic_notify
 * layout, which sit under its FrameLayout root. The inflate overloads build the view tree and pass
 * its root to bind. bind finds each child by id and throws on the first one absent; otherwise it
 * calls the private constructor. bind can also wrap a tree inflated elsewhere. Instances keep no
 * state beyond these final references.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemChatRoomDaodaoMagicNotifyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView itemChatRoomDaodaoMagicNotifyFlower;

  @NonNull
  public final TextView itemChatRoomDaodaoMagicNotifyPrefix;

  @NonNull
  public final TextView itemChatRoomDaodaoMagicNotifySuffix;

  private ItemChatRoomDaodaoMagicNotifyBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView itemChatRoomDaodaoMagicNotifyFlower,
      @NonNull TextView itemChatRoomDaodaoMagicNotifyPrefix,
      @NonNull TextView itemChatRoomDaodaoMagicNotifySuffix) {
    this.rootView = rootView;
    this.itemChatRoomDaodaoMagicNotifyFlower = itemChatRoomDaodaoMagicNotifyFlower;
    this.itemChatRoomDaodaoMagicNotifyPrefix = itemChatRoomDaodaoMagicNotifyPrefix;
    this.itemChatRoomDaodaoMagicNotifySuffix = itemChatRoomDaodaoMagicNotifySuffix;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomDaodaoMagicNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomDaodaoMagicNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the layout root, which bind needs, rather than
    // the parent. A given parent only supplies layout params, and the attaching is done below.
    View root = inflater.inflate(R.layout.item_chat_room_daodao_magic_notify, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomDaodaoMagicNotifyBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block past the return, which leaves id set to the
    // id that was not found.
    missingId: {
      id = R.id.item_chat_room_daodao_magic_notify_flower;
      ImageView itemChatRoomDaodaoMagicNotifyFlower = rootView.findViewById(id);
      if (itemChatRoomDaodaoMagicNotifyFlower == null) {
        break missingId;
      }

      id = R.id.item_chat_room_daodao_magic_notify_prefix;
      TextView itemChatRoomDaodaoMagicNotifyPrefix = rootView.findViewById(id);
      if (itemChatRoomDaodaoMagicNotifyPrefix == null) {
        break missingId;
      }

      id = R.id.item_chat_room_daodao_magic_notify_suffix;
      TextView itemChatRoomDaodaoMagicNotifySuffix = rootView.findViewById(id);
      if (itemChatRoomDaodaoMagicNotifySuffix == null) {
        break missingId;
      }

      // This cast is unchecked, so a root that is not a FrameLayout throws ClassCastException.
      return new ItemChatRoomDaodaoMagicNotifyBinding((FrameLayout) rootView,
          itemChatRoomDaodaoMagicNotifyFlower, itemChatRoomDaodaoMagicNotifyPrefix,
          itemChatRoomDaodaoMagicNotifySuffix);
    }
    // Lookups run flower, prefix, suffix. With prefix and suffix both absent, the message names
    // only the prefix id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
