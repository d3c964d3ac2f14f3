/*
 * Binds the music-scan dialog layout, whose root is a FrameLayout, to typed fields for its close
 * text, light image and status text. Callers either inflate the layout through one of two inflate
 * overloads, which both end in bind, or pass an already inflated root to bind directly. bind
 * resolves each child id in turn and throws a NullPointerException naming the first id that is not
 * found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class CustomMusicScanDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView musicScanClose;

  @NonNull
  public final ImageView musicScanLight;

  @NonNull
  public final TextView musicScanText;

  private CustomMusicScanDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView musicScanClose, @NonNull ImageView musicScanLight,
      @NonNull TextView musicScanText) {
    this.rootView = rootView;
    this.musicScanClose = musicScanClose;
    this.musicScanLight = musicScanLight;
    this.musicScanText = musicScanText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMusicScanDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMusicScanDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching off so the parent only supplies layout parameters. Attaching is done
    // by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.custom_music_scan_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMusicScanDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.music_scan_close;
      TextView musicScanClose = rootView.findViewById(id);
      if (musicScanClose == null) {
        break missingId;
      }

      id = R.id.music_scan_light;
      ImageView musicScanLight = rootView.findViewById(id);
      if (musicScanLight == null) {
        break missingId;
      }

      id = R.id.music_scan_text;
      TextView musicScanText = rootView.findViewById(id);
      if (musicScanText == null) {
        break missingId;
      }

      // The cast requires the root view to be a FrameLayout, so any other root type throws
      // ClassCastException here even when all three children exist.
      return new CustomMusicScanDialogBinding((FrameLayout) rootView, musicScanClose,
          musicScanLight, musicScanText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
