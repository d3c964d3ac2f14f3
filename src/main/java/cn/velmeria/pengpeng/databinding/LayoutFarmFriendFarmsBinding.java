/*
 * Wraps the view tree of the layout_farm_friend_farms layout in typed fields, so callers can reach
 * its four child views without repeated lookups. Either inflate overload creates the tree and
 * hands it to bind. bind looks up each child by ID and builds the instance through the private
 * constructor, and code that already holds the root view can call bind directly. bind throws a
 * NullPointerException naming the first ID it cannot find, so a returned binding has every field
 * set.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import farm.friends.EmptyRecyclerView;

public final class LayoutFarmFriendFarmsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final AppCompatTextView emptyView;

  /**
   * Holds a nested binding rather than a plain view: bind passes the found child to
   * ItemFarmMineBinding.bind, so that child's own required views must also be present.
   */
  @NonNull
  public final ItemFarmMineBinding layoutMine;

  @NonNull
  public final EmptyRecyclerView list;

  private LayoutFarmFriendFarmsBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull AppCompatTextView emptyView, @NonNull ItemFarmMineBinding layoutMine,
      @NonNull EmptyRecyclerView list) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.emptyView = emptyView;
    this.layoutMine = layoutMine;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFarmFriendFarmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFarmFriendFarmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the inflater read layout params from it without
    // attaching; attaching, when asked, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_farm_friend_farms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFarmFriendFarmsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.bgView;
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      AppCompatTextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.layoutMine;
      View layoutMine = rootView.findViewById(id);
      if (layoutMine == null) {
        break missingId;
      }
      ItemFarmMineBinding binding_layoutMine = ItemFarmMineBinding.bind(layoutMine);

      id = R.id.list;
      EmptyRecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new LayoutFarmFriendFarmsBinding((ConstraintLayout) rootView, bgView, emptyView,
          binding_layoutMine, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
