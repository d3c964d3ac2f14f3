/*
 * Gives typed access to three TextViews in the ui_group_pop_more_setting layout,
 * group_pop_setting_cancel, group_pop_setting_dismiss and group_pop_setting_exit, under a
 * RelativeLayout root. inflate creates the view tree and hands it to bind, which finds each
 * TextView by id and builds the binding only if all three are present, otherwise throwing with the
 * name of the first one absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiGroupPopMoreSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView groupPopSettingCancel;

  @NonNull
  public final TextView groupPopSettingDismiss;

  @NonNull
  public final TextView groupPopSettingExit;

  private UiGroupPopMoreSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView groupPopSettingCancel, @NonNull TextView groupPopSettingDismiss,
      @NonNull TextView groupPopSettingExit) {
    this.rootView = rootView;
    this.groupPopSettingCancel = groupPopSettingCancel;
    this.groupPopSettingDismiss = groupPopSettingDismiss;
    this.groupPopSettingExit = groupPopSettingExit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiGroupPopMoreSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiGroupPopMoreSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root that bind casts; a given
    // parent still supplies layout params, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.ui_group_pop_more_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiGroupPopMoreSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checked in the order cancel, dismiss, exit; the first miss ends the search.
      id = R.id.group_pop_setting_cancel;
      TextView groupPopSettingCancel = rootView.findViewById(id);
      if (groupPopSettingCancel == null) {
        break missingId;
      }

      id = R.id.group_pop_setting_dismiss;
      TextView groupPopSettingDismiss = rootView.findViewById(id);
      if (groupPopSettingDismiss == null) {
        break missingId;
      }

      id = R.id.group_pop_setting_exit;
      TextView groupPopSettingExit = rootView.findViewById(id);
      if (groupPopSettingExit == null) {
        break missingId;
      }

      return new UiGroupPopMoreSettingBinding((RelativeLayout) rootView, groupPopSettingCancel,
          groupPopSettingDismiss, groupPopSettingExit);
    }
    // id names the lookup that failed, e.g. the exit TextView if cancel and dismiss were found but
    // exit was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
