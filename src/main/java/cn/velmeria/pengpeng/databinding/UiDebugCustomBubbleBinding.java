/*
 * Inflates the ui_debug_custom_bubble layout and binds its one ListView, list_bubble, under a
 * RelativeLayout root. Both inflate overloads end in bind, which throws a NullPointerException
 * naming list_bubble if it is absent, so listBubble is never null in a returned binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class UiDebugCustomBubbleBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ListView listBubble;

  private UiDebugCustomBubbleBinding(RelativeLayout rootView,
      ListView listBubble) {
    this.rootView = rootView;
    this.listBubble = listBubble;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static UiDebugCustomBubbleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UiDebugCustomBubbleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand below, so bind gets the layout root rather than parent.
    View root = inflater.inflate(R.layout.ui_debug_custom_bubble, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static UiDebugCustomBubbleBinding bind(View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.list_bubble;
      ListView listBubble = rootView.findViewById(id);
      if (listBubble == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout or this cast throws ClassCastException.
      return new UiDebugCustomBubbleBinding((RelativeLayout) rootView, listBubble);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
