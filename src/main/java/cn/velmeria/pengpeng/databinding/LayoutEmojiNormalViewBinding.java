/*
 * Holds the root FrameLayout of the normal emoji panel and two nested bindings, one for the
 * download area and one for the emoji list. bind finds each child by ID and immediately hands it
 * to that child type's own bind, so the result exposes typed sub-holders rather than raw views. If
 * either child is not found, binding stops with a NullPointerException naming its resource ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutEmojiNormalViewBinding implements ViewBinding {

  private final FrameLayout rootView;


  public final LayoutEmojiDownloadViewBinding emojiDownloadViewStub;


  public final LayoutEmojiRecyclerViewBinding emojiListViewStub;

  private LayoutEmojiNormalViewBinding(
          FrameLayout rootView,
          LayoutEmojiDownloadViewBinding emojiDownloadViewStub,
          LayoutEmojiRecyclerViewBinding emojiListViewStub) {
    this.rootView = rootView;
    this.emojiDownloadViewStub = emojiDownloadViewStub;
    this.emojiListViewStub = emojiListViewStub;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LayoutEmojiNormalViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutEmojiNormalViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout parameters;
    // attachment happens below, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_emoji_normal_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutEmojiNormalViewBinding bind(View rootView) {

    int id;
    missingId: {
      id = R.id.emojiDownloadViewStub;
      View emojiDownloadViewStub = rootView.findViewById(id);
      if (emojiDownloadViewStub == null) {
        break missingId;
      }
      // The download child is wrapped before the list child is even looked up, so any exception
      // from this nested bind surfaces first and the list is never checked.
      LayoutEmojiDownloadViewBinding binding_emojiDownloadViewStub = LayoutEmojiDownloadViewBinding.bind(emojiDownloadViewStub);

      id = R.id.emojiListViewStub;
      View emojiListViewStub = rootView.findViewById(id);
      if (emojiListViewStub == null) {
        break missingId;
      }
      LayoutEmojiRecyclerViewBinding binding_emojiListViewStub = LayoutEmojiRecyclerViewBinding.bind(emojiListViewStub);

      return new LayoutEmojiNormalViewBinding((FrameLayout) rootView, binding_emojiDownloadViewStub,
          binding_emojiListViewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
