/*
 * Wraps the item_hot_room_view layout, a LinearLayout root with ten required children: seven
 * TextViews, a nested LinearLayout, a WebImageProxyView and a RecyclingImageView. inflate creates
 * the tree from that layout and passes it to bind. bind resolves the ten IDs one after another and
 * builds the holder only when every one is found. Otherwise it throws, naming the first absent ID.
 * The public final fields are then the only references callers need to fill the item.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemHotRoomViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final WebImageProxyView itemHotRoomAvatar;

  public final TextView itemHotRoomDescription;

  public final TextView itemHotRoomFlowerCount;

  /**
   * A second LinearLayout inside the root. bind requires it by ID like the other children, so
   * removing it from the layout makes binding of the whole item fail.
   */
  public final LinearLayout itemHotRoomIconLayout;

  public final TextView itemHotRoomName;

  public final TextView itemHotRoomPeopleCount;

  public final TextView itemHotRoomRookie;

  public final TextView itemHotRoomTag;

  public final TextView itemHotRoomTopicLabel;

  public final RecyclingImageView itemHotRoomTypeIcon;

  private ItemHotRoomViewBinding(LinearLayout rootView, WebImageProxyView itemHotRoomAvatar,
      TextView itemHotRoomDescription, TextView itemHotRoomFlowerCount,
      LinearLayout itemHotRoomIconLayout, TextView itemHotRoomName,
      TextView itemHotRoomPeopleCount, TextView itemHotRoomRookie, TextView itemHotRoomTag,
      TextView itemHotRoomTopicLabel, RecyclingImageView itemHotRoomTypeIcon) {
    this.rootView = rootView;
    this.itemHotRoomAvatar = itemHotRoomAvatar;
    this.itemHotRoomDescription = itemHotRoomDescription;
    this.itemHotRoomFlowerCount = itemHotRoomFlowerCount;
    this.itemHotRoomIconLayout = itemHotRoomIconLayout;
    this.itemHotRoomName = itemHotRoomName;
    this.itemHotRoomPeopleCount = itemHotRoomPeopleCount;
    this.itemHotRoomRookie = itemHotRoomRookie;
    this.itemHotRoomTag = itemHotRoomTag;
    this.itemHotRoomTopicLabel = itemHotRoomTopicLabel;
    this.itemHotRoomTypeIcon = itemHotRoomTypeIcon;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemHotRoomViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemHotRoomViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only to generate layout parameters. Adding the view to the parent is left
    // to the next step, so bind sees the same tree whether or not it is attached.
    View root = inflater.inflate(R.layout.item_hot_room_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemHotRoomViewBinding bind(View rootView) {
    int id;
    // The ten lookups run in field order. If a layout lacks both item_hot_room_tag and
    // item_hot_room_topic_label, the first seven lookups succeed and the eighth, the tag, breaks
    // out. The exception names item_hot_room_tag, and the topic label is never checked.
    missingId: {
      id = R.id.item_hot_room_avatar;
      WebImageProxyView itemHotRoomAvatar = rootView.findViewById(id);
      if (itemHotRoomAvatar == null) {
        break missingId;
      }

      id = R.id.item_hot_room_description;
      TextView itemHotRoomDescription = rootView.findViewById(id);
      if (itemHotRoomDescription == null) {
        break missingId;
      }

      id = R.id.item_hot_room_flower_count;
      TextView itemHotRoomFlowerCount = rootView.findViewById(id);
      if (itemHotRoomFlowerCount == null) {
        break missingId;
      }

      id = R.id.item_hot_room_icon_layout;
      LinearLayout itemHotRoomIconLayout = rootView.findViewById(id);
      if (itemHotRoomIconLayout == null) {
        break missingId;
      }

      id = R.id.item_hot_room_name;
      TextView itemHotRoomName = rootView.findViewById(id);
      if (itemHotRoomName == null) {
        break missingId;
      }

      id = R.id.item_hot_room_people_count;
      TextView itemHotRoomPeopleCount = rootView.findViewById(id);
      if (itemHotRoomPeopleCount == null) {
        break missingId;
      }

      id = R.id.item_hot_room_rookie;
      TextView itemHotRoomRookie = rootView.findViewById(id);
      if (itemHotRoomRookie == null) {
        break missingId;
      }

      id = R.id.item_hot_room_tag;
      TextView itemHotRoomTag = rootView.findViewById(id);
      if (itemHotRoomTag == null) {
        break missingId;
      }

      id = R.id.item_hot_room_topic_label;
      TextView itemHotRoomTopicLabel = rootView.findViewById(id);
      if (itemHotRoomTopicLabel == null) {
        break missingId;
      }

      id = R.id.item_hot_room_type_icon;
      RecyclingImageView itemHotRoomTypeIcon = rootView.findViewById(id);
      if (itemHotRoomTypeIcon == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Seven of the arguments are
      // TextViews, so swapping two would still compile and silently assign views to the wrong
      // fields.
      return new ItemHotRoomViewBinding((LinearLayout) rootView, itemHotRoomAvatar,
          itemHotRoomDescription, itemHotRoomFlowerCount, itemHotRoomIconLayout, itemHotRoomName,
          itemHotRoomPeopleCount, itemHotRoomRookie, itemHotRoomTag, itemHotRoomTopicLabel,
          itemHotRoomTypeIcon);
    }
    // Runs only after a break. id still holds the ID whose lookup returned null, and getResources
    // comes from the root view's context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
