/*
 * Inflates or binds the dialog_invitation_login layout, whose root is a FrameLayout, and exposes
 * an ImageView, two RelativeLayout children and a TextView as final fields. Control always flows
 * inflater, then bind, then the private constructor. bind checks the four ids in a fixed order and
 * throws on the first one absent. The fields are set once and never reassigned, so a binding stays
 * tied to the view tree it was built from.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class DialogInvitationLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView dialogInvitationLoginBg;

  @NonNull
  public final RelativeLayout dialogInvitationLoginGo;

  @NonNull
  public final RelativeLayout dialogInvitationLoginSure;

  @NonNull
  public final TextView dialogInvitationLoginTxt;

  private DialogInvitationLoginBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView dialogInvitationLoginBg,
      @NonNull RelativeLayout dialogInvitationLoginGo,
      @NonNull RelativeLayout dialogInvitationLoginSure,
      @NonNull TextView dialogInvitationLoginTxt) {
    this.rootView = rootView;
    this.dialogInvitationLoginBg = dialogInvitationLoginBg;
    this.dialogInvitationLoginGo = dialogInvitationLoginGo;
    this.dialogInvitationLoginSure = dialogInvitationLoginSure;
    this.dialogInvitationLoginTxt = dialogInvitationLoginTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInvitationLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the caller attaches getRoot later, for example as a dialog's content
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInvitationLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned view is the FrameLayout root itself
    // and the cast in bind holds.
    View root = inflater.inflate(R.layout.dialog_invitation_login, parent, false);
    if (attachToParent) {
      // Adding is done here by hand, and it needs a non-null parent whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInvitationLoginBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      // findViewById also tests the root, so an id on the root FrameLayout itself would match here
      // too.
      id = R.id.dialog_invitation_login_bg;
      ImageView dialogInvitationLoginBg = rootView.findViewById(id);
      if (dialogInvitationLoginBg == null) {
        break missingId;
      }

      id = R.id.dialog_invitation_login_go;
      // These two ids are bound as RelativeLayout, so a view of another type under either id
      // throws ClassCastException on assignment.
      RelativeLayout dialogInvitationLoginGo = rootView.findViewById(id);
      if (dialogInvitationLoginGo == null) {
        break missingId;
      }

      id = R.id.dialog_invitation_login_sure;
      RelativeLayout dialogInvitationLoginSure = rootView.findViewById(id);
      if (dialogInvitationLoginSure == null) {
        break missingId;
      }

      id = R.id.dialog_invitation_login_txt;
      TextView dialogInvitationLoginTxt = rootView.findViewById(id);
      if (dialogInvitationLoginTxt == null) {
        break missingId;
      }

      // Four non-null children are guaranteed by the checks above; only the root type can still
      // fail, through this cast.
      return new DialogInvitationLoginBinding((FrameLayout) rootView, dialogInvitationLoginBg,
          dialogInvitationLoginGo, dialogInvitationLoginSure, dialogInvitationLoginTxt);
    }
    // For example, if only dialog_invitation_login_sure is absent, id was last set to that id, and
    // dialog_invitation_login_txt is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
