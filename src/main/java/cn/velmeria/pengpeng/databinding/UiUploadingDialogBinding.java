/*
 * Binds the ui_uploading_dialog layout to public final fields; its RelativeLayout root holds a
 * progress text, a close image, a LinearLayout container and a message text. Both inflate
 * overloads end in bind. bind finds the four views by ID in declaration order and builds the
 * instance only once all are present; otherwise it throws a NullPointerException naming the first
 * missing ID.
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
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiUploadingDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView uploadingProgressText;

  @NonNull
  public final ImageView waitingDialogClose;

  @NonNull
  public final LinearLayout waitingDialogLayout;

  @NonNull
  public final TextView waitingDialogMessage;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private UiUploadingDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView uploadingProgressText, @NonNull ImageView waitingDialogClose,
      @NonNull LinearLayout waitingDialogLayout, @NonNull TextView waitingDialogMessage) {
    this.rootView = rootView;
    this.uploadingProgressText = uploadingProgressText;
    this.waitingDialogClose = waitingDialogClose;
    this.waitingDialogLayout = waitingDialogLayout;
    this.waitingDialogMessage = waitingDialogMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiUploadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiUploadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_uploading_dialog, parent, false);
    // When attachToParent is true, parent must be non-null or this addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiUploadingDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.uploading_progress_text;
      TextView uploadingProgressText = rootView.findViewById(id);
      if (uploadingProgressText == null) {
        break missingId;
      }

      id = R.id.waiting_dialog_close;
      ImageView waitingDialogClose = rootView.findViewById(id);
      if (waitingDialogClose == null) {
        break missingId;
      }

      id = R.id.waiting_dialog_layout;
      // findViewById searches the whole subtree, so the container and the views inside it are each
      // found regardless of nesting.
      LinearLayout waitingDialogLayout = rootView.findViewById(id);
      if (waitingDialogLayout == null) {
        break missingId;
      }

      id = R.id.waiting_dialog_message;
      TextView waitingDialogMessage = rootView.findViewById(id);
      if (waitingDialogMessage == null) {
        break missingId;
      }

      return new UiUploadingDialogBinding((RelativeLayout) rootView, uploadingProgressText,
          waitingDialogClose, waitingDialogLayout, waitingDialogMessage);
    }
    // getResourceName yields the package:type/entry form, for example
    // cn.velmeria.pengpeng:id/waiting_dialog_close when the close image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
