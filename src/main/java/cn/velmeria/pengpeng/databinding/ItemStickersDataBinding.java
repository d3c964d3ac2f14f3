/*
 * Wraps the item_stickers_data layout, exposing its RelativeLayout root twice, as getRoot() and as
 * stickersRoot, plus the StickersView found by stickers_view. inflate builds the tree, and bind
 * either assembles the holder or throws naming the missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import chatroom.stickers.widget.StickersView;

import cn.velmeria.pengpeng.R;

public final class ItemStickersDataBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout stickersRoot;

  public final StickersView stickersView;

  private ItemStickersDataBinding(RelativeLayout rootView, RelativeLayout stickersRoot,
      StickersView stickersView) {
    this.rootView = rootView;
    this.stickersRoot = stickersRoot;
    this.stickersView = stickersView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemStickersDataBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemStickersDataBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stickers_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemStickersDataBinding bind(View rootView) {
    // A missing required child view is reported by its resource name.
    int id;
    missingId: {
      // stickersRoot is the root itself, not a lookup, so it can never be missing. Because this
      // cast comes before the child check, a root that is not a RelativeLayout fails with
      // ClassCastException even when stickers_view is absent.
      RelativeLayout stickersRoot = (RelativeLayout) rootView;

      StickersView stickersView = rootView.findViewById(R.id.stickers_view);
      if (stickersView == null) {
        id = R.id.stickers_view;
        break missingId;
      }
      // The second argument is the same object as the first.
      return new ItemStickersDataBinding((RelativeLayout) rootView, stickersRoot, stickersView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
