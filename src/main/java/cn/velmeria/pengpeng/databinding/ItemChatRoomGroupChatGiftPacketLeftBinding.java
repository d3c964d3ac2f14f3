/*
 * Gives typed references to the item_chat_room_group_chat_gift_packet_left layout. Its
 * LinearLayout root holds a TextView, a RecyclingImageView and a second TextView, each found by
 * id. The inflate overloads create the tree and hand its root to bind. bind checks the three
 * children in order and throws, naming the first one absent; otherwise it builds an instance whose
 * references never change.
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

public final class ItemChatRoomGroupChatGiftPacketLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is not a separate child. bind assigns the root itself here, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout distributeGiftBubbleLeft;

  @NonNull
  public final TextView giftClickText;

  @NonNull
  public final RecyclingImageView giftImageLeft;

  @NonNull
  public final TextView postscriptLeft;

  private ItemChatRoomGroupChatGiftPacketLeftBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout distributeGiftBubbleLeft, @NonNull TextView giftClickText,
      @NonNull RecyclingImageView giftImageLeft, @NonNull TextView postscriptLeft) {
    this.rootView = rootView;
    this.distributeGiftBubbleLeft = distributeGiftBubbleLeft;
    this.giftClickText = giftClickText;
    this.giftImageLeft = giftImageLeft;
    this.postscriptLeft = postscriptLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomGroupChatGiftPacketLeftBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomGroupChatGiftPacketLeftBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the layout root as the result, which bind needs. The addView below needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_room_group_chat_gift_packet_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomGroupChatGiftPacketLeftBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // No lookup can fail for the root, but a root that is not a LinearLayout throws
      // ClassCastException here, before any child is searched.
      LinearLayout distributeGiftBubbleLeft = (LinearLayout) rootView;

      id = R.id.gift_click_text;
      // findViewById is generic. A view with this id but of another widget class therefore throws
      // ClassCastException at this assignment instead of taking the missing-view path.
      TextView giftClickText = rootView.findViewById(id);
      if (giftClickText == null) {
        break missingId;
      }

      id = R.id.gift_image_left;
      RecyclingImageView giftImageLeft = rootView.findViewById(id);
      if (giftImageLeft == null) {
        break missingId;
      }

      id = R.id.postscript_left;
      TextView postscriptLeft = rootView.findViewById(id);
      if (postscriptLeft == null) {
        break missingId;
      }

      return new ItemChatRoomGroupChatGiftPacketLeftBinding((LinearLayout) rootView,
          distributeGiftBubbleLeft, giftClickText, giftImageLeft, postscriptLeft);
    }
    // When gift_image_left is absent, id still holds its value as the block is left, so the
    // message ends with gift_image_left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
