/*
 * Binds a layout inflated directly into a caller-supplied parent and exposes its start-play image
 * and a YWSVGAView. The parent must be non-null, receives the layout's children, and becomes the
 * root returned by getRoot. bind requires both children by id and throws naming the first one
 * missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.svga.YWSVGAView;

import java.util.Objects;

public final class LayoutVoicePlayBinding implements ViewBinding {
  private final View rootView;

  public final AppCompatImageView ivStartPlay;

  public final YWSVGAView playingVoiceSVGAView;

  private LayoutVoicePlayBinding(View rootView, AppCompatImageView ivStartPlay,
      YWSVGAView playingVoiceSVGAView) {
    this.rootView = rootView;
    this.ivStartPlay = ivStartPlay;
    this.playingVoiceSVGAView = playingVoiceSVGAView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LayoutVoicePlayBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Throws NullPointerException with the message "parent" on null, since there is no separate
    // root view to return.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_voice_play, parent);
    return bind(parent);
  }

  public static LayoutVoicePlayBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivStartPlay;
      AppCompatImageView ivStartPlay = rootView.findViewById(id);
      if (ivStartPlay == null) {
        break missingId;
      }

      id = R.id.playingVoiceSVGAView;
      YWSVGAView playingVoiceSVGAView = rootView.findViewById(id);
      if (playingVoiceSVGAView == null) {
        break missingId;
      }

      return new LayoutVoicePlayBinding(rootView, ivStartPlay, playingVoiceSVGAView);
    }
    // getResourceName turns the failed id into a readable name such as package:id/ivStartPlay; if
    // both views are missing only ivStartPlay is named, because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
