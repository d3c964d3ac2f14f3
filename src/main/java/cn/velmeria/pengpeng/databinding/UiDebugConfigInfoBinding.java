/*
 * Inflates the ui_debug_config_info layout and exposes its eight DebugItemView children as public
 * final fields, with a ScrollView root. Both inflate overloads end in bind, which can also be
 * called on an existing view tree. bind looks the children up in a fixed order and throws a
 * NullPointerException naming the first missing id, so a returned binding never holds a null
 * field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import cn.velmeria.pengpeng.R;

import common.debug.widget.DebugItemView;

import androidx.viewbinding.ViewBinding;

public final class UiDebugConfigInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot, whose ScrollView return type narrows the one declared by ViewBinding.
   */
  private final ScrollView rootView;

  public final DebugItemView debugAppPref;

  public final DebugItemView debugAudioMode;

  public final DebugItemView debugCommonPref;

  public final DebugItemView debugConfigTables;

  public final DebugItemView debugCountryRules;

  public final DebugItemView debugRegions;

  public final DebugItemView debugServerPref;

  public final DebugItemView debugUserPref;

  private UiDebugConfigInfoBinding(ScrollView rootView,
      DebugItemView debugAppPref, DebugItemView debugAudioMode,
      DebugItemView debugCommonPref, DebugItemView debugConfigTables,
      DebugItemView debugCountryRules, DebugItemView debugRegions,
      DebugItemView debugServerPref, DebugItemView debugUserPref) {
    this.rootView = rootView;
    this.debugAppPref = debugAppPref;
    this.debugAudioMode = debugAudioMode;
    this.debugCommonPref = debugCommonPref;
    this.debugConfigTables = debugConfigTables;
    this.debugCountryRules = debugCountryRules;
    this.debugRegions = debugRegions;
    this.debugServerPref = debugServerPref;
    this.debugUserPref = debugUserPref;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no container layout params and stays detached.
   */
  public static UiDebugConfigInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UiDebugConfigInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Asking the inflater to attach would make it return parent rather than the new root, so
    // attaching is done by hand below and bind always receives the inflated root.
    View root = inflater.inflate(R.layout.ui_debug_config_info, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UiDebugConfigInfoBinding bind(View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // Example: if the first two lookups succeed but debug_common_pref is absent, id holds
      // R.id.debug_common_pref at the break and the last five lookups never run.
      id = R.id.debug_app_pref;
      DebugItemView debugAppPref = rootView.findViewById(id);
      if (debugAppPref == null) {
        break missingId;
      }

      id = R.id.debug_audio_mode;
      DebugItemView debugAudioMode = rootView.findViewById(id);
      if (debugAudioMode == null) {
        break missingId;
      }

      id = R.id.debug_common_pref;
      DebugItemView debugCommonPref = rootView.findViewById(id);
      if (debugCommonPref == null) {
        break missingId;
      }

      id = R.id.debug_config_tables;
      DebugItemView debugConfigTables = rootView.findViewById(id);
      if (debugConfigTables == null) {
        break missingId;
      }

      id = R.id.debug_country_rules;
      DebugItemView debugCountryRules = rootView.findViewById(id);
      if (debugCountryRules == null) {
        break missingId;
      }

      id = R.id.debug_regions;
      DebugItemView debugRegions = rootView.findViewById(id);
      if (debugRegions == null) {
        break missingId;
      }

      id = R.id.debug_server_pref;
      DebugItemView debugServerPref = rootView.findViewById(id);
      if (debugServerPref == null) {
        break missingId;
      }

      id = R.id.debug_user_pref;
      DebugItemView debugUserPref = rootView.findViewById(id);
      if (debugUserPref == null) {
        break missingId;
      }

      // The cast needs rootView to be a ScrollView; any other root throws ClassCastException even
      // when all eight children exist.
      return new UiDebugConfigInfoBinding((ScrollView) rootView, debugAppPref, debugAudioMode,
          debugCommonPref, debugConfigTables, debugCountryRules, debugRegions, debugServerPref,
          debugUserPref);
    }
    // Reached only through a break; the resource name makes the message show the id's name rather
    // than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
