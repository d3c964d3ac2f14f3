/*
 * Binds the dialog_setting_moment_video layout, a RelativeLayout root with three TextView options,
 * to typed fields. inflate passes the inflated tree to bind. bind requires all three ids and
 * throws a NullPointerException naming the first absent one; otherwise it stores the views for
 * callers to read through the public final fields and getRoot.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class DialogSettingMomentVideoBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView momentVideoAll;

  public final TextView momentVideoClose;

  public final TextView momentVideoOnlyWifi;

  private DialogSettingMomentVideoBinding(RelativeLayout rootView,
      TextView momentVideoAll, TextView momentVideoClose,
      TextView momentVideoOnlyWifi) {
    this.rootView = rootView;
    this.momentVideoAll = momentVideoAll;
    this.momentVideoClose = momentVideoClose;
    this.momentVideoOnlyWifi = momentVideoOnlyWifi;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogSettingMomentVideoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogSettingMomentVideoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to parent afterwards only when asked, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.dialog_setting_moment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If moment_video_all is present but moment_video_close is missing, the block exits at the
   * second check, and the error reports moment_video_close even if moment_video_only_wifi is
   * missing too.
   */
  public static DialogSettingMomentVideoBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.moment_video_all;
      TextView momentVideoAll = rootView.findViewById(id);
      if (momentVideoAll == null) {
        break missingId;
      }

      id = R.id.moment_video_close;
      TextView momentVideoClose = rootView.findViewById(id);
      if (momentVideoClose == null) {
        break missingId;
      }

      id = R.id.moment_video_only_wifi;
      TextView momentVideoOnlyWifi = rootView.findViewById(id);
      if (momentVideoOnlyWifi == null) {
        break missingId;
      }

      // Reached only when all three views were found. The cast requires the bound root to be a
      // RelativeLayout.
      return new DialogSettingMomentVideoBinding((RelativeLayout) rootView, momentVideoAll,
          momentVideoClose, momentVideoOnlyWifi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
