/*
 * Wraps the inflated ui_comment_power_user layout, a RelativeLayout root holding one RecyclerView,
 * and exposes that list as the listFriend field. Both inflate overloads end in bind, which looks
 * the RecyclerView up by id and either builds the holder or throws naming the missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiCommentPowerUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView listFriend;

  private UiCommentPowerUserBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView listFriend) {
    this.rootView = rootView;
    this.listFriend = listFriend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiCommentPowerUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCommentPowerUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout parameters and inflates unattached, so the call returns the
    // layout root itself rather than parent. Attaching happens next and needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ui_comment_power_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiCommentPowerUserBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.list_friend;
      RecyclerView listFriend = rootView.findViewById(id);
      if (listFriend == null) {
        break missingId;
      }

      return new UiCommentPowerUserBinding((RelativeLayout) rootView, listFriend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
