/*
 * Gives typed access to the invitation_main_new layout, with fifteen views under a FrameLayout
 * root: five ImageViews, three TextViews, two RecyclingImageViews, two plain Views, a FrameLayout,
 * a LinearLayout and a RecyclerView. Both inflate overloads inflate the layout and pass the root
 * to bind. bind looks up every id in field order and is the only caller of the private
 * constructor. A missing view therefore ends in an exception, never in a partly filled instance.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class InvitationMainNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by id under the root, so it is the root only if the root itself carries id frameLayout.
   * getRoot() is the way to reach the root.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final TextView invitationMainActionCode;

  @NonNull
  public final ImageView invitationMainBack;

  /**
   * Typed as RecyclingImageView, so the view with this id must be of that class or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final RecyclingImageView invitationMainCont;

  @NonNull
  public final ImageView invitationMainHeadBg;

  @NonNull
  public final RecyclingImageView invitationMainHeadImg;

  @NonNull
  public final ImageView invitationMainMyList;

  @NonNull
  public final ImageView ivInputInviteCode;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final RecyclerView shareModeRecyclerView;

  @NonNull
  public final TextView textView;

  /**
   * Typed as plain View, so bind checks only that a view with this id exists, whatever its class.
   */
  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final TextView viewTitle;

  private InvitationMainNewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ImageView imageView8,
      @NonNull TextView invitationMainActionCode, @NonNull ImageView invitationMainBack,
      @NonNull RecyclingImageView invitationMainCont, @NonNull ImageView invitationMainHeadBg,
      @NonNull RecyclingImageView invitationMainHeadImg, @NonNull ImageView invitationMainMyList,
      @NonNull ImageView ivInputInviteCode, @NonNull LinearLayout shareLayout,
      @NonNull RecyclerView shareModeRecyclerView, @NonNull TextView textView, @NonNull View view2,
      @NonNull View view3, @NonNull TextView viewTitle) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.imageView8 = imageView8;
    this.invitationMainActionCode = invitationMainActionCode;
    this.invitationMainBack = invitationMainBack;
    this.invitationMainCont = invitationMainCont;
    this.invitationMainHeadBg = invitationMainHeadBg;
    this.invitationMainHeadImg = invitationMainHeadImg;
    this.invitationMainMyList = invitationMainMyList;
    this.ivInputInviteCode = ivInputInviteCode;
    this.shareLayout = shareLayout;
    this.shareModeRecyclerView = shareModeRecyclerView;
    this.textView = textView;
    this.view2 = view2;
    this.view3 = view3;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent and no attaching, the caller must place the returned root into a container
   * itself.
   */
  @NonNull
  public static InvitationMainNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvitationMainNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching, while a non-null parent still supplies
    // layout parameters. addView below does the attaching, and it fails on a null parent.
    View root = inflater.inflate(R.layout.invitation_main_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvitationMainNewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each step sets id before the lookup, so a break leaves id naming exactly the view that was
    // not found. Example: if imageView8 is missing, frameLayout passes, id becomes
    // R.id.imageView8, and the loop breaks there.
    missingId: {
      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      // findViewById searches the root and its descendants. If several views share this id, the
      // first one found is used.
      id = R.id.imageView8;
      ImageView imageView8 = rootView.findViewById(id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.invitation_main_action_code;
      TextView invitationMainActionCode = rootView.findViewById(id);
      if (invitationMainActionCode == null) {
        break missingId;
      }

      id = R.id.invitation_main_back;
      ImageView invitationMainBack = rootView.findViewById(id);
      if (invitationMainBack == null) {
        break missingId;
      }

      id = R.id.invitation_main_cont;
      RecyclingImageView invitationMainCont = rootView.findViewById(id);
      if (invitationMainCont == null) {
        break missingId;
      }

      id = R.id.invitation_main_head_bg;
      ImageView invitationMainHeadBg = rootView.findViewById(id);
      if (invitationMainHeadBg == null) {
        break missingId;
      }

      id = R.id.invitation_main_head_img;
      RecyclingImageView invitationMainHeadImg = rootView.findViewById(id);
      if (invitationMainHeadImg == null) {
        break missingId;
      }

      id = R.id.invitation_main_my_list;
      ImageView invitationMainMyList = rootView.findViewById(id);
      if (invitationMainMyList == null) {
        break missingId;
      }

      id = R.id.iv_input_invite_code;
      ImageView ivInputInviteCode = rootView.findViewById(id);
      if (ivInputInviteCode == null) {
        break missingId;
      }

      // These two ids also appear in InvitationListBinding, but each lookup stays within the root
      // passed to bind.
      id = R.id.share_layout;
      LinearLayout shareLayout = rootView.findViewById(id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.share_mode_recycler_view;
      RecyclerView shareModeRecyclerView = rootView.findViewById(id);
      if (shareModeRecyclerView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The result is a plain View, so no cast can fail here; only a missing id leads to the
      // exception.
      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view_title;
      TextView viewTitle = rootView.findViewById(id);
      if (viewTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all fifteen lookups succeed, so a root of
      // another class fails here with ClassCastException.
      return new InvitationMainNewBinding((FrameLayout) rootView, frameLayout, imageView8,
          invitationMainActionCode, invitationMainBack, invitationMainCont, invitationMainHeadBg,
          invitationMainHeadImg, invitationMainMyList, ivInputInviteCode, shareLayout,
          shareModeRecyclerView, textView, view2, view3, viewTitle);
    }
    // The message names the missing view by its resource name, in package:type/name form, rather
    // than by its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
