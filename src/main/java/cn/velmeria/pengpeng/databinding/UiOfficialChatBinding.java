/*
 * Binds the ui_official_chat layout, rooted at a RelativeLayout, to a message list, an input box
 * and a nested ViewOfficialMenuLayoutBinding. Inflation goes through bind, which checks the three
 * ids in order and throws, naming the first one that is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import message.widget.OfficialMsgInputBox;

public final class UiOfficialChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A binding object rather than a view: bind builds it by passing the view with id action_layout
   * to ViewOfficialMenuLayoutBinding.bind.
   */
  @NonNull
  public final ViewOfficialMenuLayoutBinding actionLayout;

  @NonNull
  public final PtrWithListView listMessage;

  @NonNull
  public final OfficialMsgInputBox messageInputBox;

  private UiOfficialChatBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewOfficialMenuLayoutBinding actionLayout, @NonNull PtrWithListView listMessage,
      @NonNull OfficialMsgInputBox messageInputBox) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.listMessage = listMessage;
    this.messageInputBox = messageInputBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiOfficialChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiOfficialChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_official_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiOfficialChatBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.action_layout;
      // Looked up as a plain View, since it is only passed on to the nested binding and not used
      // directly.
      View actionLayout = rootView.findViewById(id);
      if (actionLayout == null) {
        break missingId;
      }
      // The nested bind runs before list_message and message_input_box are checked. Any exception
      // it throws therefore propagates first, and those lookups never run.
      ViewOfficialMenuLayoutBinding binding_actionLayout = ViewOfficialMenuLayoutBinding.bind(actionLayout);

      id = R.id.list_message;
      PtrWithListView listMessage = rootView.findViewById(id);
      if (listMessage == null) {
        break missingId;
      }

      id = R.id.message_input_box;
      OfficialMsgInputBox messageInputBox = rootView.findViewById(id);
      if (messageInputBox == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout last, after all three lookups have passed.
      return new UiOfficialChatBinding((RelativeLayout) rootView, binding_actionLayout, listMessage,
          messageInputBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
