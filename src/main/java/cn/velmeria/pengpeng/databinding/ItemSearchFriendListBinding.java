/*
 * Gives typed access to the sixteen child views of the item_search_friend_list layout, so callers
 * never look these children up themselves. Both inflate methods build the row and pass its root to
 * bind, and callers may also call bind directly on a root they already hold. bind finds each child
 * by id and checks it for null, and it calls the private constructor only after every lookup has
 * succeeded. An instance therefore always holds all sixteen views, and its final fields never
 * change after construction.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

/**
 * The constructor is private, so bind is the only way to create an instance, either directly or
 * through inflate.
 */
public final class ItemSearchFriendListBinding implements ViewBinding {

  /**
   * Kept private and returned by getRoot; it is the same view object that bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field has the class the layout must declare under its id. In bind the findViewById
   * result is cast to the local variable's type, so a view of another class under that id throws
   * ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final CircleWebImageProxyView avatar;

  /**
   * Held only as a View, so callers must cast it to use anything beyond View methods.
   */
  @NonNull
  public final View dividingLine;

  @NonNull
  public final ImageView friendLastCharm;

  @NonNull
  public final TextView friendLastLoginTime;

  @NonNull
  public final ImageView friendLastWealth;

  @NonNull
  public final WebImageProxyView friendUserSuperAccountIcon;

  @NonNull
  public final Space leftBorder;

  @NonNull
  public final TextView location;

  @NonNull
  public final ImageView networkType;

  @NonNull
  public final ImageView newMomentMark;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final WebImageProxyView nobleIcon;

  @NonNull
  public final ImageView onlineState;

  @NonNull
  public final TextView sexAndAge;

  @NonNull
  public final TextView signature;

  /**
   * Held as a TextView despite its name, so the layout must put a TextView or a subclass under
   * this id.
   */
  @NonNull
  public final TextView torvedorOfficialIcon;

  /**
   * Stores its arguments without checking them; the non-null guarantee comes from bind, which
   * reaches this call only after every lookup returned a view.
   */
  private ItemSearchFriendListBinding(@NonNull LinearLayout rootView,
      @NonNull CircleWebImageProxyView avatar, @NonNull View dividingLine,
      @NonNull ImageView friendLastCharm, @NonNull TextView friendLastLoginTime,
      @NonNull ImageView friendLastWealth, @NonNull WebImageProxyView friendUserSuperAccountIcon,
      @NonNull Space leftBorder, @NonNull TextView location, @NonNull ImageView networkType,
      @NonNull ImageView newMomentMark, @NonNull TextView nickname,
      @NonNull WebImageProxyView nobleIcon, @NonNull ImageView onlineState,
      @NonNull TextView sexAndAge, @NonNull TextView signature,
      @NonNull TextView torvedorOfficialIcon) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.dividingLine = dividingLine;
    this.friendLastCharm = friendLastCharm;
    this.friendLastLoginTime = friendLastLoginTime;
    this.friendLastWealth = friendLastWealth;
    this.friendUserSuperAccountIcon = friendUserSuperAccountIcon;
    this.leftBorder = leftBorder;
    this.location = location;
    this.networkType = networkType;
    this.newMomentMark = newMomentMark;
    this.nickname = nickname;
    this.nobleIcon = nobleIcon;
    this.onlineState = onlineState;
    this.sexAndAge = sexAndAge;
    this.signature = signature;
    this.torvedorOfficialIcon = torvedorOfficialIcon;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, the type bind cast the root to, so
   * callers can use LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params for the root, so the
   * layout attributes on the root element are not applied.
   */
  @NonNull
  public static ItemSearchFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent without adding the view; attaching is left to the caller's flag below.
    View root = inflater.inflate(R.layout.item_search_friend_list, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root has already been added to parent at this point, so a missing id throws after the
    // parent has been changed.
    return bind(root);
  }

  @NonNull
  public static ItemSearchFriendListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by resource name.
    int id;
    // A failed lookup breaks out of this labeled block. That skips the return and reaches the
    // throw below with id still holding the failing id. Lookups run in field order, so when
    // several ids are missing only the first one, avatar before dividing_line and so on, is
    // reported.
    missingId: {
      id = R.id.avatar;
      CircleWebImageProxyView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.dividing_line;
      View dividingLine = rootView.findViewById(id);
      if (dividingLine == null) {
        break missingId;
      }

      id = R.id.friend_last_charm;
      ImageView friendLastCharm = rootView.findViewById(id);
      if (friendLastCharm == null) {
        break missingId;
      }

      id = R.id.friend_last_login_time;
      TextView friendLastLoginTime = rootView.findViewById(id);
      if (friendLastLoginTime == null) {
        break missingId;
      }

      id = R.id.friend_last_wealth;
      ImageView friendLastWealth = rootView.findViewById(id);
      if (friendLastWealth == null) {
        break missingId;
      }

      id = R.id.friend_user_super_account_icon;
      WebImageProxyView friendUserSuperAccountIcon = rootView.findViewById(id);
      if (friendUserSuperAccountIcon == null) {
        break missingId;
      }

      id = R.id.left_border;
      Space leftBorder = rootView.findViewById(id);
      if (leftBorder == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.network_type;
      ImageView networkType = rootView.findViewById(id);
      if (networkType == null) {
        break missingId;
      }

      id = R.id.new_moment_mark;
      ImageView newMomentMark = rootView.findViewById(id);
      if (newMomentMark == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.nobleIcon;
      WebImageProxyView nobleIcon = rootView.findViewById(id);
      if (nobleIcon == null) {
        break missingId;
      }

      id = R.id.online_state;
      ImageView onlineState = rootView.findViewById(id);
      if (onlineState == null) {
        break missingId;
      }

      id = R.id.sex_and_age;
      TextView sexAndAge = rootView.findViewById(id);
      if (sexAndAge == null) {
        break missingId;
      }

      id = R.id.signature;
      TextView signature = rootView.findViewById(id);
      if (signature == null) {
        break missingId;
      }

      id = R.id.torvedor_official_icon;
      TextView torvedorOfficialIcon = rootView.findViewById(id);
      if (torvedorOfficialIcon == null) {
        break missingId;
      }

      // The layout's root element must be a LinearLayout; any other root type throws
      // ClassCastException at this cast.
      return new ItemSearchFriendListBinding((LinearLayout) rootView, avatar, dividingLine,
          friendLastCharm, friendLastLoginTime, friendLastWealth, friendUserSuperAccountIcon,
          leftBorder, location, networkType, newMomentMark, nickname, nobleIcon, onlineState,
          sexAndAge, signature, torvedorOfficialIcon);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; an id
    // these resources do not know would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is created on this path; the exception is the only result of a failed bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
