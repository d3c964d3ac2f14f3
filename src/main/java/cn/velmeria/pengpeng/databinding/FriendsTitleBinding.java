/*
 * Holds typed references to the three nested item rows of the friends_title layout, whose root is
 * a LinearLayout. A caller either inflates the layout, which then passes through bind, or calls
 * bind on a view it already has. bind finds each nested row by id and wraps it in that row's own
 * binding class. After that the object keeps only these final references, and getRoot returns the
 * root so the caller can place it in a hierarchy.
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

public final class FriendsTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewCircleAccompanyItemBinding viewCircleAccompanyItem;

  @NonNull
  public final ViewCircleGroupItemBinding viewCircleGroupItem;

  @NonNull
  public final ViewCircleNewFriendItemBinding viewCircleNewFriendItem;

  private FriendsTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ViewCircleAccompanyItemBinding viewCircleAccompanyItem,
      @NonNull ViewCircleGroupItemBinding viewCircleGroupItem,
      @NonNull ViewCircleNewFriendItemBinding viewCircleNewFriendItem) {
    this.rootView = rootView;
    this.viewCircleAccompanyItem = viewCircleAccompanyItem;
    this.viewCircleGroupItem = viewCircleGroupItem;
    this.viewCircleNewFriendItem = viewCircleNewFriendItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so parent only supplies layout params
    // and the explicit addView below does the adding; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.friends_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendsTitleBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one shared error path; id always holds the
    // last id tried, so the exception names the first row that was not found.
    missingId: {
      id = R.id.view_circle_accompany_item;
      View viewCircleAccompanyItem = rootView.findViewById(id);
      if (viewCircleAccompanyItem == null) {
        break missingId;
      }
      // Each nested row gets its own binding before the next id is looked up, so a failure inside
      // a nested bind comes before the checks on later rows.
      ViewCircleAccompanyItemBinding binding_viewCircleAccompanyItem = ViewCircleAccompanyItemBinding.bind(viewCircleAccompanyItem);

      id = R.id.view_circle_group_item;
      View viewCircleGroupItem = rootView.findViewById(id);
      if (viewCircleGroupItem == null) {
        break missingId;
      }
      ViewCircleGroupItemBinding binding_viewCircleGroupItem = ViewCircleGroupItemBinding.bind(viewCircleGroupItem);

      id = R.id.view_circle_new_friend_item;
      View viewCircleNewFriendItem = rootView.findViewById(id);
      if (viewCircleNewFriendItem == null) {
        break missingId;
      }
      ViewCircleNewFriendItemBinding binding_viewCircleNewFriendItem = ViewCircleNewFriendItemBinding.bind(viewCircleNewFriendItem);

      // The cast assumes the bound view is the LinearLayout root of friends_title; any other root
      // type fails here with ClassCastException.
      return new FriendsTitleBinding((LinearLayout) rootView, binding_viewCircleAccompanyItem,
          binding_viewCircleGroupItem, binding_viewCircleNewFriendItem);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
