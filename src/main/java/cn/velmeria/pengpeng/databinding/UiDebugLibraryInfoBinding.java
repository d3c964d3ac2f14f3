/*
 * Inflates the ui_debug_library_info layout and exposes its six DebugItemView children, one per
 * debug_lib_ id, under a ScrollView root. The two inflate overloads both finish in bind, and bind
 * can also wrap an existing tree. bind checks the six ids in field order and throws a
 * NullPointerException naming the first missing one, so every field of a returned binding is
 * non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import cn.velmeria.pengpeng.R;

import common.debug.widget.DebugItemView;

import androidx.viewbinding.ViewBinding;

public final class UiDebugLibraryInfoBinding implements ViewBinding {
  private final ScrollView rootView;

  public final DebugItemView debugLibChatroommgr;

  public final DebugItemView debugLibDrawguessmgr;

  public final DebugItemView debugLibMaskedballmgr;

  public final DebugItemView debugLibPccproxy;

  public final DebugItemView debugLibPpcp;

  public final DebugItemView debugLibWerewolfmgr;

  private UiDebugLibraryInfoBinding(ScrollView rootView,
      DebugItemView debugLibChatroommgr, DebugItemView debugLibDrawguessmgr,
      DebugItemView debugLibMaskedballmgr, DebugItemView debugLibPccproxy,
      DebugItemView debugLibPpcp, DebugItemView debugLibWerewolfmgr) {
    this.rootView = rootView;
    this.debugLibChatroommgr = debugLibChatroommgr;
    this.debugLibDrawguessmgr = debugLibDrawguessmgr;
    this.debugLibMaskedballmgr = debugLibMaskedballmgr;
    this.debugLibPccproxy = debugLibPccproxy;
    this.debugLibPpcp = debugLibPpcp;
    this.debugLibWerewolfmgr = debugLibWerewolfmgr;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so nothing is attached and no parent layout params apply.
   */
  public static UiDebugLibraryInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UiDebugLibraryInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, since it would then return parent and bind needs the inflated
    // root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.ui_debug_library_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UiDebugLibraryInfoBinding bind(View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // Example: if debug_lib_pccproxy is missing, the first three lookups succeed, id is
      // R.id.debug_lib_pccproxy at the break, and the ppcp and werewolfmgr lookups never run.
      id = R.id.debug_lib_chatroommgr;
      DebugItemView debugLibChatroommgr = rootView.findViewById(id);
      if (debugLibChatroommgr == null) {
        break missingId;
      }

      id = R.id.debug_lib_drawguessmgr;
      DebugItemView debugLibDrawguessmgr = rootView.findViewById(id);
      if (debugLibDrawguessmgr == null) {
        break missingId;
      }

      id = R.id.debug_lib_maskedballmgr;
      DebugItemView debugLibMaskedballmgr = rootView.findViewById(id);
      if (debugLibMaskedballmgr == null) {
        break missingId;
      }

      id = R.id.debug_lib_pccproxy;
      DebugItemView debugLibPccproxy = rootView.findViewById(id);
      if (debugLibPccproxy == null) {
        break missingId;
      }

      id = R.id.debug_lib_ppcp;
      DebugItemView debugLibPpcp = rootView.findViewById(id);
      if (debugLibPpcp == null) {
        break missingId;
      }

      id = R.id.debug_lib_werewolfmgr;
      DebugItemView debugLibWerewolfmgr = rootView.findViewById(id);
      if (debugLibWerewolfmgr == null) {
        break missingId;
      }

      // The ScrollView cast assumes the layout root type and throws ClassCastException otherwise.
      return new UiDebugLibraryInfoBinding((ScrollView) rootView, debugLibChatroommgr,
          debugLibDrawguessmgr, debugLibMaskedballmgr, debugLibPccproxy, debugLibPpcp,
          debugLibWerewolfmgr);
    }
    // Only reached via a break, with id still set to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
