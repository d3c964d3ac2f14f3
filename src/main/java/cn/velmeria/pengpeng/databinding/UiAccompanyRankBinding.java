/*
 * Wraps the ui_accompany_rank layout, a RelativeLayout root exposing fourteen child views found by
 * id: layouts, circular web-image views, image views, an image button and text views. The root
 * itself is stored again as accompanyRank. bind resolves the children in a fixed order and builds
 * the binding only when all are present. inflate creates the root from the layout and routes it
 * through bind, so every field of a returned instance is non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class UiAccompanyRankBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout accompanyLeave;

  @NonNull
  public final CircleWebImageProxyView accompanyLeave1;

  @NonNull
  public final CircleWebImageProxyView accompanyLeave2;

  @NonNull
  public final CircleWebImageProxyView accompanyLeave3;

  @NonNull
  public final CircleWebImageProxyView accompanyLeave4;

  @NonNull
  public final LinearLayout accompanyLeaveAvatar;

  @NonNull
  public final ImageView accompanyLeaveBtn;

  @NonNull
  public final TextView accompanyLeaveText;

  /**
   * Holds the same object as rootView, not a child. bind assigns the root here, so both references
   * point at one view.
   */
  @NonNull
  public final RelativeLayout accompanyRank;

  @NonNull
  public final ImageButton accompanyRankHelpBtn;

  @NonNull
  public final CircleWebImageProxyView accompanyRankMaster;

  @NonNull
  public final TextView accompanyRankTitle;

  @NonNull
  public final RelativeLayout accompanyRankTop4;

  @NonNull
  public final ImageView accompanyStar1;

  @NonNull
  public final ImageView accompanyStar2;

  /**
   * Private; only bind calls it, after every looked-up argument has been checked for null.
   */
  private UiAccompanyRankBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout accompanyLeave,
      @NonNull CircleWebImageProxyView accompanyLeave1,
      @NonNull CircleWebImageProxyView accompanyLeave2,
      @NonNull CircleWebImageProxyView accompanyLeave3,
      @NonNull CircleWebImageProxyView accompanyLeave4, @NonNull LinearLayout accompanyLeaveAvatar,
      @NonNull ImageView accompanyLeaveBtn, @NonNull TextView accompanyLeaveText,
      @NonNull RelativeLayout accompanyRank, @NonNull ImageButton accompanyRankHelpBtn,
      @NonNull CircleWebImageProxyView accompanyRankMaster, @NonNull TextView accompanyRankTitle,
      @NonNull RelativeLayout accompanyRankTop4, @NonNull ImageView accompanyStar1,
      @NonNull ImageView accompanyStar2) {
    this.rootView = rootView;
    this.accompanyLeave = accompanyLeave;
    this.accompanyLeave1 = accompanyLeave1;
    this.accompanyLeave2 = accompanyLeave2;
    this.accompanyLeave3 = accompanyLeave3;
    this.accompanyLeave4 = accompanyLeave4;
    this.accompanyLeaveAvatar = accompanyLeaveAvatar;
    this.accompanyLeaveBtn = accompanyLeaveBtn;
    this.accompanyLeaveText = accompanyLeaveText;
    this.accompanyRank = accompanyRank;
    this.accompanyRankHelpBtn = accompanyRankHelpBtn;
    this.accompanyRankMaster = accompanyRankMaster;
    this.accompanyRankTitle = accompanyRankTitle;
    this.accompanyRankTop4 = accompanyRankTop4;
    this.accompanyStar1 = accompanyStar1;
    this.accompanyStar2 = accompanyStar2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiAccompanyRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiAccompanyRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so bind receives the layout root. With attachToParent true the
    // root is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.ui_accompany_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiAccompanyRankBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup, so the first missing view stops the search and is the
      // one reported, even if later ones are also absent.
      id = R.id.accompany_leave;
      RelativeLayout accompanyLeave = rootView.findViewById(id);
      if (accompanyLeave == null) {
        break missingId;
      }

      // The four avatar slots are separate ids, accompany_leave_1 to accompany_leave_4, each
      // checked on its own.
      id = R.id.accompany_leave_1;
      CircleWebImageProxyView accompanyLeave1 = rootView.findViewById(id);
      if (accompanyLeave1 == null) {
        break missingId;
      }

      id = R.id.accompany_leave_2;
      CircleWebImageProxyView accompanyLeave2 = rootView.findViewById(id);
      if (accompanyLeave2 == null) {
        break missingId;
      }

      id = R.id.accompany_leave_3;
      CircleWebImageProxyView accompanyLeave3 = rootView.findViewById(id);
      if (accompanyLeave3 == null) {
        break missingId;
      }

      id = R.id.accompany_leave_4;
      CircleWebImageProxyView accompanyLeave4 = rootView.findViewById(id);
      if (accompanyLeave4 == null) {
        break missingId;
      }

      id = R.id.accompany_leave_avatar;
      LinearLayout accompanyLeaveAvatar = rootView.findViewById(id);
      if (accompanyLeaveAvatar == null) {
        break missingId;
      }

      id = R.id.accompany_leave_btn;
      ImageView accompanyLeaveBtn = rootView.findViewById(id);
      if (accompanyLeaveBtn == null) {
        break missingId;
      }

      id = R.id.accompany_leave_text;
      TextView accompanyLeaveText = rootView.findViewById(id);
      if (accompanyLeaveText == null) {
        break missingId;
      }

      // No lookup and no id update here: accompanyRank is the root cast to RelativeLayout. A root
      // of another type throws ClassCastException at this line, before the remaining lookups run.
      RelativeLayout accompanyRank = (RelativeLayout) rootView;

      // id is set again before this lookup, so a failure here reports accompany_rank_help_btn
      // rather than the id from the last lookup before the root step.
      id = R.id.accompany_rank_help_btn;
      ImageButton accompanyRankHelpBtn = rootView.findViewById(id);
      if (accompanyRankHelpBtn == null) {
        break missingId;
      }

      id = R.id.accompany_rank_master;
      CircleWebImageProxyView accompanyRankMaster = rootView.findViewById(id);
      if (accompanyRankMaster == null) {
        break missingId;
      }

      id = R.id.accompany_rank_title;
      TextView accompanyRankTitle = rootView.findViewById(id);
      if (accompanyRankTitle == null) {
        break missingId;
      }

      id = R.id.accompany_rank_top4;
      RelativeLayout accompanyRankTop4 = rootView.findViewById(id);
      if (accompanyRankTop4 == null) {
        break missingId;
      }

      id = R.id.accompany_star1;
      ImageView accompanyStar1 = rootView.findViewById(id);
      if (accompanyStar1 == null) {
        break missingId;
      }

      // Last lookup; passing it means all fourteen children exist and the constructor below gets
      // no nulls.
      id = R.id.accompany_star2;
      ImageView accompanyStar2 = rootView.findViewById(id);
      if (accompanyStar2 == null) {
        break missingId;
      }

      // The same RelativeLayout goes in twice: once as the root and once as accompanyRank.
      return new UiAccompanyRankBinding((RelativeLayout) rootView, accompanyLeave, accompanyLeave1,
          accompanyLeave2, accompanyLeave3, accompanyLeave4, accompanyLeaveAvatar,
          accompanyLeaveBtn, accompanyLeaveText, accompanyRank, accompanyRankHelpBtn,
          accompanyRankMaster, accompanyRankTitle, accompanyRankTop4, accompanyStar1, accompanyStar2);
    }
    // Reached only through a break. id still holds the failed lookup's value, and getResourceName
    // turns it into the package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
