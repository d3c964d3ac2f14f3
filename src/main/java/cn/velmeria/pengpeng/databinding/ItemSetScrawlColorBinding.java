/*
 * Binds an inflated item_set_scrawl_color layout to its background image and its ScrawlDotsView.
 * The inflate overloads produce the view tree and pass its root to bind. bind checks both ids in
 * order and throws, naming the first that is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import chatroom.core.widget.ScrawlDotsView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ItemSetScrawlColorBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView itemChooseColorBg;

  public final ScrawlDotsView itemChooseColorScrawlDotsView;

  private ItemSetScrawlColorBinding(RelativeLayout rootView, ImageView itemChooseColorBg,
      ScrawlDotsView itemChooseColorScrawlDotsView) {
    this.rootView = rootView;
    this.itemChooseColorBg = itemChooseColorBg;
    this.itemChooseColorScrawlDotsView = itemChooseColorScrawlDotsView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a detached item whose root layout_ attributes are ignored, because no parent is
   * supplied.
   */
  public static ItemSetScrawlColorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSetScrawlColorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching happens below, so bind sees the item
    // root; passing true would return the parent instead.
    View root = inflater.inflate(R.layout.item_set_scrawl_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSetScrawlColorBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id tracks the lookup in progress, so after a break it names the view that was not found; a
      // missing background is reported before a missing dots view.
      id = R.id.item_choose_color_bg;
      ImageView itemChooseColorBg = rootView.findViewById(id);
      if (itemChooseColorBg == null) {
        break missingId;
      }

      id = R.id.item_choose_color_scrawl_dots_view;
      // The typed assignment casts, so a view under this id that is not a ScrawlDotsView throws
      // ClassCastException.
      ScrawlDotsView itemChooseColorScrawlDotsView = rootView.findViewById(id);
      if (itemChooseColorScrawlDotsView == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout for this cast to succeed.
      return new ItemSetScrawlColorBinding((RelativeLayout) rootView, itemChooseColorBg,
          itemChooseColorScrawlDotsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
