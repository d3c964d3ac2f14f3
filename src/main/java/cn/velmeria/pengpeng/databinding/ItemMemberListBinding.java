/*
 * Binds a member list row from item_member_list, exposing thirteen child views as final fields
 * beside the RelativeLayout root: six text views, three image views, an avatar view and three
 * layouts. The inflate overloads create the tree and hand it to bind. bind looks each child up by
 * ID in field order and builds the instance only after all thirteen were found. Any absent child
 * ends binding with a NullPointerException that names it, so a layout that drops or renames one of
 * these IDs fails at bind time.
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
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemMemberListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutFirstZone;

  @NonNull
  public final RelativeLayout layoutItem;

  @NonNull
  public final LinearLayout listCenterlayout;

  @NonNull
  public final ImageView memberCharm;

  /**
   * findViewById is generic, so assigning its result here casts it: a view under
   * member_icon_avatar of another class throws ClassCastException instead of yielding null.
   */
  @NonNull
  public final CircleWebImageProxyView memberIconAvatar;

  @NonNull
  public final TextView memberLastLoginDt;

  @NonNull
  public final TextView memberLocation;

  @NonNull
  public final TextView memberMineTag;

  @NonNull
  public final TextView memberNickname;

  @NonNull
  public final ImageView memberOnline;

  @NonNull
  public final TextView memberOwnerTag;

  @NonNull
  public final TextView memberSexAndAge;

  @NonNull
  public final ImageView memberWealth;

  private ItemMemberListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutFirstZone, @NonNull RelativeLayout layoutItem,
      @NonNull LinearLayout listCenterlayout, @NonNull ImageView memberCharm,
      @NonNull CircleWebImageProxyView memberIconAvatar, @NonNull TextView memberLastLoginDt,
      @NonNull TextView memberLocation, @NonNull TextView memberMineTag,
      @NonNull TextView memberNickname, @NonNull ImageView memberOnline,
      @NonNull TextView memberOwnerTag, @NonNull TextView memberSexAndAge,
      @NonNull ImageView memberWealth) {
    this.rootView = rootView;
    this.layoutFirstZone = layoutFirstZone;
    this.layoutItem = layoutItem;
    this.listCenterlayout = listCenterlayout;
    this.memberCharm = memberCharm;
    this.memberIconAvatar = memberIconAvatar;
    this.memberLastLoginDt = memberLastLoginDt;
    this.memberLocation = memberLocation;
    this.memberMineTag = memberMineTag;
    this.memberNickname = memberNickname;
    this.memberOnline = memberOnline;
    this.memberOwnerTag = memberOwnerTag;
    this.memberSexAndAge = memberSexAndAge;
    this.memberWealth = memberWealth;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means no container layout params and no attaching.
   */
  @NonNull
  public static ItemMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps root as the layout's own RelativeLayout. The
    // addView below attaches it when asked and then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberListBinding bind(@NonNull View rootView) {
    int id;
    // The thirteen lookups run from layout_first_zone to member_wealth, and break exits on the
    // first null with id still set. For example, a row lacking both member_online and
    // member_wealth reports member_online, because it is checked first.
    missingId: {
      id = R.id.layout_first_zone;
      LinearLayout layoutFirstZone = rootView.findViewById(id);
      if (layoutFirstZone == null) {
        break missingId;
      }

      id = R.id.layout_item;
      RelativeLayout layoutItem = rootView.findViewById(id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.list_centerlayout;
      LinearLayout listCenterlayout = rootView.findViewById(id);
      if (listCenterlayout == null) {
        break missingId;
      }

      id = R.id.member_charm;
      ImageView memberCharm = rootView.findViewById(id);
      if (memberCharm == null) {
        break missingId;
      }

      id = R.id.member_icon_avatar;
      CircleWebImageProxyView memberIconAvatar = rootView.findViewById(id);
      if (memberIconAvatar == null) {
        break missingId;
      }

      id = R.id.member_last_login_dt;
      TextView memberLastLoginDt = rootView.findViewById(id);
      if (memberLastLoginDt == null) {
        break missingId;
      }

      id = R.id.member_location;
      TextView memberLocation = rootView.findViewById(id);
      if (memberLocation == null) {
        break missingId;
      }

      id = R.id.member_mine_tag;
      TextView memberMineTag = rootView.findViewById(id);
      if (memberMineTag == null) {
        break missingId;
      }

      id = R.id.member_nickname;
      TextView memberNickname = rootView.findViewById(id);
      if (memberNickname == null) {
        break missingId;
      }

      id = R.id.member_online;
      ImageView memberOnline = rootView.findViewById(id);
      if (memberOnline == null) {
        break missingId;
      }

      id = R.id.member_owner_tag;
      TextView memberOwnerTag = rootView.findViewById(id);
      if (memberOwnerTag == null) {
        break missingId;
      }

      id = R.id.member_sex_and_age;
      TextView memberSexAndAge = rootView.findViewById(id);
      if (memberSexAndAge == null) {
        break missingId;
      }

      id = R.id.member_wealth;
      ImageView memberWealth = rootView.findViewById(id);
      if (memberWealth == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a RelativeLayout.
      return new ItemMemberListBinding((RelativeLayout) rootView, layoutFirstZone, layoutItem,
          listCenterlayout, memberCharm, memberIconAvatar, memberLastLoginDt, memberLocation,
          memberMineTag, memberNickname, memberOnline, memberOwnerTag, memberSexAndAge,
          memberWealth);
    }
    // getResourceName turns the int ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
