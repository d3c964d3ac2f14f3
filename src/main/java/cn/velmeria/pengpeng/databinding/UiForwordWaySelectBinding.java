/*
 * Holds typed references to the ui_forword_way_select layout: a LinearLayout root with two
 * RelativeLayout rows. The inflate overloads create the views and pass them to bind. bind resolves
 * both row ids in order and throws, naming the first one that is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiForwordWaySelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout myFriendLayout;

  @NonNull
  public final RelativeLayout myGroupLayout;

  private UiForwordWaySelectBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout myFriendLayout, @NonNull RelativeLayout myGroupLayout) {
    this.rootView = rootView;
    this.myFriendLayout = myFriendLayout;
    this.myGroupLayout = myGroupLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiForwordWaySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiForwordWaySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The view is added afterwards, so a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.ui_forword_way_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiForwordWaySelectBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.my_friend_layout;
      RelativeLayout myFriendLayout = rootView.findViewById(id);
      if (myFriendLayout == null) {
        break missingId;
      }

      id = R.id.my_group_layout;
      RelativeLayout myGroupLayout = rootView.findViewById(id);
      if (myGroupLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both ids resolve, so a root of the wrong class
      // surfaces as ClassCastException after the id checks pass.
      return new UiForwordWaySelectBinding((LinearLayout) rootView, myFriendLayout, myGroupLayout);
    }
    // For example, a layout lacking my_group_layout passes the first check and breaks with id =
    // R.id.my_group_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
