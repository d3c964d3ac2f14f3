/*
 * Binds a layout with a LinearLayout root to eight children: plain Android views and custom views
 * from the image.view and message.widget packages. inflate loads R.layout.item_message_invite_left
 * and passes it to bind. bind resolves each child in a fixed order, and returns the binding only
 * if all eight exist. On the first missing id it throws with that id's resource name. All fields
 * are final and are set once in the private constructor.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import message.widget.MessageLeftInviteView;

public final class ItemMessageInviteLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemChatRoomGroupChatLeftAge;

  @NonNull
  public final ImageView itemChatRoomGroupChatLeftGender;

  @NonNull
  public final LinearLayout itemChatRoomGroupChatLeftGenderAndAge;

  /**
   * Declared as MessageLeftInviteView, so the view under item_invite_view must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MessageLeftInviteView itemInviteView;

  /**
   * Held as CircleWebImageProxyView; the cast happens at the lookup assignment, not at
   * construction.
   */
  @NonNull
  public final CircleWebImageProxyView leftIconAvatar;

  @NonNull
  public final WebImageProxyView leftLayoutSuperAccountIcon;

  /**
   * Shares the WebImageProxyView type with leftLayoutSuperAccountIcon, but the two are looked up
   * under different ids and are separate fields.
   */
  @NonNull
  public final WebImageProxyView nobleIcon;

  @NonNull
  public final TextView textDate;

  private ItemMessageInviteLeftBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemChatRoomGroupChatLeftAge,
      @NonNull ImageView itemChatRoomGroupChatLeftGender,
      @NonNull LinearLayout itemChatRoomGroupChatLeftGenderAndAge,
      @NonNull MessageLeftInviteView itemInviteView, @NonNull CircleWebImageProxyView leftIconAvatar,
      @NonNull WebImageProxyView leftLayoutSuperAccountIcon, @NonNull WebImageProxyView nobleIcon,
      @NonNull TextView textDate) {
    this.rootView = rootView;
    this.itemChatRoomGroupChatLeftAge = itemChatRoomGroupChatLeftAge;
    this.itemChatRoomGroupChatLeftGender = itemChatRoomGroupChatLeftGender;
    this.itemChatRoomGroupChatLeftGenderAndAge = itemChatRoomGroupChatLeftGenderAndAge;
    this.itemInviteView = itemInviteView;
    this.leftIconAvatar = leftIconAvatar;
    this.leftLayoutSuperAccountIcon = leftLayoutSuperAccountIcon;
    this.nobleIcon = nobleIcon;
    this.textDate = textDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageInviteLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params until the
    // caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageInviteLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; the addView below is the only attachment, and it needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_message_invite_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageInviteLeftBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so a missing age TextView is reported before any of the seven
      // later ids are tried.
      id = R.id.item_chat_room_group_chat_left_age;
      TextView itemChatRoomGroupChatLeftAge = rootView.findViewById(id);
      if (itemChatRoomGroupChatLeftAge == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_left_gender;
      ImageView itemChatRoomGroupChatLeftGender = rootView.findViewById(id);
      if (itemChatRoomGroupChatLeftGender == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_left_gender_and_age;
      LinearLayout itemChatRoomGroupChatLeftGenderAndAge = rootView.findViewById(id);
      if (itemChatRoomGroupChatLeftGenderAndAge == null) {
        break missingId;
      }

      // Example: if item_invite_view is absent, the three checks above pass and id holds
      // R.id.item_invite_view when the break runs, so the message names it.
      id = R.id.item_invite_view;
      MessageLeftInviteView itemInviteView = rootView.findViewById(id);
      if (itemInviteView == null) {
        break missingId;
      }

      id = R.id.left_icon_avatar;
      CircleWebImageProxyView leftIconAvatar = rootView.findViewById(id);
      if (leftIconAvatar == null) {
        break missingId;
      }

      id = R.id.left_layout_super_account_icon;
      WebImageProxyView leftLayoutSuperAccountIcon = rootView.findViewById(id);
      if (leftLayoutSuperAccountIcon == null) {
        break missingId;
      }

      // This id is written in camelCase while the others here use underscores; the lookup uses
      // whichever name the R class defines.
      id = R.id.nobleIcon;
      WebImageProxyView nobleIcon = rootView.findViewById(id);
      if (nobleIcon == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = rootView.findViewById(id);
      if (textDate == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views; the final cast still requires the
      // layout's root element to be a LinearLayout.
      return new ItemMessageInviteLeftBinding((LinearLayout) rootView, itemChatRoomGroupChatLeftAge,
          itemChatRoomGroupChatLeftGender, itemChatRoomGroupChatLeftGenderAndAge, itemInviteView,
          leftIconAvatar, leftLayoutSuperAccountIcon, nobleIcon, textDate);
    }
    // The message takes the full resource name, which includes the package, so it identifies
    // exactly which id was absent from the inflated layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
