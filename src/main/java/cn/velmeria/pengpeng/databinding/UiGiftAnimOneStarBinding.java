/*
 * Binds the four views of the ui_gift_anim_one_star layout to typed fields of a binding whose root
 * is the layout's RelativeLayout. inflate creates the layout detached, adds it to parent on
 * request, and passes the root to bind. bind looks up each view by id and throws, naming the first
 * one it can't find.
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

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class UiGiftAnimOneStarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclingImageView giftAnimFlower;

  @NonNull
  public final ImageView giftAnimStar1;

  @NonNull
  public final ImageView giftAnimStar2;

  @NonNull
  public final ImageView giftAnimStar3;

  private UiGiftAnimOneStarBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclingImageView giftAnimFlower, @NonNull ImageView giftAnimStar1,
      @NonNull ImageView giftAnimStar2, @NonNull ImageView giftAnimStar3) {
    this.rootView = rootView;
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
  public static UiGiftAnimOneStarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiGiftAnimOneStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only supplies layout params and
    // the attach happens once below. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.ui_gift_anim_one_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiGiftAnimOneStarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookups run in field order. For example, with gift_anim_star_2 absent, id is
    // R.id.gift_anim_star_2 at the break, and gift_anim_star_3 is not checked.
    missingId: {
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

      // rootView is cast only on success, so bind needs a RelativeLayout root or it throws
      // ClassCastException.
      return new UiGiftAnimOneStarBinding((RelativeLayout) rootView, giftAnimFlower, giftAnimStar1,
          giftAnimStar2, giftAnimStar3);
    }
    // Turns the int id back into its resource name so the exception says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
