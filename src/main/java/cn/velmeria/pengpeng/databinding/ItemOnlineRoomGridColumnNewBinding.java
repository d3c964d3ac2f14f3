/*
 * Binds the item_online_room_grid_column_new layout to typed view references. inflate builds the
 * view tree from that layout and passes its root to bind, which looks up every required child by
 * ID in a fixed order. The first child that is not found ends the lookup, and bind throws a
 * NullPointerException that names that ID. When every child is found, bind passes the root and all
 * of the children to the private constructor, which stores them in final fields. The instance
 * holds no other state, and getRoot hands back the stored root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import chatroom.roomlist.widget.SpecialFocusLayout;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.widget.RatioRelativeLayout;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemOnlineRoomGridColumnNewBinding implements ViewBinding {
  /**
   * Holds the view that bind received, already cast to RatioRelativeLayout. It is private and is
   * exposed only through getRoot, so callers get the concrete layout type instead of a plain View.
   */
  @NonNull
  private final RatioRelativeLayout rootView;

  /**
   * Each public field holds the child that bind found for the matching layout ID. No field is ever
   * null, because bind builds an instance only after every lookup has succeeded.
   */
  @NonNull
  public final Space anchorView;

  @NonNull
  public final AppCompatTextView chatRoomListItemDescription;

  @NonNull
  public final AppCompatTextView gridItemRandomIntro;

  @NonNull
  public final AppCompatImageView gridItemRandomRoomBg;

  @NonNull
  public final AppCompatImageView gridItemRandomRoomIcon;

  @NonNull
  public final AppCompatTextView gridItemRandomRoomName;

  @NonNull
  public final ConstraintLayout gridItemRandomRoomRoot;

  @NonNull
  public final WebImageProxyView gridItemRoomBg;

  @NonNull
  public final RecyclingImageView gridItemRoomGivePraiseGiftIcon;

  @NonNull
  public final ConstraintLayout gridItemRoomGivePraiseGiftRoot;

  @NonNull
  public final AppCompatTextView gridItemRoomGivePraiseGiftText;

  @NonNull
  public final AppCompatTextView gridItemRoomLabel;

  @NonNull
  public final AppCompatImageView gridItemRoomLimitLock;

  @NonNull
  public final AppCompatTextView gridItemRoomLocation;

  @NonNull
  public final AppCompatTextView gridItemRoomMusicDesc;

  @NonNull
  public final ConstraintLayout gridItemRoomMusicRoot;

  @NonNull
  public final AppCompatTextView gridItemRoomName;

  @NonNull
  public final AppCompatTextView gridItemRoomPeopleCount;

  @NonNull
  public final ConstraintLayout gridItemRoomPeopleCountRoot;

  @NonNull
  public final ConstraintLayout gridItemRoomRoot;

  @NonNull
  public final SpecialFocusLayout gridItemRoomSpecialConcern;

  @NonNull
  public final AppCompatImageView gridItemRoomSuperGender;

  @NonNull
  public final AppCompatImageView gridItemRoomSuperPraise;

  @NonNull
  public final AppCompatImageView gridItemRoomTag1;

  @NonNull
  public final AppCompatImageView gridItemRoomType;

  @NonNull
  public final WebImageProxyView gridItemRoomUserAvatar;

  @NonNull
  public final AppCompatImageView ivMusicIcon;

  /**
   * This field and rlSingleContainer have the same RatioRelativeLayout type as the root, but they
   * are separate children found by their own IDs.
   */
  @NonNull
  public final RatioRelativeLayout rlBgContainer;

  @NonNull
  public final RatioRelativeLayout rlSingleContainer;

  /**
   * Only bind calls this constructor, and it stores the references without checking them. The
   * non-null guarantee on every field therefore depends entirely on the checks in bind.
   */
  private ItemOnlineRoomGridColumnNewBinding(@NonNull RatioRelativeLayout rootView,
      @NonNull Space anchorView, @NonNull AppCompatTextView chatRoomListItemDescription,
      @NonNull AppCompatTextView gridItemRandomIntro, @NonNull AppCompatImageView gridItemRandomRoomBg,
      @NonNull AppCompatImageView gridItemRandomRoomIcon,
      @NonNull AppCompatTextView gridItemRandomRoomName,
      @NonNull ConstraintLayout gridItemRandomRoomRoot, @NonNull WebImageProxyView gridItemRoomBg,
      @NonNull RecyclingImageView gridItemRoomGivePraiseGiftIcon,
      @NonNull ConstraintLayout gridItemRoomGivePraiseGiftRoot,
      @NonNull AppCompatTextView gridItemRoomGivePraiseGiftText,
      @NonNull AppCompatTextView gridItemRoomLabel, @NonNull AppCompatImageView gridItemRoomLimitLock,
      @NonNull AppCompatTextView gridItemRoomLocation,
      @NonNull AppCompatTextView gridItemRoomMusicDesc,
      @NonNull ConstraintLayout gridItemRoomMusicRoot, @NonNull AppCompatTextView gridItemRoomName,
      @NonNull AppCompatTextView gridItemRoomPeopleCount,
      @NonNull ConstraintLayout gridItemRoomPeopleCountRoot,
      @NonNull ConstraintLayout gridItemRoomRoot,
      @NonNull SpecialFocusLayout gridItemRoomSpecialConcern,
      @NonNull AppCompatImageView gridItemRoomSuperGender,
      @NonNull AppCompatImageView gridItemRoomSuperPraise, @NonNull AppCompatImageView gridItemRoomTag1,
      @NonNull AppCompatImageView gridItemRoomType,
      @NonNull WebImageProxyView gridItemRoomUserAvatar, @NonNull AppCompatImageView ivMusicIcon,
      @NonNull RatioRelativeLayout rlBgContainer, @NonNull RatioRelativeLayout rlSingleContainer) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.chatRoomListItemDescription = chatRoomListItemDescription;
    this.gridItemRandomIntro = gridItemRandomIntro;
    this.gridItemRandomRoomBg = gridItemRandomRoomBg;
    this.gridItemRandomRoomIcon = gridItemRandomRoomIcon;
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
    this.gridItemRoomTag1 = gridItemRoomTag1;
    this.gridItemRoomType = gridItemRoomType;
    this.gridItemRoomUserAvatar = gridItemRoomUserAvatar;
    this.ivMusicIcon = ivMusicIcon;
    this.rlBgContainer = rlBgContainer;
    this.rlSingleContainer = rlSingleContainer;
  }

  @Override
  @NonNull
  public RatioRelativeLayout getRoot() {
    // Returns the same root instance on every call. It is the view that was passed to bind, not a
    // copy.
    return rootView;
  }

  @NonNull
  public static ItemOnlineRoomGridColumnNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach. The layout's root element then gets no LayoutParams from
    // a parent, and the caller must add the view to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnlineRoomGridColumnNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false, so the call returns the layout root
    // rather than the parent. A non-null parent is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.item_online_room_grid_column_new, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it. The view
      // is attached before bind runs, so a later bind failure still leaves it inside parent.
      parent.addView(root);
    }
    // Inflation alone does not confirm that the expected children exist, so the tree is checked
    // and wrapped here.
    return bind(root);
  }

  @NonNull
  public static ItemOnlineRoomGridColumnNewBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a lookup fails it still holds the ID that was missing
    // when the error is built.
    int id;
    // A break from any null check skips the return and lands on the throw below. The block only
    // completes through the return, once all 29 lookups have succeeded.
    missingId: {
      id = R.id.anchorView;
      // findViewById searches rootView and its descendants, including rootView itself, and returns
      // the first match. If an ID appears more than once, only that first match is bound.
      Space anchorView = rootView.findViewById(id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_description;
      AppCompatTextView chatRoomListItemDescription = rootView.findViewById(id);
      if (chatRoomListItemDescription == null) {
        break missingId;
      }

      id = R.id.grid_item_random_intro;
      AppCompatTextView gridItemRandomIntro = rootView.findViewById(id);
      if (gridItemRandomIntro == null) {
        break missingId;
      }

      id = R.id.grid_item_random_room_bg;
      AppCompatImageView gridItemRandomRoomBg = rootView.findViewById(id);
      if (gridItemRandomRoomBg == null) {
        break missingId;
      }

      id = R.id.grid_item_random_room_icon;
      AppCompatImageView gridItemRandomRoomIcon = rootView.findViewById(id);
      if (gridItemRandomRoomIcon == null) {
        break missingId;
      }

      id = R.id.grid_item_random_room_name;
      AppCompatTextView gridItemRandomRoomName = rootView.findViewById(id);
      if (gridItemRandomRoomName == null) {
        break missingId;
      }

      id = R.id.grid_item_random_room_root;
      ConstraintLayout gridItemRandomRoomRoot = rootView.findViewById(id);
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
      ConstraintLayout gridItemRoomGivePraiseGiftRoot = rootView.findViewById(id);
      if (gridItemRoomGivePraiseGiftRoot == null) {
        break missingId;
      }

      id = R.id.grid_item_room_give_praise_gift_text;
      AppCompatTextView gridItemRoomGivePraiseGiftText = rootView.findViewById(id);
      if (gridItemRoomGivePraiseGiftText == null) {
        break missingId;
      }

      id = R.id.grid_item_room_label;
      AppCompatTextView gridItemRoomLabel = rootView.findViewById(id);
      if (gridItemRoomLabel == null) {
        break missingId;
      }

      id = R.id.grid_item_room_limit_lock;
      AppCompatImageView gridItemRoomLimitLock = rootView.findViewById(id);
      if (gridItemRoomLimitLock == null) {
        break missingId;
      }

      id = R.id.grid_item_room_location;
      AppCompatTextView gridItemRoomLocation = rootView.findViewById(id);
      if (gridItemRoomLocation == null) {
        break missingId;
      }

      id = R.id.grid_item_room_music_desc;
      AppCompatTextView gridItemRoomMusicDesc = rootView.findViewById(id);
      if (gridItemRoomMusicDesc == null) {
        break missingId;
      }

      id = R.id.grid_item_room_music_root;
      ConstraintLayout gridItemRoomMusicRoot = rootView.findViewById(id);
      if (gridItemRoomMusicRoot == null) {
        break missingId;
      }

      id = R.id.grid_item_room_name;
      AppCompatTextView gridItemRoomName = rootView.findViewById(id);
      if (gridItemRoomName == null) {
        break missingId;
      }

      id = R.id.grid_item_room_people_count;
      AppCompatTextView gridItemRoomPeopleCount = rootView.findViewById(id);
      if (gridItemRoomPeopleCount == null) {
        break missingId;
      }

      id = R.id.grid_item_room_people_count_root;
      ConstraintLayout gridItemRoomPeopleCountRoot = rootView.findViewById(id);
      if (gridItemRoomPeopleCountRoot == null) {
        break missingId;
      }

      id = R.id.grid_item_room_root;
      ConstraintLayout gridItemRoomRoot = rootView.findViewById(id);
      if (gridItemRoomRoot == null) {
        break missingId;
      }

      id = R.id.grid_item_room_special_concern;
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

      id = R.id.grid_item_room_tag1;
      AppCompatImageView gridItemRoomTag1 = rootView.findViewById(id);
      if (gridItemRoomTag1 == null) {
        break missingId;
      }

      id = R.id.grid_item_room_type;
      AppCompatImageView gridItemRoomType = rootView.findViewById(id);
      if (gridItemRoomType == null) {
        break missingId;
      }

      id = R.id.grid_item_room_user_avatar;
      WebImageProxyView gridItemRoomUserAvatar = rootView.findViewById(id);
      if (gridItemRoomUserAvatar == null) {
        break missingId;
      }

      id = R.id.ivMusicIcon;
      AppCompatImageView ivMusicIcon = rootView.findViewById(id);
      if (ivMusicIcon == null) {
        break missingId;
      }

      id = R.id.rl_bg_container;
      RatioRelativeLayout rlBgContainer = rootView.findViewById(id);
      if (rlBgContainer == null) {
        break missingId;
      }

      id = R.id.rl_single_container;
      RatioRelativeLayout rlSingleContainer = rootView.findViewById(id);
      if (rlSingleContainer == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a RatioRelativeLayout. Any other type
      // fails here with a ClassCastException, after all the child lookups have already passed.
      return new ItemOnlineRoomGridColumnNewBinding((RatioRelativeLayout) rootView, anchorView,
          chatRoomListItemDescription, gridItemRandomIntro, gridItemRandomRoomBg,
          gridItemRandomRoomIcon, gridItemRandomRoomName, gridItemRandomRoomRoot, gridItemRoomBg,
          gridItemRoomGivePraiseGiftIcon, gridItemRoomGivePraiseGiftRoot,
          gridItemRoomGivePraiseGiftText, gridItemRoomLabel, gridItemRoomLimitLock,
          gridItemRoomLocation, gridItemRoomMusicDesc, gridItemRoomMusicRoot, gridItemRoomName,
          gridItemRoomPeopleCount, gridItemRoomPeopleCountRoot, gridItemRoomRoot,
          gridItemRoomSpecialConcern, gridItemRoomSuperGender, gridItemRoomSuperPraise,
          gridItemRoomTag1, gridItemRoomType, gridItemRoomUserAvatar, ivMusicIcon, rlBgContainer,
          rlSingleContainer);
    }
    // Converts the numeric ID into its full resource name. For example, if grid_item_room_label
    // were absent, id would still hold R.id.grid_item_room_label, and the message would end in the
    // app package followed by ":id/grid_item_room_label".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is always reported as a NullPointerException, never as a null return. Callers
    // cannot receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
