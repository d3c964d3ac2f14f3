/*
 * Holds typed references to the root and the 30 child views of the item_online_room_grid_column1
 * layout, so that callers reach each view through a field instead of repeated findViewById calls.
 * Control runs from either inflate overload into bind, and from bind into the private constructor.
 * bind looks up every required id in a fixed order and stops at the first one missing, throwing
 * with that resource's name. When every lookup succeeds, the root is cast to RatioRelativeLayout
 * and all references are stored in final fields. An instance therefore never changes after
 * construction, and it shares its views with the live hierarchy rather than holding copies.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import chatroom.core.widget.AutoScrollTextView;
import chatroom.roomlist.widget.SpecialFocusLayout;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.widget.RatioRelativeLayout;
import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import common.widget.AlwaysMarqueeTextView;

/**
 * A complete instance exists only after bind has found every id, so each public field can be used
 * without a null check.
 */
public final class ItemOnlineRoomGridColumn1Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as the layout's top-level view
   * type.
   */
  @NonNull
  private final RatioRelativeLayout rootView;

  /**
   * Declared as plain View, so only the base View API is available on it without a cast.
   */
  @NonNull
  public final View anchorView;

  @NonNull
  public final RelativeLayout avatarRoot;

  @NonNull
  public final TextView gridItemRandomIntro;

  @NonNull
  public final AppCompatImageView gridItemRandomRoomBg;

  @NonNull
  public final TextView gridItemRandomRoomName;

  @NonNull
  public final RelativeLayout gridItemRandomRoomRoot;

  @NonNull
  public final WebImageProxyView gridItemRoomBg;

  @NonNull
  public final RecyclingImageView gridItemRoomGivePraiseGiftIcon;

  @NonNull
  public final LinearLayout gridItemRoomGivePraiseGiftRoot;

  @NonNull
  public final TextView gridItemRoomGivePraiseGiftText;

  @NonNull
  public final AutoScrollTextView gridItemRoomLabel;

  @NonNull
  public final AppCompatImageView gridItemRoomLimitLock;

  @NonNull
  public final TextView gridItemRoomLocation;

  @NonNull
  public final AlwaysMarqueeTextView gridItemRoomMusicDesc;

  @NonNull
  public final LinearLayout gridItemRoomMusicRoot;

  @NonNull
  public final TextView gridItemRoomName;

  @NonNull
  public final TextView gridItemRoomPeopleCount;

  @NonNull
  public final LinearLayout gridItemRoomPeopleCountRoot;

  @NonNull
  public final RelativeLayout gridItemRoomRoot;

  @NonNull
  public final SpecialFocusLayout gridItemRoomSpecialConcern;

  @NonNull
  public final AppCompatImageView gridItemRoomSuperGender;

  @NonNull
  public final AppCompatImageView gridItemRoomSuperPraise;

  @NonNull
  public final AppCompatImageView gridItemRoomTag;

  @NonNull
  public final AppCompatImageView gridItemRoomType;

  @NonNull
  public final CircleWebImageProxyView gridItemRoomUserAvatar;

  @NonNull
  public final AppCompatImageView iconRoomTag;

  /**
   * Has the same type as the root but is found by its own id, so it is a separate reference from
   * rootView as far as this class is concerned.
   */
  @NonNull
  public final RatioRelativeLayout rlBgContainer;

  @NonNull
  public final RatioRelativeLayout rlSingleContainer;

  @NonNull
  public final TextView tvLabelTag;

  @NonNull
  public final TextView tvOwnerName;

  /**
   * Private, so bind is the only way to build an instance; it does no checks of its own and relies
   * on bind having rejected any null lookup.
   */
  private ItemOnlineRoomGridColumn1Binding(@NonNull RatioRelativeLayout rootView,
      @NonNull View anchorView, @NonNull RelativeLayout avatarRoot,
      @NonNull TextView gridItemRandomIntro, @NonNull AppCompatImageView gridItemRandomRoomBg,
      @NonNull TextView gridItemRandomRoomName, @NonNull RelativeLayout gridItemRandomRoomRoot,
      @NonNull WebImageProxyView gridItemRoomBg,
      @NonNull RecyclingImageView gridItemRoomGivePraiseGiftIcon,
      @NonNull LinearLayout gridItemRoomGivePraiseGiftRoot,
      @NonNull TextView gridItemRoomGivePraiseGiftText,
      @NonNull AutoScrollTextView gridItemRoomLabel,
      @NonNull AppCompatImageView gridItemRoomLimitLock, @NonNull TextView gridItemRoomLocation,
      @NonNull AlwaysMarqueeTextView gridItemRoomMusicDesc, @NonNull LinearLayout gridItemRoomMusicRoot,
      @NonNull TextView gridItemRoomName, @NonNull TextView gridItemRoomPeopleCount,
      @NonNull LinearLayout gridItemRoomPeopleCountRoot,
      @NonNull RelativeLayout gridItemRoomRoot,
      @NonNull SpecialFocusLayout gridItemRoomSpecialConcern,
      @NonNull AppCompatImageView gridItemRoomSuperGender,
      @NonNull AppCompatImageView gridItemRoomSuperPraise,
      @NonNull AppCompatImageView gridItemRoomTag, @NonNull AppCompatImageView gridItemRoomType,
      @NonNull CircleWebImageProxyView gridItemRoomUserAvatar,
      @NonNull AppCompatImageView iconRoomTag, @NonNull RatioRelativeLayout rlBgContainer,
      @NonNull RatioRelativeLayout rlSingleContainer, @NonNull TextView tvLabelTag,
      @NonNull TextView tvOwnerName) {
    // Plain field stores; the order has no effect because nothing reads a field until the
    // constructor returns.
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.avatarRoot = avatarRoot;
    this.gridItemRandomIntro = gridItemRandomIntro;
    this.gridItemRandomRoomBg = gridItemRandomRoomBg;
    this.gridItemRandomRoomName = gridItemRandomRoomName;
    this.gridItemRandomRoomRoot = gridItemRandomRoomRoot;
    this.gridItemRoomBg = gridItemRoomBg;
    this.gridItemRoomGivePraiseGiftIcon = gridItemRoomGivePraiseGiftIcon;
    this.gridItemRoomGivePraiseGiftRoot = gridItemRoomGivePraiseGiftRoot;
    this.gridItemRoomGivePraiseGiftText = gridItemRoomGivePraiseGiftText;
    this.gridItemRoomLabel = gridItemRoomLabel;
    this.gridItemRoomLimitLock = gridItemRoomLimitLock;
    this.gridItemRoomLocation = gridItemRoomLocation;
    this.gridItemRoomMusicDesc = gridItemRoomMusicDesc;
    this.gridItemRoomMusicRoot = gridItemRoomMusicRoot;
    this.gridItemRoomName = gridItemRoomName;
    this.gridItemRoomPeopleCount = gridItemRoomPeopleCount;
    this.gridItemRoomPeopleCountRoot = gridItemRoomPeopleCountRoot;
    this.gridItemRoomRoot = gridItemRoomRoot;
    this.gridItemRoomSpecialConcern = gridItemRoomSpecialConcern;
    this.gridItemRoomSuperGender = gridItemRoomSuperGender;
    this.gridItemRoomSuperPraise = gridItemRoomSuperPraise;
    this.gridItemRoomTag = gridItemRoomTag;
    this.gridItemRoomType = gridItemRoomType;
    this.gridItemRoomUserAvatar = gridItemRoomUserAvatar;
    this.iconRoomTag = iconRoomTag;
    this.rlBgContainer = rlBgContainer;
    this.rlSingleContainer = rlSingleContainer;
    this.tvLabelTag = tvLabelTag;
    this.tvOwnerName = tvOwnerName;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to RatioRelativeLayout, so callers can use
   * that layout's API without casting.
   */
  @Override
  @NonNull
  public RatioRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnlineRoomGridColumn1Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no parent is available to build layout params for the
    // root and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnlineRoomGridColumn1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, because LayoutInflater would
    // otherwise return the parent instead of the inflated root. The parent is still passed so the
    // root's layout params can be built for it.
    View root = inflater.inflate(R.layout.item_online_room_grid_column1, parent, false);
    // Precondition: attachToParent true with a null parent fails with a NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing id throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ItemOnlineRoomGridColumn1Binding bind(@NonNull View rootView) {
    // Each lookup writes its id here before the check, so after a break it still names the view
    // that was not found.
    int id;
    // Each null result breaks out of this labeled block to the throw below. Reaching the return
    // means all 30 lookups succeeded. Lookups run in alphabetical order of id name, and that order
    // decides which id an error reports.
    missingId: {
      id = R.id.anchorView;
      // findViewById checks rootView itself and then its descendants, returning the first match.
      // If several views share an id, the first one found is bound.
      View anchorView = rootView.findViewById(id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.avatar_root;
      // findViewById is generic, so a view of the wrong class under this id fails with a
      // ClassCastException at this assignment rather than the missing-id error.
      RelativeLayout avatarRoot = rootView.findViewById(id);
      if (avatarRoot == null) {
        break missingId;
      }

      id = R.id.grid_item_random_intro;
      TextView gridItemRandomIntro = rootView.findViewById(id);
      if (gridItemRandomIntro == null) {
        break missingId;
      }

      id = R.id.grid_item_random_room_bg;
      AppCompatImageView gridItemRandomRoomBg = rootView.findViewById(id);
      if (gridItemRandomRoomBg == null) {
        break missingId;
      }

      id = R.id.grid_item_random_room_name;
      TextView gridItemRandomRoomName = rootView.findViewById(id);
      if (gridItemRandomRoomName == null) {
        break missingId;
      }

      id = R.id.grid_item_random_room_root;
      RelativeLayout gridItemRandomRoomRoot = rootView.findViewById(id);
      if (gridItemRandomRoomRoot == null) {
        break missingId;
      }

      id = R.id.grid_item_room_bg;
      WebImageProxyView gridItemRoomBg = rootView.findViewById(id);
      if (gridItemRoomBg == null) {
        break missingId;
      }

      id = R.id.grid_item_room_give_praise_gift_icon;
      RecyclingImageView gridItemRoomGivePraiseGiftIcon = rootView.findViewById(id);
      if (gridItemRoomGivePraiseGiftIcon == null) {
        break missingId;
      }

      id = R.id.grid_item_room_give_praise_gift_root;
      LinearLayout gridItemRoomGivePraiseGiftRoot = rootView.findViewById(id);
      if (gridItemRoomGivePraiseGiftRoot == null) {
        break missingId;
      }

      id = R.id.grid_item_room_give_praise_gift_text;
      TextView gridItemRoomGivePraiseGiftText = rootView.findViewById(id);
      if (gridItemRoomGivePraiseGiftText == null) {
        break missingId;
      }

      id = R.id.grid_item_room_label;
      // The custom widget types on these fields come from the layout's declared classes, and the
      // same cast-on-assignment rule applies to each of them.
      AutoScrollTextView gridItemRoomLabel = rootView.findViewById(id);
      if (gridItemRoomLabel == null) {
        break missingId;
      }

      id = R.id.grid_item_room_limit_lock;
      AppCompatImageView gridItemRoomLimitLock = rootView.findViewById(id);
      if (gridItemRoomLimitLock == null) {
        break missingId;
      }

      id = R.id.grid_item_room_location;
      TextView gridItemRoomLocation = rootView.findViewById(id);
      if (gridItemRoomLocation == null) {
        break missingId;
      }

      id = R.id.grid_item_room_music_desc;
      AlwaysMarqueeTextView gridItemRoomMusicDesc = rootView.findViewById(id);
      if (gridItemRoomMusicDesc == null) {
        break missingId;
      }

      id = R.id.grid_item_room_music_root;
      LinearLayout gridItemRoomMusicRoot = rootView.findViewById(id);
      if (gridItemRoomMusicRoot == null) {
        break missingId;
      }

      id = R.id.grid_item_room_name;
      TextView gridItemRoomName = rootView.findViewById(id);
      if (gridItemRoomName == null) {
        break missingId;
      }

      id = R.id.grid_item_room_people_count;
      TextView gridItemRoomPeopleCount = rootView.findViewById(id);
      if (gridItemRoomPeopleCount == null) {
        break missingId;
      }

      id = R.id.grid_item_room_people_count_root;
      LinearLayout gridItemRoomPeopleCountRoot = rootView.findViewById(id);
      if (gridItemRoomPeopleCountRoot == null) {
        break missingId;
      }

      id = R.id.grid_item_room_root;
      RelativeLayout gridItemRoomRoot = rootView.findViewById(id);
      if (gridItemRoomRoot == null) {
        break missingId;
      }

      id = R.id.grid_item_room_special_concern;
      // Like every other lookup, a null here skips all the remaining ids, so later views are never
      // searched once one is missing.
      SpecialFocusLayout gridItemRoomSpecialConcern = rootView.findViewById(id);
      if (gridItemRoomSpecialConcern == null) {
        break missingId;
      }

      id = R.id.grid_item_room_super_gender;
      AppCompatImageView gridItemRoomSuperGender = rootView.findViewById(id);
      if (gridItemRoomSuperGender == null) {
        break missingId;
      }

      id = R.id.grid_item_room_super_praise;
      AppCompatImageView gridItemRoomSuperPraise = rootView.findViewById(id);
      if (gridItemRoomSuperPraise == null) {
        break missingId;
      }

      id = R.id.grid_item_room_tag;
      AppCompatImageView gridItemRoomTag = rootView.findViewById(id);
      if (gridItemRoomTag == null) {
        break missingId;
      }

      id = R.id.grid_item_room_type;
      AppCompatImageView gridItemRoomType = rootView.findViewById(id);
      if (gridItemRoomType == null) {
        break missingId;
      }

      id = R.id.grid_item_room_user_avatar;
      CircleWebImageProxyView gridItemRoomUserAvatar = rootView.findViewById(id);
      if (gridItemRoomUserAvatar == null) {
        break missingId;
      }

      id = R.id.iconRoomTag;
      AppCompatImageView iconRoomTag = rootView.findViewById(id);
      if (iconRoomTag == null) {
        break missingId;
      }

      id = R.id.rl_bg_container;
      // Both RatioRelativeLayout containers are looked up by id. The root is not among them and is
      // handled only by the cast at construction.
      RatioRelativeLayout rlBgContainer = rootView.findViewById(id);
      if (rlBgContainer == null) {
        break missingId;
      }

      id = R.id.rl_single_container;
      RatioRelativeLayout rlSingleContainer = rootView.findViewById(id);
      if (rlSingleContainer == null) {
        break missingId;
      }

      id = R.id.tvLabelTag;
      TextView tvLabelTag = rootView.findViewById(id);
      if (tvLabelTag == null) {
        break missingId;
      }

      // Last lookup. If it succeeds, every required id is known to be present under rootView.
      id = R.id.tvOwnerName;
      TextView tvOwnerName = rootView.findViewById(id);
      if (tvOwnerName == null) {
        break missingId;
      }

      // The root cast happens only after all children are found, so passing a view of another type
      // still runs every lookup and then throws a ClassCastException here.
      return new ItemOnlineRoomGridColumn1Binding((RatioRelativeLayout) rootView, anchorView,
          avatarRoot, gridItemRandomIntro, gridItemRandomRoomBg, gridItemRandomRoomName,
          gridItemRandomRoomRoot, gridItemRoomBg, gridItemRoomGivePraiseGiftIcon,
          gridItemRoomGivePraiseGiftRoot, gridItemRoomGivePraiseGiftText, gridItemRoomLabel,
          gridItemRoomLimitLock, gridItemRoomLocation, gridItemRoomMusicDesc, gridItemRoomMusicRoot,
          gridItemRoomName, gridItemRoomPeopleCount, gridItemRoomPeopleCountRoot, gridItemRoomRoot,
          gridItemRoomSpecialConcern, gridItemRoomSuperGender, gridItemRoomSuperPraise,
          gridItemRoomTag, gridItemRoomType, gridItemRoomUserAvatar, iconRoomTag, rlBgContainer,
          rlSingleContainer, tvLabelTag, tvOwnerName);
    }
    // Resources.getResourceName returns the full "package:type/entry" form. For example, if only
    // tvOwnerName is absent, the message ends with ":id/tvOwnerName".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported. If both anchorView and tvOwnerName are absent, the
    // message names anchorView, because its lookup runs first. The exception is unchecked, so
    // callers are not forced to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
