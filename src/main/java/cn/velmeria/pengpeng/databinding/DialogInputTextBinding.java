/*
 * Builds or wraps the dialog_input_text layout and exposes its root and four children as typed,
 * final fields. Both inflate overloads end in bind. bind looks up each child by id once, so
 * callers read the fields and don't call findViewById again. A binding can only be made through
 * bind, because the constructor is private.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class DialogInputTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClearableEditText inputDialogEdt;

  @NonNull
  public final TextView inputDialogTitle;

  @NonNull
  public final TextView textSearchRoomCancle;

  @NonNull
  public final TextView textSearchRoomOk;

  /**
   * bind is the only caller, and it passes only views it has already checked are non-null.
   */
  private DialogInputTextBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearableEditText inputDialogEdt, @NonNull TextView inputDialogTitle,
      @NonNull TextView textSearchRoomCancle, @NonNull TextView textSearchRoomOk) {
    this.rootView = rootView;
    this.inputDialogEdt = inputDialogEdt;
    this.inputDialogTitle = inputDialogTitle;
    this.textSearchRoomCancle = textSearchRoomCancle;
    this.textSearchRoomOk = textSearchRoomOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout's root gets no parent-derived layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and the view is added by hand below. That way root is the
    // layout's own top view, not the parent, which bind needs for its RelativeLayout cast.
    View root = inflater.inflate(R.layout.dialog_input_text, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputTextBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.input_dialog_edt;
      ClearableEditText inputDialogEdt = rootView.findViewById(id);
      if (inputDialogEdt == null) {
        break missingId;
      }

      id = R.id.input_dialog_title;
      TextView inputDialogTitle = rootView.findViewById(id);
      if (inputDialogTitle == null) {
        break missingId;
      }

      id = R.id.text_search_room_cancle;
      TextView textSearchRoomCancle = rootView.findViewById(id);
      if (textSearchRoomCancle == null) {
        break missingId;
      }

      id = R.id.text_search_room_ok;
      TextView textSearchRoomOk = rootView.findViewById(id);
      if (textSearchRoomOk == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a RelativeLayout, even when all four
      // children were found.
      return new DialogInputTextBinding((RelativeLayout) rootView, inputDialogEdt,
          inputDialogTitle, textSearchRoomCancle, textSearchRoomOk);
    }
    // Reached only through a break, so id still holds the id of the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
