/*
 * Holds typed references to the bubble grid and title inside an item_lv_bubble tree: inflate
 * builds that tree and hands it to bind, which finds both children and throws if either is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

public final class ItemLvBubbleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WrapHeightGridView gvBubble;

  @NonNull
  public final TextView title;

  private ItemLvBubbleBinding(@NonNull LinearLayout rootView,
      @NonNull WrapHeightGridView gvBubble, @NonNull TextView title) {
    this.rootView = rootView;
    this.gvBubble = gvBubble;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLvBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLvBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params but left unattached, so root is the LinearLayout,
    // not the parent. It is attached only when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_lv_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLvBubbleBinding bind(@NonNull View rootView) {
    int id;
    // The grid is checked before the title, so if both are missing the exception names gv_bubble.
    // getResourceName turns the int ID into a readable name for the message.
    missingId: {
      id = R.id.gv_bubble;
      WrapHeightGridView gvBubble = rootView.findViewById(id);
      if (gvBubble == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemLvBubbleBinding((LinearLayout) rootView, gvBubble, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
