/*
 * Gives typed access to the item_profile_praise layout: a LinearLayout root with an avatar, a
 * date, a gender image, a RelativeLayout info block and a name text. inflate builds the tree and
 * hands it to bind. bind looks up five children by id in a fixed order and stops at the first one
 * missing with a NullPointerException naming it. On success all fields are non-null and final, so
 * one instance keeps pointing at the same views for its whole life.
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

public final class ItemProfilePraiseBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CircleWebImageProxyView profilePraiseAvatar;

  public final TextView profilePraiseDate;

  public final ImageView profilePraiseGender;

  /**
   * A child container found by id, distinct from the root. Views inside it are still reachable
   * through the root's lookups.
   */
  public final RelativeLayout profilePraiseUserInfoLayout;

  public final TextView profilePraiseUserName;

  private ItemProfilePraiseBinding(LinearLayout rootView,
      CircleWebImageProxyView profilePraiseAvatar, TextView profilePraiseDate,
      ImageView profilePraiseGender, RelativeLayout profilePraiseUserInfoLayout,
      TextView profilePraiseUserName) {
    this.rootView = rootView;
    this.profilePraiseAvatar = profilePraiseAvatar;
    this.profilePraiseDate = profilePraiseDate;
    this.profilePraiseGender = profilePraiseGender;
    this.profilePraiseUserInfoLayout = profilePraiseUserInfoLayout;
    this.profilePraiseUserName = profilePraiseUserName;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated with no parent and returned unattached, so the layout_ attributes on its
   * root element are not applied.
   */
  public static @NonNull ItemProfilePraiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ItemProfilePraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only. The manual addView below means attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_profile_praise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ItemProfilePraiseBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // The lookup order is avatar, date, gender, info layout, then name. For example, with gender
      // and name both missing, the message names profile_praise_gender.
      id = R.id.profile_praise_avatar;
      CircleWebImageProxyView profilePraiseAvatar = rootView.findViewById(id);
      if (profilePraiseAvatar == null) {
        break missingId;
      }

      id = R.id.profile_praise_date;
      TextView profilePraiseDate = rootView.findViewById(id);
      if (profilePraiseDate == null) {
        break missingId;
      }

      id = R.id.profile_praise_gender;
      ImageView profilePraiseGender = rootView.findViewById(id);
      if (profilePraiseGender == null) {
        break missingId;
      }

      id = R.id.profile_praise_user_info_layout;
      // findViewById searches the whole subtree, so the name view below is found whether or not it
      // sits inside this container.
      RelativeLayout profilePraiseUserInfoLayout = rootView.findViewById(id);
      if (profilePraiseUserInfoLayout == null) {
        break missingId;
      }

      id = R.id.profile_praise_user_name;
      TextView profilePraiseUserName = rootView.findViewById(id);
      if (profilePraiseUserName == null) {
        break missingId;
      }

      // The cast to LinearLayout runs after all five lookups, so a root of another type throws
      // ClassCastException only once every id has been found.
      return new ItemProfilePraiseBinding((LinearLayout) rootView, profilePraiseAvatar,
          profilePraiseDate, profilePraiseGender, profilePraiseUserInfoLayout, profilePraiseUserName);
    }
    // id holds the id from the lookup that returned null. It is converted to its resource name so
    // the failure is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
