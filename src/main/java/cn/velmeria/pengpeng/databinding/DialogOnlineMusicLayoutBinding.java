/*
 * Inflates or binds the dialog_online_music_layout and keeps its RelativeLayout root, an
 * ImageView, a ProgressBar and a TextView as final fields. Each inflate overload ends in bind.
 * bind resolves the three ids in order and builds the binding only once all exist.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class DialogOnlineMusicLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dialogOnlineMusicExit;

  @NonNull
  public final ProgressBar dialogOnlineMusicProgressBar;

  @NonNull
  public final TextView dialogOnlineMusicTitle;

  private DialogOnlineMusicLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dialogOnlineMusicExit,
      @NonNull ProgressBar dialogOnlineMusicProgressBar,
      @NonNull TextView dialogOnlineMusicTitle) {
    this.rootView = rootView;
    this.dialogOnlineMusicExit = dialogOnlineMusicExit;
    this.dialogOnlineMusicProgressBar = dialogOnlineMusicProgressBar;
    this.dialogOnlineMusicTitle = dialogOnlineMusicTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOnlineMusicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOnlineMusicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the RelativeLayout root that bind
    // casts.
    View root = inflater.inflate(R.layout.dialog_online_music_layout, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOnlineMusicLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      // The exit view is checked first, so it is reported whenever it is absent, whatever else is
      // missing.
      id = R.id.dialog_online_music_exit;
      ImageView dialogOnlineMusicExit = rootView.findViewById(id);
      if (dialogOnlineMusicExit == null) {
        break missingId;
      }

      id = R.id.dialog_online_music_progressBar;
      // A view under this id must be a ProgressBar or a subclass, or the assignment throws
      // ClassCastException.
      ProgressBar dialogOnlineMusicProgressBar = rootView.findViewById(id);
      if (dialogOnlineMusicProgressBar == null) {
        break missingId;
      }

      id = R.id.dialog_online_music_title;
      TextView dialogOnlineMusicTitle = rootView.findViewById(id);
      if (dialogOnlineMusicTitle == null) {
        break missingId;
      }

      // The checks above guarantee non-null children; the root cast throws if the root is not a
      // RelativeLayout.
      return new DialogOnlineMusicLayoutBinding((RelativeLayout) rootView, dialogOnlineMusicExit,
          dialogOnlineMusicProgressBar, dialogOnlineMusicTitle);
    }
    // id holds the id of the lookup that returned null, and getResourceName turns it into the name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
