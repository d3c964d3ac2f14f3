/*
 * Holds typed references to four views of the item_limit_task layout under a LinearLayout root: a
 * CheckBox, an ImageView, a circular web image view and a TextView. The two inflate overloads
 * inflate that layout and call bind. bind resolves the ids in order and throws a
 * NullPointerException naming the first absent one, so any returned binding has all four fields
 * set.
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

public final class ItemLimitTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox iconFriendSelect;

  @NonNull
  public final ImageView iconFriendState;

  /**
   * Typed as CircleWebImageProxyView, an image view, even though its id is text_user_avatar.
   */
  @NonNull
  public final CircleWebImageProxyView textUserAvatar;

  @NonNull
  public final TextView textUsername;

  private ItemLimitTaskBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox iconFriendSelect, @NonNull ImageView iconFriendState,
      @NonNull CircleWebImageProxyView textUserAvatar, @NonNull TextView textUsername) {
    this.rootView = rootView;
    this.iconFriendSelect = iconFriendSelect;
    this.iconFriendState = iconFriendState;
    this.textUserAvatar = textUserAvatar;
    this.textUsername = textUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLimitTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLimitTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params without attaching; a true flag later adds the root to
    // it, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.item_limit_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLimitTaskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_friend_select;
      // A view under this id that is not a CheckBox makes the implicit cast throw
      // ClassCastException.
      CheckBox iconFriendSelect = rootView.findViewById(id);
      if (iconFriendSelect == null) {
        break missingId;
      }

      id = R.id.icon_friend_state;
      ImageView iconFriendState = rootView.findViewById(id);
      if (iconFriendState == null) {
        break missingId;
      }

      id = R.id.text_user_avatar;
      CircleWebImageProxyView textUserAvatar = rootView.findViewById(id);
      if (textUserAvatar == null) {
        break missingId;
      }

      id = R.id.text_username;
      TextView textUsername = rootView.findViewById(id);
      if (textUsername == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ItemLimitTaskBinding((LinearLayout) rootView, iconFriendSelect, iconFriendState,
          textUserAvatar, textUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
