/*
 * Wraps the char_room_more_guide layout and exposes only its RelativeLayout root, since no child
 * views are referenced. bind does no id lookups, so it cannot fail over a missing view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class CharRoomMoreGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private CharRoomMoreGuideBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CharRoomMoreGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CharRoomMoreGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's root; attaching is done by addView
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.char_room_more_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The warning is suppressed because rootView is declared non-null yet is still checked below.
   */
  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static CharRoomMoreGuideBinding bind(@NonNull View rootView) {
    // Fails fast with a NullPointerException carrying the message rootView if a null gets past the
    // annotation.
    Objects.requireNonNull(rootView, "rootView");

    // A root of any other type throws ClassCastException here.
    return new CharRoomMoreGuideBinding((RelativeLayout) rootView);
  }
}
