/*
 * Holds typed references to the six child views of the item_group_selector layout, under a
 * LinearLayout root. Both inflate overloads end in bind, which can also bind a view inflated
 * elsewhere. bind finds each id in a fixed order and builds the instance only when every view
 * exists. Otherwise it throws with the first missing id's name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemGroupSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Stores the view only; the selection state is read from and written to this CheckBox by
   * callers.
   */
  @NonNull
  public final CheckBox groupCheckbox;

  @NonNull
  public final WebImageProxyView iconGroupAvatar;

  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final TextView textGroupRoomDescription;

  @NonNull
  public final TextView textLocation;

  @NonNull
  public final TextView textRoomName;

  private ItemGroupSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox groupCheckbox, @NonNull WebImageProxyView iconGroupAvatar,
      @NonNull LinearLayout layoutItem, @NonNull TextView textGroupRoomDescription,
      @NonNull TextView textLocation, @NonNull TextView textRoomName) {
    this.rootView = rootView;
    this.groupCheckbox = groupCheckbox;
    this.iconGroupAvatar = iconGroupAvatar;
    this.layoutItem = layoutItem;
    this.textGroupRoomDescription = textGroupRoomDescription;
    this.textLocation = textLocation;
    this.textRoomName = textRoomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller must place getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent for layout params but attaches separately, so the returned view is the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.item_group_selector, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The first id tried; this order decides which name the exception reports when several views
      // are absent.
      id = R.id.group_checkbox;
      CheckBox groupCheckbox = rootView.findViewById(id);
      if (groupCheckbox == null) {
        break missingId;
      }

      id = R.id.icon_group_avatar;
      WebImageProxyView iconGroupAvatar = rootView.findViewById(id);
      if (iconGroupAvatar == null) {
        break missingId;
      }

      id = R.id.layout_item;
      LinearLayout layoutItem = rootView.findViewById(id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.text_group_room_description;
      TextView textGroupRoomDescription = rootView.findViewById(id);
      if (textGroupRoomDescription == null) {
        break missingId;
      }

      id = R.id.text_location;
      TextView textLocation = rootView.findViewById(id);
      if (textLocation == null) {
        break missingId;
      }

      id = R.id.text_room_name;
      TextView textRoomName = rootView.findViewById(id);
      if (textRoomName == null) {
        break missingId;
      }

      // Reached only with all six views found; the cast throws if the bound view is not a
      // LinearLayout.
      return new ItemGroupSelectorBinding((LinearLayout) rootView, groupCheckbox, iconGroupAvatar,
          layoutItem, textGroupRoomDescription, textLocation, textRoomName);
    }
    // Looks up the name of the id left by the failed check for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
