/*
 * Wraps the ui_draw_guess_rankings layout: a FrameLayout root whose one bound child is the
 * ViewPager with ID draw_guess_rank_viewpager, exposed as valbeVoRankViewpager. inflate creates
 * the tree and attaches it when asked. bind checks for the pager before building the holder.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

public final class UiValbeVoRankingsBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ViewPager valbeVoRankViewpager;

  private UiValbeVoRankingsBinding(FrameLayout rootView, ViewPager valbeVoRankViewpager) {
    this.rootView = rootView;
    this.valbeVoRankViewpager = valbeVoRankViewpager;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static UiValbeVoRankingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UiValbeVoRankingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_draw_guess_rankings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UiValbeVoRankingsBinding bind(View rootView) {
    // findViewById checks the root and its descendants. The assignment to ViewPager throws
    // ClassCastException if a view with this ID has another type.
    ViewPager valbeVoRankViewpager = rootView.findViewById(R.id.draw_guess_rank_viewpager);
    if (valbeVoRankViewpager == null) {
      String missingId = rootView.getResources().getResourceName(R.id.draw_guess_rank_viewpager);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast runs only after the pager is found, so an absent pager surfaces as a
    // NullPointerException before a non-FrameLayout root could raise ClassCastException.
    return new UiValbeVoRankingsBinding((FrameLayout) rootView, valbeVoRankViewpager);
  }
}
