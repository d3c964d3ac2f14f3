/*
 * Binds the item_comment_power_user layout, whose root is a LinearLayout holding an avatar view,
 * an inner LinearLayout and three TextViews. Callers either inflate a fresh tree or hand an
 * existing one to bind; both paths end in bind, which finds each child once and stores it in a
 * final field. A missing child stops binding with a NullPointerException naming that child's id. A
 * layout edit that drops or renames an id therefore fails at bind time rather than on first use.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemCommentPowerUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleWebImageProxyView iconAvatar;

  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final TextView myGenderAndAge;

  @NonNull
  public final TextView myTorvedorLocation;

  @NonNull
  public final TextView textNickname;

  private ItemCommentPowerUserBinding(@NonNull LinearLayout rootView,
      @NonNull CircleWebImageProxyView iconAvatar, @NonNull LinearLayout layoutItem,
      @NonNull TextView myGenderAndAge, @NonNull TextView myTorvedorLocation,
      @NonNull TextView textNickname) {
    this.rootView = rootView;
    this.iconAvatar = iconAvatar;
    this.layoutItem = layoutItem;
    this.myGenderAndAge = myGenderAndAge;
    this.myTorvedorLocation = myTorvedorLocation;
    this.textNickname = textNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentPowerUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentPowerUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the root's layout params sized for
    // parent while letting the caller decide on attachment.
    View root = inflater.inflate(R.layout.item_comment_power_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentPowerUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so at the break id holds exactly the view that
      // was not found.
      id = R.id.icon_avatar;
      CircleWebImageProxyView iconAvatar = rootView.findViewById(id);
      if (iconAvatar == null) {
        break missingId;
      }

      id = R.id.layout_item;
      LinearLayout layoutItem = rootView.findViewById(id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.my_gender_and_age;
      TextView myGenderAndAge = rootView.findViewById(id);
      if (myGenderAndAge == null) {
        break missingId;
      }

      id = R.id.my_torvedor_location;
      TextView myTorvedorLocation = rootView.findViewById(id);
      if (myTorvedorLocation == null) {
        break missingId;
      }

      id = R.id.text_nickname;
      TextView textNickname = rootView.findViewById(id);
      if (textNickname == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException when bind is given a root of another
      // type, even if all five children were found.
      return new ItemCommentPowerUserBinding((LinearLayout) rootView, iconAvatar, layoutItem,
          myGenderAndAge, myTorvedorLocation, textNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
