/*
 * Holds the emoji pager layout: a root ConstraintLayout with a TabLayout and a ViewPager inside
 * it. bind locates the tab strip first, then the pager, and returns the holder only if both exist;
 * otherwise it throws a NullPointerException whose message carries the resource name of the ID
 * that was not found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

import com.google.android.material.tabs.TabLayout;

public final class LayoutEmojiViewPagerBinding implements ViewBinding {

  private final ConstraintLayout rootView;


  public final TabLayout tabLayout;


  public final ViewPager vpEmoji;

  private LayoutEmojiViewPagerBinding(
          ConstraintLayout rootView,
          TabLayout tabLayout,
          ViewPager vpEmoji) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.vpEmoji = vpEmoji;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutEmojiViewPagerBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so the result gets no parent layout parameters and is never
    // attached.
    return inflate(inflater, null, false);
  }

  public static LayoutEmojiViewPagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_emoji_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutEmojiViewPagerBinding bind(View rootView) {

    int id;
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vpEmoji;
      ViewPager vpEmoji = rootView.findViewById(id);
      if (vpEmoji == null) {
        break missingId;
      }

      // The tabs and pager are only held side by side here; nothing in this class links them to
      // each other.
      return new LayoutEmojiViewPagerBinding((ConstraintLayout) rootView, tabLayout, vpEmoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
