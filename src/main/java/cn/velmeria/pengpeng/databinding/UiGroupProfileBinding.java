/*
 * Wraps an inflated ui_group_profile layout and gives typed access to 42 of its child views, each
 * found by id. Both inflate overloads build the view tree and hand it to bind, so every path to an
 * instance goes through the same lookup; bind can also be called alone on a tree inflated
 * elsewhere. bind checks the ids one after another and stops at the first that is absent, throwing
 * with that id's resource name, so an instance exists only when every reference is non-null. The
 * fields are public and final, and the root is reached through getRoot.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.CircleProgressBar;

import group.widget.MemberAvatarLayout;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

/**
 * Instances come only from bind, since the constructor is private; each public field then points
 * at a view inside the tree returned by getRoot, and no field is reassigned afterwards.
 */
public final class UiGroupProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout so callers need no cast.
   */
  private final RelativeLayout rootView;

  /**
   * Each public field holds the view that bind found under the id of the same name in snake case,
   * for example an_excuse_setting_switch for this one.
   */
  public final ImageView anExcuseSettingSwitch;

  public final RelativeLayout groupProfileAnExcuse;

  public final TextView groupProfileAnExcuseTips;

  /**
   * Declared with the project's WebImageProxyView type, so the layout must use that class or a
   * subclass for this id, or the assignment in bind fails with ClassCastException.
   */
  public final WebImageProxyView groupProfileAvatar;

  public final TextView groupProfileCategory;

  public final RelativeLayout groupProfileClearLayout;

  public final TextView groupProfileCreateTime;

  public final WebImageProxyView groupProfileHeaderBlurAvatar;

  public final TextView groupProfileId;

  public final TextView groupProfileIntroduce;

  public final TextView groupProfileInviteDescribe;

  public final RelativeLayout groupProfileInviteSetting;

  public final TextView groupProfileJoin;

  public final TextView groupProfileLocation;

  public final RelativeLayout groupProfileMaster;

  public final CircleWebImageProxyView groupProfileMasterAvatar;

  public final TextView groupProfileMasterName;

  /**
   * groupProfileMember is a LinearLayout while the not-joined row below is a RelativeLayout; each
   * field type must match the class the layout declares for that id.
   */
  public final LinearLayout groupProfileMember;

  public final MemberAvatarLayout groupProfileMemberAvatars;

  public final TextView groupProfileMemberCount;

  public final TextView groupProfileMemberCountNotJoined;

  public final RelativeLayout groupProfileMemberNotJoined;

  public final RelativeLayout groupProfileModify;

  public final TextView groupProfileMyNickname;

  public final RelativeLayout groupProfileNickname;

  public final RelativeLayout groupProfileNotifySetting;

  public final TextView groupProfileNotifyState;

  /**
   * The progress area pairs each CircleProgressBar with two TextViews sharing its One, Two or
   * Three suffix; fields follow alphabetical order, so Three is declared before Two in every trio.
   */
  public final LinearLayout groupProgressLayout;

  public final CircleProgressBar groupProgressOne;

  public final CircleProgressBar groupProgressThree;

  public final CircleProgressBar groupProgressTwo;

  public final TextView groupTextManOne;

  public final TextView groupTextManThree;

  public final TextView groupTextManTwo;

  public final TextView groupTextProgressOne;

  public final TextView groupTextProgressThree;

  public final TextView groupTextProgressTwo;

  /**
   * These five ImageViews are looked up last in bind, whose lookups follow the alphabetical order
   * of the ids and so come after every group_ id.
   */
  public final ImageView inviteSettingSwitch;

  public final ImageView masterNameArrow;

  public final ImageView memberArrow;

  public final ImageView myNicknameArrow;

  public final ImageView notifySettingArrow;

  /**
   * Parameters follow the same alphabetical order as the fields and as the argument list in bind;
   * many share the TextView, RelativeLayout or ImageView type, so swapping two of the same type
   * still compiles but wires the wrong view to a field.
   */
  private UiGroupProfileBinding(RelativeLayout rootView,
      ImageView anExcuseSettingSwitch, RelativeLayout groupProfileAnExcuse,
      TextView groupProfileAnExcuseTips, WebImageProxyView groupProfileAvatar,
      TextView groupProfileCategory, RelativeLayout groupProfileClearLayout,
      TextView groupProfileCreateTime,
      WebImageProxyView groupProfileHeaderBlurAvatar, TextView groupProfileId,
      TextView groupProfileIntroduce, TextView groupProfileInviteDescribe,
      RelativeLayout groupProfileInviteSetting, TextView groupProfileJoin,
      TextView groupProfileLocation, RelativeLayout groupProfileMaster,
      CircleWebImageProxyView groupProfileMasterAvatar,
      TextView groupProfileMasterName, LinearLayout groupProfileMember,
      MemberAvatarLayout groupProfileMemberAvatars,
      TextView groupProfileMemberCount,
      TextView groupProfileMemberCountNotJoined,
      RelativeLayout groupProfileMemberNotJoined,
      RelativeLayout groupProfileModify, TextView groupProfileMyNickname,
      RelativeLayout groupProfileNickname,
      RelativeLayout groupProfileNotifySetting,
      TextView groupProfileNotifyState, LinearLayout groupProgressLayout,
      CircleProgressBar groupProgressOne, CircleProgressBar groupProgressThree,
      CircleProgressBar groupProgressTwo, TextView groupTextManOne,
      TextView groupTextManThree, TextView groupTextManTwo,
      TextView groupTextProgressOne, TextView groupTextProgressThree,
      TextView groupTextProgressTwo, ImageView inviteSettingSwitch,
      ImageView masterNameArrow, ImageView memberArrow,
      ImageView myNicknameArrow, ImageView notifySettingArrow) {
    // Plain assignments with no null checks, because bind has already made sure every argument is
    // non-null.
    this.rootView = rootView;
    this.anExcuseSettingSwitch = anExcuseSettingSwitch;
    this.groupProfileAnExcuse = groupProfileAnExcuse;
    this.groupProfileAnExcuseTips = groupProfileAnExcuseTips;
    this.groupProfileAvatar = groupProfileAvatar;
    this.groupProfileCategory = groupProfileCategory;
    this.groupProfileClearLayout = groupProfileClearLayout;
    this.groupProfileCreateTime = groupProfileCreateTime;
    this.groupProfileHeaderBlurAvatar = groupProfileHeaderBlurAvatar;
    this.groupProfileId = groupProfileId;
    this.groupProfileIntroduce = groupProfileIntroduce;
    this.groupProfileInviteDescribe = groupProfileInviteDescribe;
    this.groupProfileInviteSetting = groupProfileInviteSetting;
    this.groupProfileJoin = groupProfileJoin;
    this.groupProfileLocation = groupProfileLocation;
    this.groupProfileMaster = groupProfileMaster;
    this.groupProfileMasterAvatar = groupProfileMasterAvatar;
    this.groupProfileMasterName = groupProfileMasterName;
    this.groupProfileMember = groupProfileMember;
    this.groupProfileMemberAvatars = groupProfileMemberAvatars;
    this.groupProfileMemberCount = groupProfileMemberCount;
    this.groupProfileMemberCountNotJoined = groupProfileMemberCountNotJoined;
    this.groupProfileMemberNotJoined = groupProfileMemberNotJoined;
    this.groupProfileModify = groupProfileModify;
    this.groupProfileMyNickname = groupProfileMyNickname;
    this.groupProfileNickname = groupProfileNickname;
    this.groupProfileNotifySetting = groupProfileNotifySetting;
    this.groupProfileNotifyState = groupProfileNotifyState;
    this.groupProgressLayout = groupProgressLayout;
    this.groupProgressOne = groupProgressOne;
    this.groupProgressThree = groupProgressThree;
    this.groupProgressTwo = groupProgressTwo;
    this.groupTextManOne = groupTextManOne;
    this.groupTextManThree = groupTextManThree;
    this.groupTextManTwo = groupTextManTwo;
    this.groupTextProgressOne = groupTextProgressOne;
    this.groupTextProgressThree = groupTextProgressThree;
    this.groupTextProgressTwo = groupTextProgressTwo;
    this.inviteSettingSwitch = inviteSettingSwitch;
    this.masterNameArrow = masterNameArrow;
    this.memberArrow = memberArrow;
    this.myNicknameArrow = myNicknameArrow;
    this.notifySettingArrow = notifySettingArrow;
  }

  /**
   * Returns the RelativeLayout that was passed to bind, which is the inflated layout root and not
   * any parent it was added to.
   */
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no container to build layout
   * params from and the root is left unattached; the caller must add getRoot to a hierarchy
   * itself.
   */
  public static UiGroupProfileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  public static UiGroupProfileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attach set to false so the inflater can build layout params for the
    // root from that parent while the attach step is left to the branch below.
    View root = inflater.inflate(R.layout.ui_group_profile, parent, false);
    // Attaching after inflation adds the root as the last child of parent; for either value of
    // attachToParent, bind receives the layout root and not parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both overloads end here, so an inflated layout that lacks a required id fails exactly as a
    // direct call to bind would.
    return bind(root);
  }

  /**
   * Any view can be passed, but its subtree must contain all 42 ids and the view itself must be a
   * RelativeLayout, or the cast in the constructor call throws ClassCastException.
   */
  public static UiGroupProfileBinding bind(View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    // The labeled block gives every failure one exit: a break jumps to the code after the block
    // with id still holding the id that was not found, while success returns from inside the
    // block.
    missingId: {
      id = R.id.an_excuse_setting_switch;
      // findViewById searches rootView and its descendants; its generic result is cast to
      // ImageView on assignment, so a view of another class under this id throws
      // ClassCastException instead of reaching the null check.
      ImageView anExcuseSettingSwitch = rootView.findViewById(id);
      // The first null ends the lookups, so when several ids are absent only the earliest one in
      // this order is reported.
      if (anExcuseSettingSwitch == null) {
        break missingId;
      }

      id = R.id.group_profile_an_excuse;
      RelativeLayout groupProfileAnExcuse = rootView.findViewById(id);
      if (groupProfileAnExcuse == null) {
        break missingId;
      }

      id = R.id.group_profile_an_excuse_tips;
      TextView groupProfileAnExcuseTips = rootView.findViewById(id);
      if (groupProfileAnExcuseTips == null) {
        break missingId;
      }

      id = R.id.group_profile_avatar;
      WebImageProxyView groupProfileAvatar = rootView.findViewById(id);
      if (groupProfileAvatar == null) {
        break missingId;
      }

      id = R.id.group_profile_category;
      TextView groupProfileCategory = rootView.findViewById(id);
      if (groupProfileCategory == null) {
        break missingId;
      }

      id = R.id.group_profile_clear_layout;
      RelativeLayout groupProfileClearLayout = rootView.findViewById(id);
      if (groupProfileClearLayout == null) {
        break missingId;
      }

      id = R.id.group_profile_create_time;
      TextView groupProfileCreateTime = rootView.findViewById(id);
      if (groupProfileCreateTime == null) {
        break missingId;
      }

      id = R.id.group_profile_header_blur_avatar;
      WebImageProxyView groupProfileHeaderBlurAvatar = rootView.findViewById(id);
      if (groupProfileHeaderBlurAvatar == null) {
        break missingId;
      }

      id = R.id.group_profile_id;
      TextView groupProfileId = rootView.findViewById(id);
      if (groupProfileId == null) {
        break missingId;
      }

      id = R.id.group_profile_introduce;
      TextView groupProfileIntroduce = rootView.findViewById(id);
      if (groupProfileIntroduce == null) {
        break missingId;
      }

      id = R.id.group_profile_invite_describe;
      TextView groupProfileInviteDescribe = rootView.findViewById(id);
      if (groupProfileInviteDescribe == null) {
        break missingId;
      }

      id = R.id.group_profile_invite_setting;
      RelativeLayout groupProfileInviteSetting = rootView.findViewById(id);
      if (groupProfileInviteSetting == null) {
        break missingId;
      }

      id = R.id.group_profile_join;
      TextView groupProfileJoin = rootView.findViewById(id);
      if (groupProfileJoin == null) {
        break missingId;
      }

      id = R.id.group_profile_location;
      TextView groupProfileLocation = rootView.findViewById(id);
      if (groupProfileLocation == null) {
        break missingId;
      }

      id = R.id.group_profile_master;
      RelativeLayout groupProfileMaster = rootView.findViewById(id);
      if (groupProfileMaster == null) {
        break missingId;
      }

      id = R.id.group_profile_master_avatar;
      CircleWebImageProxyView groupProfileMasterAvatar = rootView.findViewById(id);
      if (groupProfileMasterAvatar == null) {
        break missingId;
      }

      id = R.id.group_profile_master_name;
      TextView groupProfileMasterName = rootView.findViewById(id);
      if (groupProfileMasterName == null) {
        break missingId;
      }

      id = R.id.group_profile_member;
      LinearLayout groupProfileMember = rootView.findViewById(id);
      if (groupProfileMember == null) {
        break missingId;
      }

      id = R.id.group_profile_member_avatars;
      // A view with this id but not of class MemberAvatarLayout ends in ClassCastException, not in
      // the missing-view exception at the end of the method.
      MemberAvatarLayout groupProfileMemberAvatars = rootView.findViewById(id);
      if (groupProfileMemberAvatars == null) {
        break missingId;
      }

      id = R.id.group_profile_member_count;
      TextView groupProfileMemberCount = rootView.findViewById(id);
      if (groupProfileMemberCount == null) {
        break missingId;
      }

      id = R.id.group_profile_member_count_not_joined;
      TextView groupProfileMemberCountNotJoined = rootView.findViewById(id);
      if (groupProfileMemberCountNotJoined == null) {
        break missingId;
      }

      id = R.id.group_profile_member_not_joined;
      RelativeLayout groupProfileMemberNotJoined = rootView.findViewById(id);
      if (groupProfileMemberNotJoined == null) {
        break missingId;
      }

      id = R.id.group_profile_modify;
      RelativeLayout groupProfileModify = rootView.findViewById(id);
      if (groupProfileModify == null) {
        break missingId;
      }

      id = R.id.group_profile_my_nickname;
      TextView groupProfileMyNickname = rootView.findViewById(id);
      if (groupProfileMyNickname == null) {
        break missingId;
      }

      id = R.id.group_profile_nickname;
      RelativeLayout groupProfileNickname = rootView.findViewById(id);
      if (groupProfileNickname == null) {
        break missingId;
      }

      id = R.id.group_profile_notify_setting;
      RelativeLayout groupProfileNotifySetting = rootView.findViewById(id);
      if (groupProfileNotifySetting == null) {
        break missingId;
      }

      id = R.id.group_profile_notify_state;
      TextView groupProfileNotifyState = rootView.findViewById(id);
      if (groupProfileNotifyState == null) {
        break missingId;
      }

      // The container is checked before its children below, but every lookup searches the whole
      // tree from rootView, so the order of checks does not depend on nesting.
      id = R.id.group_progress_layout;
      LinearLayout groupProgressLayout = rootView.findViewById(id);
      if (groupProgressLayout == null) {
        break missingId;
      }

      // Lookups run One, Three, Two in alphabetical order; if both the Three and Two bars are
      // absent, the Three id is the one reported.
      id = R.id.group_progress_one;
      CircleProgressBar groupProgressOne = rootView.findViewById(id);
      if (groupProgressOne == null) {
        break missingId;
      }

      id = R.id.group_progress_three;
      CircleProgressBar groupProgressThree = rootView.findViewById(id);
      if (groupProgressThree == null) {
        break missingId;
      }

      id = R.id.group_progress_two;
      CircleProgressBar groupProgressTwo = rootView.findViewById(id);
      if (groupProgressTwo == null) {
        break missingId;
      }

      id = R.id.group_text_man_one;
      TextView groupTextManOne = rootView.findViewById(id);
      if (groupTextManOne == null) {
        break missingId;
      }

      id = R.id.group_text_man_three;
      TextView groupTextManThree = rootView.findViewById(id);
      if (groupTextManThree == null) {
        break missingId;
      }

      id = R.id.group_text_man_two;
      TextView groupTextManTwo = rootView.findViewById(id);
      if (groupTextManTwo == null) {
        break missingId;
      }

      id = R.id.group_text_progress_one;
      TextView groupTextProgressOne = rootView.findViewById(id);
      if (groupTextProgressOne == null) {
        break missingId;
      }

      id = R.id.group_text_progress_three;
      TextView groupTextProgressThree = rootView.findViewById(id);
      if (groupTextProgressThree == null) {
        break missingId;
      }

      id = R.id.group_text_progress_two;
      TextView groupTextProgressTwo = rootView.findViewById(id);
      if (groupTextProgressTwo == null) {
        break missingId;
      }

      id = R.id.invite_setting_switch;
      ImageView inviteSettingSwitch = rootView.findViewById(id);
      if (inviteSettingSwitch == null) {
        break missingId;
      }

      id = R.id.master_name_arrow;
      ImageView masterNameArrow = rootView.findViewById(id);
      if (masterNameArrow == null) {
        break missingId;
      }

      id = R.id.member_arrow;
      ImageView memberArrow = rootView.findViewById(id);
      if (memberArrow == null) {
        break missingId;
      }

      id = R.id.my_nickname_arrow;
      ImageView myNicknameArrow = rootView.findViewById(id);
      if (myNicknameArrow == null) {
        break missingId;
      }

      // Last check; reaching the return below means all 42 lookups found a view.
      id = R.id.notify_setting_arrow;
      ImageView notifySettingArrow = rootView.findViewById(id);
      if (notifySettingArrow == null) {
        break missingId;
      }

      // The cast is the only type check on rootView itself; the arguments must stay in constructor
      // order.
      return new UiGroupProfileBinding((RelativeLayout) rootView, anExcuseSettingSwitch,
          groupProfileAnExcuse, groupProfileAnExcuseTips, groupProfileAvatar, groupProfileCategory,
          groupProfileClearLayout, groupProfileCreateTime, groupProfileHeaderBlurAvatar,
          groupProfileId, groupProfileIntroduce, groupProfileInviteDescribe,
          groupProfileInviteSetting, groupProfileJoin, groupProfileLocation, groupProfileMaster,
          groupProfileMasterAvatar, groupProfileMasterName, groupProfileMember,
          groupProfileMemberAvatars, groupProfileMemberCount, groupProfileMemberCountNotJoined,
          groupProfileMemberNotJoined, groupProfileModify, groupProfileMyNickname,
          groupProfileNickname, groupProfileNotifySetting, groupProfileNotifyState,
          groupProgressLayout, groupProgressOne, groupProgressThree, groupProgressTwo,
          groupTextManOne, groupTextManThree, groupTextManTwo, groupTextProgressOne,
          groupTextProgressThree, groupTextProgressTwo, inviteSettingSwitch, masterNameArrow,
          memberArrow, myNicknameArrow, notifySettingArrow);
    }
    // getResourceName turns the int id into its full package:type/entry form, so the message names
    // the missing id instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that want to catch a failure from bind must catch
    // that type; nothing is returned on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
