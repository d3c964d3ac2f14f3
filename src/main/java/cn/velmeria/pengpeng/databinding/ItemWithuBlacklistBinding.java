/*
 * Binds the item_withu_blacklist layout: a RelativeLayout root holding an ImageView, a circular
 * avatar view, a LinearLayout and two text views. Instances are made only by bind, which both
 * inflate overloads call after inflating the layout. bind looks up the five children in a fixed
 * order and stops at the first one not found, so each public field of a returned binding refers to
 * a real view.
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
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemWithuBlacklistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView accompanyOnline;

  @NonNull
  public final CircleWebImageProxyView iconAvatar;

  @NonNull
  public final TextView myGenderAndAge;

  @NonNull
  public final LinearLayout nickLayout;

  @NonNull
  public final TextView nickName;

  /**
   * Private, so a binding cannot be built from views that bind has not checked.
   */
  private ItemWithuBlacklistBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView accompanyOnline, @NonNull CircleWebImageProxyView iconAvatar,
      @NonNull TextView myGenderAndAge, @NonNull LinearLayout nickLayout,
      @NonNull TextView nickName) {
    this.rootView = rootView;
    this.accompanyOnline = accompanyOnline;
    this.iconAvatar = iconAvatar;
    this.myGenderAndAge = myGenderAndAge;
    this.nickLayout = nickLayout;
    this.nickName = nickName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWithuBlacklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWithuBlacklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root itself, which bind requires; any
    // attaching happens on the next lines.
    View root = inflater.inflate(R.layout.item_withu_blacklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWithuBlacklistBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.accompany_online;
      ImageView accompanyOnline = rootView.findViewById(id);
      if (accompanyOnline == null) {
        break missingId;
      }

      id = R.id.icon_avatar;
      CircleWebImageProxyView iconAvatar = rootView.findViewById(id);
      if (iconAvatar == null) {
        break missingId;
      }

      id = R.id.my_gender_and_age;
      TextView myGenderAndAge = rootView.findViewById(id);
      if (myGenderAndAge == null) {
        break missingId;
      }

      // This id is nickLayout in camel case while the others use underscores; the id in the layout
      // must match it exactly or bind throws.
      id = R.id.nickLayout;
      LinearLayout nickLayout = rootView.findViewById(id);
      if (nickLayout == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = rootView.findViewById(id);
      if (nickName == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new ItemWithuBlacklistBinding((RelativeLayout) rootView, accompanyOnline, iconAvatar,
          myGenderAndAge, nickLayout, nickName);
    }
    // id still holds the value assigned just before the failed lookup, for example
    // R.id.icon_avatar if only the avatar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
