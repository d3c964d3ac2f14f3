/*
 * Binds the dialog_share_screenshot layout to typed fields: a close ImageView, an inner
 * LinearLayout, a RecyclingImageView and a RecyclerView under a LinearLayout root. inflate
 * delegates to bind, which checks the four ids in order, throws a NullPointerException naming the
 * first missing one, and otherwise builds the holder. The fields only hold references; nothing
 * here sets an adapter, image or listener.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class DialogShareScreenshotBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView closeView;

  public final LinearLayout container;

  public final RecyclingImageView imageView;

  public final RecyclerView recyclerView;

  private DialogShareScreenshotBinding(LinearLayout rootView,
      ImageView closeView, LinearLayout container,
      RecyclingImageView imageView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.container = container;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogShareScreenshotBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogShareScreenshotBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the layout root rather than parent. addView
    // follows only when attachToParent is true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_share_screenshot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go close_view, container, image_view, recycler_view, and the first null result ends
   * the block with id set to that view's id.
   */
  public static DialogShareScreenshotBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.close_view;
      ImageView closeView = rootView.findViewById(id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.image_view;
      RecyclingImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the bound tree's root is another
      // type, even though all four children were found.
      return new DialogShareScreenshotBinding((LinearLayout) rootView, closeView, container,
          imageView, recyclerView);
    }
    // Converts the failing id to its resource name. For example, a tree lacking only recycler_view
    // produces a message ending in id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
