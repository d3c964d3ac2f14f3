/*
 * Holds typed references to the eight child views of the item_group_member_selector layout, under
 * a LinearLayout root. Either inflate overload inflates the layout and passes its root to bind,
 * which can also bind a view inflated elsewhere. bind checks each id in a fixed order and builds
 * the instance only when all are found. Otherwise it throws with the first missing id's resource
 * name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemGroupMemberSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the view is stored; any checked state lives in the CheckBox itself and is read or set
   * through this reference.
   */
  @NonNull
  public final CheckBox friendInviteCheckbox;

  @NonNull
  public final CircleWebImageProxyView iconAvatar;

  @NonNull
  public final ImageView iconNetworkType;

  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final TextView mark;

  @NonNull
  public final TextView myGenderAndAge;

  @NonNull
  public final TextView myTorvedorLocation;

  @NonNull
  public final TextView textNickname;

  /**
   * Reached only from bind after each lookup returned non-null, so every field is set to a real
   * view.
   */
  private ItemGroupMemberSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox friendInviteCheckbox, @NonNull CircleWebImageProxyView iconAvatar,
      @NonNull ImageView iconNetworkType, @NonNull LinearLayout layoutItem,
      @NonNull TextView mark, @NonNull TextView myGenderAndAge,
      @NonNull TextView myTorvedorLocation, @NonNull TextView textNickname) {
    this.rootView = rootView;
    this.friendInviteCheckbox = friendInviteCheckbox;
    this.iconAvatar = iconAvatar;
    this.iconNetworkType = iconNetworkType;
    this.layoutItem = layoutItem;
    this.mark = mark;
    this.myGenderAndAge = myGenderAndAge;
    this.myTorvedorLocation = myTorvedorLocation;
    this.textNickname = textNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupMemberSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupMemberSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Gives the inflater the parent for layout params but not the attach step, so the layout root
    // comes back for bind.
    View root = inflater.inflate(R.layout.item_group_member_selector, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupMemberSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups follow this order; if the checkbox and avatar were both absent, only the checkbox
      // id would be reported.
      id = R.id.friend_invite_checkbox;
      CheckBox friendInviteCheckbox = rootView.findViewById(id);
      if (friendInviteCheckbox == null) {
        break missingId;
      }

      id = R.id.icon_avatar;
      CircleWebImageProxyView iconAvatar = rootView.findViewById(id);
      if (iconAvatar == null) {
        break missingId;
      }

      id = R.id.icon_network_type;
      ImageView iconNetworkType = rootView.findViewById(id);
      if (iconNetworkType == null) {
        break missingId;
      }

      id = R.id.layout_item;
      LinearLayout layoutItem = rootView.findViewById(id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.mark;
      TextView mark = rootView.findViewById(id);
      if (mark == null) {
        break missingId;
      }

      id = R.id.my_gender_and_age;
      TextView myGenderAndAge = rootView.findViewById(id);
      if (myGenderAndAge == null) {
        break missingId;
      }

      id = R.id.my_torvedor_location;
      TextView myTorvedorLocation = rootView.findViewById(id);
      if (myTorvedorLocation == null) {
        break missingId;
      }

      id = R.id.text_nickname;
      TextView textNickname = rootView.findViewById(id);
      if (textNickname == null) {
        break missingId;
      }

      // All eight views were found; the cast requires the view given to bind to be a LinearLayout.
      return new ItemGroupMemberSelectorBinding((LinearLayout) rootView, friendInviteCheckbox,
          iconAvatar, iconNetworkType, layoutItem, mark, myGenderAndAge, myTorvedorLocation,
          textNickname);
    }
    // Resolves the id from the failed step into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
