/*
 * Inflates or wraps the dialog_invitation_input_code layout and keeps typed references to its
 * root, one ClearableEditText and two Buttons. Each inflate path funnels into bind. bind checks
 * each child exists and then builds the binding in a single pass.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class DialogInvitationInputCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClearableEditText edtCode;

  @NonNull
  public final Button textSearchRoomCancle;

  @NonNull
  public final Button textSearchRoomOk;

  private DialogInvitationInputCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearableEditText edtCode, @NonNull Button textSearchRoomCancle,
      @NonNull Button textSearchRoomOk) {
    this.rootView = rootView;
    this.edtCode = edtCode;
    this.textSearchRoomCancle = textSearchRoomCancle;
    this.textSearchRoomOk = textSearchRoomOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInvitationInputCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must add getRoot to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInvitationInputCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the step below.
    View root = inflater.inflate(R.layout.dialog_invitation_input_code, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInvitationInputCodeBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      // edt_code is checked first, so when several children are absent, it is the one named in the
      // exception.
      id = R.id.edt_code;
      ClearableEditText edtCode = rootView.findViewById(id);
      if (edtCode == null) {
        break missingId;
      }

      id = R.id.text_search_room_cancle;
      // A view with this id that is not a Button makes the assignment throw ClassCastException
      // rather than break out.
      Button textSearchRoomCancle = rootView.findViewById(id);
      if (textSearchRoomCancle == null) {
        break missingId;
      }

      id = R.id.text_search_room_ok;
      Button textSearchRoomOk = rootView.findViewById(id);
      if (textSearchRoomOk == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or the cast throws.
      return new DialogInvitationInputCodeBinding((RelativeLayout) rootView, edtCode,
          textSearchRoomCancle, textSearchRoomOk);
    }
    // id is left at the failed lookup, so the message names that one resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
