/*
 * Holds one emoji category tab item: the root ConstraintLayout, an indicator view, the category
 * icon image and a red dot badge. inflate creates the view detached, adds it to parent when asked,
 * and passes it to bind, which collects the three children by ID before constructing the holder.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;

import image.view.WebImageProxyView;

public final class LayoutEmojiTypeItemViewBinding implements ViewBinding {

  private final ConstraintLayout rootView;


  /**
   * Typed only as View, so callers get no widget-specific methods on the indicator without a cast.
   */
  public final View indicatorView;


  public final WebImageProxyView ivEmojiTypeIcon;


  public final RedDotView redDotView;

  private LayoutEmojiTypeItemViewBinding(
          ConstraintLayout rootView,
          View indicatorView,
          WebImageProxyView ivEmojiTypeIcon,
          RedDotView redDotView) {
    this.rootView = rootView;
    this.indicatorView = indicatorView;
    this.ivEmojiTypeIcon = ivEmojiTypeIcon;
    this.redDotView = redDotView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutEmojiTypeItemViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutEmojiTypeItemViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; when it is true the root is added with
    // addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_emoji_type_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutEmojiTypeItemViewBinding bind(View rootView) {

    int id;
    // Lookups run indicatorView, ivEmojiTypeIcon, redDotView; if more than one is absent only the
    // first is reported, because id still holds its value when the block is left.
    missingId: {
      id = R.id.indicatorView;
      View indicatorView = rootView.findViewById(id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.ivEmojiTypeIcon;
      WebImageProxyView ivEmojiTypeIcon = rootView.findViewById(id);
      if (ivEmojiTypeIcon == null) {
        break missingId;
      }

      id = R.id.redDotView;
      RedDotView redDotView = rootView.findViewById(id);
      if (redDotView == null) {
        break missingId;
      }

      return new LayoutEmojiTypeItemViewBinding((ConstraintLayout) rootView, indicatorView,
          ivEmojiTypeIcon, redDotView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
