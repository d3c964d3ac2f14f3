/*
 * Binds the item_chat_room_speak_order layout, a LinearLayout root with an avatar view, three
 * ImageViews and two TextViews, and exposes the root a second time as the field root. inflate
 * builds the hierarchy and passes its root to bind, which resolves six ids in order and then
 * builds the binding. The first id that cannot be found ends the lookups and is named in the
 * NullPointerException that bind throws.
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

public final class ItemChatRoomSpeakOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatar;

  @NonNull
  public final ImageView ivDeleteUser;

  @NonNull
  public final ImageView ivMeIcon;

  @NonNull
  public final ImageView ivTopUser;

  @NonNull
  public final TextView ranking;

  /**
   * Holds the same LinearLayout as rootView and getRoot; bind takes it from the root instead of
   * searching for an id.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView userName;

  private ItemChatRoomSpeakOrderBinding(@NonNull LinearLayout rootView,
      @NonNull CircleWebImageProxyView avatar, @NonNull ImageView ivDeleteUser,
      @NonNull ImageView ivMeIcon, @NonNull ImageView ivTopUser, @NonNull TextView ranking,
      @NonNull LinearLayout root, @NonNull TextView userName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivDeleteUser = ivDeleteUser;
    this.ivMeIcon = ivMeIcon;
    this.ivTopUser = ivTopUser;
    this.ranking = ranking;
    this.root = root;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomSpeakOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomSpeakOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and only added in the next step when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_room_speak_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomSpeakOrderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // findViewById searches the whole subtree below the root, so these ids may sit at any depth.
      id = R.id.avatar;
      CircleWebImageProxyView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_delete_user;
      ImageView ivDeleteUser = rootView.findViewById(id);
      if (ivDeleteUser == null) {
        break missingId;
      }

      id = R.id.iv_me_icon;
      ImageView ivMeIcon = rootView.findViewById(id);
      if (ivMeIcon == null) {
        break missingId;
      }

      id = R.id.iv_top_user;
      ImageView ivTopUser = rootView.findViewById(id);
      if (ivTopUser == null) {
        break missingId;
      }

      id = R.id.ranking;
      TextView ranking = rootView.findViewById(id);
      if (ranking == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds R.id.ranking until the next step; the cast
      // throws ClassCastException at this point if the root is not a LinearLayout, before
      // user_name is checked.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      return new ItemChatRoomSpeakOrderBinding((LinearLayout) rootView, avatar, ivDeleteUser,
          ivMeIcon, ivTopUser, ranking, root, userName);
    }
    // If iv_top_user is missing, avatar, iv_delete_user and iv_me_icon have already been found, id
    // holds R.id.iv_top_user, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
