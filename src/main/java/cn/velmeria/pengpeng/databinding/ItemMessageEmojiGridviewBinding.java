/*
 * Binds a layout with a LinearLayout root to one WrapHeightGridView child from the common.widget
 * package. inflate loads R.layout.item_message_emoji_gridview and hands it to bind. bind returns a
 * binding when the grid is present and throws with the id's resource name when it is not.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

public final class ItemMessageEmojiGridviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once in the constructor from the lookup in bind, so it is never null on a binding that was
   * returned.
   */
  @NonNull
  public final WrapHeightGridView gridviewMessageEmoji;

  private ItemMessageEmojiGridviewBinding(@NonNull LinearLayout rootView,
      @NonNull WrapHeightGridView gridviewMessageEmoji) {
    this.rootView = rootView;
    this.gridviewMessageEmoji = gridviewMessageEmoji;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageEmojiGridviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the caller gets a detached view and must attach
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageEmojiGridviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned View is the layout root that bind casts; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_message_emoji_gridview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageEmojiGridviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the first missing view.
    int id;
    missingId: {
      // The single required lookup; if it returns null, id keeps this value and the error names
      // gridview_message_emoji.
      id = R.id.gridview_message_emoji;
      WrapHeightGridView gridviewMessageEmoji = rootView.findViewById(id);
      if (gridviewMessageEmoji == null) {
        break missingId;
      }

      // Casting the root to LinearLayout happens only after the grid is found, so a wrong root
      // type shows up as ClassCastException rather than the missing-view message.
      return new ItemMessageEmojiGridviewBinding((LinearLayout) rootView, gridviewMessageEmoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
