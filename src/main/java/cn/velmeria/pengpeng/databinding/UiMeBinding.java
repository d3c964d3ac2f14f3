/*
 * Connects the ui_me layout to code by looking up each of its named child views once and keeping
 * them in public final fields, so callers need no further findViewById calls. Callers either use
 * one of the two inflate methods, which both end in bind, or pass an existing root straight to
 * bind. bind looks the views up one by one in a fixed order and stops at the first id it cannot
 * find, turning it into a NullPointerException that names the resource. Only when every lookup
 * succeeds does it call the private constructor. The resulting object shares its view instances
 * with the hierarchy and keeps no other state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.OrnamentAvatarView;
import common.widget.RedDotView;
import common.widget.RedIncreaseView;

import pet.widget.PetPageMeLayout;

/**
 * Each instance is fixed after construction: every field is final and set once by the constructor,
 * so each inflated or bound hierarchy needs its own binding.
 */
public final class UiMeBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to LinearLayout; getRoot hands it out so callers can place
   * it in a window or container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentWealthInfo;

  @NonNull
  public final ImageView firstChargeIcon;

  @NonNull
  public final TextView followNum;

  @NonNull
  public final RelativeLayout game;

  @NonNull
  public final TextView giftNum;

  /**
   * Declared as a plain View, so bind accepts whatever widget class the layout uses for
   * header_padding without any cast failing.
   */
  @NonNull
  public final View headerPadding;

  @NonNull
  public final RelativeLayout help;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final RelativeLayout invitation;

  @NonNull
  public final ImageView invitationArrow;

  @NonNull
  public final RelativeLayout invitationMain;

  @NonNull
  public final TextView invitationText;

  @NonNull
  public final TextView invitationTextContent;

  @NonNull
  public final RelativeLayout layoutBuyCoin;

  @NonNull
  public final LinearLayout meInfoLayout;

  @NonNull
  public final ImageView meOrnamentArrow;

  @NonNull
  public final ImageView meOrnamentNewLabel;

  @NonNull
  public final RedDotView meSettingsRedDot;

  @NonNull
  public final TextView meSignInMark;

  @NonNull
  public final RedDotView meTaskRedDot;

  @NonNull
  public final OrnamentAvatarView myAvatarOrnament;

  @NonNull
  public final ConstraintLayout myFansCl;

  @NonNull
  public final TextView myFansCount;

  @NonNull
  public final RedIncreaseView myFansIncrease;

  @NonNull
  public final RedIncreaseView myFollowRedDot;

  @NonNull
  public final ConstraintLayout myFollowRl;

  @NonNull
  public final TextView myFollowText;

  @NonNull
  public final ConstraintLayout myGift;

  @NonNull
  public final RedIncreaseView myGiftRedDot;

  @NonNull
  public final TextView myGiftText;

  @NonNull
  public final TextView myId;

  @NonNull
  public final TextView myIdCopy;

  @NonNull
  public final ImageView myInfoArrow;

  @NonNull
  public final ConstraintLayout myInfoLayout;

  @NonNull
  public final RedDotView myInvitationRedDot;

  @NonNull
  public final TextView myLocation;

  @NonNull
  public final TextView myName;

  @NonNull
  public final RelativeLayout mySetting;

  @NonNull
  public final TextView mySettingText;

  @NonNull
  public final ImageView mySuperAccountIcon;

  @NonNull
  public final RelativeLayout myTask;

  @NonNull
  public final ImageView myTaskCoinIcon;

  @NonNull
  public final TextView myTaskText1;

  @NonNull
  public final RedIncreaseView myVisitorRedDot;

  @NonNull
  public final ConstraintLayout myVisitorRl;

  @NonNull
  public final TextView myVisitorText;

  @NonNull
  public final ImageView myWalletArrow;

  @NonNull
  public final ImageView myWalletPreferentialIcon;

  @NonNull
  public final RelativeLayout nobleExclusive;

  @NonNull
  public final RelativeLayout ornament;

  @NonNull
  public final ImageView ornamentSrc;

  /**
   * Like the other custom widget fields, this one only binds if the view under pet_page_me_layout
   * is a PetPageMeLayout or a subclass; any other class makes bind throw ClassCastException.
   */
  @NonNull
  public final PetPageMeLayout petPageMeLayout;

  @NonNull
  public final RelativeLayout track;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final RelativeLayout vipCenter;

  @NonNull
  public final TextView visitorNum;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor does no checks of its own, so passing arguments in the wrong order would
   * silently swap views of the same type.
   */
  private UiMeBinding(@NonNull LinearLayout rootView, @NonNull TextView currentWealthInfo,
      @NonNull ImageView firstChargeIcon, @NonNull TextView followNum,
      @NonNull RelativeLayout game, @NonNull TextView giftNum, @NonNull View headerPadding,
      @NonNull RelativeLayout help, @NonNull ImageView imageView3,
      @NonNull RelativeLayout invitation, @NonNull ImageView invitationArrow,
      @NonNull RelativeLayout invitationMain, @NonNull TextView invitationText,
      @NonNull TextView invitationTextContent, @NonNull RelativeLayout layoutBuyCoin,
      @NonNull LinearLayout meInfoLayout, @NonNull ImageView meOrnamentArrow,
      @NonNull ImageView meOrnamentNewLabel, @NonNull RedDotView meSettingsRedDot,
      @NonNull TextView meSignInMark, @NonNull RedDotView meTaskRedDot,
      @NonNull OrnamentAvatarView myAvatarOrnament, @NonNull ConstraintLayout myFansCl,
      @NonNull TextView myFansCount, @NonNull RedIncreaseView myFansIncrease,
      @NonNull RedIncreaseView myFollowRedDot, @NonNull ConstraintLayout myFollowRl,
      @NonNull TextView myFollowText, @NonNull ConstraintLayout myGift,
      @NonNull RedIncreaseView myGiftRedDot, @NonNull TextView myGiftText, @NonNull TextView myId,
      @NonNull TextView myIdCopy, @NonNull ImageView myInfoArrow,
      @NonNull ConstraintLayout myInfoLayout, @NonNull RedDotView myInvitationRedDot,
      @NonNull TextView myLocation, @NonNull TextView myName, @NonNull RelativeLayout mySetting,
      @NonNull TextView mySettingText, @NonNull ImageView mySuperAccountIcon,
      @NonNull RelativeLayout myTask, @NonNull ImageView myTaskCoinIcon,
      @NonNull TextView myTaskText1, @NonNull RedIncreaseView myVisitorRedDot,
      @NonNull ConstraintLayout myVisitorRl, @NonNull TextView myVisitorText,
      @NonNull ImageView myWalletArrow, @NonNull ImageView myWalletPreferentialIcon,
      @NonNull RelativeLayout nobleExclusive, @NonNull RelativeLayout ornament,
      @NonNull ImageView ornamentSrc, @NonNull PetPageMeLayout petPageMeLayout,
      @NonNull RelativeLayout track, @NonNull TextView tvName, @NonNull RelativeLayout vipCenter,
      @NonNull TextView visitorNum) {
    // Plain reference assignment: the binding and the view tree share the same objects, so a
    // change made through a field shows up on screen.
    this.rootView = rootView;
    this.currentWealthInfo = currentWealthInfo;
    this.firstChargeIcon = firstChargeIcon;
    this.followNum = followNum;
    this.game = game;
    this.giftNum = giftNum;
    this.headerPadding = headerPadding;
    this.help = help;
    this.imageView3 = imageView3;
    this.invitation = invitation;
    this.invitationArrow = invitationArrow;
    this.invitationMain = invitationMain;
    this.invitationText = invitationText;
    this.invitationTextContent = invitationTextContent;
    this.layoutBuyCoin = layoutBuyCoin;
    this.meInfoLayout = meInfoLayout;
    this.meOrnamentArrow = meOrnamentArrow;
    this.meOrnamentNewLabel = meOrnamentNewLabel;
    this.meSettingsRedDot = meSettingsRedDot;
    this.meSignInMark = meSignInMark;
    this.meTaskRedDot = meTaskRedDot;
    this.myAvatarOrnament = myAvatarOrnament;
    this.myFansCl = myFansCl;
    this.myFansCount = myFansCount;
    this.myFansIncrease = myFansIncrease;
    this.myFollowRedDot = myFollowRedDot;
    this.myFollowRl = myFollowRl;
    this.myFollowText = myFollowText;
    this.myGift = myGift;
    this.myGiftRedDot = myGiftRedDot;
    this.myGiftText = myGiftText;
    this.myId = myId;
    this.myIdCopy = myIdCopy;
    this.myInfoArrow = myInfoArrow;
    this.myInfoLayout = myInfoLayout;
    this.myInvitationRedDot = myInvitationRedDot;
    this.myLocation = myLocation;
    this.myName = myName;
    this.mySetting = mySetting;
    this.mySettingText = mySettingText;
    this.mySuperAccountIcon = mySuperAccountIcon;
    this.myTask = myTask;
    this.myTaskCoinIcon = myTaskCoinIcon;
    this.myTaskText1 = myTaskText1;
    this.myVisitorRedDot = myVisitorRedDot;
    this.myVisitorRl = myVisitorRl;
    this.myVisitorText = myVisitorText;
    this.myWalletArrow = myWalletArrow;
    this.myWalletPreferentialIcon = myWalletPreferentialIcon;
    this.nobleExclusive = nobleExclusive;
    this.ornament = ornament;
    this.ornamentSrc = ornamentSrc;
    this.petPageMeLayout = petPageMeLayout;
    this.track = track;
    this.tvName = tvName;
    this.vipCenter = vipCenter;
    this.visitorNum = visitorNum;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers can use
   * LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no LayoutParams from a container;
   * use the three-argument form when the parent is known.
   */
  @NonNull
  public static UiMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static UiMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always passes false for attachToRoot so that inflate returns the layout root itself rather
    // than parent. Parent is still passed so that its LayoutParams type is used for the root's
    // layout attributes.
    View root = inflater.inflate(R.layout.ui_me, parent, false);
    // Attaching by hand here means bind always receives the layout root, whether or not it was
    // attached. A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run after any attach, so if bind throws, the root has already been added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids, not only on one from inflate, for
   * example a root inflated elsewhere. The root itself must be a LinearLayout, or the final cast
   * throws ClassCastException.
   */
  @NonNull
  public static UiMeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // just failed.
    int id;
    // A labeled block gives every failed lookup a single exit: any break skips the return and
    // jumps to the error code at the end. The label lives in a separate namespace from the local
    // String of the same name below.
    missingId: {
      // Each step sets id before its lookup; this order is what lets the error message name the
      // right view.
      id = R.id.current_wealth_info;
      // findViewById searches rootView and all of its descendants and returns null when no view
      // carries the id. Assigning the result to a typed local casts it, so a view of another class
      // under that id throws ClassCastException instead of taking the break.
      TextView currentWealthInfo = rootView.findViewById(id);
      if (currentWealthInfo == null) {
        break missingId;
      }

      id = R.id.firstChargeIcon;
      ImageView firstChargeIcon = rootView.findViewById(id);
      if (firstChargeIcon == null) {
        break missingId;
      }

      id = R.id.follow_num;
      TextView followNum = rootView.findViewById(id);
      if (followNum == null) {
        break missingId;
      }

      id = R.id.game;
      RelativeLayout game = rootView.findViewById(id);
      if (game == null) {
        break missingId;
      }

      id = R.id.gift_num;
      TextView giftNum = rootView.findViewById(id);
      if (giftNum == null) {
        break missingId;
      }

      id = R.id.header_padding;
      View headerPadding = rootView.findViewById(id);
      if (headerPadding == null) {
        break missingId;
      }

      id = R.id.help;
      RelativeLayout help = rootView.findViewById(id);
      if (help == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.invitation;
      RelativeLayout invitation = rootView.findViewById(id);
      if (invitation == null) {
        break missingId;
      }

      id = R.id.invitation_arrow;
      ImageView invitationArrow = rootView.findViewById(id);
      if (invitationArrow == null) {
        break missingId;
      }

      id = R.id.invitation_main;
      RelativeLayout invitationMain = rootView.findViewById(id);
      if (invitationMain == null) {
        break missingId;
      }

      id = R.id.invitation_text;
      TextView invitationText = rootView.findViewById(id);
      if (invitationText == null) {
        break missingId;
      }

      id = R.id.invitation_text_content;
      TextView invitationTextContent = rootView.findViewById(id);
      if (invitationTextContent == null) {
        break missingId;
      }

      id = R.id.layout_buy_coin;
      RelativeLayout layoutBuyCoin = rootView.findViewById(id);
      if (layoutBuyCoin == null) {
        break missingId;
      }

      id = R.id.me_info_layout;
      LinearLayout meInfoLayout = rootView.findViewById(id);
      if (meInfoLayout == null) {
        break missingId;
      }

      id = R.id.me_ornament_arrow;
      ImageView meOrnamentArrow = rootView.findViewById(id);
      if (meOrnamentArrow == null) {
        break missingId;
      }

      id = R.id.me_ornament_new_label;
      ImageView meOrnamentNewLabel = rootView.findViewById(id);
      if (meOrnamentNewLabel == null) {
        break missingId;
      }

      // Only the first missing id is reported. If both me_settings_red_dot and me_task_red_dot
      // were absent, the break here leaves id at R.id.me_settings_red_dot, and me_task_red_dot is
      // never looked up.
      id = R.id.me_settings_red_dot;
      RedDotView meSettingsRedDot = rootView.findViewById(id);
      if (meSettingsRedDot == null) {
        break missingId;
      }

      id = R.id.me_sign_in_mark;
      TextView meSignInMark = rootView.findViewById(id);
      if (meSignInMark == null) {
        break missingId;
      }

      id = R.id.me_task_red_dot;
      RedDotView meTaskRedDot = rootView.findViewById(id);
      if (meTaskRedDot == null) {
        break missingId;
      }

      id = R.id.my_avatar_ornament;
      // Custom widget classes are matched the same way as platform ones: the lookup succeeds only
      // if the layout created an OrnamentAvatarView or a subclass under this id.
      OrnamentAvatarView myAvatarOrnament = rootView.findViewById(id);
      if (myAvatarOrnament == null) {
        break missingId;
      }

      id = R.id.my_fans_cl;
      ConstraintLayout myFansCl = rootView.findViewById(id);
      if (myFansCl == null) {
        break missingId;
      }

      id = R.id.my_fans_count;
      TextView myFansCount = rootView.findViewById(id);
      if (myFansCount == null) {
        break missingId;
      }

      id = R.id.my_fans_increase;
      RedIncreaseView myFansIncrease = rootView.findViewById(id);
      if (myFansIncrease == null) {
        break missingId;
      }

      id = R.id.my_follow_red_dot;
      RedIncreaseView myFollowRedDot = rootView.findViewById(id);
      if (myFollowRedDot == null) {
        break missingId;
      }

      id = R.id.my_follow_rl;
      ConstraintLayout myFollowRl = rootView.findViewById(id);
      if (myFollowRl == null) {
        break missingId;
      }

      id = R.id.my_follow_text;
      TextView myFollowText = rootView.findViewById(id);
      if (myFollowText == null) {
        break missingId;
      }

      id = R.id.my_gift;
      ConstraintLayout myGift = rootView.findViewById(id);
      if (myGift == null) {
        break missingId;
      }

      id = R.id.my_gift_red_dot;
      RedIncreaseView myGiftRedDot = rootView.findViewById(id);
      if (myGiftRedDot == null) {
        break missingId;
      }

      id = R.id.my_gift_text;
      TextView myGiftText = rootView.findViewById(id);
      if (myGiftText == null) {
        break missingId;
      }

      id = R.id.my_id;
      TextView myId = rootView.findViewById(id);
      if (myId == null) {
        break missingId;
      }

      id = R.id.my_id_copy;
      TextView myIdCopy = rootView.findViewById(id);
      if (myIdCopy == null) {
        break missingId;
      }

      id = R.id.my_info_arrow;
      ImageView myInfoArrow = rootView.findViewById(id);
      if (myInfoArrow == null) {
        break missingId;
      }

      id = R.id.my_info_layout;
      ConstraintLayout myInfoLayout = rootView.findViewById(id);
      if (myInfoLayout == null) {
        break missingId;
      }

      id = R.id.my_invitation_red_dot;
      RedDotView myInvitationRedDot = rootView.findViewById(id);
      if (myInvitationRedDot == null) {
        break missingId;
      }

      id = R.id.my_location;
      TextView myLocation = rootView.findViewById(id);
      if (myLocation == null) {
        break missingId;
      }

      id = R.id.my_name;
      TextView myName = rootView.findViewById(id);
      if (myName == null) {
        break missingId;
      }

      id = R.id.my_setting;
      RelativeLayout mySetting = rootView.findViewById(id);
      if (mySetting == null) {
        break missingId;
      }

      id = R.id.my_setting_text;
      TextView mySettingText = rootView.findViewById(id);
      if (mySettingText == null) {
        break missingId;
      }

      id = R.id.my_super_account_icon;
      ImageView mySuperAccountIcon = rootView.findViewById(id);
      if (mySuperAccountIcon == null) {
        break missingId;
      }

      id = R.id.my_task;
      RelativeLayout myTask = rootView.findViewById(id);
      if (myTask == null) {
        break missingId;
      }

      id = R.id.my_task_coin_icon;
      ImageView myTaskCoinIcon = rootView.findViewById(id);
      if (myTaskCoinIcon == null) {
        break missingId;
      }

      id = R.id.my_task_text_1;
      TextView myTaskText1 = rootView.findViewById(id);
      if (myTaskText1 == null) {
        break missingId;
      }

      id = R.id.my_visitor_red_dot;
      RedIncreaseView myVisitorRedDot = rootView.findViewById(id);
      if (myVisitorRedDot == null) {
        break missingId;
      }

      id = R.id.my_visitor_rl;
      ConstraintLayout myVisitorRl = rootView.findViewById(id);
      if (myVisitorRl == null) {
        break missingId;
      }

      id = R.id.my_visitor_text;
      TextView myVisitorText = rootView.findViewById(id);
      if (myVisitorText == null) {
        break missingId;
      }

      id = R.id.my_wallet_arrow;
      ImageView myWalletArrow = rootView.findViewById(id);
      if (myWalletArrow == null) {
        break missingId;
      }

      id = R.id.my_wallet_preferential_icon;
      ImageView myWalletPreferentialIcon = rootView.findViewById(id);
      if (myWalletPreferentialIcon == null) {
        break missingId;
      }

      id = R.id.noble_exclusive;
      RelativeLayout nobleExclusive = rootView.findViewById(id);
      if (nobleExclusive == null) {
        break missingId;
      }

      id = R.id.ornament;
      RelativeLayout ornament = rootView.findViewById(id);
      if (ornament == null) {
        break missingId;
      }

      id = R.id.ornament_src;
      ImageView ornamentSrc = rootView.findViewById(id);
      if (ornamentSrc == null) {
        break missingId;
      }

      id = R.id.pet_page_me_layout;
      PetPageMeLayout petPageMeLayout = rootView.findViewById(id);
      if (petPageMeLayout == null) {
        break missingId;
      }

      id = R.id.track;
      RelativeLayout track = rootView.findViewById(id);
      if (track == null) {
        break missingId;
      }

      // Unlike most ids here, this one is camel case, and R.id.tvName mirrors it exactly; renaming
      // the id in the layout stops this line from compiling until it is changed to match.
      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vip_center;
      RelativeLayout vipCenter = rootView.findViewById(id);
      if (vipCenter == null) {
        break missingId;
      }

      // This is the last required lookup. Reaching the return below means every view was found, so
      // no constructor argument is null.
      id = R.id.visitor_num;
      TextView visitorNum = rootView.findViewById(id);
      if (visitorNum == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root. Any other root type passes all the lookups and then
      // throws ClassCastException here.
      return new UiMeBinding((LinearLayout) rootView, currentWealthInfo, firstChargeIcon,
          followNum, game, giftNum, headerPadding, help, imageView3, invitation, invitationArrow,
          invitationMain, invitationText, invitationTextContent, layoutBuyCoin, meInfoLayout,
          meOrnamentArrow, meOrnamentNewLabel, meSettingsRedDot, meSignInMark, meTaskRedDot,
          myAvatarOrnament, myFansCl, myFansCount, myFansIncrease, myFollowRedDot, myFollowRl,
          myFollowText, myGift, myGiftRedDot, myGiftText, myId, myIdCopy, myInfoArrow, myInfoLayout,
          myInvitationRedDot, myLocation, myName, mySetting, mySettingText, mySuperAccountIcon,
          myTask, myTaskCoinIcon, myTaskText1, myVisitorRedDot, myVisitorRl, myVisitorText,
          myWalletArrow, myWalletPreferentialIcon, nobleExclusive, ornament, ornamentSrc,
          petPageMeLayout, track, tvName, vipCenter, visitorNum);
    }
    // Reached only through a break. getResourceName turns the numeric id into the
    // package:type/entry form, so a missing my_id yields a name ending in id/my_id, which is more
    // useful in a crash log than the integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
