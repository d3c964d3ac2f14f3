/*
 * Binds the item_online_room_grid_new layout, a LinearLayout with two children, ll_left and
 * ll_right. bind binds each child as a full column binding, so one row exposes two independent
 * sets of column views. Inflation, attaching and error reporting work the same way as in the
 * column binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemOnlineRoomGridNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding whose getRoot is the ll_left view. Its own fields reach into that column
   * only.
   */
  @NonNull
  public final ItemOnlineRoomGridColumnNewBinding llLeft;

  @NonNull
  public final ItemOnlineRoomGridColumnNewBinding llRight;

  private ItemOnlineRoomGridNewBinding(@NonNull LinearLayout rootView,
      @NonNull ItemOnlineRoomGridColumnNewBinding llLeft,
      @NonNull ItemOnlineRoomGridColumnNewBinding llRight) {
    this.rootView = rootView;
    this.llLeft = llLeft;
    this.llRight = llRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnlineRoomGridNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnlineRoomGridNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_online_room_grid_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnlineRoomGridNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_left;
      View llLeft = rootView.findViewById(id);
      if (llLeft == null) {
        break missingId;
      }
      // The left column is fully bound before ll_right is looked up. A child missing inside the
      // left column therefore throws from the nested bind with that child's ID, and ll_left must
      // also be a RatioRelativeLayout for the nested cast.
      ItemOnlineRoomGridColumnNewBinding binding_llLeft = ItemOnlineRoomGridColumnNewBinding.bind(llLeft);

      id = R.id.ll_right;
      View llRight = rootView.findViewById(id);
      if (llRight == null) {
        break missingId;
      }
      ItemOnlineRoomGridColumnNewBinding binding_llRight = ItemOnlineRoomGridColumnNewBinding.bind(llRight);

      // The cast requires the view passed to bind to be a LinearLayout. It runs only after both
      // columns have been bound.
      return new ItemOnlineRoomGridNewBinding((LinearLayout) rootView, binding_llLeft,
          binding_llRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
