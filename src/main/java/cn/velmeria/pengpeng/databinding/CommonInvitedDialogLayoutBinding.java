/*
 * Wraps the common_invited_dialog_layout layout with a RelativeLayout root and nine required
 * views, one of them a CircleWebImageProxyView. inflate builds the tree, optionally adds it to the
 * parent, then delegates to bind. bind finds each view by id in a fixed order and stops at the
 * first null, throwing a NullPointerException that names that id. Otherwise it hands all
 * references to the private constructor. The fields are final and never reassigned, so a binding
 * always points at the views it was bound to.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;

public final class CommonInvitedDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnLayout1;

  /**
   * Declared as View, so any widget class carrying dividing_line satisfies the lookup.
   */
  @NonNull
  public final View dividingLine;

  @NonNull
  public final CircleWebImageProxyView inviteAvatar;

  @NonNull
  public final TextView inviteUserTypeName;

  @NonNull
  public final TextView invitedId;

  @NonNull
  public final TextView invitedUserName;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final ImageView torvedorCodeImg;

  private CommonInvitedDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnLayout1, @NonNull View dividingLine,
      @NonNull CircleWebImageProxyView inviteAvatar, @NonNull TextView inviteUserTypeName,
      @NonNull TextView invitedId, @NonNull TextView invitedUserName,
      @NonNull TextView negativeButton, @NonNull TextView positiveButton,
      @NonNull ImageView torvedorCodeImg) {
    this.rootView = rootView;
    this.btnLayout1 = btnLayout1;
    this.dividingLine = dividingLine;
    this.inviteAvatar = inviteAvatar;
    this.inviteUserTypeName = inviteUserTypeName;
    this.invitedId = invitedId;
    this.invitedUserName = invitedUserName;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.torvedorCodeImg = torvedorCodeImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonInvitedDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the returned root is detached and the caller must add it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonInvitedDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so attachment stays under this method's
    // control; true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.common_invited_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id leaves the root already attached when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static CommonInvitedDialogLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Because id is reassigned before each lookup, at the break it always matches the view that
    // was null; with invite_avatar missing, the message names invite_avatar and the later lookups
    // never run.
    missingId: {
      id = R.id.btn_layout1;
      LinearLayout btnLayout1 = rootView.findViewById(id);
      if (btnLayout1 == null) {
        break missingId;
      }

      id = R.id.dividing_line;
      View dividingLine = rootView.findViewById(id);
      if (dividingLine == null) {
        break missingId;
      }

      id = R.id.invite_avatar;
      CircleWebImageProxyView inviteAvatar = rootView.findViewById(id);
      if (inviteAvatar == null) {
        break missingId;
      }

      id = R.id.invite_user_type_name;
      TextView inviteUserTypeName = rootView.findViewById(id);
      if (inviteUserTypeName == null) {
        break missingId;
      }

      id = R.id.invited_id;
      TextView invitedId = rootView.findViewById(id);
      if (invitedId == null) {
        break missingId;
      }

      id = R.id.invited_user_name;
      TextView invitedUserName = rootView.findViewById(id);
      if (invitedUserName == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      TextView negativeButton = rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      TextView positiveButton = rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.torvedor_code_img;
      ImageView torvedorCodeImg = rootView.findViewById(id);
      if (torvedorCodeImg == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last check; it fails only when all nine lookups succeeded
      // on a root of some other type.
      return new CommonInvitedDialogLayoutBinding((RelativeLayout) rootView, btnLayout1,
          dividingLine, inviteAvatar, inviteUserTypeName, invitedId, invitedUserName,
          negativeButton, positiveButton, torvedorCodeImg);
    }
    // Only the break path reaches here; the int id is resolved back to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
