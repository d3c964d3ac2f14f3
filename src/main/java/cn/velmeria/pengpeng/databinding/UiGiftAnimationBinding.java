/*
 * Binds eight views of the ui_gift_animation layout, under a RelativeLayout root, to typed fields,
 * three of them of the types ScaleAnimView, ShakeAnimView and StarAnimView. Callers get a binding
 * from inflate, which creates the layout unattached, optionally adds it to parent and then calls
 * bind. They can also call bind directly on a view inflated elsewhere. bind checks each id in a
 * fixed order and builds the binding only once all are found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import gift.widget.ScaleAnimView;
import gift.widget.ShakeAnimView;
import gift.widget.StarAnimView;

public final class UiGiftAnimationBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns it already typed as
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView giftAnimFlowerLanguage;

  @NonNull
  public final TextView giftAnimInfo;

  @NonNull
  public final TextView giftAnimNext;

  @NonNull
  public final RecyclingImageView giftAnimPetIcon;

  @NonNull
  public final ScaleAnimView giftAnimScaleView;

  @NonNull
  public final ShakeAnimView giftAnimShakeView;

  @NonNull
  public final TextView giftAnimSkip;

  @NonNull
  public final StarAnimView giftAnimStarView;

  /**
   * Private, so the only way to build a binding is through bind, which guarantees every argument
   * is non-null.
   */
  private UiGiftAnimationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView giftAnimFlowerLanguage, @NonNull TextView giftAnimInfo,
      @NonNull TextView giftAnimNext, @NonNull RecyclingImageView giftAnimPetIcon,
      @NonNull ScaleAnimView giftAnimScaleView, @NonNull ShakeAnimView giftAnimShakeView,
      @NonNull TextView giftAnimSkip, @NonNull StarAnimView giftAnimStarView) {
    this.rootView = rootView;
    this.giftAnimFlowerLanguage = giftAnimFlowerLanguage;
    this.giftAnimInfo = giftAnimInfo;
    this.giftAnimNext = giftAnimNext;
    this.giftAnimPetIcon = giftAnimPetIcon;
    this.giftAnimScaleView = giftAnimScaleView;
    this.giftAnimShakeView = giftAnimShakeView;
    this.giftAnimSkip = giftAnimSkip;
    this.giftAnimStarView = giftAnimStarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiGiftAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root's XML layout params are not resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiGiftAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is left to addView so it happens only when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.ui_gift_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiGiftAnimationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // On the first null lookup the block is left with id still set to that view's id. For example,
    // a layout lacking gift_anim_skip stops at R.id.gift_anim_skip even if gift_anim_star_view
    // exists.
    missingId: {
      id = R.id.gift_anim_flower_language;
      TextView giftAnimFlowerLanguage = rootView.findViewById(id);
      if (giftAnimFlowerLanguage == null) {
        break missingId;
      }

      id = R.id.gift_anim_info;
      TextView giftAnimInfo = rootView.findViewById(id);
      if (giftAnimInfo == null) {
        break missingId;
      }

      id = R.id.gift_anim_next;
      TextView giftAnimNext = rootView.findViewById(id);
      if (giftAnimNext == null) {
        break missingId;
      }

      id = R.id.gift_anim_pet_icon;
      RecyclingImageView giftAnimPetIcon = rootView.findViewById(id);
      if (giftAnimPetIcon == null) {
        break missingId;
      }

      id = R.id.gift_anim_scale_view;
      ScaleAnimView giftAnimScaleView = rootView.findViewById(id);
      if (giftAnimScaleView == null) {
        break missingId;
      }

      id = R.id.gift_anim_shake_view;
      ShakeAnimView giftAnimShakeView = rootView.findViewById(id);
      if (giftAnimShakeView == null) {
        break missingId;
      }

      id = R.id.gift_anim_skip;
      TextView giftAnimSkip = rootView.findViewById(id);
      if (giftAnimSkip == null) {
        break missingId;
      }

      id = R.id.gift_anim_star_view;
      StarAnimView giftAnimStarView = rootView.findViewById(id);
      if (giftAnimStarView == null) {
        break missingId;
      }

      // The root cast runs last, so a missing view is reported before a wrong root type would
      // raise ClassCastException.
      return new UiGiftAnimationBinding((RelativeLayout) rootView, giftAnimFlowerLanguage,
          giftAnimInfo, giftAnimNext, giftAnimPetIcon, giftAnimScaleView, giftAnimShakeView,
          giftAnimSkip, giftAnimStarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
