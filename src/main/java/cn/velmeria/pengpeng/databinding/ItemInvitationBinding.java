/*
 * Holds typed references to the views of the item_invitation layout, so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * overloads, both of which end in bind, or passes an already inflated root straight to bind. bind
 * resolves seventeen child views by id in a fixed order. It constructs the binding only when every
 * one is found, and the first absent id aborts the call with a NullPointerException that names it.
 * The root is kept as a RelativeLayout and handed back by getRoot.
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

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

import invitation.ui.widget.InvitationMissionView;

/**
 * Every public field is final and set once in the private constructor, so a binding always refers
 * to the exact views found by the bind call that created it, and holding the binding keeps those
 * views reachable.
 */
public final class ItemInvitationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatarInvitationItem;

  @NonNull
  public final TextView btnInvitationGain;

  @NonNull
  public final TextView coverView;

  @NonNull
  public final LinearLayout gradeLayout;

  @NonNull
  public final RecyclingImageView iconCharmGrade;

  @NonNull
  public final RecyclingImageView iconOnlineGrade;

  @NonNull
  public final RecyclingImageView iconWealthGrade;

  @NonNull
  public final ImageView invitationMasterImg;

  @NonNull
  public final InvitationMissionView missionList;

  @NonNull
  public final LinearLayout profileOnlineGradeLayout;

  @NonNull
  public final LinearLayout profileWealthGradeLayout;

  @NonNull
  public final TextView textCharmGradeCount;

  @NonNull
  public final TextView textInvitationItemAccompany;

  @NonNull
  public final TextView textInvitationItemGold;

  @NonNull
  public final TextView textInvitationItemName;

  @NonNull
  public final TextView textOnlineGradeCount;

  @NonNull
  public final TextView textWealthGradeCount;

  /**
   * Private so that instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private ItemInvitationBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleWebImageProxyView avatarInvitationItem, @NonNull TextView btnInvitationGain,
      @NonNull TextView coverView, @NonNull LinearLayout gradeLayout,
      @NonNull RecyclingImageView iconCharmGrade, @NonNull RecyclingImageView iconOnlineGrade,
      @NonNull RecyclingImageView iconWealthGrade, @NonNull ImageView invitationMasterImg,
      @NonNull InvitationMissionView missionList,
      @NonNull LinearLayout profileOnlineGradeLayout,
      @NonNull LinearLayout profileWealthGradeLayout, @NonNull TextView textCharmGradeCount,
      @NonNull TextView textInvitationItemAccompany, @NonNull TextView textInvitationItemGold,
      @NonNull TextView textInvitationItemName, @NonNull TextView textOnlineGradeCount,
      @NonNull TextView textWealthGradeCount) {
    this.rootView = rootView;
    this.avatarInvitationItem = avatarInvitationItem;
    this.btnInvitationGain = btnInvitationGain;
    this.coverView = coverView;
    this.gradeLayout = gradeLayout;
    this.iconCharmGrade = iconCharmGrade;
    this.iconOnlineGrade = iconOnlineGrade;
    this.iconWealthGrade = iconWealthGrade;
    this.invitationMasterImg = invitationMasterImg;
    this.missionList = missionList;
    this.profileOnlineGradeLayout = profileOnlineGradeLayout;
    this.profileWealthGradeLayout = profileWealthGradeLayout;
    this.textCharmGradeCount = textCharmGradeCount;
    this.textInvitationItemAccompany = textInvitationItemAccompany;
    this.textInvitationItemGold = textInvitationItemGold;
    this.textInvitationItemName = textInvitationItemName;
    this.textOnlineGradeCount = textOnlineGradeCount;
    this.textWealthGradeCount = textWealthGradeCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the outermost view of the item; this is the view an adapter or container adds to its
    // hierarchy, not any of the child fields.
    return rootView;
  }

  @NonNull
  public static ItemInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no layout params from a container and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is left off. The inflater then uses the parent only to
    // build layout params and returns the inflated root itself rather than the parent; attaching,
    // if wanted, happens just below.
    View root = inflater.inflate(R.layout.item_invitation, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInvitationBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so when the block is left early it still holds the id
    // whose lookup failed.
    int id;
    // Labeled block: any break jumps past the return to the error path below, and reaching the
    // return means all seventeen lookups succeeded.
    missingId: {
      id = R.id.avatar_invitation_item;
      // findViewById searches the root and its descendants. The declared type of the local sets
      // the class expected, and a view of another class under this id makes the implicit cast
      // throw ClassCastException.
      CircleWebImageProxyView avatarInvitationItem = rootView.findViewById(id);
      if (avatarInvitationItem == null) {
        break missingId;
      }

      id = R.id.btn_invitation_gain;
      TextView btnInvitationGain = rootView.findViewById(id);
      if (btnInvitationGain == null) {
        break missingId;
      }

      id = R.id.cover_view;
      TextView coverView = rootView.findViewById(id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.grade_layout;
      LinearLayout gradeLayout = rootView.findViewById(id);
      if (gradeLayout == null) {
        break missingId;
      }

      id = R.id.icon_charm_grade;
      RecyclingImageView iconCharmGrade = rootView.findViewById(id);
      if (iconCharmGrade == null) {
        break missingId;
      }

      id = R.id.icon_online_grade;
      RecyclingImageView iconOnlineGrade = rootView.findViewById(id);
      if (iconOnlineGrade == null) {
        break missingId;
      }

      id = R.id.icon_wealth_grade;
      RecyclingImageView iconWealthGrade = rootView.findViewById(id);
      if (iconWealthGrade == null) {
        break missingId;
      }

      id = R.id.invitation_master_img;
      ImageView invitationMasterImg = rootView.findViewById(id);
      if (invitationMasterImg == null) {
        break missingId;
      }

      id = R.id.mission_list;
      // Matched by id like the others, then cast to the custom InvitationMissionView type.
      InvitationMissionView missionList = rootView.findViewById(id);
      if (missionList == null) {
        break missingId;
      }

      id = R.id.profile_online_grade_layout;
      LinearLayout profileOnlineGradeLayout = rootView.findViewById(id);
      if (profileOnlineGradeLayout == null) {
        break missingId;
      }

      id = R.id.profile_wealth_grade_layout;
      LinearLayout profileWealthGradeLayout = rootView.findViewById(id);
      if (profileWealthGradeLayout == null) {
        break missingId;
      }

      id = R.id.text_charm_grade_count;
      TextView textCharmGradeCount = rootView.findViewById(id);
      if (textCharmGradeCount == null) {
        break missingId;
      }

      id = R.id.text_invitation_item_accompany;
      TextView textInvitationItemAccompany = rootView.findViewById(id);
      if (textInvitationItemAccompany == null) {
        break missingId;
      }

      id = R.id.text_invitation_item_gold;
      TextView textInvitationItemGold = rootView.findViewById(id);
      if (textInvitationItemGold == null) {
        break missingId;
      }

      id = R.id.text_invitation_item_name;
      TextView textInvitationItemName = rootView.findViewById(id);
      if (textInvitationItemName == null) {
        break missingId;
      }

      id = R.id.text_online_grade_count;
      TextView textOnlineGradeCount = rootView.findViewById(id);
      if (textOnlineGradeCount == null) {
        break missingId;
      }

      id = R.id.text_wealth_grade_count;
      TextView textWealthGradeCount = rootView.findViewById(id);
      if (textWealthGradeCount == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; a root of another type throws
      // ClassCastException even when every child id resolves.
      return new ItemInvitationBinding((RelativeLayout) rootView, avatarInvitationItem,
          btnInvitationGain, coverView, gradeLayout, iconCharmGrade, iconOnlineGrade,
          iconWealthGrade, invitationMasterImg, missionList, profileOnlineGradeLayout,
          profileWealthGradeLayout, textCharmGradeCount, textInvitationItemAccompany,
          textInvitationItemGold, textInvitationItemName, textOnlineGradeCount,
          textWealthGradeCount);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. For example, a
    // root lacking the cover view passes the first two lookups, breaks on the third, and reports a
    // name ending in id/cover_view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so callers never see a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
