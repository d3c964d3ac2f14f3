/*
 * Binds the ten child views of the love-heart layout to typed fields, with a ConstraintLayout as
 * the root. The inflate overloads inflate the layout and pass the root on to bind, and bind can
 * also be called on a root the caller inflated earlier. bind finds each view by id in a fixed
 * sequence and builds the instance only when all of them exist; otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id. The Space anchor is
 * looked up and checked like the visible views, so removing it from the layout makes bind fail as
 * well.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

/**
 * Every field is final and set once in the private constructor, which only bind reaches.
 */
public final class LayoutCpHouseLoveHeartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found by id, separate from the private root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clHeartRoot;

  @NonNull
  public final ConstraintLayout clRandomBubbleRoot;

  @NonNull
  public final CircleWebImageProxyView ivCpAvatar;

  @NonNull
  public final CircleWebImageProxyView ivMasterAvatar;

  @NonNull
  public final LinearLayout llWarmValueRoot;

  /**
   * Typed as the legacy Space widget, so the layout entry with this id must be of that type for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final Space randomBubbleAnchorView;

  @NonNull
  public final AppCompatTextView tvCpValueTip;

  @NonNull
  public final AppCompatTextView tvHeartCpValue;

  @NonNull
  public final AppCompatTextView tvIncreaseWarmValue;

  @NonNull
  public final AppCompatTextView tvWarmValue;

  /**
   * Called only from bind once none of the ten looked-up views is null.
   */
  private LayoutCpHouseLoveHeartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHeartRoot, @NonNull ConstraintLayout clRandomBubbleRoot,
      @NonNull CircleWebImageProxyView ivCpAvatar, @NonNull CircleWebImageProxyView ivMasterAvatar,
      @NonNull LinearLayout llWarmValueRoot, @NonNull Space randomBubbleAnchorView,
      @NonNull AppCompatTextView tvCpValueTip, @NonNull AppCompatTextView tvHeartCpValue,
      @NonNull AppCompatTextView tvIncreaseWarmValue, @NonNull AppCompatTextView tvWarmValue) {
    this.rootView = rootView;
    this.clHeartRoot = clHeartRoot;
    this.clRandomBubbleRoot = clRandomBubbleRoot;
    this.ivCpAvatar = ivCpAvatar;
    this.ivMasterAvatar = ivMasterAvatar;
    this.llWarmValueRoot = llWarmValueRoot;
    this.randomBubbleAnchorView = randomBubbleAnchorView;
    this.tvCpValueTip = tvCpValueTip;
    this.tvHeartCpValue = tvHeartCpValue;
    this.tvIncreaseWarmValue = tvIncreaseWarmValue;
    this.tvWarmValue = tvWarmValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCpHouseLoveHeartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is not attached to any view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCpHouseLoveHeartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater create parent-appropriate
    // layout parameters, while the addView below attaches the root only when the caller asks; a
    // true flag with a null parent cannot be attached.
    View root = inflater.inflate(R.layout.layout_cp_house_love_heart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCpHouseLoveHeartBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so once the block is left the message can name the view
    // that failed.
    int id;
    // A labeled block stands in for ten separate throws: each null result breaks here, and code
    // after the block runs only on failure.
    missingId: {
      id = R.id.clHeartRoot;
      ConstraintLayout clHeartRoot = rootView.findViewById(id);
      if (clHeartRoot == null) {
        break missingId;
      }

      id = R.id.clRandomBubbleRoot;
      ConstraintLayout clRandomBubbleRoot = rootView.findViewById(id);
      if (clRandomBubbleRoot == null) {
        break missingId;
      }

      id = R.id.ivCpAvatar;
      CircleWebImageProxyView ivCpAvatar = rootView.findViewById(id);
      if (ivCpAvatar == null) {
        break missingId;
      }

      id = R.id.ivMasterAvatar;
      CircleWebImageProxyView ivMasterAvatar = rootView.findViewById(id);
      if (ivMasterAvatar == null) {
        break missingId;
      }

      id = R.id.llWarmValueRoot;
      LinearLayout llWarmValueRoot = rootView.findViewById(id);
      if (llWarmValueRoot == null) {
        break missingId;
      }

      id = R.id.randomBubbleAnchorView;
      Space randomBubbleAnchorView = rootView.findViewById(id);
      if (randomBubbleAnchorView == null) {
        break missingId;
      }

      id = R.id.tvCpValueTip;
      AppCompatTextView tvCpValueTip = rootView.findViewById(id);
      if (tvCpValueTip == null) {
        break missingId;
      }

      id = R.id.tvHeartCpValue;
      AppCompatTextView tvHeartCpValue = rootView.findViewById(id);
      if (tvHeartCpValue == null) {
        break missingId;
      }

      id = R.id.tvIncreaseWarmValue;
      AppCompatTextView tvIncreaseWarmValue = rootView.findViewById(id);
      if (tvIncreaseWarmValue == null) {
        break missingId;
      }

      id = R.id.tvWarmValue;
      AppCompatTextView tvWarmValue = rootView.findViewById(id);
      if (tvWarmValue == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point, and the cast requires the root to be a
      // ConstraintLayout.
      return new LayoutCpHouseLoveHeartBinding((ConstraintLayout) rootView, clHeartRoot,
          clRandomBubbleRoot, ivCpAvatar, ivMasterAvatar, llWarmValueRoot, randomBubbleAnchorView,
          tvCpValueTip, tvHeartCpValue, tvIncreaseWarmValue, tvWarmValue);
    }
    // getResourceName gives the readable name of the failed id in place of its raw integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
