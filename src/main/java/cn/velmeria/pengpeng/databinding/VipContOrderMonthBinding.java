/*
 * Binds layout vip_cont_order_month, whose RelativeLayout root holds five required children: a
 * container, three text views and an image. Both inflate overloads end in bind. bind checks the
 * ids in field order and builds the binding only when all five are found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class VipContOrderMonthBinding implements ViewBinding {
  /**
   * The view bind received, cast to RelativeLayout; getRoot hands back this same instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout vipContOrderMonthContainer;

  @NonNull
  public final TextView vipContOrderMonthDesc;

  @NonNull
  public final TextView vipContOrderMonthPrice;

  @NonNull
  public final TextView vipContOrderMonthTitle;

  @NonNull
  public final ImageView vipRecommend;

  /**
   * Private, so instances come only from bind, with arguments that have already been checked for
   * null.
   */
  private VipContOrderMonthBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout vipContOrderMonthContainer,
      @NonNull TextView vipContOrderMonthDesc, @NonNull TextView vipContOrderMonthPrice,
      @NonNull TextView vipContOrderMonthTitle, @NonNull ImageView vipRecommend) {
    this.rootView = rootView;
    this.vipContOrderMonthContainer = vipContOrderMonthContainer;
    this.vipContOrderMonthDesc = vipContOrderMonthDesc;
    this.vipContOrderMonthPrice = vipContOrderMonthPrice;
    this.vipContOrderMonthTitle = vipContOrderMonthTitle;
    this.vipRecommend = vipRecommend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipContOrderMonthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent-built layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipContOrderMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params that match its type, and attaching waits for the
    // flag. The returned binding therefore always wraps the inflated root. A true flag with a null
    // parent would call addView on null.
    View root = inflater.inflate(R.layout.vip_cont_order_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipContOrderMonthBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of the checks decides what gets reported. If the container is found but
      // vip_cont_order_month_desc is missing, the break leaves id at that id, and price, title and
      // vip_recommend are never checked.
      id = R.id.vip_cont_order_month_container;
      LinearLayout vipContOrderMonthContainer = rootView.findViewById(id);
      if (vipContOrderMonthContainer == null) {
        break missingId;
      }

      id = R.id.vip_cont_order_month_desc;
      TextView vipContOrderMonthDesc = rootView.findViewById(id);
      if (vipContOrderMonthDesc == null) {
        break missingId;
      }

      id = R.id.vip_cont_order_month_price;
      TextView vipContOrderMonthPrice = rootView.findViewById(id);
      if (vipContOrderMonthPrice == null) {
        break missingId;
      }

      id = R.id.vip_cont_order_month_title;
      TextView vipContOrderMonthTitle = rootView.findViewById(id);
      if (vipContOrderMonthTitle == null) {
        break missingId;
      }

      id = R.id.vip_recommend;
      // The assignment casts to ImageView, so a view with this id of another type throws
      // ClassCastException instead of breaking out.
      ImageView vipRecommend = rootView.findViewById(id);
      if (vipRecommend == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root cast fails with ClassCastException
      // if bind was given a view that is not a RelativeLayout.
      return new VipContOrderMonthBinding((RelativeLayout) rootView, vipContOrderMonthContainer,
          vipContOrderMonthDesc, vipContOrderMonthPrice, vipContOrderMonthTitle, vipRecommend);
    }
    // Resolves the stored id to its full resource name, so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
