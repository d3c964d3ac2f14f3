/*
 * Holds typed references to the thirteen child views of the view_rank_top layout, so callers can
 * reach them without repeated lookups. inflate adds the layout's views directly to a
 * caller-supplied parent and then runs bind on that parent, so the parent becomes the binding's
 * root. bind looks the views up by ID in a fixed order and stops at the first one it cannot find,
 * reporting that ID's resource name in a NullPointerException. The binding object is built only
 * after all thirteen lookups succeed.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ViewRankTopBinding implements ViewBinding {
  /**
   * This is the view bind was given. After inflate it is the caller's parent rather than a view
   * created from the layout, so getRoot returns that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView genderAndAge;

  @NonNull
  public final WebImageProxyView nobleIcon;

  @NonNull
  public final WebImageProxyView rankTopAvatar;

  @NonNull
  public final ImageView rankTopAvatarPendant;

  @NonNull
  public final ImageView rankTopCharm;

  @NonNull
  public final ImageView rankTopOnline;

  @NonNull
  public final TextView rankTopOrder;

  @NonNull
  public final TextView rankTopUserName;

  @NonNull
  public final LinearLayout rankTopUserNameRoot;

  @NonNull
  public final TextView rankTopValue;

  @NonNull
  public final TextView rankTopValueTitle;

  @NonNull
  public final LinearLayout rankTopValueTitleRoot;

  @NonNull
  public final ImageView rankTopWealth;

  /**
   * Private: only bind creates instances, and only after every lookup returned a non-null view, so
   * no field is ever null.
   */
  private ViewRankTopBinding(@NonNull View rootView, @NonNull TextView genderAndAge,
      @NonNull WebImageProxyView nobleIcon, @NonNull WebImageProxyView rankTopAvatar,
      @NonNull ImageView rankTopAvatarPendant, @NonNull ImageView rankTopCharm,
      @NonNull ImageView rankTopOnline, @NonNull TextView rankTopOrder,
      @NonNull TextView rankTopUserName, @NonNull LinearLayout rankTopUserNameRoot,
      @NonNull TextView rankTopValue, @NonNull TextView rankTopValueTitle,
      @NonNull LinearLayout rankTopValueTitleRoot, @NonNull ImageView rankTopWealth) {
    this.rootView = rootView;
    this.genderAndAge = genderAndAge;
    this.nobleIcon = nobleIcon;
    this.rankTopAvatar = rankTopAvatar;
    this.rankTopAvatarPendant = rankTopAvatarPendant;
    this.rankTopCharm = rankTopCharm;
    this.rankTopOnline = rankTopOnline;
    this.rankTopOrder = rankTopOrder;
    this.rankTopUserName = rankTopUserName;
    this.rankTopUserNameRoot = rankTopUserNameRoot;
    this.rankTopValue = rankTopValue;
    this.rankTopValueTitle = rankTopValueTitle;
    this.rankTopValueTitleRoot = rankTopValueTitleRoot;
    this.rankTopWealth = rankTopWealth;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A parent is required because the two-argument LayoutInflater.inflate attaches the layout's
   * views to it. There is no attachToParent option, so the root is always the given parent.
   */
  @NonNull
  public static ViewRankTopBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check makes a null parent fail here with the message "parent", rather than
    // somewhere inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflater's return value is not used. bind(parent) then searches the parent's whole
    // subtree for each ID.
    inflater.inflate(R.layout.view_rank_top, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewRankTopBinding bind(@NonNull View rootView) {
    // Keeps the ID currently being looked up, so that after a break out of the labeled block the
    // error names the view that was absent.
    int id;
    // Each step looks up one ID and breaks out on null, so reaching the return means every view
    // exists. Example: if rank_top_online is absent, the first five lookups succeed, id is left at
    // R.id.rank_top_online, and the exception names that resource.
    missingId: {
      id = R.id.gender_and_age;
      TextView genderAndAge = rootView.findViewById(id);
      if (genderAndAge == null) {
        break missingId;
      }

      id = R.id.nobleIcon;
      WebImageProxyView nobleIcon = rootView.findViewById(id);
      if (nobleIcon == null) {
        break missingId;
      }

      id = R.id.rank_top_avatar;
      WebImageProxyView rankTopAvatar = rootView.findViewById(id);
      if (rankTopAvatar == null) {
        break missingId;
      }

      id = R.id.rank_top_avatar_pendant;
      ImageView rankTopAvatarPendant = rootView.findViewById(id);
      if (rankTopAvatarPendant == null) {
        break missingId;
      }

      id = R.id.rank_top_charm;
      ImageView rankTopCharm = rootView.findViewById(id);
      if (rankTopCharm == null) {
        break missingId;
      }

      id = R.id.rank_top_online;
      ImageView rankTopOnline = rootView.findViewById(id);
      if (rankTopOnline == null) {
        break missingId;
      }

      id = R.id.rank_top_order;
      TextView rankTopOrder = rootView.findViewById(id);
      if (rankTopOrder == null) {
        break missingId;
      }

      id = R.id.rank_top_user_name;
      TextView rankTopUserName = rootView.findViewById(id);
      if (rankTopUserName == null) {
        break missingId;
      }

      id = R.id.rank_top_user_name_root;
      LinearLayout rankTopUserNameRoot = rootView.findViewById(id);
      if (rankTopUserNameRoot == null) {
        break missingId;
      }

      id = R.id.rank_top_value;
      TextView rankTopValue = rootView.findViewById(id);
      if (rankTopValue == null) {
        break missingId;
      }

      id = R.id.rank_top_value_title;
      TextView rankTopValueTitle = rootView.findViewById(id);
      if (rankTopValueTitle == null) {
        break missingId;
      }

      id = R.id.rank_top_value_title_root;
      LinearLayout rankTopValueTitleRoot = rootView.findViewById(id);
      if (rankTopValueTitleRoot == null) {
        break missingId;
      }

      id = R.id.rank_top_wealth;
      ImageView rankTopWealth = rootView.findViewById(id);
      if (rankTopWealth == null) {
        break missingId;
      }

      return new ViewRankTopBinding(rootView, genderAndAge, nobleIcon, rankTopAvatar,
          rankTopAvatarPendant, rankTopCharm, rankTopOnline, rankTopOrder, rankTopUserName,
          rankTopUserNameRoot, rankTopValue, rankTopValueTitle, rankTopValueTitleRoot,
          rankTopWealth);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
