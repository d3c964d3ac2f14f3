/*
 * Binds the layout_cp_house_action_bar layout's views to typed fields: six image buttons, two
 * RedDotView badges, a StokeTextView counter and a text view. Both inflate overloads inflate the
 * layout, optionally add it to a parent and pass the root to bind. bind looks up all ten ids in a
 * fixed order, and only after every lookup succeeds does it cast the root to ConstraintLayout and
 * build the binding. A missing id stops the lookups at once and throws a NullPointerException
 * naming that id, so only the earliest missing view is ever reported.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;

import couple.widget.StokeTextView;

/**
 * Holds each view as a final field filled once in the private constructor, so callers get the
 * views only through inflate or bind.
 */
public final class LayoutCpHouseActionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnLeaveMsg;

  @NonNull
  public final AppCompatImageView btnOrnament;

  @NonNull
  public final AppCompatImageView btnPraise;

  @NonNull
  public final AppCompatImageView btnRecord;

  @NonNull
  public final AppCompatImageView btnSignIn;

  @NonNull
  public final AppCompatImageView btnTakePhoto;

  @NonNull
  public final RedDotView leaveMsgRedDotView;

  @NonNull
  public final RedDotView ornamentRedDotView;

  @NonNull
  public final StokeTextView tvPraiseCount;

  @NonNull
  public final AppCompatTextView tvTogetherDays;

  private LayoutCpHouseActionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnLeaveMsg, @NonNull AppCompatImageView btnOrnament,
      @NonNull AppCompatImageView btnPraise, @NonNull AppCompatImageView btnRecord,
      @NonNull AppCompatImageView btnSignIn, @NonNull AppCompatImageView btnTakePhoto,
      @NonNull RedDotView leaveMsgRedDotView, @NonNull RedDotView ornamentRedDotView,
      @NonNull StokeTextView tvPraiseCount, @NonNull AppCompatTextView tvTogetherDays) {
    this.rootView = rootView;
    this.btnLeaveMsg = btnLeaveMsg;
    this.btnOrnament = btnOrnament;
    this.btnPraise = btnPraise;
    this.btnRecord = btnRecord;
    this.btnSignIn = btnSignIn;
    this.btnTakePhoto = btnTakePhoto;
    this.leaveMsgRedDotView = leaveMsgRedDotView;
    this.ornamentRedDotView = ornamentRedDotView;
    this.tvPraiseCount = tvPraiseCount;
    this.tvTogetherDays = tvTogetherDays;
  }

  /**
   * Returns the root as a ConstraintLayout rather than a plain View, so callers can use
   * ConstraintLayout methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCpHouseActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the returned root detached for the caller
    // to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCpHouseActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so parent, when given, only supplies layout
    // params. Attaching happens through addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_cp_house_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCpHouseActionBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Views are checked in this order, so their order decides which id the message reports when
      // several are missing.
      id = R.id.btnLeaveMsg;
      AppCompatImageView btnLeaveMsg = rootView.findViewById(id);
      if (btnLeaveMsg == null) {
        break missingId;
      }

      id = R.id.btnOrnament;
      AppCompatImageView btnOrnament = rootView.findViewById(id);
      if (btnOrnament == null) {
        break missingId;
      }

      id = R.id.btnPraise;
      AppCompatImageView btnPraise = rootView.findViewById(id);
      if (btnPraise == null) {
        break missingId;
      }

      id = R.id.btnRecord;
      AppCompatImageView btnRecord = rootView.findViewById(id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      AppCompatImageView btnSignIn = rootView.findViewById(id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.btnTakePhoto;
      AppCompatImageView btnTakePhoto = rootView.findViewById(id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      id = R.id.leaveMsgRedDotView;
      RedDotView leaveMsgRedDotView = rootView.findViewById(id);
      if (leaveMsgRedDotView == null) {
        break missingId;
      }

      id = R.id.ornamentRedDotView;
      RedDotView ornamentRedDotView = rootView.findViewById(id);
      if (ornamentRedDotView == null) {
        break missingId;
      }

      id = R.id.tvPraiseCount;
      StokeTextView tvPraiseCount = rootView.findViewById(id);
      if (tvPraiseCount == null) {
        break missingId;
      }

      id = R.id.tvTogetherDays;
      AppCompatTextView tvTogetherDays = rootView.findViewById(id);
      if (tvTogetherDays == null) {
        break missingId;
      }

      // The cast runs only after all ten views are found, so a root that is not a ConstraintLayout
      // gives a ClassCastException instead of the missing-view error.
      return new LayoutCpHouseActionBarBinding((ConstraintLayout) rootView, btnLeaveMsg,
          btnOrnament, btnPraise, btnRecord, btnSignIn, btnTakePhoto, leaveMsgRedDotView,
          ornamentRedDotView, tvPraiseCount, tvTogetherDays);
    }
    // Example: if the six buttons and leaveMsgRedDotView are found but ornamentRedDotView is not,
    // id holds R.id.ornamentRedDotView at the break. The message names it, and tvPraiseCount and
    // tvTogetherDays are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
