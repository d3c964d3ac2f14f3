/*
 * Binds the views of the ui_gift_anim_many_star layout, whose root must be a RelativeLayout, to
 * typed fields. Both inflate overloads create the layout without attaching it, optionally add it
 * to parent, and hand the root to bind. bind looks up five views by id and throws if any is
 * absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import chatroom.core.widget.GiftAnimGenderLayout;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class UiGiftAnimManyStarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GiftAnimGenderLayout giftAnimByGender;

  @NonNull
  public final RecyclingImageView giftAnimFlower;

  @NonNull
  public final ImageView giftAnimStar1;

  @NonNull
  public final ImageView giftAnimStar2;

  @NonNull
  public final ImageView giftAnimStar3;

  private UiGiftAnimManyStarBinding(@NonNull RelativeLayout rootView,
      @NonNull GiftAnimGenderLayout giftAnimByGender, @NonNull RecyclingImageView giftAnimFlower,
      @NonNull ImageView giftAnimStar1, @NonNull ImageView giftAnimStar2,
      @NonNull ImageView giftAnimStar3) {
    this.rootView = rootView;
    this.giftAnimByGender = giftAnimByGender;
    this.giftAnimFlower = giftAnimFlower;
    this.giftAnimStar1 = giftAnimStar1;
    this.giftAnimStar2 = giftAnimStar2;
    this.giftAnimStar3 = giftAnimStar3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiGiftAnimManyStarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes from the XML have no parent to produce
    // layout params, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiGiftAnimManyStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent, if given, only supplies layout params and
    // attaching is left to addView below. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.ui_gift_anim_many_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiGiftAnimManyStarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // For example, if gift_anim_by_gender and gift_anim_flower are found but gift_anim_star_1 is
    // not, the break leaves id at R.id.gift_anim_star_1 and stars 2 and 3 are never looked up.
    missingId: {
      id = R.id.gift_anim_by_gender;
      GiftAnimGenderLayout giftAnimByGender = rootView.findViewById(id);
      if (giftAnimByGender == null) {
        break missingId;
      }

      id = R.id.gift_anim_flower;
      RecyclingImageView giftAnimFlower = rootView.findViewById(id);
      if (giftAnimFlower == null) {
        break missingId;
      }

      id = R.id.gift_anim_star_1;
      ImageView giftAnimStar1 = rootView.findViewById(id);
      if (giftAnimStar1 == null) {
        break missingId;
      }

      id = R.id.gift_anim_star_2;
      ImageView giftAnimStar2 = rootView.findViewById(id);
      if (giftAnimStar2 == null) {
        break missingId;
      }

      id = R.id.gift_anim_star_3;
      ImageView giftAnimStar3 = rootView.findViewById(id);
      if (giftAnimStar3 == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root that is not a RelativeLayout fails with
      // ClassCastException only when every child was found.
      return new UiGiftAnimManyStarBinding((RelativeLayout) rootView, giftAnimByGender,
          giftAnimFlower, giftAnimStar1, giftAnimStar2, giftAnimStar3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
