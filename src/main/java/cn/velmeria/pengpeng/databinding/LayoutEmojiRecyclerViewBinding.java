/*
 * Wraps a layout whose root is itself a TouchRecyclerView, so the binding has no child fields and
 * getRoot returns the list view directly.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.emoji.widget.TouchRecyclerView;

public final class LayoutEmojiRecyclerViewBinding implements ViewBinding {

  private final TouchRecyclerView rootView;

  private LayoutEmojiRecyclerViewBinding(TouchRecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TouchRecyclerView getRoot() {
    return rootView;
  }

  public static LayoutEmojiRecyclerViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutEmojiRecyclerViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_emoji_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutEmojiRecyclerViewBinding bind(View rootView) {
    // With no child lookups that could fail, a null root is the only case checked; the cast below
    // throws ClassCastException when the root is some other view type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutEmojiRecyclerViewBinding((TouchRecyclerView) rootView);
  }
}
