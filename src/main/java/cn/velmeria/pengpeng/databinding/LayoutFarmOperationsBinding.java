/*
 * Wraps an inflated farm-operations layout whose root must be a ConstraintLayout and holds a typed
 * reference to each of its 35 id'd child views, so callers need no findViewById of their own.
 * Either inflate overload inflates the layout resource and hands the root to bind. bind looks up
 * every child id in a fixed order, then either builds the binding or throws when a lookup fails.
 * Every field is final and set once in the private constructor, so a binding stays tied to the one
 * view tree it was read from.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import home.widget.JumpTextView;

public final class LayoutFarmOperationsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to ConstraintLayout only after all lookups
   * succeed, so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNotice;

  @NonNull
  public final ConstraintLayout clTask;

  @NonNull
  public final ConstraintLayout clTrade;

  @NonNull
  public final FrameLayout flBackpack;

  @NonNull
  public final FrameLayout flCrop;

  @NonNull
  public final FrameLayout flLottery;

  @NonNull
  public final FrameLayout flStore;

  @NonNull
  public final TextView gainGiftText;

  @NonNull
  public final AppCompatImageView ivBackpack;

  @NonNull
  public final AppCompatImageView ivCrop;

  /**
   * Unlike the sibling icons, this one is an SVGAImageView, so it can play an SVGA animation
   * rather than only show a static drawable.
   */
  @NonNull
  public final SVGAImageView ivLottery;

  @NonNull
  public final AppCompatImageView ivNotice;

  @NonNull
  public final AppCompatImageView ivStore;

  @NonNull
  public final AppCompatImageView ivTask;

  @NonNull
  public final AppCompatImageView ivTrade;

  /**
   * A ConstraintLayout Group helper draws nothing itself; visibility or elevation set on it is
   * applied to the views its layout XML references, so toggling it shows or hides several controls
   * together.
   */
  @NonNull
  public final Group myFarmOperationGroup;

  @NonNull
  public final AppCompatImageView noticeRedDot;

  /**
   * span0 to span6 are Space views: they take part in measurement and layout but draw nothing, yet
   * bind still requires each id to be present.
   */
  @NonNull
  public final Space span0;

  @NonNull
  public final Space span1;

  @NonNull
  public final Space span2;

  @NonNull
  public final Space span3;

  @NonNull
  public final Space span4;

  @NonNull
  public final Space span5;

  @NonNull
  public final Space span6;

  @NonNull
  public final AppCompatImageView taskRedDot;

  @NonNull
  public final AppCompatImageView tradeRedDot;

  @NonNull
  public final AppCompatTextView tvBackpackTip;

  @NonNull
  public final AppCompatTextView tvCropTip;

  /**
   * tvFree and tvHasUnlockVegTips use the app's JumpTextView type rather than AppCompatTextView,
   * so any behaviour specific to that class applies to these two only.
   */
  @NonNull
  public final JumpTextView tvFree;

  @NonNull
  public final JumpTextView tvHasUnlockVegTips;

  @NonNull
  public final AppCompatTextView tvLotteryTip;

  @NonNull
  public final AppCompatTextView tvNotice;

  @NonNull
  public final AppCompatTextView tvStore;

  @NonNull
  public final AppCompatTextView tvTask;

  @NonNull
  public final AppCompatTextView tvTrade;

  /**
   * Private, so bind is the only way to build a binding, and every argument has already passed its
   * null check there.
   */
  private LayoutFarmOperationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNotice, @NonNull ConstraintLayout clTask,
      @NonNull ConstraintLayout clTrade, @NonNull FrameLayout flBackpack,
      @NonNull FrameLayout flCrop, @NonNull FrameLayout flLottery, @NonNull FrameLayout flStore,
      @NonNull TextView gainGiftText, @NonNull AppCompatImageView ivBackpack,
      @NonNull AppCompatImageView ivCrop, @NonNull SVGAImageView ivLottery,
      @NonNull AppCompatImageView ivNotice, @NonNull AppCompatImageView ivStore,
      @NonNull AppCompatImageView ivTask, @NonNull AppCompatImageView ivTrade,
      @NonNull Group myFarmOperationGroup, @NonNull AppCompatImageView noticeRedDot,
      @NonNull Space span0, @NonNull Space span1, @NonNull Space span2, @NonNull Space span3,
      @NonNull Space span4, @NonNull Space span5, @NonNull Space span6,
      @NonNull AppCompatImageView taskRedDot, @NonNull AppCompatImageView tradeRedDot,
      @NonNull AppCompatTextView tvBackpackTip, @NonNull AppCompatTextView tvCropTip,
      @NonNull JumpTextView tvFree, @NonNull JumpTextView tvHasUnlockVegTips,
      @NonNull AppCompatTextView tvLotteryTip, @NonNull AppCompatTextView tvNotice,
      @NonNull AppCompatTextView tvStore, @NonNull AppCompatTextView tvTask,
      @NonNull AppCompatTextView tvTrade) {
    this.rootView = rootView;
    this.clNotice = clNotice;
    this.clTask = clTask;
    this.clTrade = clTrade;
    this.flBackpack = flBackpack;
    this.flCrop = flCrop;
    this.flLottery = flLottery;
    this.flStore = flStore;
    this.gainGiftText = gainGiftText;
    this.ivBackpack = ivBackpack;
    this.ivCrop = ivCrop;
    this.ivLottery = ivLottery;
    this.ivNotice = ivNotice;
    this.ivStore = ivStore;
    this.ivTask = ivTask;
    this.ivTrade = ivTrade;
    this.myFarmOperationGroup = myFarmOperationGroup;
    this.noticeRedDot = noticeRedDot;
    this.span0 = span0;
    this.span1 = span1;
    this.span2 = span2;
    this.span3 = span3;
    this.span4 = span4;
    this.span5 = span5;
    this.span6 = span6;
    this.taskRedDot = taskRedDot;
    this.tradeRedDot = tradeRedDot;
    this.tvBackpackTip = tvBackpackTip;
    this.tvCropTip = tvCropTip;
    this.tvFree = tvFree;
    this.tvHasUnlockVegTips = tvHasUnlockVegTips;
    this.tvLotteryTip = tvLotteryTip;
    this.tvNotice = tvNotice;
    this.tvStore = tvStore;
    this.tvTask = tvTask;
    this.tvTrade = tvTrade;
  }

  /**
   * Returns the same view that was passed to bind; for the inflate overloads this is the newly
   * inflated root, which is attached to a parent only if attachToParent was true.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no parent to resolve against and
   * the root is left detached; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static LayoutFarmOperationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only so the root's layout_ attributes are resolved into
   * layout params against it; the inflater never attaches here, and addView does the attaching
   * afterwards. When attachToParent is true, parent must be non-null, since addView is called on
   * it directly.
   */
  @NonNull
  public static LayoutFarmOperationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_farm_operations, parent, false);
    // Adding the view here rather than letting the inflater attach keeps the value handed to bind
    // equal to the inflated layout root; with the inflater's attach flag set to true, inflate
    // would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all 35 ids. findViewById also matches the root itself and
   * searches depth-first, so with duplicate ids the first one found is bound. Lookups run in the
   * order written, so the id named in the exception is the first missing one in that order, not
   * necessarily the only one.
   */
  @NonNull
  public static LayoutFarmOperationsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = R.id.clNotice;
      // No cast is written because the return type is inferred from the local's type; a view with
      // the right id but a different class fails here with a ClassCastException rather than taking
      // the missing-id path.
      ConstraintLayout clNotice = rootView.findViewById(id);
      if (clNotice == null) {
        break missingId;
      }

      id = R.id.cl_task;
      ConstraintLayout clTask = rootView.findViewById(id);
      if (clTask == null) {
        break missingId;
      }

      id = R.id.cl_trade;
      ConstraintLayout clTrade = rootView.findViewById(id);
      if (clTrade == null) {
        break missingId;
      }

      id = R.id.flBackpack;
      FrameLayout flBackpack = rootView.findViewById(id);
      if (flBackpack == null) {
        break missingId;
      }

      id = R.id.flCrop;
      FrameLayout flCrop = rootView.findViewById(id);
      if (flCrop == null) {
        break missingId;
      }

      id = R.id.flLottery;
      FrameLayout flLottery = rootView.findViewById(id);
      if (flLottery == null) {
        break missingId;
      }

      id = R.id.flStore;
      FrameLayout flStore = rootView.findViewById(id);
      if (flStore == null) {
        break missingId;
      }

      id = R.id.gainGiftText;
      TextView gainGiftText = rootView.findViewById(id);
      if (gainGiftText == null) {
        break missingId;
      }

      id = R.id.ivBackpack;
      AppCompatImageView ivBackpack = rootView.findViewById(id);
      if (ivBackpack == null) {
        break missingId;
      }

      id = R.id.ivCrop;
      AppCompatImageView ivCrop = rootView.findViewById(id);
      if (ivCrop == null) {
        break missingId;
      }

      id = R.id.ivLottery;
      SVGAImageView ivLottery = rootView.findViewById(id);
      if (ivLottery == null) {
        break missingId;
      }

      id = R.id.ivNotice;
      AppCompatImageView ivNotice = rootView.findViewById(id);
      if (ivNotice == null) {
        break missingId;
      }

      id = R.id.ivStore;
      AppCompatImageView ivStore = rootView.findViewById(id);
      if (ivStore == null) {
        break missingId;
      }

      id = R.id.ivTask;
      AppCompatImageView ivTask = rootView.findViewById(id);
      if (ivTask == null) {
        break missingId;
      }

      id = R.id.ivTrade;
      AppCompatImageView ivTrade = rootView.findViewById(id);
      if (ivTrade == null) {
        break missingId;
      }

      id = R.id.myFarmOperationGroup;
      // Group helpers are ordinary views in the hierarchy, so findViewById finds this id like any
      // other child.
      Group myFarmOperationGroup = rootView.findViewById(id);
      if (myFarmOperationGroup == null) {
        break missingId;
      }

      id = R.id.notice_red_dot;
      AppCompatImageView noticeRedDot = rootView.findViewById(id);
      if (noticeRedDot == null) {
        break missingId;
      }

      id = R.id.span0;
      Space span0 = rootView.findViewById(id);
      if (span0 == null) {
        break missingId;
      }

      id = R.id.span1;
      Space span1 = rootView.findViewById(id);
      if (span1 == null) {
        break missingId;
      }

      id = R.id.span2;
      Space span2 = rootView.findViewById(id);
      if (span2 == null) {
        break missingId;
      }

      id = R.id.span3;
      Space span3 = rootView.findViewById(id);
      if (span3 == null) {
        break missingId;
      }

      id = R.id.span4;
      Space span4 = rootView.findViewById(id);
      if (span4 == null) {
        break missingId;
      }

      id = R.id.span5;
      Space span5 = rootView.findViewById(id);
      if (span5 == null) {
        break missingId;
      }

      id = R.id.span6;
      Space span6 = rootView.findViewById(id);
      if (span6 == null) {
        break missingId;
      }

      id = R.id.task_red_dot;
      AppCompatImageView taskRedDot = rootView.findViewById(id);
      if (taskRedDot == null) {
        break missingId;
      }

      id = R.id.trade_red_dot;
      AppCompatImageView tradeRedDot = rootView.findViewById(id);
      if (tradeRedDot == null) {
        break missingId;
      }

      id = R.id.tvBackpackTip;
      AppCompatTextView tvBackpackTip = rootView.findViewById(id);
      if (tvBackpackTip == null) {
        break missingId;
      }

      id = R.id.tvCropTip;
      AppCompatTextView tvCropTip = rootView.findViewById(id);
      if (tvCropTip == null) {
        break missingId;
      }

      id = R.id.tvFree;
      JumpTextView tvFree = rootView.findViewById(id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tvHasUnlockVegTips;
      JumpTextView tvHasUnlockVegTips = rootView.findViewById(id);
      if (tvHasUnlockVegTips == null) {
        break missingId;
      }

      id = R.id.tvLotteryTip;
      AppCompatTextView tvLotteryTip = rootView.findViewById(id);
      if (tvLotteryTip == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      AppCompatTextView tvNotice = rootView.findViewById(id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tvStore;
      AppCompatTextView tvStore = rootView.findViewById(id);
      if (tvStore == null) {
        break missingId;
      }

      id = R.id.tvTask;
      AppCompatTextView tvTask = rootView.findViewById(id);
      if (tvTask == null) {
        break missingId;
      }

      id = R.id.tvTrade;
      AppCompatTextView tvTrade = rootView.findViewById(id);
      if (tvTrade == null) {
        break missingId;
      }

      // Reached only when all 35 lookups returned non-null; the root is cast to ConstraintLayout
      // here, after the lookups, so a root of another type passes every check and then throws
      // ClassCastException.
      return new LayoutFarmOperationsBinding((ConstraintLayout) rootView, clNotice, clTask, clTrade,
          flBackpack, flCrop, flLottery, flStore, gainGiftText, ivBackpack, ivCrop, ivLottery,
          ivNotice, ivStore, ivTask, ivTrade, myFarmOperationGroup, noticeRedDot, span0, span1,
          span2, span3, span4, span5, span6, taskRedDot, tradeRedDot, tvBackpackTip, tvCropTip,
          tvFree, tvHasUnlockVegTips, tvLotteryTip, tvNotice, tvStore, tvTask, tvTrade);
    }
    // Runs only after a break, when id holds the resource id of the missing view; getResourceName
    // turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, in keeping with the @NonNull
    // contract on bind; a layout edited to drop or rename any of these ids therefore fails on its
    // first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
