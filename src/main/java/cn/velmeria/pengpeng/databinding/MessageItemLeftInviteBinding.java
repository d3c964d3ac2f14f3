/*
 * Gives typed access to the children of message_item_left_invite, whose root is a LinearLayout.
 * inflate builds that tree and calls bind. bind finds five children by id, uses the root itself as
 * leftInviteRoot, and throws NullPointerException naming the first child it cannot find.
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

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class MessageItemLeftInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerLine;

  /**
   * Not looked up by id: bind assigns the root itself, so this field and getRoot() are one object.
   */
  @NonNull
  public final LinearLayout leftInviteRoot;

  @NonNull
  public final WebImageProxyView messageInviteAvatar;

  @NonNull
  public final TextView messageInviteDetail;

  @NonNull
  public final TextView messageInviteJoin;

  @NonNull
  public final TextView messageInviteTitle;

  /**
   * Callers get instances only through bind, which has already null-checked every view passed
   * here.
   */
  private MessageItemLeftInviteBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerLine, @NonNull LinearLayout leftInviteRoot,
      @NonNull WebImageProxyView messageInviteAvatar, @NonNull TextView messageInviteDetail,
      @NonNull TextView messageInviteJoin, @NonNull TextView messageInviteTitle) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.leftInviteRoot = leftInviteRoot;
    this.messageInviteAvatar = messageInviteAvatar;
    this.messageInviteDetail = messageInviteDetail;
    this.messageInviteJoin = messageInviteJoin;
    this.messageInviteTitle = messageInviteTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemLeftInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemLeftInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the root's layout params; attaching waits for the check below.
    View root = inflater.inflate(R.layout.message_item_left_invite, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. The cast into leftInviteRoot runs after divider_line is
   * found, so a wrong root type fails with ClassCastException there.
   */
  @NonNull
  public static MessageItemLeftInviteBinding bind(@NonNull View rootView) {
    // The first view that cannot be found ends the lookup; its id is reported.
    int id;
    missingId: {
      id = R.id.divider_line;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      // If divider_line is missing, the block is left before this cast runs, and the missing-id
      // exception is thrown instead.
      LinearLayout leftInviteRoot = (LinearLayout) rootView;

      id = R.id.message_invite_avatar;
      WebImageProxyView messageInviteAvatar = rootView.findViewById(id);
      if (messageInviteAvatar == null) {
        break missingId;
      }

      id = R.id.message_invite_detail;
      TextView messageInviteDetail = rootView.findViewById(id);
      if (messageInviteDetail == null) {
        break missingId;
      }

      id = R.id.message_invite_join;
      TextView messageInviteJoin = rootView.findViewById(id);
      if (messageInviteJoin == null) {
        break missingId;
      }

      id = R.id.message_invite_title;
      TextView messageInviteTitle = rootView.findViewById(id);
      if (messageInviteTitle == null) {
        break missingId;
      }

      // This cast cannot fail, because leftInviteRoot already cast the same object.
      return new MessageItemLeftInviteBinding((LinearLayout) rootView, dividerLine, leftInviteRoot,
          messageInviteAvatar, messageInviteDetail, messageInviteJoin, messageInviteTitle);
    }
    // The message uses the full resource name, ending for example in :id/message_invite_join when
    // that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
