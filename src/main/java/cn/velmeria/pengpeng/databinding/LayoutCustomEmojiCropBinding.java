/*
 * Binds the custom-emoji crop screen: the title frame, back image, preview image and completion
 * text. Both inflate methods end in bind, which looks the four views up in a fixed order and
 * throws on the first absent one, giving its resource name. Otherwise bind casts the root to
 * ConstraintLayout and returns the binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class LayoutCustomEmojiCropBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout flTitle;

  public final AppCompatImageView ivBack;

  /**
   * bind needs a WebImageProxyView, or a subclass, under R.id.ivPreview; a different view class
   * under that id fails with ClassCastException at the assignment.
   */
  public final WebImageProxyView ivPreview;

  public final AppCompatTextView tvComplete;

  private LayoutCustomEmojiCropBinding(ConstraintLayout rootView,
      FrameLayout flTitle, AppCompatImageView ivBack,
      WebImageProxyView ivPreview, AppCompatTextView tvComplete) {
    this.rootView = rootView;
    this.flTitle = flTitle;
    this.ivBack = ivBack;
    this.ivPreview = ivPreview;
    this.tvComplete = tvComplete;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutCustomEmojiCropBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutCustomEmojiCropBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the manual addView keeps bind working on the layout's
    // root rather than on parent.
    View root = inflater.inflate(R.layout.layout_custom_emoji_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutCustomEmojiCropBinding bind(View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.flTitle;
      FrameLayout flTitle = rootView.findViewById(id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      WebImageProxyView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      AppCompatTextView tvComplete = rootView.findViewById(id);
      if (tvComplete == null) {
        break missingId;
      }

      return new LayoutCustomEmojiCropBinding((ConstraintLayout) rootView, flTitle, ivBack, ivPreview, tvComplete);
    }
    // Only reached by breaking out of the block, so id holds the first failed lookup, e.g.
    // R.id.ivBack when the frame was found but the back image was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
