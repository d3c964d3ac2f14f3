/*
 * Binds a RelativeLayout-rooted footer layout exposing six image views, two RelativeLayout
 * sections, a LinearLayout and a text view. inflate always inflates without attaching, lets the
 * caller choose whether to add the root to the parent, and passes that root to bind. bind looks up
 * all ten children in field order and constructs the binding only when each is present, casting
 * the root last. The first missing id stops the lookups and is reported by name.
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

public final class LayoutWerewolfFooterBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, which bind enforces through its final cast; getRoot returns it with
   * that type.
   */
  private final RelativeLayout rootView;

  public final ImageView imgWerewolfInvite;

  public final ImageView imgWerewolfReadyStart;

  public final ImageView imgWolfMemberType;

  public final ImageView ivWerewolfLeftAction;

  public final ImageView ivWerewolfMiddleAction;

  public final ImageView ivWerewolfRematch;

  /**
   * One of two RelativeLayout sections; since both fields share a type, swapping their ids in the
   * layout would not be caught by bind.
   */
  public final RelativeLayout layoutWerewolfFootGaming;

  public final RelativeLayout layoutWerewolfFootReady;

  public final LinearLayout llRoleInfo;

  public final TextView textWolfMemberType;

  private LayoutWerewolfFooterBinding(RelativeLayout rootView,
      ImageView imgWerewolfInvite, ImageView imgWerewolfReadyStart,
      ImageView imgWolfMemberType, ImageView ivWerewolfLeftAction,
      ImageView ivWerewolfMiddleAction, ImageView ivWerewolfRematch,
      RelativeLayout layoutWerewolfFootGaming,
      RelativeLayout layoutWerewolfFootReady, LinearLayout llRoleInfo,
      TextView textWolfMemberType) {
    this.rootView = rootView;
    this.imgWerewolfInvite = imgWerewolfInvite;
    this.imgWerewolfReadyStart = imgWerewolfReadyStart;
    this.imgWolfMemberType = imgWolfMemberType;
    this.ivWerewolfLeftAction = ivWerewolfLeftAction;
    this.ivWerewolfMiddleAction = ivWerewolfMiddleAction;
    this.ivWerewolfRematch = ivWerewolfRematch;
    this.layoutWerewolfFootGaming = layoutWerewolfFootGaming;
    this.layoutWerewolfFootReady = layoutWerewolfFootReady;
    this.llRoleInfo = llRoleInfo;
    this.textWolfMemberType = textWolfMemberType;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LayoutWerewolfFooterBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  public static LayoutWerewolfFooterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: the parent only supplies layout
    // parameters, and adding happens below, so bind always receives the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.layout_werewolf_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutWerewolfFooterBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Each lookup first stores its id so that, if the view is missing, the break leaves that id
      // for the message after the block.
      id = R.id.img_werewolf_invite;
      ImageView imgWerewolfInvite = rootView.findViewById(id);
      if (imgWerewolfInvite == null) {
        break missingId;
      }

      id = R.id.img_werewolf_ready_start;
      ImageView imgWerewolfReadyStart = rootView.findViewById(id);
      if (imgWerewolfReadyStart == null) {
        break missingId;
      }

      id = R.id.img_wolf_member_type;
      ImageView imgWolfMemberType = rootView.findViewById(id);
      if (imgWolfMemberType == null) {
        break missingId;
      }

      id = R.id.iv_werewolf_left_action;
      ImageView ivWerewolfLeftAction = rootView.findViewById(id);
      if (ivWerewolfLeftAction == null) {
        break missingId;
      }

      id = R.id.iv_werewolf_middle_action;
      ImageView ivWerewolfMiddleAction = rootView.findViewById(id);
      if (ivWerewolfMiddleAction == null) {
        break missingId;
      }

      id = R.id.iv_werewolf_rematch;
      ImageView ivWerewolfRematch = rootView.findViewById(id);
      if (ivWerewolfRematch == null) {
        break missingId;
      }

      id = R.id.layout_werewolf_foot_gaming;
      RelativeLayout layoutWerewolfFootGaming = rootView.findViewById(id);
      if (layoutWerewolfFootGaming == null) {
        break missingId;
      }

      id = R.id.layout_werewolf_foot_ready;
      RelativeLayout layoutWerewolfFootReady = rootView.findViewById(id);
      if (layoutWerewolfFootReady == null) {
        break missingId;
      }

      id = R.id.ll_role_info;
      LinearLayout llRoleInfo = rootView.findViewById(id);
      if (llRoleInfo == null) {
        break missingId;
      }

      id = R.id.text_wolf_member_type;
      TextView textWolfMemberType = rootView.findViewById(id);
      if (textWolfMemberType == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; a root that is not a RelativeLayout fails here
      // with ClassCastException.
      return new LayoutWerewolfFooterBinding((RelativeLayout) rootView, imgWerewolfInvite,
          imgWerewolfReadyStart, imgWolfMemberType, ivWerewolfLeftAction, ivWerewolfMiddleAction,
          ivWerewolfRematch, layoutWerewolfFootGaming, layoutWerewolfFootReady, llRoleInfo,
          textWolfMemberType);
    }
    // For example, with ll_role_info absent the first eight lookups pass and the message names
    // ll_role_info; text_wolf_member_type is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
