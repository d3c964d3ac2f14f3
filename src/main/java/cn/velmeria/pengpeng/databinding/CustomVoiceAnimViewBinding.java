/*
 * Binds the two shape views of the custom_voice_anim_view layout after that layout is inflated
 * directly into a parent the caller supplies. The parent is bound and returned by getRoot. bind
 * looks up shape 1 and then shape 2, returning the holder only when both exist and otherwise
 * throwing with the resource name of the first missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.pengpeng.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class CustomVoiceAnimViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as a plain View, so any subclass methods need a cast.
   */
  @NonNull
  public final View voiceAnimViewShape1;

  @NonNull
  public final View voiceAnimViewShape2;

  private CustomVoiceAnimViewBinding(@NonNull View rootView, @NonNull View voiceAnimViewShape1,
      @NonNull View voiceAnimViewShape2) {
    this.rootView = rootView;
    this.voiceAnimViewShape1 = voiceAnimViewShape1;
    this.voiceAnimViewShape2 = voiceAnimViewShape2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomVoiceAnimViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout is attached straight into it and then bound through
    // it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.custom_voice_anim_view, parent);
    // The lookups search all of parent, so a view with a matching ID that was already there could
    // be picked up instead.
    return bind(parent);
  }

  @NonNull
  public static CustomVoiceAnimViewBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the ID of the first missing view.
    int id;
    missingId: {
      // Example: if voice_anim_view_shape_1 is missing, the block exits with id set to it, and
      // shape 2 is not searched.
      id = R.id.voice_anim_view_shape_1;
      View voiceAnimViewShape1 = rootView.findViewById(id);
      if (voiceAnimViewShape1 == null) {
        break missingId;
      }

      id = R.id.voice_anim_view_shape_2;
      View voiceAnimViewShape2 = rootView.findViewById(id);
      if (voiceAnimViewShape2 == null) {
        break missingId;
      }

      return new CustomVoiceAnimViewBinding(rootView, voiceAnimViewShape1, voiceAnimViewShape2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
