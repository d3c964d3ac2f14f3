/*
 * Binds a layout with a LinearLayout root to two children: a LinearLayout and an androidx
 * ViewPager. inflate loads R.layout.item_message_emoji_content and passes it to bind. bind looks
 * up layout_emoji_point first and viewpager_emoji second, and builds the binding only if both
 * exist. Otherwise it throws naming the first absent id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

public final class ItemMessageEmojiContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up before the pager, so if both ids were missing the error would name this one.
   */
  @NonNull
  public final LinearLayout layoutEmojiPoint;

  @NonNull
  public final ViewPager viewpagerEmoji;

  private ItemMessageEmojiContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutEmojiPoint, @NonNull ViewPager viewpagerEmoji) {
    this.rootView = rootView;
    this.layoutEmojiPoint = layoutEmojiPoint;
    this.viewpagerEmoji = viewpagerEmoji;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageEmojiContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageEmojiContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; whether the view joins it is decided by
    // attachToParent below.
    View root = inflater.inflate(R.layout.item_message_emoji_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageEmojiContentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the first missing view.
    int id;
    missingId: {
      // findViewById also checks the root itself, so an id placed on the root element would match
      // it.
      id = R.id.layout_emoji_point;
      LinearLayout layoutEmojiPoint = rootView.findViewById(id);
      if (layoutEmojiPoint == null) {
        break missingId;
      }

      // The type is androidx.viewpager.widget.ViewPager; a layout using a different pager class
      // under this id fails with ClassCastException at this assignment.
      id = R.id.viewpager_emoji;
      ViewPager viewpagerEmoji = rootView.findViewById(id);
      if (viewpagerEmoji == null) {
        break missingId;
      }

      // Only reached when both lookups returned non-null views, so the two fields are always set.
      return new ItemMessageEmojiContentBinding((LinearLayout) rootView, layoutEmojiPoint,
          viewpagerEmoji);
    }
    // Example: if only viewpager_emoji is absent, id holds R.id.viewpager_emoji here, and that
    // name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
