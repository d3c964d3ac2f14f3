/*
 * Wraps the item_stickers_none layout: a RelativeLayout root, also exposed as stickersRoot, that
 * holds an ImageView found by stickers_none. inflate creates the tree, and bind checks for the
 * image and builds the holder.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemStickersNoneBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView stickersNone;

  public final RelativeLayout stickersRoot;

  private ItemStickersNoneBinding(RelativeLayout rootView, ImageView stickersNone,
      RelativeLayout stickersRoot) {
    this.rootView = rootView;
    this.stickersNone = stickersNone;
    this.stickersRoot = stickersRoot;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemStickersNoneBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemStickersNoneBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_stickers_none, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemStickersNoneBinding bind(View rootView) {
    // A missing required child view is reported by its resource name.
    int id;
    missingId: {
      // Unlike in the data sticker binding, the child lookup runs before the root cast, so a
      // missing stickers_none is reported even when the root is not a RelativeLayout.
      ImageView stickersNone = rootView.findViewById(R.id.stickers_none);
      if (stickersNone == null) {
        id = R.id.stickers_none;
        break missingId;
      }
      // The root doubles as stickersRoot, so that field and getRoot() return one object.
      RelativeLayout stickersRoot = (RelativeLayout) rootView;

      return new ItemStickersNoneBinding((RelativeLayout) rootView, stickersNone, stickersRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
