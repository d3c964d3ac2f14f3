/*
 * Binds a match-game seat tree to typed fields: five LittleRoleView children, one BigRoleView, a
 * plain placeholder View and the RelativeLayout root. Inflating goes through item_match_game_seat
 * and then bind, which resolves the seven children one by one. bind builds the instance only when
 * all seven are present and otherwise throws with the first missing ID. The fields are final and
 * set once in the private constructor.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import call.matchgame.widget.BigRoleView;
import call.matchgame.widget.LittleRoleView;

import cn.velmeria.pengpeng.R;

public final class ItemMatchGameSeatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LittleRoleView likeMe1;

  @NonNull
  public final LittleRoleView likeMe2;

  @NonNull
  public final LittleRoleView likeMe3;

  @NonNull
  public final LittleRoleView likeMe4;

  @NonNull
  public final LittleRoleView likeMe5;

  @NonNull
  public final BigRoleView role;

  /**
   * Typed as a plain View, so any view class under role_place satisfies the lookup.
   */
  @NonNull
  public final View rolePlace;

  private ItemMatchGameSeatBinding(@NonNull RelativeLayout rootView,
      @NonNull LittleRoleView likeMe1, @NonNull LittleRoleView likeMe2,
      @NonNull LittleRoleView likeMe3, @NonNull LittleRoleView likeMe4,
      @NonNull LittleRoleView likeMe5, @NonNull BigRoleView role, @NonNull View rolePlace) {
    this.rootView = rootView;
    this.likeMe1 = likeMe1;
    this.likeMe2 = likeMe2;
    this.likeMe3 = likeMe3;
    this.likeMe4 = likeMe4;
    this.likeMe5 = likeMe5;
    this.role = role;
    this.rolePlace = rolePlace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchGameSeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchGameSeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root is the inflated layout itself, since the inflater is told not to attach. The optional
    // addView below is what places it in the parent, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_match_game_seat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchGameSeatBinding bind(@NonNull View rootView) {
    int id;
    // Checks run like_me_1 through like_me_5, then role, then role_place. For example, if only
    // like_me_3 is absent, the first two succeed and the break leaves id at like_me_3, which the
    // message then names.
    missingId: {
      id = R.id.like_me_1;
      LittleRoleView likeMe1 = rootView.findViewById(id);
      if (likeMe1 == null) {
        break missingId;
      }

      id = R.id.like_me_2;
      LittleRoleView likeMe2 = rootView.findViewById(id);
      if (likeMe2 == null) {
        break missingId;
      }

      id = R.id.like_me_3;
      LittleRoleView likeMe3 = rootView.findViewById(id);
      if (likeMe3 == null) {
        break missingId;
      }

      id = R.id.like_me_4;
      LittleRoleView likeMe4 = rootView.findViewById(id);
      if (likeMe4 == null) {
        break missingId;
      }

      id = R.id.like_me_5;
      LittleRoleView likeMe5 = rootView.findViewById(id);
      if (likeMe5 == null) {
        break missingId;
      }

      id = R.id.role;
      BigRoleView role = rootView.findViewById(id);
      if (role == null) {
        break missingId;
      }

      id = R.id.role_place;
      View rolePlace = rootView.findViewById(id);
      if (rolePlace == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the tree's top view is a RelativeLayout.
      return new ItemMatchGameSeatBinding((RelativeLayout) rootView, likeMe1, likeMe2, likeMe3,
          likeMe4, likeMe5, role, rolePlace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
