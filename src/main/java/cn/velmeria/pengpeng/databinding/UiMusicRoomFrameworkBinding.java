/*
 * Wraps the ui_music_room_framework layout, whose root is itself a VerticalViewPager, in a
 * ViewBinding. Both inflate overloads end in bind, which only checks for null and casts, so
 * rootView and rootLayout always refer to the same object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.VerticalViewPager;

public final class UiMusicRoomFrameworkBinding implements ViewBinding {
  @NonNull
  private final VerticalViewPager rootView;

  @NonNull
  public final VerticalViewPager rootLayout;

  private UiMusicRoomFrameworkBinding(@NonNull VerticalViewPager rootView,
      @NonNull VerticalViewPager rootLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public VerticalViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMusicRoomFrameworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMusicRoomFrameworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation, and the explicit addView below does
    // the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_music_room_framework, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMusicRoomFrameworkBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with a ClassCastException rather than a missing-ID
    // error.
    VerticalViewPager rootLayout = (VerticalViewPager) rootView;

    return new UiMusicRoomFrameworkBinding((VerticalViewPager) rootView, rootLayout);
  }
}
