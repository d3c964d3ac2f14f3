/*
 * Wraps the layout_mine_custom_emoji_normal_item_view layout, holding its RelativeLayout root, a
 * CheckBox and a WebImageProxyView. Views come either from inflate, which may attach the new root
 * to parent, or from bind on an existing view; in both cases bind must find both children or it
 * throws, so a returned binding never holds a null field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class LayoutMineCustomEmojiNormalItemViewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final CheckBox cbSelected;

  public final WebImageProxyView ivEmoji;

  private LayoutMineCustomEmojiNormalItemViewBinding(RelativeLayout rootView,
      CheckBox cbSelected, WebImageProxyView ivEmoji) {
    this.rootView = rootView;
    this.cbSelected = cbSelected;
    this.ivEmoji = ivEmoji;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LayoutMineCustomEmojiNormalItemViewBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutMineCustomEmojiNormalItemViewBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is left to the addView step so the new root is
    // what gets bound.
    View root = inflater.inflate(R.layout.layout_mine_custom_emoji_normal_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutMineCustomEmojiNormalItemViewBinding bind(View rootView) {
    int id;
    missingId: {
      // cbSelected is checked first; if both views are missing, only cbSelected is reported.
      id = R.id.cbSelected;
      CheckBox cbSelected = rootView.findViewById(id);
      if (cbSelected == null) {
        break missingId;
      }

      id = R.id.ivEmoji;
      WebImageProxyView ivEmoji = rootView.findViewById(id);
      if (ivEmoji == null) {
        break missingId;
      }

      return new LayoutMineCustomEmojiNormalItemViewBinding((RelativeLayout) rootView, cbSelected,
          ivEmoji);
    }
    // getResourceName turns the failed int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
