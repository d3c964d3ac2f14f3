/*
 * Binds a layout that consists of a single SongProgressLayout, so the root and the
 * songProgressLayout field refer to the same view. No lookup by id is needed: bind only checks for
 * null and casts the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import chatroom.musicroom.widget.SongProgressLayout;

import cn.velmeria.pengpeng.R;

public final class LayoutSongProgressBarBinding implements ViewBinding {
  @NonNull
  private final SongProgressLayout rootView;

  /**
   * Same object as rootView, exposed under the layout's id name.
   */
  @NonNull
  public final SongProgressLayout songProgressLayout;

  private LayoutSongProgressBarBinding(@NonNull SongProgressLayout rootView,
      @NonNull SongProgressLayout songProgressLayout) {
    this.rootView = rootView;
    this.songProgressLayout = songProgressLayout;
  }

  @Override
  @NonNull
  public SongProgressLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSongProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSongProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_song_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSongProgressBarBinding bind(@NonNull View rootView) {
    // Throws with the message rootView when a null view reaches this method despite the
    // annotation.
    if (rootView == null) {
        throw new NullPointerException("rootView");
    }

    // The root itself is the song progress view; a root of another type causes a
    // ClassCastException here.
    SongProgressLayout songProgressLayout = (SongProgressLayout) rootView;

    return new LayoutSongProgressBarBinding((SongProgressLayout) rootView, songProgressLayout);
  }
}
