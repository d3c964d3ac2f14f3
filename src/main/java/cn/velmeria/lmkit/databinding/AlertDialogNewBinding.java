/*
 * Wraps the alert_dialog_new layout so callers reach its LinearLayout root and its message
 * TextView through typed fields instead of repeated lookups. Either inflate overload builds the
 * view tree and hands it to bind. bind resolves the message view once and throws a
 * NullPointerException naming the id when that view is absent.
 */
package cn.velmeria.lmkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.lmkit.R;

import androidx.viewbinding.ViewBinding;

public final class AlertDialogNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertDialogMsg;

  private AlertDialogNewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertDialogMsg) {
    this.rootView = rootView;
    this.alertDialogMsg = alertDialogMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's layout params
    // from parent without attaching it. The addView below does the attaching, so a true flag with
    // a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.alert_dialog_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.alert_dialog_msg;
      TextView alertDialogMsg = rootView.findViewById(id);
      if (alertDialogMsg == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root class throws
      // ClassCastException here.
      return new AlertDialogNewBinding((LinearLayout) rootView, alertDialogMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
