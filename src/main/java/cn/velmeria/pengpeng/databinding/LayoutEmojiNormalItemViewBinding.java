/*
 * Holds an inflated emoji item layout: the root ConstraintLayout plus its image view and name
 * label. Both inflate methods end in bind, which looks each child up by ID and builds the holder
 * only when all of them are found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class LayoutEmojiNormalItemViewBinding implements ViewBinding {

  private final ConstraintLayout rootView;


  public final WebImageProxyView ivEmoji;


  public final TextView tvName;

  private LayoutEmojiNormalItemViewBinding(
          ConstraintLayout rootView,
          WebImageProxyView ivEmoji,
          TextView tvName) {
    this.rootView = rootView;
    this.ivEmoji = ivEmoji;
    this.tvName = tvName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutEmojiNormalItemViewBinding inflate(LayoutInflater inflater) {
    // With no parent the layout is inflated detached, and the false flag keeps the null parent
    // from ever reaching addView.
    return inflate(inflater, null, false);
  }

  public static LayoutEmojiNormalItemViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_emoji_normal_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutEmojiNormalItemViewBinding bind(View rootView) {

    int id;
    // id is reassigned before each lookup, so a break leaves it holding the ID of the first child
    // that was not found; ivEmoji is checked before tv_name.
    missingId: {
      id = R.id.ivEmoji;
      WebImageProxyView ivEmoji = rootView.findViewById(id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a ConstraintLayout.
      return new LayoutEmojiNormalItemViewBinding((ConstraintLayout) rootView, ivEmoji, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
