/*
 * Binds the user card info layout, a ConstraintLayout containing a couple profile view and a heart
 * fly view. Both inflate overloads pass the inflated root to bind. bind requires both children by
 * id and builds the binding only when each one is found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import couple.widget.CoupleProfileView;

import profile.widget.HeartFlyView;

public final class LayoutUserCardInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoupleProfileView cpAvatarView;

  @NonNull
  public final HeartFlyView cpHeartFlyView;

  private LayoutUserCardInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoupleProfileView cpAvatarView, @NonNull HeartFlyView cpHeartFlyView) {
    this.rootView = rootView;
    this.cpAvatarView = cpAvatarView;
    this.cpHeartFlyView = cpHeartFlyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back detached so this method controls attaching. A true attachToParent
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_user_card_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserCardInfoBinding bind(@NonNull View rootView) {
    int id;
    // cpAvatarView is checked first; when it is missing, cpHeartFlyView is not looked up and id
    // names cpAvatarView.
    missingId: {
      id = R.id.cpAvatarView;
      CoupleProfileView cpAvatarView = rootView.findViewById(id);
      if (cpAvatarView == null) {
        break missingId;
      }

      id = R.id.cpHeartFlyView;
      HeartFlyView cpHeartFlyView = rootView.findViewById(id);
      if (cpHeartFlyView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new LayoutUserCardInfoBinding((ConstraintLayout) rootView, cpAvatarView,
          cpHeartFlyView);
    }
    // The id left by the break is turned into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
