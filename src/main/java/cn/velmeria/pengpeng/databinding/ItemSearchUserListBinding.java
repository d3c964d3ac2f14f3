/*
 * Holds the views of one inflated item_search_user_list layout as typed final fields, so callers
 * do not repeat the lookups. Both inflate overloads lead into bind. bind looks up each child id in
 * a fixed order, then either builds the binding or throws. Fields are set once in the private
 * constructor, so an instance stays tied to the view tree it was built from.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;

/**
 * Instances come only from bind, which returns only after every lookup succeeds, so each public
 * field is non-null when a caller reads it.
 */
public final class ItemSearchUserListBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final View momentAvatarInside;
  public final View momentAvatarOutside;
  public final RelativeLayout rlUserAvatar;
  public final CircleWebImageProxyView userAvatar;
  public final TextView userLabel;
  public final TextView userLocation;
  public final TextView userName;
  public final TextView userSexAndAge;
  public final TextView userSignature;

  private ItemSearchUserListBinding(LinearLayout rootView, View momentAvatarInside, View momentAvatarOutside, RelativeLayout rlUserAvatar, CircleWebImageProxyView userAvatar, TextView userLabel, TextView userLocation, TextView userName, TextView userSexAndAge, TextView userSignature) {
    this.rootView = rootView;
    this.momentAvatarInside = momentAvatarInside;
    this.momentAvatarOutside = momentAvatarOutside;
    this.rlUserAvatar = rlUserAvatar;
    this.userAvatar = userAvatar;
    this.userLabel = userLabel;
    this.userLocation = userLocation;
    this.userName = userName;
    this.userSexAndAge = userSexAndAge;
    this.userSignature = userSignature;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes have no parent to resolve against and are
   * dropped. Use the three-argument form for items placed in a list or container.
   */
  public static ItemSearchUserListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSearchUserListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams. Attaching is done
    // by hand below so that bind receives the item root and not the parent. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_search_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSearchUserListBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the id that failed.
      // For example, if user_avatar is absent, the first three lookups pass, id becomes
      // R.id.user_avatar and control jumps to the error path.
      id = R.id.moment_avatar_inside;
      View momentAvatarInside = rootView.findViewById(id);
      if (momentAvatarInside == null) {
        break missingId;
      }

      id = R.id.moment_avatar_outside;
      View momentAvatarOutside = rootView.findViewById(id);
      if (momentAvatarOutside == null) {
        break missingId;
      }

      id = R.id.rl_user_avatar;
      RelativeLayout rlUserAvatar = rootView.findViewById(id);
      if (rlUserAvatar == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      // Assigning to a typed local adds a cast, so a view with this id but a different class
      // throws ClassCastException instead of breaking out.
      CircleWebImageProxyView userAvatar = rootView.findViewById(id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_label;
      TextView userLabel = rootView.findViewById(id);
      if (userLabel == null) {
        break missingId;
      }

      id = R.id.user_location;
      TextView userLocation = rootView.findViewById(id);
      if (userLocation == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_sex_and_age;
      TextView userSexAndAge = rootView.findViewById(id);
      if (userSexAndAge == null) {
        break missingId;
      }

      id = R.id.user_signature;
      TextView userSignature = rootView.findViewById(id);
      if (userSignature == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a LinearLayout.
      return new ItemSearchUserListBinding((LinearLayout) rootView, momentAvatarInside,
          momentAvatarOutside, rlUserAvatar, userAvatar, userLabel, userLocation, userName,
          userSexAndAge, userSignature);
    }
    // getResourceName turns the numeric id back into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
