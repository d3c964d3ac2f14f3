/*
 * Gives typed access to the seven required child views of the item_gift_week_rank layout, whose
 * root is a LinearLayout. inflate builds the tree from that layout and returns what bind produces.
 * bind walks the IDs in declaration order, stops at the first one that findViewById cannot
 * resolve, and turns that ID's resource name into the exception message. Because the constructor
 * is private, a binding exists only once all seven views were found.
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

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemGiftWeekRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleWebImageProxyView giftUserAvatarIcon;

  @NonNull
  public final ImageView giftUserBgIcon;

  @NonNull
  public final View giftWeekRankEmptyView;

  @NonNull
  public final TextView giftWeekrankGenderAndAge;

  @NonNull
  public final TextView giftWeekrankName;

  @NonNull
  public final RecyclingImageView giftWeekrankPicture;

  @NonNull
  public final TextView giftWeekrankTime;

  private ItemGiftWeekRankBinding(@NonNull LinearLayout rootView,
      @NonNull CircleWebImageProxyView giftUserAvatarIcon, @NonNull ImageView giftUserBgIcon,
      @NonNull View giftWeekRankEmptyView, @NonNull TextView giftWeekrankGenderAndAge,
      @NonNull TextView giftWeekrankName, @NonNull RecyclingImageView giftWeekrankPicture,
      @NonNull TextView giftWeekrankTime) {
    this.rootView = rootView;
    this.giftUserAvatarIcon = giftUserAvatarIcon;
    this.giftUserBgIcon = giftUserBgIcon;
    this.giftWeekRankEmptyView = giftWeekRankEmptyView;
    this.giftWeekrankGenderAndAge = giftWeekrankGenderAndAge;
    this.giftWeekrankName = giftWeekrankName;
    this.giftWeekrankPicture = giftWeekrankPicture;
    this.giftWeekrankTime = giftWeekrankTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftWeekRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftWeekRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Even without attaching, the parent is handed to the inflater so the root gets layout params
    // for that parent type; attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_gift_week_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftWeekRankBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is reported below.
    int id;
    missingId: {
      id = R.id.gift_user_avatar_icon;
      // findViewById searches the root and its descendants, and its result is cast to the declared
      // type. A view with this ID but another class therefore raises ClassCastException here
      // instead of being reported as missing.
      CircleWebImageProxyView giftUserAvatarIcon = rootView.findViewById(id);
      if (giftUserAvatarIcon == null) {
        break missingId;
      }

      id = R.id.gift_user_bg_icon;
      ImageView giftUserBgIcon = rootView.findViewById(id);
      if (giftUserBgIcon == null) {
        break missingId;
      }

      id = R.id.gift_week_rank_empty_view;
      // Declared as a plain View, so whatever class carries gift_week_rank_empty_view in the
      // layout is accepted.
      View giftWeekRankEmptyView = rootView.findViewById(id);
      if (giftWeekRankEmptyView == null) {
        break missingId;
      }

      id = R.id.gift_weekrank_gender_and_age;
      TextView giftWeekrankGenderAndAge = rootView.findViewById(id);
      if (giftWeekrankGenderAndAge == null) {
        break missingId;
      }

      id = R.id.gift_weekrank_name;
      TextView giftWeekrankName = rootView.findViewById(id);
      if (giftWeekrankName == null) {
        break missingId;
      }

      id = R.id.gift_weekrank_picture;
      RecyclingImageView giftWeekrankPicture = rootView.findViewById(id);
      if (giftWeekrankPicture == null) {
        break missingId;
      }

      id = R.id.gift_weekrank_time;
      TextView giftWeekrankTime = rootView.findViewById(id);
      if (giftWeekrankTime == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout without a check, so another root type fails here
      // after every child lookup has succeeded.
      return new ItemGiftWeekRankBinding((LinearLayout) rootView, giftUserAvatarIcon, giftUserBgIcon,
          giftWeekRankEmptyView, giftWeekrankGenderAndAge, giftWeekrankName, giftWeekrankPicture,
          giftWeekrankTime);
    }
    // Example: when the six earlier lookups succeed and gift_weekrank_time is absent, id still
    // holds R.id.gift_weekrank_time, so getResourceName yields that entry's full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
