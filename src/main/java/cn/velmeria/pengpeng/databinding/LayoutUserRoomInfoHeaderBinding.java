/*
 * Holds typed references to the views of the layout_user_room_info_header layout: a
 * ConstraintLayout root with four ConstraintLayout sections, three Groups, image and text views,
 * four Spaces and one plain View. Both inflate methods end in bind, which resolves each of the 41
 * ids in turn. It throws NullPointerException naming the first id that finds nothing, and
 * otherwise passes every result to the private constructor. The stored references belong to the
 * one tree returned by getRoot, so re-inflating the layout needs a new binding.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class LayoutUserRoomInfoHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clFans, clMaxHeat, clMaxOnline and clPraise are nested ConstraintLayout containers; changing
   * the visibility of one also hides or shows the views inside it.
   */
  @NonNull
  public final ConstraintLayout clFans;

  @NonNull
  public final ConstraintLayout clMaxHeat;

  @NonNull
  public final ConstraintLayout clMaxOnline;

  @NonNull
  public final ConstraintLayout clPraise;

  /**
   * Each of the three Groups is a ConstraintLayout helper that applies its own visibility to the
   * views it references. Visibility set directly on those member views can therefore be overridden
   * when the group's visibility is applied.
   */
  @NonNull
  public final Group groupFirstAvatar;

  @NonNull
  public final Group groupSecondAvatar;

  @NonNull
  public final Group groupThirdAvatar;

  /**
   * ivFirstAvatar, ivSecondAvatar and ivThirdAvatar are the only CircleWebImageProxyView fields;
   * bind checks each by id like the other views.
   */
  @NonNull
  public final CircleWebImageProxyView ivFirstAvatar;

  @NonNull
  public final AppCompatImageView ivFirstRank;

  @NonNull
  public final AppCompatImageView ivFlowerIcon;

  @NonNull
  public final AppCompatImageView ivGiftIcon;

  /**
   * The help and arrow image views get no click handling in this class; any listeners must be
   * attached by the caller after binding.
   */
  @NonNull
  public final AppCompatImageView ivMaxHeatHelp;

  @NonNull
  public final AppCompatImageView ivPraiseHelp;

  @NonNull
  public final AppCompatImageView ivRoomContributionArrow;

  @NonNull
  public final CircleWebImageProxyView ivSecondAvatar;

  @NonNull
  public final AppCompatImageView ivSecondRank;

  @NonNull
  public final CircleWebImageProxyView ivThirdAvatar;

  @NonNull
  public final AppCompatImageView ivThirdRank;

  /**
   * layoutRoomContribution is kept as a bare View, unlike the includes bound through nested
   * bindings in LayoutUserPropertyBinding. Its children are not reachable from here and must be
   * found on this view if needed.
   */
  @NonNull
  public final View layoutRoomContribution;

  /**
   * The four Space fields draw nothing and only occupy layout room; changing their size or
   * visibility shifts the views constrained to them.
   */
  @NonNull
  public final Space spaceFirst;

  @NonNull
  public final Space spaceMargin;

  @NonNull
  public final Space spaceSecond;

  @NonNull
  public final Space spaceThird;

  /**
   * This class never writes text, so all eighteen AppCompatTextView fields show whatever the
   * layout defines until the caller fills values such as tvFans or tvRoomName.
   */
  @NonNull
  public final AppCompatTextView tvFans;

  @NonNull
  public final AppCompatTextView tvFansTitle;

  @NonNull
  public final AppCompatTextView tvFlowerNum;

  @NonNull
  public final AppCompatTextView tvGiftNum;

  @NonNull
  public final AppCompatTextView tvMaxHeat;

  @NonNull
  public final AppCompatTextView tvMaxHeatDate;

  @NonNull
  public final AppCompatTextView tvMaxHeatTitle;

  @NonNull
  public final AppCompatTextView tvMaxOnline;

  @NonNull
  public final AppCompatTextView tvMaxOnlineDate;

  @NonNull
  public final AppCompatTextView tvMaxOnlineTitle;

  @NonNull
  public final AppCompatTextView tvRoomContributionTip;

  @NonNull
  public final AppCompatTextView tvRoomName;

  @NonNull
  public final AppCompatTextView tvRoomState;

  @NonNull
  public final AppCompatTextView tvSendGiftCountTip;

  /**
   * tvSendGiftEmpty is a required view like the rest: bind demands it exists even when the caller
   * keeps it hidden.
   */
  @NonNull
  public final AppCompatTextView tvSendGiftEmpty;

  @NonNull
  public final AppCompatTextView tvTotalPraise;

  @NonNull
  public final AppCompatTextView tvTotalPraiseRank;

  @NonNull
  public final AppCompatTextView tvTotalPraiseTitle;

  /**
   * The parameter order matches the field order and the argument order in bind. Since most
   * parameters share a type, swapping two of them would still compile and bind the wrong views.
   */
  private LayoutUserRoomInfoHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFans, @NonNull ConstraintLayout clMaxHeat,
      @NonNull ConstraintLayout clMaxOnline, @NonNull ConstraintLayout clPraise,
      @NonNull Group groupFirstAvatar, @NonNull Group groupSecondAvatar,
      @NonNull Group groupThirdAvatar, @NonNull CircleWebImageProxyView ivFirstAvatar,
      @NonNull AppCompatImageView ivFirstRank, @NonNull AppCompatImageView ivFlowerIcon,
      @NonNull AppCompatImageView ivGiftIcon, @NonNull AppCompatImageView ivMaxHeatHelp,
      @NonNull AppCompatImageView ivPraiseHelp, @NonNull AppCompatImageView ivRoomContributionArrow,
      @NonNull CircleWebImageProxyView ivSecondAvatar, @NonNull AppCompatImageView ivSecondRank,
      @NonNull CircleWebImageProxyView ivThirdAvatar, @NonNull AppCompatImageView ivThirdRank,
      @NonNull View layoutRoomContribution, @NonNull Space spaceFirst, @NonNull Space spaceMargin,
      @NonNull Space spaceSecond, @NonNull Space spaceThird, @NonNull AppCompatTextView tvFans,
      @NonNull AppCompatTextView tvFansTitle, @NonNull AppCompatTextView tvFlowerNum,
      @NonNull AppCompatTextView tvGiftNum, @NonNull AppCompatTextView tvMaxHeat,
      @NonNull AppCompatTextView tvMaxHeatDate, @NonNull AppCompatTextView tvMaxHeatTitle,
      @NonNull AppCompatTextView tvMaxOnline, @NonNull AppCompatTextView tvMaxOnlineDate,
      @NonNull AppCompatTextView tvMaxOnlineTitle,
      @NonNull AppCompatTextView tvRoomContributionTip, @NonNull AppCompatTextView tvRoomName,
      @NonNull AppCompatTextView tvRoomState, @NonNull AppCompatTextView tvSendGiftCountTip,
      @NonNull AppCompatTextView tvSendGiftEmpty, @NonNull AppCompatTextView tvTotalPraise,
      @NonNull AppCompatTextView tvTotalPraiseRank, @NonNull AppCompatTextView tvTotalPraiseTitle) {
    this.rootView = rootView;
    this.clFans = clFans;
    this.clMaxHeat = clMaxHeat;
    this.clMaxOnline = clMaxOnline;
    this.clPraise = clPraise;
    this.groupFirstAvatar = groupFirstAvatar;
    this.groupSecondAvatar = groupSecondAvatar;
    this.groupThirdAvatar = groupThirdAvatar;
    this.ivFirstAvatar = ivFirstAvatar;
    this.ivFirstRank = ivFirstRank;
    this.ivFlowerIcon = ivFlowerIcon;
    this.ivGiftIcon = ivGiftIcon;
    this.ivMaxHeatHelp = ivMaxHeatHelp;
    this.ivPraiseHelp = ivPraiseHelp;
    this.ivRoomContributionArrow = ivRoomContributionArrow;
    this.ivSecondAvatar = ivSecondAvatar;
    this.ivSecondRank = ivSecondRank;
    this.ivThirdAvatar = ivThirdAvatar;
    this.ivThirdRank = ivThirdRank;
    this.layoutRoomContribution = layoutRoomContribution;
    this.spaceFirst = spaceFirst;
    this.spaceMargin = spaceMargin;
    this.spaceSecond = spaceSecond;
    this.spaceThird = spaceThird;
    this.tvFans = tvFans;
    this.tvFansTitle = tvFansTitle;
    this.tvFlowerNum = tvFlowerNum;
    this.tvGiftNum = tvGiftNum;
    this.tvMaxHeat = tvMaxHeat;
    this.tvMaxHeatDate = tvMaxHeatDate;
    this.tvMaxHeatTitle = tvMaxHeatTitle;
    this.tvMaxOnline = tvMaxOnline;
    this.tvMaxOnlineDate = tvMaxOnlineDate;
    this.tvMaxOnlineTitle = tvMaxOnlineTitle;
    this.tvRoomContributionTip = tvRoomContributionTip;
    this.tvRoomName = tvRoomName;
    this.tvRoomState = tvRoomState;
    this.tvSendGiftCountTip = tvSendGiftCountTip;
    this.tvSendGiftEmpty = tvSendGiftEmpty;
    this.tvTotalPraise = tvTotalPraise;
    this.tvTotalPraiseRank = tvTotalPraiseRank;
    this.tvTotalPraiseTitle = tvTotalPraiseTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The root is the same ConstraintLayout that bind received, returned without any lookup.
    return rootView;
  }

  @NonNull
  public static LayoutUserRoomInfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from XML cannot be turned into layout
    // params, so they are dropped until the caller supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserRoomInfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false builds layout params from parent without adding the
    // view. The addView below then attaches it when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_user_room_info_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserRoomInfoHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before searching, so whichever lookup returns null leaves its own id
    // in id when the block is exited.
    missingId: {
      id = R.id.clFans;
      // findViewById searches the root and all its descendants and returns the first match. The
      // assignment's implicit cast throws ClassCastException if a view with this id has another
      // type.
      ConstraintLayout clFans = rootView.findViewById(id);
      if (clFans == null) {
        break missingId;
      }

      id = R.id.clMaxHeat;
      ConstraintLayout clMaxHeat = rootView.findViewById(id);
      if (clMaxHeat == null) {
        break missingId;
      }

      id = R.id.clMaxOnline;
      ConstraintLayout clMaxOnline = rootView.findViewById(id);
      if (clMaxOnline == null) {
        break missingId;
      }

      id = R.id.clPraise;
      ConstraintLayout clPraise = rootView.findViewById(id);
      if (clPraise == null) {
        break missingId;
      }

      // Groups are found by id like ordinary views; a Group whose id is absent stops binding here,
      // just as a missing visible view would.
      id = R.id.groupFirstAvatar;
      Group groupFirstAvatar = rootView.findViewById(id);
      if (groupFirstAvatar == null) {
        break missingId;
      }

      id = R.id.groupSecondAvatar;
      Group groupSecondAvatar = rootView.findViewById(id);
      if (groupSecondAvatar == null) {
        break missingId;
      }

      id = R.id.groupThirdAvatar;
      Group groupThirdAvatar = rootView.findViewById(id);
      if (groupThirdAvatar == null) {
        break missingId;
      }

      id = R.id.ivFirstAvatar;
      CircleWebImageProxyView ivFirstAvatar = rootView.findViewById(id);
      if (ivFirstAvatar == null) {
        break missingId;
      }

      id = R.id.ivFirstRank;
      AppCompatImageView ivFirstRank = rootView.findViewById(id);
      if (ivFirstRank == null) {
        break missingId;
      }

      id = R.id.ivFlowerIcon;
      AppCompatImageView ivFlowerIcon = rootView.findViewById(id);
      if (ivFlowerIcon == null) {
        break missingId;
      }

      id = R.id.ivGiftIcon;
      AppCompatImageView ivGiftIcon = rootView.findViewById(id);
      if (ivGiftIcon == null) {
        break missingId;
      }

      id = R.id.ivMaxHeatHelp;
      AppCompatImageView ivMaxHeatHelp = rootView.findViewById(id);
      if (ivMaxHeatHelp == null) {
        break missingId;
      }

      id = R.id.ivPraiseHelp;
      AppCompatImageView ivPraiseHelp = rootView.findViewById(id);
      if (ivPraiseHelp == null) {
        break missingId;
      }

      id = R.id.ivRoomContributionArrow;
      AppCompatImageView ivRoomContributionArrow = rootView.findViewById(id);
      if (ivRoomContributionArrow == null) {
        break missingId;
      }

      // The second and third avatar lookups mirror the first. Each avatar has a matching rank
      // image and Group checked separately, so all three sets must exist even if the caller shows
      // fewer.
      id = R.id.ivSecondAvatar;
      CircleWebImageProxyView ivSecondAvatar = rootView.findViewById(id);
      if (ivSecondAvatar == null) {
        break missingId;
      }

      id = R.id.ivSecondRank;
      AppCompatImageView ivSecondRank = rootView.findViewById(id);
      if (ivSecondRank == null) {
        break missingId;
      }

      id = R.id.ivThirdAvatar;
      CircleWebImageProxyView ivThirdAvatar = rootView.findViewById(id);
      if (ivThirdAvatar == null) {
        break missingId;
      }

      id = R.id.ivThirdRank;
      AppCompatImageView ivThirdRank = rootView.findViewById(id);
      if (ivThirdRank == null) {
        break missingId;
      }

      // layoutRoomContribution is only checked for existence; any View subclass satisfies this
      // lookup.
      id = R.id.layoutRoomContribution;
      View layoutRoomContribution = rootView.findViewById(id);
      if (layoutRoomContribution == null) {
        break missingId;
      }

      // Spaces are required too, so removing a spacer from the XML breaks binding even though it
      // shows nothing.
      id = R.id.spaceFirst;
      Space spaceFirst = rootView.findViewById(id);
      if (spaceFirst == null) {
        break missingId;
      }

      id = R.id.spaceMargin;
      Space spaceMargin = rootView.findViewById(id);
      if (spaceMargin == null) {
        break missingId;
      }

      id = R.id.spaceSecond;
      Space spaceSecond = rootView.findViewById(id);
      if (spaceSecond == null) {
        break missingId;
      }

      id = R.id.spaceThird;
      Space spaceThird = rootView.findViewById(id);
      if (spaceThird == null) {
        break missingId;
      }

      // Ids are checked in alphabetical order, the same order used for the fields and constructor
      // parameters, so the reported id is the alphabetically first missing one. For example, if
      // both tvRoomName and tvFans were absent, tvFans is reported because it is checked first.
      id = R.id.tvFans;
      AppCompatTextView tvFans = rootView.findViewById(id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tvFansTitle;
      AppCompatTextView tvFansTitle = rootView.findViewById(id);
      if (tvFansTitle == null) {
        break missingId;
      }

      id = R.id.tvFlowerNum;
      AppCompatTextView tvFlowerNum = rootView.findViewById(id);
      if (tvFlowerNum == null) {
        break missingId;
      }

      id = R.id.tvGiftNum;
      AppCompatTextView tvGiftNum = rootView.findViewById(id);
      if (tvGiftNum == null) {
        break missingId;
      }

      id = R.id.tvMaxHeat;
      AppCompatTextView tvMaxHeat = rootView.findViewById(id);
      if (tvMaxHeat == null) {
        break missingId;
      }

      id = R.id.tvMaxHeatDate;
      AppCompatTextView tvMaxHeatDate = rootView.findViewById(id);
      if (tvMaxHeatDate == null) {
        break missingId;
      }

      id = R.id.tvMaxHeatTitle;
      AppCompatTextView tvMaxHeatTitle = rootView.findViewById(id);
      if (tvMaxHeatTitle == null) {
        break missingId;
      }

      id = R.id.tvMaxOnline;
      AppCompatTextView tvMaxOnline = rootView.findViewById(id);
      if (tvMaxOnline == null) {
        break missingId;
      }

      id = R.id.tvMaxOnlineDate;
      AppCompatTextView tvMaxOnlineDate = rootView.findViewById(id);
      if (tvMaxOnlineDate == null) {
        break missingId;
      }

      id = R.id.tvMaxOnlineTitle;
      AppCompatTextView tvMaxOnlineTitle = rootView.findViewById(id);
      if (tvMaxOnlineTitle == null) {
        break missingId;
      }

      id = R.id.tvRoomContributionTip;
      AppCompatTextView tvRoomContributionTip = rootView.findViewById(id);
      if (tvRoomContributionTip == null) {
        break missingId;
      }

      id = R.id.tvRoomName;
      AppCompatTextView tvRoomName = rootView.findViewById(id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tvRoomState;
      AppCompatTextView tvRoomState = rootView.findViewById(id);
      if (tvRoomState == null) {
        break missingId;
      }

      id = R.id.tvSendGiftCountTip;
      AppCompatTextView tvSendGiftCountTip = rootView.findViewById(id);
      if (tvSendGiftCountTip == null) {
        break missingId;
      }

      id = R.id.tvSendGiftEmpty;
      AppCompatTextView tvSendGiftEmpty = rootView.findViewById(id);
      if (tvSendGiftEmpty == null) {
        break missingId;
      }

      id = R.id.tvTotalPraise;
      AppCompatTextView tvTotalPraise = rootView.findViewById(id);
      if (tvTotalPraise == null) {
        break missingId;
      }

      id = R.id.tvTotalPraiseRank;
      AppCompatTextView tvTotalPraiseRank = rootView.findViewById(id);
      if (tvTotalPraiseRank == null) {
        break missingId;
      }

      id = R.id.tvTotalPraiseTitle;
      AppCompatTextView tvTotalPraiseTitle = rootView.findViewById(id);
      if (tvTotalPraiseTitle == null) {
        break missingId;
      }

      // Reached only after all 41 lookups succeed. The cast of rootView throws ClassCastException
      // if the layout root is not a ConstraintLayout, so bind must be given the layout's root view
      // and not a child.
      return new LayoutUserRoomInfoHeaderBinding((ConstraintLayout) rootView, clFans, clMaxHeat,
          clMaxOnline, clPraise, groupFirstAvatar, groupSecondAvatar, groupThirdAvatar, ivFirstAvatar,
          ivFirstRank, ivFlowerIcon, ivGiftIcon, ivMaxHeatHelp, ivPraiseHelp,
          ivRoomContributionArrow, ivSecondAvatar, ivSecondRank, ivThirdAvatar, ivThirdRank,
          layoutRoomContribution, spaceFirst, spaceMargin, spaceSecond, spaceThird, tvFans,
          tvFansTitle, tvFlowerNum, tvGiftNum, tvMaxHeat, tvMaxHeatDate, tvMaxHeatTitle,
          tvMaxOnline, tvMaxOnlineDate, tvMaxOnlineTitle, tvRoomContributionTip, tvRoomName,
          tvRoomState, tvSendGiftCountTip, tvSendGiftEmpty, tvTotalPraise, tvTotalPraiseRank,
          tvTotalPraiseTitle);
    }
    // For example, if only tvMaxHeatDate is missing, the 28 lookups before it succeed and id holds
    // R.id.tvMaxHeatDate. The message then ends with a name of the form package:id/tvMaxHeatDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
