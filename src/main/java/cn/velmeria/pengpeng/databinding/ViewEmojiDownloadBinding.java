/*
 * Gives typed, non-null access to the six views of the emoji download layout. inflate adds that
 * layout's views into a given parent and then hands the parent to bind, which finds every required
 * view beneath it; bind can also be called directly on a tree that already holds them.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class ViewEmojiDownloadBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView downloadBtn;

  @NonNull
  public final RecyclingImageView emojiIcon;

  @NonNull
  public final TextView goGet;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progressBar;

  private ViewEmojiDownloadBinding(@NonNull View rootView, @NonNull TextView description,
      @NonNull TextView downloadBtn, @NonNull RecyclingImageView emojiIcon,
      @NonNull TextView goGet, @NonNull TextView name, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.description = description;
    this.downloadBtn = downloadBtn;
    this.emojiIcon = emojiIcon;
    this.goGet = goGet;
    this.name = name;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Builds a binding only if all six lookups succeed, so callers never get a binding with a null
   * field.
   */
  @NonNull
  public static ViewEmojiDownloadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.download_btn;
      TextView downloadBtn = rootView.findViewById(id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.emoji_icon;
      RecyclingImageView emojiIcon = rootView.findViewById(id);
      if (emojiIcon == null) {
        break missingId;
      }

      id = R.id.go_get;
      TextView goGet = rootView.findViewById(id);
      if (goGet == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new ViewEmojiDownloadBinding(rootView, description, downloadBtn, emojiIcon, goGet,
          name, progressBar);
    }
    // id still holds the last id tried: if description is found but download_btn is missing, the
    // message names download_btn and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewEmojiDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before any inflation happens.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent this attaches the inflated views to parent, so bind searches parent
    // itself.
    inflater.inflate(R.layout.view_emoji_download, parent);
    return bind(parent);
  }
}
