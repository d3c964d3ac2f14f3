/*
 * Binds the song progress wrapper, a ConstraintLayout holding a circular progress bar and two time
 * labels. The inflate overloads build the view tree, optionally attach it to a parent, and pass it
 * to bind. bind finds the three children by id in order and either returns a binding holding them
 * all or throws with the name of the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.circleprogress.CircleProgressBarView;
import cn.velmeria.pengpeng.R;

public final class LayoutSongProgressWrapperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleProgressBarView songProgressBar;

  @NonNull
  public final AppCompatTextView tvCurrentTime;

  @NonNull
  public final AppCompatTextView tvTotalTime;

  private LayoutSongProgressWrapperBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleProgressBarView songProgressBar,
      @NonNull AppCompatTextView tvCurrentTime, @NonNull AppCompatTextView tvTotalTime) {
    this.rootView = rootView;
    this.songProgressBar = songProgressBar;
    this.tvCurrentTime = tvCurrentTime;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSongProgressWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSongProgressWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so root is the wrapper itself. A true attachToParent
    // then adds it manually and requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_song_progress_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSongProgressWrapperBinding bind(@NonNull View rootView) {
    int id;
    // If songProgressBar is found but tvCurrentTime is not, the break leaves id as
    // R.id.tvCurrentTime and tvTotalTime is never looked up.
    missingId: {
      id = R.id.songProgressBar;
      CircleProgressBarView songProgressBar = rootView.findViewById(id);
      if (songProgressBar == null) {
        break missingId;
      }

      id = R.id.tvCurrentTime;
      AppCompatTextView tvCurrentTime = rootView.findViewById(id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      AppCompatTextView tvTotalTime = rootView.findViewById(id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // Casting assumes the layout root is a ConstraintLayout; any other root type fails with
      // ClassCastException.
      return new LayoutSongProgressWrapperBinding((ConstraintLayout) rootView, songProgressBar,
          tvCurrentTime, tvTotalTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
