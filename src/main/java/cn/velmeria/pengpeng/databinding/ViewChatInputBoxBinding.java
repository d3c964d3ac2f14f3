/*
 * Binds the view_chat_input_box layout, whose root is a LinearLayout, to twenty typed fields:
 * image buttons, an EmojiEditText, a send Button, a RedDotView and nested layouts. inflate creates
 * the layout and passes its root to bind. bind resolves nineteen children by id in a fixed order,
 * stops at the first missing one and throws with that id's name; otherwise it passes every view to
 * the private constructor. The root is held twice, privately as rootView and publicly as
 * chatInputRootLayout, and both refer to the same object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

import common.widget.EmojiEditText;
import common.widget.RedDotView;

import androidx.viewbinding.ViewBinding;

public final class ViewChatInputBoxBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Holds the view with id chat_chat_hall_flower; the field name and the id differ, so layout
   * edits must use that id.
   */
  public final ImageView chatZalviRaFlower;

  /**
   * Holds the view with id chat_chat_hall_publish, which again differs from the field name.
   */
  public final ImageView chatZalviRaPublish;

  public final ImageView chatDaodaoFace;

  public final ImageView chatDaodaoFlower;

  public final ImageView chatDaodaoImage;

  public final ImageView chatDaodaoLimit;

  public final EmojiEditText chatInputBoxEditText;

  public final ImageView chatInputCallPhone;

  public final LinearLayout chatInputEditBar;

  public final ImageView chatInputEmoji;

  public final LinearLayout chatInputFunctionLayout;

  public final ImageView chatInputJoinRoom;

  public final ImageView chatInputRecord;

  /**
   * Not a child view: bind fills this with the root itself, so it is the same LinearLayout that
   * getRoot returns.
   */
  public final LinearLayout chatInputRootLayout;

  public final ImageView chatInputSendGift;

  public final Button chatInputSendMsg;

  public final ImageView chatInputSendPicture;

  public final ImageView chatRedEnvelop;

  /**
   * RedDotView from the common widget package, found by id emojiNewFuncRedDot.
   */
  public final RedDotView emojiNewFuncRedDot;

  /**
   * Looked up last in bind, so it is reported only when every earlier id was found.
   */
  public final RelativeLayout rlDaoDaoFace;

  private ViewChatInputBoxBinding(LinearLayout rootView,
      ImageView chatZalviRaFlower, ImageView chatZalviRaPublish,
      ImageView chatDaodaoFace, ImageView chatDaodaoFlower,
      ImageView chatDaodaoImage, ImageView chatDaodaoLimit,
      EmojiEditText chatInputBoxEditText, ImageView chatInputCallPhone,
      LinearLayout chatInputEditBar, ImageView chatInputEmoji,
      LinearLayout chatInputFunctionLayout, ImageView chatInputJoinRoom,
      ImageView chatInputRecord, LinearLayout chatInputRootLayout,
      ImageView chatInputSendGift, Button chatInputSendMsg,
      ImageView chatInputSendPicture, ImageView chatRedEnvelop,
      RedDotView emojiNewFuncRedDot, RelativeLayout rlDaoDaoFace) {
    // Only stores references. All null checks happen in bind before this runs, so every field is
    // non-null once construction finishes.
    this.rootView = rootView;
    this.chatZalviRaFlower = chatZalviRaFlower;
    this.chatZalviRaPublish = chatZalviRaPublish;
    this.chatDaodaoFace = chatDaodaoFace;
    this.chatDaodaoFlower = chatDaodaoFlower;
    this.chatDaodaoImage = chatDaodaoImage;
    this.chatDaodaoLimit = chatDaodaoLimit;
    this.chatInputBoxEditText = chatInputBoxEditText;
    this.chatInputCallPhone = chatInputCallPhone;
    this.chatInputEditBar = chatInputEditBar;
    this.chatInputEmoji = chatInputEmoji;
    this.chatInputFunctionLayout = chatInputFunctionLayout;
    this.chatInputJoinRoom = chatInputJoinRoom;
    this.chatInputRecord = chatInputRecord;
    this.chatInputRootLayout = chatInputRootLayout;
    this.chatInputSendGift = chatInputSendGift;
    this.chatInputSendMsg = chatInputSendMsg;
    this.chatInputSendPicture = chatInputSendPicture;
    this.chatRedEnvelop = chatRedEnvelop;
    this.emojiNewFuncRedDot = emojiNewFuncRedDot;
    this.rlDaoDaoFace = rlDaoDaoFace;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewChatInputBoxBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  public static ViewChatInputBoxBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching separately through addView keeps the value from the inflater as the layout root
    // that bind needs. Passing true to the inflater would return the parent instead. A true flag
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_chat_input_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewChatInputBoxBinding bind(View rootView) {
    // Each assignment comes before its lookup, so after a break this still holds the id that
    // failed.
    int id;
    missingId: {
      // Lookups follow the alphabetical order of the id names (chat_chat_hall_*, chat_daodao_*,
      // chat_input_*, chat_red_envelop, emojiNewFuncRedDot, rlDaoDaoFace). When several are
      // missing, the one reported is the alphabetically first.
      id = R.id.chat_chat_hall_flower;
      ImageView chatZalviRaFlower = rootView.findViewById(id);
      if (chatZalviRaFlower == null) {
        break missingId;
      }

      id = R.id.chat_chat_hall_publish;
      ImageView chatZalviRaPublish = rootView.findViewById(id);
      if (chatZalviRaPublish == null) {
        break missingId;
      }

      id = R.id.chat_daodao_face;
      ImageView chatDaodaoFace = rootView.findViewById(id);
      if (chatDaodaoFace == null) {
        break missingId;
      }

      id = R.id.chat_daodao_flower;
      ImageView chatDaodaoFlower = rootView.findViewById(id);
      if (chatDaodaoFlower == null) {
        break missingId;
      }

      id = R.id.chat_daodao_image;
      ImageView chatDaodaoImage = rootView.findViewById(id);
      if (chatDaodaoImage == null) {
        break missingId;
      }

      id = R.id.chat_daodao_limit;
      ImageView chatDaodaoLimit = rootView.findViewById(id);
      if (chatDaodaoLimit == null) {
        break missingId;
      }

      id = R.id.chat_input_box_edit_text;
      EmojiEditText chatInputBoxEditText = rootView.findViewById(id);
      if (chatInputBoxEditText == null) {
        break missingId;
      }

      id = R.id.chat_input_call_phone;
      ImageView chatInputCallPhone = rootView.findViewById(id);
      if (chatInputCallPhone == null) {
        break missingId;
      }

      id = R.id.chat_input_edit_bar;
      LinearLayout chatInputEditBar = rootView.findViewById(id);
      if (chatInputEditBar == null) {
        break missingId;
      }

      id = R.id.chat_input_emoji;
      ImageView chatInputEmoji = rootView.findViewById(id);
      if (chatInputEmoji == null) {
        break missingId;
      }

      id = R.id.chat_input_function_layout;
      LinearLayout chatInputFunctionLayout = rootView.findViewById(id);
      if (chatInputFunctionLayout == null) {
        break missingId;
      }

      id = R.id.chat_input_join_room;
      ImageView chatInputJoinRoom = rootView.findViewById(id);
      if (chatInputJoinRoom == null) {
        break missingId;
      }

      id = R.id.chat_input_record;
      ImageView chatInputRecord = rootView.findViewById(id);
      if (chatInputRecord == null) {
        break missingId;
      }

      // No lookup here; the root is cast directly. A root of another type throws
      // ClassCastException at this point, before the remaining ids are checked.
      LinearLayout chatInputRootLayout = (LinearLayout) rootView;

      id = R.id.chat_input_send_gift;
      ImageView chatInputSendGift = rootView.findViewById(id);
      if (chatInputSendGift == null) {
        break missingId;
      }

      id = R.id.chat_input_send_msg;
      // Requires a Button; a view of another type under this id makes the assignment fail with
      // ClassCastException rather than the missing-view error.
      Button chatInputSendMsg = rootView.findViewById(id);
      if (chatInputSendMsg == null) {
        break missingId;
      }

      id = R.id.chat_input_send_picture;
      ImageView chatInputSendPicture = rootView.findViewById(id);
      if (chatInputSendPicture == null) {
        break missingId;
      }

      id = R.id.chat_red_envelop;
      ImageView chatRedEnvelop = rootView.findViewById(id);
      if (chatRedEnvelop == null) {
        break missingId;
      }

      id = R.id.emojiNewFuncRedDot;
      RedDotView emojiNewFuncRedDot = rootView.findViewById(id);
      if (emojiNewFuncRedDot == null) {
        break missingId;
      }

      id = R.id.rlDaoDaoFace;
      RelativeLayout rlDaoDaoFace = rootView.findViewById(id);
      if (rlDaoDaoFace == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and as chatInputRootLayout.
      return new ViewChatInputBoxBinding((LinearLayout) rootView, chatZalviRaFlower,
          chatZalviRaPublish, chatDaodaoFace, chatDaodaoFlower, chatDaodaoImage, chatDaodaoLimit,
          chatInputBoxEditText, chatInputCallPhone, chatInputEditBar, chatInputEmoji,
          chatInputFunctionLayout, chatInputJoinRoom, chatInputRecord, chatInputRootLayout,
          chatInputSendGift, chatInputSendMsg, chatInputSendPicture, chatRedEnvelop,
          emojiNewFuncRedDot, rlDaoDaoFace);
    }
    // Only a break reaches this. getResourceName turns the numeric id into a readable form such as
    // package:id/chat_input_send_msg for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
