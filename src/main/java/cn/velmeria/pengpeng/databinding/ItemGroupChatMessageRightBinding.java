/*
 * Holds typed references to the nine child views of the item_group_chat_message_right layout,
 * whose root is a LinearLayout. The inflate overloads inflate the layout and pass the root to
 * bind; bind can also be called on a view inflated elsewhere. bind looks each id up in a fixed
 * order. It builds the object through the private constructor only if every id was found, and
 * otherwise throws with the name of the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import message.widget.MessageRightLayout;
import message.widget.MessageShareLinkView;

public final class ItemGroupChatMessageRightBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleWebImageProxyView itemChatRoomGroupChatRightAvatar;

  @NonNull
  public final TextView itemChatRoomGroupChatRightDate;

  @NonNull
  public final WebImageProxyView itemChatRoomGroupChatRightSuperAccountIcon;

  @NonNull
  public final WebImageProxyView nobleIcon;

  /**
   * Bound as a RelativeLayout, so the layout entry with this id must be that type or a subclass;
   * the generic findViewById result is cast at the assignment in bind.
   */
  @NonNull
  public final RelativeLayout rightIconAvatar;

  @NonNull
  public final MessageRightLayout rightMessageLayout;

  @NonNull
  public final MessageShareLinkView rightMessageShare;

  @NonNull
  public final ProgressBar rightTextProgress;

  @NonNull
  public final ImageView rightTextState;

  /**
   * Only bind calls this, after every lookup succeeded, so none of the arguments can be null here.
   */
  private ItemGroupChatMessageRightBinding(@NonNull LinearLayout rootView,
      @NonNull CircleWebImageProxyView itemChatRoomGroupChatRightAvatar,
      @NonNull TextView itemChatRoomGroupChatRightDate,
      @NonNull WebImageProxyView itemChatRoomGroupChatRightSuperAccountIcon,
      @NonNull WebImageProxyView nobleIcon, @NonNull RelativeLayout rightIconAvatar,
      @NonNull MessageRightLayout rightMessageLayout,
      @NonNull MessageShareLinkView rightMessageShare, @NonNull ProgressBar rightTextProgress,
      @NonNull ImageView rightTextState) {
    this.rootView = rootView;
    this.itemChatRoomGroupChatRightAvatar = itemChatRoomGroupChatRightAvatar;
    this.itemChatRoomGroupChatRightDate = itemChatRoomGroupChatRightDate;
    this.itemChatRoomGroupChatRightSuperAccountIcon = itemChatRoomGroupChatRightSuperAccountIcon;
    this.nobleIcon = nobleIcon;
    this.rightIconAvatar = rightIconAvatar;
    this.rightMessageLayout = rightMessageLayout;
    this.rightMessageShare = rightMessageShare;
    this.rightTextProgress = rightTextProgress;
    this.rightTextState = rightTextState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that all bound children sit under.
    return rootView;
  }

  @NonNull
  public static ItemGroupChatMessageRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupChatMessageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from the parent and still returns the
    // layout root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.item_group_chat_message_right, parent, false);
    // Needs a non-null parent when attachToParent is true; the view is added only after inflation
    // has finished.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupChatMessageRightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Ids are checked in this order, so when several are absent the message names the earliest
      // one in this sequence.
      id = R.id.item_chat_room_group_chat_right_avatar;
      CircleWebImageProxyView itemChatRoomGroupChatRightAvatar = rootView.findViewById(id);
      if (itemChatRoomGroupChatRightAvatar == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_right_date;
      TextView itemChatRoomGroupChatRightDate = rootView.findViewById(id);
      if (itemChatRoomGroupChatRightDate == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_right_super_account_icon;
      WebImageProxyView itemChatRoomGroupChatRightSuperAccountIcon = rootView.findViewById(id);
      if (itemChatRoomGroupChatRightSuperAccountIcon == null) {
        break missingId;
      }

      id = R.id.nobleIcon;
      WebImageProxyView nobleIcon = rootView.findViewById(id);
      if (nobleIcon == null) {
        break missingId;
      }

      id = R.id.right_icon_avatar;
      RelativeLayout rightIconAvatar = rootView.findViewById(id);
      if (rightIconAvatar == null) {
        break missingId;
      }

      id = R.id.right_message_layout;
      MessageRightLayout rightMessageLayout = rootView.findViewById(id);
      if (rightMessageLayout == null) {
        break missingId;
      }

      id = R.id.right_message_share;
      MessageShareLinkView rightMessageShare = rootView.findViewById(id);
      if (rightMessageShare == null) {
        break missingId;
      }

      id = R.id.right_text_progress;
      ProgressBar rightTextProgress = rootView.findViewById(id);
      if (rightTextProgress == null) {
        break missingId;
      }

      id = R.id.right_text_state;
      ImageView rightTextState = rootView.findViewById(id);
      if (rightTextState == null) {
        break missingId;
      }

      // All nine lookups succeeded; the cast of rootView throws ClassCastException if the view
      // passed to bind is not a LinearLayout.
      return new ItemGroupChatMessageRightBinding((LinearLayout) rootView,
          itemChatRoomGroupChatRightAvatar, itemChatRoomGroupChatRightDate,
          itemChatRoomGroupChatRightSuperAccountIcon, nobleIcon, rightIconAvatar,
          rightMessageLayout, rightMessageShare, rightTextProgress, rightTextState);
    }
    // Turns the numeric id left by the failed step into its resource name, which is appended to
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
