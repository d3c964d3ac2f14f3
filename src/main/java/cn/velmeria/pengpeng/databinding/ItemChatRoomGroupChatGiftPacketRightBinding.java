/*
 * Gives typed references to the item_chat_room_group_chat_gift_packet_right layout. It mirrors the
 * left variant, with its own image and postscript ids and the same gift_click_text id. The inflate
 * overloads build the tree and pass the root to bind. bind finds the three children in order and
 * throws, naming the first one absent; otherwise it builds an instance whose fields never change.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class ItemChatRoomGroupChatGiftPacketRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root itself, so this field and rootView are one object.
   */
  @NonNull
  public final LinearLayout distributeGiftBubbleRight;

  @NonNull
  public final TextView giftClickText;

  @NonNull
  public final RecyclingImageView giftImageRight;

  @NonNull
  public final TextView postscriptRight;

  private ItemChatRoomGroupChatGiftPacketRightBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout distributeGiftBubbleRight, @NonNull TextView giftClickText,
      @NonNull RecyclingImageView giftImageRight, @NonNull TextView postscriptRight) {
    this.rootView = rootView;
    this.distributeGiftBubbleRight = distributeGiftBubbleRight;
    this.giftClickText = giftClickText;
    this.giftImageRight = giftImageRight;
    this.postscriptRight = postscriptRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomGroupChatGiftPacketRightBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomGroupChatGiftPacketRightBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned because attach is false. The addView below attaches it, and it
    // fails with NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.item_chat_room_group_chat_gift_packet_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomGroupChatGiftPacketRightBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      LinearLayout distributeGiftBubbleRight = (LinearLayout) rootView;

      id = R.id.gift_click_text;
      // The left binding uses this same gift_click_text id, so both bindings expose the label
      // under the field name giftClickText.
      TextView giftClickText = rootView.findViewById(id);
      if (giftClickText == null) {
        break missingId;
      }

      id = R.id.gift_image_right;
      RecyclingImageView giftImageRight = rootView.findViewById(id);
      if (giftImageRight == null) {
        break missingId;
      }

      id = R.id.postscript_right;
      TextView postscriptRight = rootView.findViewById(id);
      if (postscriptRight == null) {
        break missingId;
      }

      return new ItemChatRoomGroupChatGiftPacketRightBinding((LinearLayout) rootView,
          distributeGiftBubbleRight, giftClickText, giftImageRight, postscriptRight);
    }
    // Example: a tree that holds gift_click_text and postscript_right but not gift_image_right
    // breaks at the second check. The message names gift_image_right, and postscript_right is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
