/*
 * Binds a layout whose root is a LinearLayout and whose two children, an ImageView and a TextView,
 * become final fields. Inflation through either overload ends in bind, which requires both IDs to
 * be present and otherwise throws a NullPointerException naming the first one missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class MusicModifyListEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView musicListOverlayPic;

  @NonNull
  public final TextView musicListOverlayText;

  /**
   * Private, so instances exist only after bind has found both children.
   */
  private MusicModifyListEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView musicListOverlayPic, @NonNull TextView musicListOverlayText) {
    this.rootView = rootView;
    this.musicListOverlayPic = musicListOverlayPic;
    this.musicListOverlayText = musicListOverlayText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicModifyListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicModifyListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when non-null, is used for layout params only. Attachment is done by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.music_modify_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicModifyListEmptyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.music_list_overlay_pic;
      ImageView musicListOverlayPic = rootView.findViewById(id);
      if (musicListOverlayPic == null) {
        break missingId;
      }

      id = R.id.music_list_overlay_text;
      TextView musicListOverlayText = rootView.findViewById(id);
      if (musicListOverlayText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException on this cast.
      return new MusicModifyListEmptyBinding((LinearLayout) rootView, musicListOverlayPic,
          musicListOverlayText);
    }
    // If the picture is absent, the text is never looked up and the message names only
    // music_list_overlay_pic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
