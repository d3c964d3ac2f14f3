/*
 * Inflates the ui_debug_function layout and binds its single DebugItemView, debug_custom_bubble,
 * under a ScrollView root; bind throws a NullPointerException naming that id when it is missing,
 * so debugCustomBubble is never null in a returned binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import cn.velmeria.pengpeng.R;

import common.debug.widget.DebugItemView;

import androidx.viewbinding.ViewBinding;

public final class UiDebugFunctionBinding implements ViewBinding {
  private final ScrollView rootView;

  public final DebugItemView debugCustomBubble;

  private UiDebugFunctionBinding(ScrollView rootView,
      DebugItemView debugCustomBubble) {
    this.rootView = rootView;
    this.debugCustomBubble = debugCustomBubble;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static UiDebugFunctionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UiDebugFunctionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the root rather than parent; attaching is done by hand
    // just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_debug_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UiDebugFunctionBinding bind(View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.debug_custom_bubble;
      DebugItemView debugCustomBubble = rootView.findViewById(id);
      if (debugCustomBubble == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException if the root is of any other type.
      return new UiDebugFunctionBinding((ScrollView) rootView, debugCustomBubble);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
