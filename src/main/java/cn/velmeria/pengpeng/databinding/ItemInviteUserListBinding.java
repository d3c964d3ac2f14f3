/*
 * Gives typed access to the seven child views of the item_invite_user_list layout, which is rooted
 * at a LinearLayout. Both inflate overloads inflate that layout and hand its root to bind. bind
 * looks up the children in a fixed order and builds the binding only if every one is present;
 * otherwise it throws a NullPointerException naming the first id it could not find. The fields are
 * public and final, so one binding mirrors one inflated row for its lifetime.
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

public final class ItemInviteUserListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView friendIcon;

  @NonNull
  public final TextView gainBtn;

  @NonNull
  public final TextView gainCount;

  @NonNull
  public final TextView gainInfo;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView onlineLevel;

  @NonNull
  public final CircleWebImageProxyView queryAvatar;

  private ItemInviteUserListBinding(@NonNull LinearLayout rootView, @NonNull ImageView friendIcon,
      @NonNull TextView gainBtn, @NonNull TextView gainCount, @NonNull TextView gainInfo,
      @NonNull TextView nickname, @NonNull TextView onlineLevel,
      @NonNull CircleWebImageProxyView queryAvatar) {
    this.rootView = rootView;
    this.friendIcon = friendIcon;
    this.gainBtn = gainBtn;
    this.gainCount = gainCount;
    this.gainInfo = gainInfo;
    this.nickname = nickname;
    this.onlineLevel = onlineLevel;
    this.queryAvatar = queryAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take layout params from it
    // while the root, not the parent, is returned. A true flag then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_invite_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteUserListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error path below can name it.
    int id;
    missingId: {
      id = R.id.friend_icon;
      ImageView friendIcon = rootView.findViewById(id);
      if (friendIcon == null) {
        break missingId;
      }

      id = R.id.gain_btn;
      TextView gainBtn = rootView.findViewById(id);
      if (gainBtn == null) {
        break missingId;
      }

      id = R.id.gain_count;
      TextView gainCount = rootView.findViewById(id);
      if (gainCount == null) {
        break missingId;
      }

      id = R.id.gain_info;
      TextView gainInfo = rootView.findViewById(id);
      if (gainInfo == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.online_level;
      TextView onlineLevel = rootView.findViewById(id);
      if (onlineLevel == null) {
        break missingId;
      }

      id = R.id.query_avatar;
      // Last lookup: if only query_avatar is absent, the six earlier lookups succeed and the
      // message names that id.
      CircleWebImageProxyView queryAvatar = rootView.findViewById(id);
      if (queryAvatar == null) {
        break missingId;
      }

      // Requires a LinearLayout root, otherwise the cast throws ClassCastException.
      return new ItemInviteUserListBinding((LinearLayout) rootView, friendIcon, gainBtn, gainCount,
          gainInfo, nickname, onlineLevel, queryAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
