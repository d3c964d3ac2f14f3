/*
 * Binds the eight child views of item_movie_layout, a RelativeLayout row of image, text and
 * progress views. Construction runs inflate, then bind. bind checks the children in declaration
 * order, and the first one absent aborts with a NullPointerException carrying its resource name,
 * so every field of a returned binding is non-null. The root itself is not looked up, only cast.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import moment.widget.PieImageView;

public final class ItemMovieLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ImageView imagePlayOrStop;

  @NonNull
  public final TextView movieState;

  @NonNull
  public final RecyclingImageView movieThumb;

  @NonNull
  public final PieImageView pieProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  private ItemMovieLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView deleteBtn,
      @NonNull TextView durationText, @NonNull ImageView imagePlayOrStop,
      @NonNull TextView movieState, @NonNull RecyclingImageView movieThumb,
      @NonNull PieImageView pieProgress, @NonNull ProgressBar progressBar,
      @NonNull TextView progressText) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.durationText = durationText;
    this.imagePlayOrStop = imagePlayOrStop;
    this.movieState = movieState;
    this.movieThumb = movieThumb;
    this.pieProgress = pieProgress;
    this.progressBar = progressBar;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent's layout params apply. It is attached only when
    // attachToParent is set, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_movie_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being searched, and a break leaves it at that id. So if progress_bar is
    // absent, the message names progress_bar even though the earlier views were found.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw below,
    // giving one shared error path for all eight lookups.
    missingId: {
      id = R.id.delete_btn;
      ImageView deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = rootView.findViewById(id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.image_play_or_stop;
      ImageView imagePlayOrStop = rootView.findViewById(id);
      if (imagePlayOrStop == null) {
        break missingId;
      }

      id = R.id.movie_state;
      TextView movieState = rootView.findViewById(id);
      if (movieState == null) {
        break missingId;
      }

      id = R.id.movie_thumb;
      // findViewById casts to the declared type, so a view with this id but of another class fails
      // with ClassCastException rather than being skipped.
      RecyclingImageView movieThumb = rootView.findViewById(id);
      if (movieThumb == null) {
        break missingId;
      }

      id = R.id.pie_progress;
      PieImageView pieProgress = rootView.findViewById(id);
      if (pieProgress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      // The root is cast, not searched, so a layout whose root is not a RelativeLayout throws
      // ClassCastException here.
      return new ItemMovieLayoutBinding((RelativeLayout) rootView, deleteBtn, durationText,
          imagePlayOrStop, movieState, movieThumb, pieProgress, progressBar, progressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
