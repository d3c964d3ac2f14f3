/*
 * Binds the ui_my_gift layout to six typed child views under a LinearLayout root: three
 * RelativeLayout sections, a GridView, a RedDotView and a TextView. The inflate overloads create
 * the tree from the layout resource and hand it to bind. bind checks the children in a fixed order
 * and throws on the first missing one. The resulting object only holds view references and keeps
 * no other state.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;

public final class UiMyGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout giftGenerateLayout;

  @NonNull
  public final GridView giftGridView;

  @NonNull
  public final RelativeLayout giftNotifyLayout;

  @NonNull
  public final RedDotView giftNotifyRedDot;

  @NonNull
  public final TextView giftNotifyText;

  @NonNull
  public final RelativeLayout giftRankLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private UiMyGiftBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout giftGenerateLayout, @NonNull GridView giftGridView,
      @NonNull RelativeLayout giftNotifyLayout, @NonNull RedDotView giftNotifyRedDot,
      @NonNull TextView giftNotifyText, @NonNull RelativeLayout giftRankLayout) {
    this.rootView = rootView;
    this.giftGenerateLayout = giftGenerateLayout;
    this.giftGridView = giftGridView;
    this.giftNotifyLayout = giftNotifyLayout;
    this.giftNotifyRedDot = giftNotifyRedDot;
    this.giftNotifyText = giftNotifyText;
    this.giftRankLayout = giftRankLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMyGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMyGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own. When attachToParent is true, the root is added to the
    // parent here, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.ui_my_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMyGiftBinding bind(@NonNull View rootView) {
    int id;
    // If both gift_grid_view and gift_rank_layout are absent, only gift_grid_view is reported,
    // because the lookups below stop at the first miss.
    missingId: {
      RelativeLayout giftGenerateLayout = rootView.findViewById(R.id.gift_generate_layout);
      if (giftGenerateLayout == null) {
        id = R.id.gift_generate_layout;
        break missingId;
      }
      GridView giftGridView = rootView.findViewById(R.id.gift_grid_view);
      if (giftGridView == null) {
        id = R.id.gift_grid_view;
        break missingId;
      }
      RelativeLayout giftNotifyLayout = rootView.findViewById(R.id.gift_notify_layout);
      if (giftNotifyLayout == null) {
        id = R.id.gift_notify_layout;
        break missingId;
      }
      RedDotView giftNotifyRedDot = rootView.findViewById(R.id.gift_notify_red_dot);
      if (giftNotifyRedDot == null) {
        id = R.id.gift_notify_red_dot;
        break missingId;
      }
      TextView giftNotifyText = rootView.findViewById(R.id.gift_notify_text);
      if (giftNotifyText == null) {
        id = R.id.gift_notify_text;
        break missingId;
      }
      RelativeLayout giftRankLayout = rootView.findViewById(R.id.gift_rank_layout);
      if (giftRankLayout == null) {
        id = R.id.gift_rank_layout;
        break missingId;
      }
      // The root is cast to LinearLayout without a check, so a root of another type fails with a
      // ClassCastException, but only after all six lookups pass.
      return new UiMyGiftBinding((LinearLayout) rootView, giftGenerateLayout, giftGridView,
          giftNotifyLayout, giftNotifyRedDot, giftNotifyText, giftRankLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
