/*
 * Caches the twelve child views of the item_track_user row so an adapter can fill in avatar, name,
 * gender and age, location, last login time and several status icons without searching the tree
 * each time. The row is either inflated through inflate or taken as an existing root through bind,
 * and inflate always ends in bind. bind checks every ID in a fixed order and throws on the first
 * absent one, so every public field of a returned instance is non-null and the root is a
 * LinearLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;

public final class ItemTrackUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView charmImage;

  @NonNull
  public final View dividingLine;

  /**
   * The lookup in bind fails with ClassCastException if the view under friend_avatar is not a
   * CircleWebImageProxyView.
   */
  @NonNull
  public final CircleWebImageProxyView friendAvatar;

  @NonNull
  public final TextView friendGenderAndAge;

  @NonNull
  public final TextView friendLastLoginTime;

  @NonNull
  public final TextView friendLocation;

  @NonNull
  public final TextView friendName;

  @NonNull
  public final LinearLayout friendUserNameLayout;

  @NonNull
  public final ImageView iconNetworkType;

  @NonNull
  public final RelativeLayout layoutItem;

  @NonNull
  public final ImageView onlineImage;

  @NonNull
  public final ImageView wealthImage;

  /**
   * Private: instances come only from bind, which has already checked every argument for null.
   */
  private ItemTrackUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView charmImage,
      @NonNull View dividingLine, @NonNull CircleWebImageProxyView friendAvatar,
      @NonNull TextView friendGenderAndAge, @NonNull TextView friendLastLoginTime,
      @NonNull TextView friendLocation, @NonNull TextView friendName,
      @NonNull LinearLayout friendUserNameLayout, @NonNull ImageView iconNetworkType,
      @NonNull RelativeLayout layoutItem, @NonNull ImageView onlineImage,
      @NonNull ImageView wealthImage) {
    this.rootView = rootView;
    this.charmImage = charmImage;
    this.dividingLine = dividingLine;
    this.friendAvatar = friendAvatar;
    this.friendGenderAndAge = friendGenderAndAge;
    this.friendLastLoginTime = friendLastLoginTime;
    this.friendLocation = friendLocation;
    this.friendName = friendName;
    this.friendUserNameLayout = friendUserNameLayout;
    this.iconNetworkType = iconNetworkType;
    this.layoutItem = layoutItem;
    this.onlineImage = onlineImage;
    this.wealthImage = wealthImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrackUserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. The parent lets the inflater
    // resolve the root's layout params, and adding is done below.
    View root = inflater.inflate(R.layout.item_track_user, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // If bind throws after addView, the root stays attached to the parent.
    return bind(root);
  }

  @NonNull
  public static ItemTrackUserBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so it survives the break and names the view that was not
    // found.
    int id;
    // Lookups run in declaration order and a break skips the rest; with friend_avatar absent,
    // friend_name and later IDs are never searched and friend_avatar is reported.
    missingId: {
      id = R.id.charm_image;
      ImageView charmImage = rootView.findViewById(id);
      if (charmImage == null) {
        break missingId;
      }

      id = R.id.dividing_line;
      // dividing_line is held as a plain View, so any view type under that ID passes.
      View dividingLine = rootView.findViewById(id);
      if (dividingLine == null) {
        break missingId;
      }

      id = R.id.friend_avatar;
      CircleWebImageProxyView friendAvatar = rootView.findViewById(id);
      if (friendAvatar == null) {
        break missingId;
      }

      id = R.id.friend_gender_and_age;
      TextView friendGenderAndAge = rootView.findViewById(id);
      if (friendGenderAndAge == null) {
        break missingId;
      }

      id = R.id.friend_last_login_time;
      TextView friendLastLoginTime = rootView.findViewById(id);
      if (friendLastLoginTime == null) {
        break missingId;
      }

      id = R.id.friend_location;
      TextView friendLocation = rootView.findViewById(id);
      if (friendLocation == null) {
        break missingId;
      }

      id = R.id.friend_name;
      TextView friendName = rootView.findViewById(id);
      if (friendName == null) {
        break missingId;
      }

      id = R.id.friend_user_name_layout;
      LinearLayout friendUserNameLayout = rootView.findViewById(id);
      if (friendUserNameLayout == null) {
        break missingId;
      }

      id = R.id.icon_network_type;
      ImageView iconNetworkType = rootView.findViewById(id);
      if (iconNetworkType == null) {
        break missingId;
      }

      id = R.id.layout_item;
      RelativeLayout layoutItem = rootView.findViewById(id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.online_image;
      ImageView onlineImage = rootView.findViewById(id);
      if (onlineImage == null) {
        break missingId;
      }

      id = R.id.wealth_image;
      ImageView wealthImage = rootView.findViewById(id);
      if (wealthImage == null) {
        break missingId;
      }

      // Reachable only once all twelve lookups are non-null; the cast fails if rootView is not a
      // LinearLayout.
      return new ItemTrackUserBinding((LinearLayout) rootView, charmImage, dividingLine,
          friendAvatar, friendGenderAndAge, friendLastLoginTime, friendLocation, friendName,
          friendUserNameLayout, iconNetworkType, layoutItem, onlineImage, wealthImage);
    }
    // The resource name of the failing ID feeds the message, and a NullPointerException is raised
    // instead of returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
