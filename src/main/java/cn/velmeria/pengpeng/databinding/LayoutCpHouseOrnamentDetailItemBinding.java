/*
 * Collects the fourteen child views of an ornament detail item layout into typed fields. Unlike
 * the other layouts bound here, this root is a LinearLayout, and getRoot returns that type. The
 * inflate overloads inflate the layout and call bind, and bind can also wrap a root that is
 * already inflated. bind resolves each id in declaration order, stops at the first missing view,
 * and throws a NullPointerException with that view's resource name, so an instance exists only
 * when all fourteen views were found. Callers then read or change the views through the public
 * final fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * Holds no state beyond the view references fixed at construction.
 */
public final class LayoutCpHouseOrnamentDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found as a plain View, so its exact class in the layout does not matter to bind.
   */
  @NonNull
  public final View bgView;

  /**
   * A ConstraintLayout nested inside the LinearLayout root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout clContentRoot;

  /**
   * Typed as View like bgView, which leaves the layout free to use any view class for this id.
   */
  @NonNull
  public final View clickView;

  @NonNull
  public final AppCompatImageView grayMaskView;

  @NonNull
  public final AppCompatImageView ivDynamicTag;

  /**
   * Typed WebImageProxyView, so the layout element with this id must be that class or a subclass,
   * or the assignment in bind fails.
   */
  @NonNull
  public final WebImageProxyView ivOrnamentIcon;

  @NonNull
  public final AppCompatTextView tvActionBtn;

  @NonNull
  public final AppCompatTextView tvActivityUnlock;

  @NonNull
  public final AppCompatTextView tvCostCoins;

  @NonNull
  public final AppCompatTextView tvCpValue;

  @NonNull
  public final AppCompatTextView tvGiftBagUnlock;

  @NonNull
  public final AppCompatTextView tvLimitTime;

  @NonNull
  public final AppCompatTextView tvOrnamentName;

  @NonNull
  public final AppCompatTextView tvWarmValue;

  /**
   * Only bind creates instances, and only after every one of the fourteen references has been
   * checked for null.
   */
  private LayoutCpHouseOrnamentDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bgView, @NonNull ConstraintLayout clContentRoot, @NonNull View clickView,
      @NonNull AppCompatImageView grayMaskView, @NonNull AppCompatImageView ivDynamicTag,
      @NonNull WebImageProxyView ivOrnamentIcon, @NonNull AppCompatTextView tvActionBtn,
      @NonNull AppCompatTextView tvActivityUnlock, @NonNull AppCompatTextView tvCostCoins,
      @NonNull AppCompatTextView tvCpValue, @NonNull AppCompatTextView tvGiftBagUnlock,
      @NonNull AppCompatTextView tvLimitTime, @NonNull AppCompatTextView tvOrnamentName,
      @NonNull AppCompatTextView tvWarmValue) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.clContentRoot = clContentRoot;
    this.clickView = clickView;
    this.grayMaskView = grayMaskView;
    this.ivDynamicTag = ivDynamicTag;
    this.ivOrnamentIcon = ivOrnamentIcon;
    this.tvActionBtn = tvActionBtn;
    this.tvActivityUnlock = tvActivityUnlock;
    this.tvCostCoins = tvCostCoins;
    this.tvCpValue = tvCpValue;
    this.tvGiftBagUnlock = tvGiftBagUnlock;
    this.tvLimitTime = tvLimitTime;
    this.tvOrnamentName = tvOrnamentName;
    this.tvWarmValue = tvWarmValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCpHouseOrnamentDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCpHouseOrnamentDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing the parent to the inflater with attach set to false yields parent-suited layout
    // parameters without attaching; the explicit addView then attaches, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_cp_house_ornament_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCpHouseOrnamentDetailItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress and is read after the block to name the missing view.
    int id;
    // Each of the fourteen checks exits on null, so only the first missing id in this order
    // reaches the exception.
    missingId: {
      id = R.id.bgView;
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.clContentRoot;
      ConstraintLayout clContentRoot = rootView.findViewById(id);
      if (clContentRoot == null) {
        break missingId;
      }

      id = R.id.clickView;
      View clickView = rootView.findViewById(id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.grayMaskView;
      AppCompatImageView grayMaskView = rootView.findViewById(id);
      if (grayMaskView == null) {
        break missingId;
      }

      id = R.id.ivDynamicTag;
      AppCompatImageView ivDynamicTag = rootView.findViewById(id);
      if (ivDynamicTag == null) {
        break missingId;
      }

      id = R.id.ivOrnamentIcon;
      WebImageProxyView ivOrnamentIcon = rootView.findViewById(id);
      if (ivOrnamentIcon == null) {
        break missingId;
      }

      id = R.id.tvActionBtn;
      AppCompatTextView tvActionBtn = rootView.findViewById(id);
      if (tvActionBtn == null) {
        break missingId;
      }

      id = R.id.tvActivityUnlock;
      AppCompatTextView tvActivityUnlock = rootView.findViewById(id);
      if (tvActivityUnlock == null) {
        break missingId;
      }

      id = R.id.tvCostCoins;
      AppCompatTextView tvCostCoins = rootView.findViewById(id);
      if (tvCostCoins == null) {
        break missingId;
      }

      id = R.id.tvCpValue;
      AppCompatTextView tvCpValue = rootView.findViewById(id);
      if (tvCpValue == null) {
        break missingId;
      }

      id = R.id.tvGiftBagUnlock;
      AppCompatTextView tvGiftBagUnlock = rootView.findViewById(id);
      if (tvGiftBagUnlock == null) {
        break missingId;
      }

      id = R.id.tvLimitTime;
      AppCompatTextView tvLimitTime = rootView.findViewById(id);
      if (tvLimitTime == null) {
        break missingId;
      }

      id = R.id.tvOrnamentName;
      AppCompatTextView tvOrnamentName = rootView.findViewById(id);
      if (tvOrnamentName == null) {
        break missingId;
      }

      id = R.id.tvWarmValue;
      AppCompatTextView tvWarmValue = rootView.findViewById(id);
      if (tvWarmValue == null) {
        break missingId;
      }

      // Runs only after all lookups succeed, and the cast requires the inflated root to be a
      // LinearLayout.
      return new LayoutCpHouseOrnamentDetailItemBinding((LinearLayout) rootView, bgView,
          clContentRoot, clickView, grayMaskView, ivDynamicTag, ivOrnamentIcon, tvActionBtn,
          tvActivityUnlock, tvCostCoins, tvCpValue, tvGiftBagUnlock, tvLimitTime, tvOrnamentName,
          tvWarmValue);
    }
    // getResourceName turns the integer id into a readable name for the failure message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
