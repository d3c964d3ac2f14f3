/*
 * Binds the ui_daodao_time_limit_setting layout, a RelativeLayout root holding one ListView, to
 * typed fields; inflate builds the layout and passes its root to bind, which throws if the list is
 * missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiDaodaoTimeLimitSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView timesList;

  private UiDaodaoTimeLimitSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView timesList) {
    this.rootView = rootView;
    this.timesList = timesList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiDaodaoTimeLimitSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiDaodaoTimeLimitSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the layout root itself comes back; a non-null parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.ui_daodao_time_limit_setting, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiDaodaoTimeLimitSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the exception can name the one that is missing.
    int id;
    missingId: {
      // This single lookup is the only check, so a missing times_list is the only way the throw
      // below is reached.
      id = R.id.times_list;
      ListView timesList = rootView.findViewById(id);
      if (timesList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new UiDaodaoTimeLimitSettingBinding((RelativeLayout) rootView, timesList);
    }
    // Gives the full resource name of times_list for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
