/*
 * Binds the ui_gift_anim_shake layout, a RelativeLayout root with one required RecyclingImageView,
 * to a typed binding. inflate creates the layout detached, adds it to parent when asked, then
 * calls bind, which looks up gift_anim_flower and throws if it is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class UiGiftAnimShakeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclingImageView giftAnimFlower;

  private UiGiftAnimShakeBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclingImageView giftAnimFlower) {
    this.rootView = rootView;
    this.giftAnimFlower = giftAnimFlower;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiGiftAnimShakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiGiftAnimShakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the view is added at most once, by the addView below; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_gift_anim_shake, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiGiftAnimShakeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.gift_anim_flower;
      RecyclingImageView giftAnimFlower = rootView.findViewById(id);
      if (giftAnimFlower == null) {
        break missingId;
      }

      // The RelativeLayout cast means bind throws ClassCastException for any other root type,
      // after the lookup has succeeded.
      return new UiGiftAnimShakeBinding((RelativeLayout) rootView, giftAnimFlower);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
