/*
 * Wraps the common_invite_dialog_layout layout, whose root is a FrameLayout, and exposes seven
 * views found under it as typed final fields. Both inflate overloads build the view tree and pass
 * it to bind. bind looks up each required id in order and throws naming the first one missing.
 * Only when all are found does it call the private constructor, which is the only way to make an
 * instance.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class CommonInviteDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnLayout1;

  @NonNull
  public final RelativeLayout content;

  /**
   * Typed as plain View, so any widget class carrying dividing_line satisfies the lookup without a
   * ClassCastException.
   */
  @NonNull
  public final View dividingLine;

  @NonNull
  public final ImageView inviteBoomRoom;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  private CommonInviteDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnLayout1, @NonNull RelativeLayout content, @NonNull View dividingLine,
      @NonNull ImageView inviteBoomRoom, @NonNull TextView message,
      @NonNull TextView negativeButton, @NonNull TextView positiveButton) {
    this.rootView = rootView;
    this.btnLayout1 = btnLayout1;
    this.content = content;
    this.dividingLine = dividingLine;
    this.inviteBoomRoom = inviteBoomRoom;
    this.message = message;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonInviteDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonInviteDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params and never attaches; attachment happens only
    // through the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.common_invite_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonInviteDialogLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in field order, btn_layout1 first and positiveButton last; a view that lacks
    // dividing_line but has everything before it fails with dividing_line named in the message.
    missingId: {
      id = R.id.btn_layout1;
      LinearLayout btnLayout1 = rootView.findViewById(id);
      if (btnLayout1 == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dividing_line;
      View dividingLine = rootView.findViewById(id);
      if (dividingLine == null) {
        break missingId;
      }

      id = R.id.invite_boom_room;
      ImageView inviteBoomRoom = rootView.findViewById(id);
      if (inviteBoomRoom == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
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

      // The FrameLayout cast comes after every lookup has passed, so a root of another type that
      // has all seven children throws ClassCastException here.
      return new CommonInviteDialogLayoutBinding((FrameLayout) rootView, btnLayout1, content,
          dividingLine, inviteBoomRoom, message, negativeButton, positiveButton);
    }
    // getResourceName converts the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
