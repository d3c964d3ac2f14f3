/*
 * Binds the item_werewolf_role_card layout: a LinearLayout root holding two text views and an
 * image view. Both inflate overloads funnel into bind, which looks up the three children by id and
 * only then calls the private constructor, so every public field is non-null in a returned
 * binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemWerewolfRoleCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnContest;

  @NonNull
  public final ImageView ivRoleImage;

  @NonNull
  public final TextView tvCoin;

  /**
   * Only reached from bind, after all three lookups succeed.
   */
  private ItemWerewolfRoleCardBinding(@NonNull LinearLayout rootView, @NonNull TextView btnContest,
      @NonNull ImageView ivRoleImage, @NonNull TextView tvCoin) {
    this.rootView = rootView;
    this.btnContest = btnContest;
    this.ivRoleImage = ivRoleImage;
    this.tvCoin = tvCoin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWerewolfRoleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWerewolfRoleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_werewolf_role_card, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWerewolfRoleCardBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // If tv_coin alone is missing, btn_contest and iv_role_image resolve first and id is left as
    // R.id.tv_coin when the block is exited.
    missingId: {
      id = R.id.btn_contest;
      TextView btnContest = rootView.findViewById(id);
      if (btnContest == null) {
        break missingId;
      }

      id = R.id.iv_role_image;
      ImageView ivRoleImage = rootView.findViewById(id);
      if (ivRoleImage == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      TextView tvCoin = rootView.findViewById(id);
      if (tvCoin == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemWerewolfRoleCardBinding((LinearLayout) rootView, btnContest, ivRoleImage,
          tvCoin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
