/*
 * Inflates or binds the dialog_my_focus layout and keeps its RelativeLayout root and three
 * TextViews as public final fields. inflate always ends in bind. bind checks the three ids in turn
 * and passes them to the private constructor only once all are found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class DialogMyFocusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView cancelFocus;

  @NonNull
  public final TextView closeFocusRemind;

  private DialogMyFocusBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull TextView cancelFocus, @NonNull TextView closeFocusRemind) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cancelFocus = cancelFocus;
    this.closeFocusRemind = closeFocusRemind;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyFocusBinding inflate(@NonNull LayoutInflater inflater) {
    // The convenience form has no parent, so nothing is attached and the root gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root, not the parent, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.dialog_my_focus, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws on this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyFocusBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      // cancel is checked first and close_focus_remind last; the earliest absent one in that order
      // is reported.
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancel_focus;
      TextView cancelFocus = rootView.findViewById(id);
      if (cancelFocus == null) {
        break missingId;
      }

      id = R.id.close_focus_remind;
      TextView closeFocusRemind = rootView.findViewById(id);
      if (closeFocusRemind == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException for any other root type.
      return new DialogMyFocusBinding((RelativeLayout) rootView, cancel, cancelFocus,
          closeFocusRemind);
    }
    // id still holds the last assigned value, which is the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
