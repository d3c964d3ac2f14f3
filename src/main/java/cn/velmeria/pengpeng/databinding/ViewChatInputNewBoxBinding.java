/*
 * Binds the view_chat_input_new_box layout, whose root is a LinearLayout, to thirteen typed
 * fields: an EmojiEditText, a DrawableCenterTextView, image buttons, a send TextView, two
 * RedDotView markers and the left and right sub-layouts. inflate creates the layout and passes its
 * root to bind. bind resolves twelve children by id, stops at the first missing one and throws
 * with that id's name; otherwise it hands all views to the private constructor. The root is stored
 * both as rootView and as the public chatInputRootLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import cn.velmeria.lmkit.widget.DrawableCenterTextView;
import common.widget.EmojiEditText;
import common.widget.RedDotView;

import androidx.viewbinding.ViewBinding;

public final class ViewChatInputNewBoxBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EmojiEditText chatInputBoxEditText;

  /**
   * DrawableCenterTextView from the lmkit widget package, found by id chat_input_box_record_press.
   */
  public final DrawableCenterTextView chatInputBoxRecordPress;

  public final LinearLayout chatInputEditBar;

  public final ImageView chatInputEmoji;

  public final RelativeLayout chatInputLeftLay;

  public final ImageView chatInputRecord;

  public final LinearLayout chatInputRightLay;

  /**
   * Filled by bind with the root itself rather than a lookup, so it is the same object getRoot
   * returns.
   */
  public final LinearLayout chatInputRootLayout;

  /**
   * Typed as TextView here, while the send control in view_chat_input_box is a Button, so the two
   * bindings expose it through different types.
   */
  public final TextView chatInputSendMsg;

  public final ImageView chatInputShowFunc;

  /**
   * One of two RedDotView fields; this one uses id chat_input_show_func_flag, the other uses
   * emojiNewFuncRedDot.
   */
  public final RedDotView chatInputShowFuncFlag;

  public final ImageView chatInputTxt;

  public final RedDotView emojiNewFuncRedDot;

  private ViewChatInputNewBoxBinding(LinearLayout rootView,
      EmojiEditText chatInputBoxEditText,
      DrawableCenterTextView chatInputBoxRecordPress,
      LinearLayout chatInputEditBar, ImageView chatInputEmoji,
      RelativeLayout chatInputLeftLay, ImageView chatInputRecord,
      LinearLayout chatInputRightLay, LinearLayout chatInputRootLayout,
      TextView chatInputSendMsg, ImageView chatInputShowFunc,
      RedDotView chatInputShowFuncFlag, ImageView chatInputTxt,
      RedDotView emojiNewFuncRedDot) {
    // Stores references only. bind has already rejected every null, so all fields are non-null
    // after construction.
    this.rootView = rootView;
    this.chatInputBoxEditText = chatInputBoxEditText;
    this.chatInputBoxRecordPress = chatInputBoxRecordPress;
    this.chatInputEditBar = chatInputEditBar;
    this.chatInputEmoji = chatInputEmoji;
    this.chatInputLeftLay = chatInputLeftLay;
    this.chatInputRecord = chatInputRecord;
    this.chatInputRightLay = chatInputRightLay;
    this.chatInputRootLayout = chatInputRootLayout;
    this.chatInputSendMsg = chatInputSendMsg;
    this.chatInputShowFunc = chatInputShowFunc;
    this.chatInputShowFuncFlag = chatInputShowFuncFlag;
    this.chatInputTxt = chatInputTxt;
    this.emojiNewFuncRedDot = emojiNewFuncRedDot;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewChatInputNewBoxBinding inflate(LayoutInflater inflater) {
    // Delegates with no parent and no attach; the caller adds the root to a container itself.
    return inflate(inflater, null, false);
  }

  public static ViewChatInputNewBoxBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout root, then attaches manually when
    // asked. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_chat_input_new_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewChatInputNewBoxBinding bind(View rootView) {
    // Holds the id tried last; each assignment precedes its lookup, so a break leaves the failing
    // id here.
    int id;
    missingId: {
      // Ids are checked in the alphabetical order of their names, chat_input_box_edit_text first
      // and emojiNewFuncRedDot last. If several are missing, the alphabetically first one is
      // reported.
      id = R.id.chat_input_box_edit_text;
      EmojiEditText chatInputBoxEditText = rootView.findViewById(id);
      if (chatInputBoxEditText == null) {
        break missingId;
      }

      id = R.id.chat_input_box_record_press;
      DrawableCenterTextView chatInputBoxRecordPress = rootView.findViewById(id);
      if (chatInputBoxRecordPress == null) {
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

      id = R.id.chat_input_left_lay;
      RelativeLayout chatInputLeftLay = rootView.findViewById(id);
      if (chatInputLeftLay == null) {
        break missingId;
      }

      id = R.id.chat_input_record;
      ImageView chatInputRecord = rootView.findViewById(id);
      if (chatInputRecord == null) {
        break missingId;
      }

      id = R.id.chat_input_right_lay;
      LinearLayout chatInputRightLay = rootView.findViewById(id);
      if (chatInputRightLay == null) {
        break missingId;
      }

      // Casts the root directly without a lookup. A root of another type throws ClassCastException
      // here, before the later ids are checked.
      LinearLayout chatInputRootLayout = (LinearLayout) rootView;

      id = R.id.chat_input_send_msg;
      TextView chatInputSendMsg = rootView.findViewById(id);
      if (chatInputSendMsg == null) {
        break missingId;
      }

      id = R.id.chat_input_show_func;
      ImageView chatInputShowFunc = rootView.findViewById(id);
      if (chatInputShowFunc == null) {
        break missingId;
      }

      id = R.id.chat_input_show_func_flag;
      RedDotView chatInputShowFuncFlag = rootView.findViewById(id);
      if (chatInputShowFuncFlag == null) {
        break missingId;
      }

      id = R.id.chat_input_txt;
      ImageView chatInputTxt = rootView.findViewById(id);
      if (chatInputTxt == null) {
        break missingId;
      }

      id = R.id.emojiNewFuncRedDot;
      RedDotView emojiNewFuncRedDot = rootView.findViewById(id);
      if (emojiNewFuncRedDot == null) {
        break missingId;
      }

      // rootView goes in twice, as the private root and as chatInputRootLayout.
      return new ViewChatInputNewBoxBinding((LinearLayout) rootView, chatInputBoxEditText,
          chatInputBoxRecordPress, chatInputEditBar, chatInputEmoji, chatInputLeftLay,
          chatInputRecord, chatInputRightLay, chatInputRootLayout, chatInputSendMsg,
          chatInputShowFunc, chatInputShowFuncFlag, chatInputTxt, emojiNewFuncRedDot);
    }
    // Only a break reaches this. getResourceName yields a form like package:id/chat_input_txt,
    // which is appended to the message of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
