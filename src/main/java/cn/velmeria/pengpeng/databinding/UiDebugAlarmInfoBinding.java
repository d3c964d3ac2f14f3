/*
 * Binds the ui_debug_alarm_info layout, a ScrollView holding seven DebugItemView rows for alarm,
 * heartbeat, record source and stream settings, to typed final fields. inflate builds the layout
 * and hands its root to bind; bind may also be used on a view inflated elsewhere. bind looks up
 * the seven ids in a fixed order and throws at the first one it cannot find, so a returned binding
 * has every row set. The root is cast to ScrollView, so a layout with another top view fails
 * there.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.debug.widget.DebugItemView;

public final class UiDebugAlarmInfoBinding implements ViewBinding {
  /**
   * The ScrollView at the top of the layout, returned by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DebugItemView debugAlarmInterval;

  @NonNull
  public final DebugItemView debugAlarmType;

  @NonNull
  public final DebugItemView debugAlarmTypeTest;

  @NonNull
  public final DebugItemView debugConfigAlarmType;

  @NonNull
  public final DebugItemView debugHearbeatInterval;

  @NonNull
  public final DebugItemView debugRecordSourceType;

  @NonNull
  public final DebugItemView debugStreamType;

  /**
   * Private, so instances are made only by bind after all seven rows have been found.
   */
  private UiDebugAlarmInfoBinding(@NonNull ScrollView rootView,
      @NonNull DebugItemView debugAlarmInterval, @NonNull DebugItemView debugAlarmType,
      @NonNull DebugItemView debugAlarmTypeTest,
      @NonNull DebugItemView debugConfigAlarmType,
      @NonNull DebugItemView debugHearbeatInterval,
      @NonNull DebugItemView debugRecordSourceType, @NonNull DebugItemView debugStreamType) {
    this.rootView = rootView;
    this.debugAlarmInterval = debugAlarmInterval;
    this.debugAlarmType = debugAlarmType;
    this.debugAlarmTypeTest = debugAlarmTypeTest;
    this.debugConfigAlarmType = debugConfigAlarmType;
    this.debugHearbeatInterval = debugHearbeatInterval;
    this.debugRecordSourceType = debugRecordSourceType;
    this.debugStreamType = debugStreamType;
  }

  /**
   * Returns the root typed as ScrollView instead of the View declared by ViewBinding.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiDebugAlarmInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiDebugAlarmInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the view returned is the ScrollView root; the parent, if any,
    // only provides layout params.
    View root = inflater.inflate(R.layout.ui_debug_alarm_info, parent, false);
    // A true attachToParent with a null parent fails, since addView is called on the parent
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiDebugAlarmInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the exception can name the one that is missing.
    int id;
    // A failed lookup breaks out of this block to the throw, with id left on the view that was not
    // found.
    missingId: {
      id = R.id.debug_alarm_interval;
      // The generic findViewById casts on assignment, so a view with this id that is not a
      // DebugItemView throws ClassCastException.
      DebugItemView debugAlarmInterval = rootView.findViewById(id);
      if (debugAlarmInterval == null) {
        break missingId;
      }

      id = R.id.debug_alarm_type;
      DebugItemView debugAlarmType = rootView.findViewById(id);
      if (debugAlarmType == null) {
        break missingId;
      }

      id = R.id.debug_alarm_type_test;
      DebugItemView debugAlarmTypeTest = rootView.findViewById(id);
      if (debugAlarmTypeTest == null) {
        break missingId;
      }

      id = R.id.debug_config_alarm_type;
      DebugItemView debugConfigAlarmType = rootView.findViewById(id);
      if (debugConfigAlarmType == null) {
        break missingId;
      }

      id = R.id.debug_hearbeat_interval;
      DebugItemView debugHearbeatInterval = rootView.findViewById(id);
      if (debugHearbeatInterval == null) {
        break missingId;
      }

      id = R.id.debug_record_source_type;
      DebugItemView debugRecordSourceType = rootView.findViewById(id);
      if (debugRecordSourceType == null) {
        break missingId;
      }

      // Checks stop at the first miss, so if both debug_record_source_type and debug_stream_type
      // were absent, only debug_record_source_type would be named.
      id = R.id.debug_stream_type;
      DebugItemView debugStreamType = rootView.findViewById(id);
      if (debugStreamType == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView.
      return new UiDebugAlarmInfoBinding((ScrollView) rootView, debugAlarmInterval, debugAlarmType,
          debugAlarmTypeTest, debugConfigAlarmType, debugHearbeatInterval, debugRecordSourceType,
          debugStreamType);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
