/*
 * Wraps the common_notice_dialog layout: a LinearLayout root plus five required views found by id.
 * inflate creates the tree and passes it to bind, which checks every id before building the
 * immutable binding, so a returned instance never holds a null field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class CommonNoticeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  /**
   * Typed TextView here, unlike the plain View under the same id name in the invite layouts, so
   * the dividing_line element in this layout must be a TextView or subclass or bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView dividingLine;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final TextView title;

  private CommonNoticeDialogBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton,
      @NonNull TextView dividingLine, @NonNull TextView message, @NonNull Button positiveButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.dividingLine = dividingLine;
    this.message = message;
    this.positiveButton = positiveButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonNoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonNoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_notice_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonNoticeDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Checks run in this order: closeButton, dividing_line, message, positiveButton, title. The
    // first null ends the block, and later ids are not looked up.
    missingId: {
      id = R.id.closeButton;
      Button closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dividing_line;
      TextView dividingLine = rootView.findViewById(id);
      if (dividingLine == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      Button positiveButton = rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Casting the root to LinearLayout is the final check, reached only after all five views
      // were found.
      return new CommonNoticeDialogBinding((LinearLayout) rootView, closeButton, dividingLine,
          message, positiveButton, title);
    }
    // id still holds the failing lookup; getResourceName gives the readable name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
