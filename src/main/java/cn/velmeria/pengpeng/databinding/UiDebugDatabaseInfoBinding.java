/*
 * Inflates the ui_debug_database_info layout and exposes its five DebugItemView children,
 * debug_db_common through debug_db_system, under a ScrollView root. The inflate overloads delegate
 * to bind, which checks each child in field order and throws a NullPointerException naming the
 * first missing id; otherwise every field is non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import cn.velmeria.pengpeng.R;

import common.debug.widget.DebugItemView;

import androidx.viewbinding.ViewBinding;

public final class UiDebugDatabaseInfoBinding implements ViewBinding {
  private final ScrollView rootView;

  public final DebugItemView debugDbCommon;

  public final DebugItemView debugDbConfig;

  public final DebugItemView debugDbFunction;

  public final DebugItemView debugDbMaster;

  public final DebugItemView debugDbSystem;

  private UiDebugDatabaseInfoBinding(ScrollView rootView,
      DebugItemView debugDbCommon, DebugItemView debugDbConfig,
      DebugItemView debugDbFunction, DebugItemView debugDbMaster,
      DebugItemView debugDbSystem) {
    this.rootView = rootView;
    this.debugDbCommon = debugDbCommon;
    this.debugDbConfig = debugDbConfig;
    this.debugDbFunction = debugDbFunction;
    this.debugDbMaster = debugDbMaster;
    this.debugDbSystem = debugDbSystem;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent layout params and no attaching.
   */
  public static UiDebugDatabaseInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UiDebugDatabaseInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return parent instead of the
    // inflated root.
    View root = inflater.inflate(R.layout.ui_debug_database_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UiDebugDatabaseInfoBinding bind(View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // Example: with debug_db_function absent, the first two lookups succeed, id ends as
      // R.id.debug_db_function, and debug_db_master and debug_db_system are never looked up.
      id = R.id.debug_db_common;
      DebugItemView debugDbCommon = rootView.findViewById(id);
      if (debugDbCommon == null) {
        break missingId;
      }

      id = R.id.debug_db_config;
      DebugItemView debugDbConfig = rootView.findViewById(id);
      if (debugDbConfig == null) {
        break missingId;
      }

      id = R.id.debug_db_function;
      DebugItemView debugDbFunction = rootView.findViewById(id);
      if (debugDbFunction == null) {
        break missingId;
      }

      id = R.id.debug_db_master;
      DebugItemView debugDbMaster = rootView.findViewById(id);
      if (debugDbMaster == null) {
        break missingId;
      }

      id = R.id.debug_db_system;
      DebugItemView debugDbSystem = rootView.findViewById(id);
      if (debugDbSystem == null) {
        break missingId;
      }

      // The ScrollView cast assumes the layout root type; a different root throws
      // ClassCastException.
      return new UiDebugDatabaseInfoBinding((ScrollView) rootView, debugDbCommon, debugDbConfig,
          debugDbFunction, debugDbMaster, debugDbSystem);
    }
    // Only reached via a break, with id still naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
